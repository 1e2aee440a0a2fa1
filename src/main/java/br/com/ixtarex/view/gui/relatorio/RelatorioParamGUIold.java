/*
 * Builds a dialog that stacks a fixed form vertically inside a scroll pane. The form has name,
 * surname, e-mail and address fields and Confirmar/Cancelar buttons. Each constructor first runs
 * initComponents, which gives the content pane a GroupLayout with a 400 by 300 preferred size,
 * packs it and centers it. It then runs initComponentsParams, which sets the title and size again
 * and adds the form, and finally setResources for Esc, icon and F3 handling. The class also holds
 * parameter-type helpers: getParamType maps a Jasper parameter class to a ParamType,
 * createComponent builds an input for that type and getValueFromComponent reads a value back from
 * it.
 */
package br.com.ixtarex.view.gui.relatorio;

import static br.com.biblioteca.Biblioteca.verifica;
import static br.com.biblioteca.BibliotecaBigDecimal.stringToBigDecimalOrZero;
import static br.com.biblioteca.BibliotecaComponents.setEscComponent;
import static br.com.biblioteca.BibliotecaComponents.setIcon;
import static br.com.biblioteca.BibliotecaDatas.parse;

import br.com.filtro.CellRenderComboBox;
import br.com.filtro.ComboBoxCustomModel;
import br.com.filtro.model.ItemComboBox;
import br.com.ixtarex.classes.utilitario.jasper.JasperParam;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperReport;

public class RelatorioParamGUIold extends JDialog
{

    private Map<String, Object> defaultParams;
    /**
     * Container with a vertical BoxLayout that holds every label, field and the button row, in the
     * order they are added.
     */
    private JPanel panel;
    private JTextField nomeField;
    private JTextField sobrenomeField;
    private JTextField emailField;
    /**
     * Multi-line address input, five rows by twenty columns, added without a scroll pane of its
     * own.
     */
    private JTextArea enderecoArea;
    private JButton btnConfirmar;
    private JButton btnCancelar;

    public RelatorioParamGUIold(JDialog parent, boolean modal, JasperReport report)
    {
        super(parent, modal);

        initComponents();
        
        // Runs after initComponents, so its title and 400 by 200 size replace the ones set there.
        initComponentsParams(report);

        setResources();

    }

    public RelatorioParamGUIold(JDialog parent, boolean modal, JasperReport report, Map<String, Object> defaultParams)
    {
        super(parent, modal);

        this.defaultParams = defaultParams;

        initComponents();
        
        initComponentsParams(report);

        setResources();

    }

