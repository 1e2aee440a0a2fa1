// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro;

import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import com.toedter.calendar.JDateChooser;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Modal custom-filter form: one input per Param of the ListParam, chosen by its type (the CODIGO
 * param first). Confirmar sets each Param's value (STRING String, INTEGER Integer, BOOLEAN
 * Boolean, BIGDECIMAL BigDecimal, DATE a mutable List<LocalDateTime> [start, end], LIST an
 * ItemComboBox; an empty input gives null, or an empty list for DATE) and then notifies the
 * ListParam's observers. Fechar or Esc closes without changing anything.
 */
public class FormFilter extends JDialog {

    private final ListParam listParam;
    private final Map<Param, JComponent[]> campos = new LinkedHashMap<>();

    public FormFilter(Dialog parent, boolean modal, ListParam listParam) {
        super(parent, "Filtro", modal);
        this.listParam = listParam;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel painel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(6, 8, 6, 8);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = 0;

        List<Param> params = new ArrayList<>(listParam.getParams());
        params.sort((a, b) -> Boolean.compare(!"CODIGO".equals(a.getName()), !"CODIGO".equals(b.getName())));
        for (Param param : params) {
            JComponent[] entrada = criarEntrada(param);
            campos.put(param, entrada);
            gbc.gridx = 0;
            painel.add(new JLabel(param.getDescription() != null ? param.getDescription() : param.getName()), gbc);
            gbc.gridx = 1;
            JPanel linha = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            for (JComponent c : entrada) {
                linha.add(c);
            }
            painel.add(linha, gbc);
            gbc.gridy++;
        }

        JButton confirmar = new JButton("Confirmar (F3)");
        JButton fechar = new JButton("Fechar (Esc)");
        confirmar.addActionListener(e -> confirmar());
        fechar.addActionListener(e -> dispose());
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        botoes.add(confirmar);
        botoes.add(fechar);
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        painel.add(botoes, gbc);
        setContentPane(painel);
        getRootPane().setDefaultButton(confirmar);

        bind(KeyEvent.VK_F3, "confirmar", this::confirmar);
        bind(KeyEvent.VK_ESCAPE, "fechar", this::dispose);
        pack();
        setLocationRelativeTo(getParent());
    }

    private void bind(int tecla, String nome, Runnable acao) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), nome);
        getRootPane().getActionMap().put(nome, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acao.run();
            }
        });
    }

    private JComponent[] criarEntrada(Param param) {
        ParamType tipo = param.getType();
        if (tipo == ParamType.BOOLEAN) {
            return new JComponent[]{new JComboBox<>(new String[]{"", "Sim", "Não"})};
        }
        if (tipo == ParamType.DATE) {
            JDateChooser inicio = new JDateChooser();
            JDateChooser fim = new JDateChooser();
            inicio.setPreferredSize(new java.awt.Dimension(130, 24));
            fim.setPreferredSize(new java.awt.Dimension(130, 24));
            return new JComponent[]{inicio, new JLabel("até"), fim};
        }
        if (tipo == ParamType.LIST) {
            List<ItemComboBox> itens = new ArrayList<>();
            itens.add(new ItemComboBox(null, ""));
            if (param.getObjects() != null) {
                for (Object o : param.getObjects()) {
                    itens.add(o instanceof ItemComboBox ? (ItemComboBox) o : item(o));
                }
            }
            JComboBox<ItemComboBox> combo = new JComboBox<>(new ComboBoxCustomModel(itens));
            combo.setRenderer(new CellRenderComboBox());
            combo.setPrototypeDisplayValue(new ItemComboBox(null, "XXXXXXXXXXXXXXXXXXXX"));
            return new JComponent[]{combo};
        }
        return new JComponent[]{new JTextField(tipo == ParamType.STRING ? 20 : 10)};
    }

    /**
     * An option shaped "code - text" becomes code and text; any other keeps the whole text with a
     * null code.
     */
    private static ItemComboBox item(Object o) {
        String[] partes = o.toString().split(" - ");
        return partes.length == 2 ? new ItemComboBox(partes[0], partes[1]) : new ItemComboBox(null, o);
    }

    private void confirmar() {
        Map<Param, Object> valores = new LinkedHashMap<>();
        for (Map.Entry<Param, JComponent[]> campo : campos.entrySet()) {
            try {
                valores.put(campo.getKey(), valor(campo.getKey().getType(), campo.getValue()));
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "Valor inválido em " + campo.getKey().getDescription() + "!",
                        "Alerta", JOptionPane.WARNING_MESSAGE);
                campo.getValue()[0].requestFocus();
                return;
            }
        }
        valores.forEach(Param::setValue);
        dispose();
        listParam.notificar();
    }

    private static Object valor(ParamType tipo, JComponent[] entrada) {
        if (tipo == ParamType.BOOLEAN) {
            int i = ((JComboBox<?>) entrada[0]).getSelectedIndex();
            return i <= 0 ? null : i == 1;
        }
        if (tipo == ParamType.DATE) {
            Date inicio = ((JDateChooser) entrada[0]).getDate();
            Date fim = ((JDateChooser) entrada[2]).getDate();
            List<LocalDateTime> periodo = new ArrayList<>();
            if (inicio != null || fim != null) {
                periodo.add(dia(inicio != null ? inicio : fim).atStartOfDay());
                periodo.add(dia(fim != null ? fim : inicio).atTime(LocalTime.of(23, 59, 59)));
            }
            return periodo;
        }
        if (tipo == ParamType.LIST) {
            ItemComboBox item = (ItemComboBox) ((JComboBox<?>) entrada[0]).getSelectedItem();
            return item == null || item.getCodigo() == null && "".equals(item.getItem()) ? null : item;
        }
        String texto = ((JTextField) entrada[0]).getText().trim();
        if (texto.isEmpty()) {
            return null;
        }
        if (tipo == ParamType.INTEGER) {
            return Integer.valueOf(texto);
        }
        if (tipo == ParamType.BIGDECIMAL) {
            return new BigDecimal(texto.replace(".", "").replace(",", "."));
        }
        return texto;
    }

    private static LocalDate dia(Date data) {
        return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