    private void initComponents()
    {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Parametrôs do Relatório");

        javax.swing.GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // A zero-minimum gap with a preferred width of 400 that can grow; together with the
        // vertical gap of 300, it gives pack a 400 by 300 preferred content size.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)//
                .addGap(0, 400, Short.MAX_VALUE)//
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)//
                .addGap(0, 300, Short.MAX_VALUE)//
        );

        // The dialog is packed before centering, so centering uses the packed size.
        pack();
        setLocationRelativeTo(null);

    }

    private void initComponentsParams(JasperReport report)
    {
        
        setTitle("Cadastro de Clientes");
        setSize(400, 200);
                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Criando o painel principal com BoxLayout
        panel = new JPanel();
        // Y_AXIS stacks the components top to bottom in the order added, so each label sits
        // directly above its field.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // Campos do formulário
        nomeField = new JTextField(20);
        // Twenty columns sets each field's preferred width.
        sobrenomeField = new JTextField(20);
        emailField = new JTextField(20);
        enderecoArea = new JTextArea(5, 20); // Campo de endereço

        panel.add(new JLabel("Nome:"));
        panel.add(nomeField);
        panel.add(new JLabel("Sobrenome:"));
        panel.add(sobrenomeField);
        panel.add(new JLabel("E-mail:"));
        panel.add(emailField);
        panel.add(new JLabel("Endereço:"));
        panel.add(enderecoArea);

        // Criando o JScrollPane para suportar rolagem
        JScrollPane scrollPane = new JScrollPane(panel);
        
         // Botões
        btnConfirmar = new JButton("Confirmar");
        btnCancelar = new JButton("Cancelar");
        JPanel btnPanel = new JPanel();
        btnPanel.add(btnConfirmar);
        btnPanel.add(btnCancelar);
        // A fixed 10-pixel vertical gap between the address area and the button row.
        panel.add(Box.createVerticalStrut(10));
        panel.add(btnPanel);
        
        // Adicionando o scrollPane ao frame
        add(scrollPane);
        
    }

    /**
     * Retorna o tipo do parâmetro de acordo com a classe do valor
     *
     * @return
     */
    private ParamType getParamType(JRParameter param)
    {
        // Matches on the exact fully qualified class name; a String parameter whose name contains
        // lista becomes LIST, and unknown classes fall back to STRING.
        String valueClassName = param.getValueClassName();

        if ("java.lang.String".equals(valueClassName) && param.getName().contains("lista"))
        {
            return ParamType.LIST;

        } else if ("java.lang.String".equals(valueClassName))
        {
            return ParamType.STRING;

        } else if ("java.lang.Boolean".equals(valueClassName))
        {
            return ParamType.BOOLEAN;

        } else if ("java.lang.Double".equals(valueClassName))
        {
            return ParamType.DOUBLE;

        } else if ("java.lang.Float".equals(valueClassName))
        {
            return ParamType.FLOAT;

        } else if ("java.lang.Integer".equals(valueClassName))
        {
            return ParamType.INTEGER;

        } else if ("java.util.Date".equals(valueClassName))
        {
            return ParamType.DATE;

        } else if ("java.math.BigDecimal".equals(valueClassName))
        {
            return ParamType.BIGDECIMAL;

        }

        return ParamType.STRING;
    }

    /**
     * Cria os componentes da tela
     *
     * @param param
     * @return
     */
    private JComponent createComponent(JasperParam param)
    {
        // Each type gets a component that getValueFromComponent then casts back for the same
        // ParamType.
        switch (param.getType())
        {
            case BOOLEAN:
                JCheckBox checkBox = new JCheckBox();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    checkBox.setSelected(Boolean.parseBoolean(param.getDefaultValue()));
                }
                return checkBox;

            case INTEGER:
                // The no-argument model holds Integer values starting at 0, which matches the
                // Integer cast when reading.
                JSpinner spinner = new JSpinner(new SpinnerNumberModel());
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinner.setValue(Integer.parseInt(param.getDefaultValue()));
                }
                return spinner;

            case STRING:
                JTextField textField = new JTextField();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    textField.setText(param.getDefaultValue());
                }
                return textField;

            case FLOAT:
                JSpinner spinnerFloat = new JSpinner(new SpinnerNumberModel(0.0f, null, null, 1.0f));
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinnerFloat.setValue(Float.parseFloat(param.getDefaultValue()));
                }
                return spinnerFloat;

            case DOUBLE:
                JSpinner spinnerDouble = new JSpinner(new SpinnerNumberModel(0.0d, null, null, 1.0d));
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinnerDouble.setValue(Double.parseDouble(param.getDefaultValue()));
                }
                return spinnerDouble;

            case DATE:
                JDateChooser date = new JDateChooser();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    // The default text must follow yyyy-MM-dd HH:mm:ss and is turned into a Date
                    // through the system default time zone.
                    LocalDateTime dateTime = parse(param.getDefaultValue(), "yyyy-MM-dd HH:mm:ss");
                    date.setDate(Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()));
                }
                return date;

            case LIST:
                List<ItemComboBox> lista = param.getObjects().stream().map(item ->
                {
                    // An option shaped as code - text becomes a code and a text; any other shape
                    // keeps the whole item with a null code.
                    String[] split = item.toString().split(" - ");

                    if (split.length == 2)
                    {
                        return new ItemComboBox(split[0], split[1]);

                    } else
                    {
                        return new ItemComboBox(null, item);
                    }

                }).collect(Collectors.toList());

                ComboBoxCustomModel boxModel = new ComboBoxCustomModel(lista);
                JComboBox comboBox = new JComboBox<>(boxModel);
                comboBox.setRenderer(new CellRenderComboBox());
                // With at least one option, the first is preselected, so a selected item exists
                // when the value is read.
                if (!lista.isEmpty())
                {
                    comboBox.setSelectedIndex(0);
                }
                return comboBox;

            case BIGDECIMAL:
                JFormattedTextField formattedTextField = new JFormattedTextField();

                // Define um formato numérico
                NumberFormatter formatter = new NumberFormatter(new DecimalFormat("#,##0.00"));
                formattedTextField.setFormatterFactory(new DefaultFormatterFactory(formatter));
                // No default value is applied; the field starts at 0,00 and is read back from its
                // raw text.
                formattedTextField.setText("0,00");

                return formattedTextField;

            default:
                return new JLabel("Tipo de parâmetro não suportado");
        }
    }

    /**
     * Gera um valor do componente de acordo com qual é o tipo
     *
     * @param component
     * @param param
     * @return
     */
    private Object getValueFromComponent(JComponent component, JasperParam param)
    {
        // Casts the component to the type createComponent built for the same ParamType and returns
        // its current value.
        switch (param.getType())
        {
            case BOOLEAN:
                return ((JCheckBox) component).isSelected();

            case INTEGER:
                return ((Integer) ((JSpinner) component).getValue());

            case STRING:
                return ((JTextField) component).getText();

            case FLOAT:
                return ((Float) ((JSpinner) component).getValue());

            case DOUBLE:
                return ((Double) ((JSpinner) component).getValue());

            case DATE:
                Date date = ((JDateChooser) component).getDate();

                // Names with inicial get 00:00:00 and names with final get 23:59:59 on the chosen
                // day; inicial is checked first.
                if (date != null && param.getName().contains("inicial"))
                {
                    date.setHours(0);
                    date.setMinutes(0);
                    date.setSeconds(0);

                } else if (date != null && param.getName().contains("final"))
                {
                    date.setHours(23);
                    date.setMinutes(59);
                    date.setSeconds(59);
                }

                return date;

            case LIST:
                // Returns the selected item's code, which is null for options that lacked the code
                // - text form.
                return ((ItemComboBox) ((JComboBox) component).getSelectedItem()).getCodigo();

            case BIGDECIMAL:
                // The field's raw text, including the initial 0,00, is converted by
                // stringToBigDecimalOrZero.
                return stringToBigDecimalOrZero(((JFormattedTextField) component).getText());

            default:
                return null;
        }
    }

    /**
     * Configura ESC, ícone e a tecla F3
     */
    private void setResources()
    {

        setEscComponent(this);
        setIcon(this);
        setF3(this);

    }

    /**
     * Trava o aperto de F3
     *
     * @param gui the view that contains the component
     */
    private void setF3(RelatorioParamGUIold gui)
    {

        JRootPane rootPane = gui.getRootPane();

        // F3 is bound across the whole window to an action with an empty body, so the key runs
        // nothing in this dialog.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)//
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");

        rootPane.getRootPane().getActionMap().put("F3", new AbstractAction("F3")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {

            }
        });

    }

}
