/*
 * Modal form of one cash register: its number, the PDV identification and whether it is active.
 * A null Caixa means a new one. Confirmar (or F3, or Enter on the button) checks that both numbers
 * are whole numbers, saves through the owner's CaixaDAO and reloads the owner's table.
 */
package br.com.ixtarex.view.gui.caixa;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Caixa;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class CaixaGUI extends JDialog {

    /**
     * The owner window, which supplies the CaixaDAO and reloads its table after a save.
     */
    private final CaixaView caixaView;
    /**
     * Null means confirmar inserts a new record; otherwise this one is updated.
     */
    private Caixa caixa;

    private JTextField numeroCaixa;
    private JTextField identificacaoPdv;
    private JCheckBox ativo;
    private JButton confirmar;
    private JButton fechar;

    public CaixaGUI(CaixaView caixaView, Caixa caixa, boolean modal) {
        super(caixaView, modal);
        this.caixaView = caixaView;
        // Kept as given: an update writes into this same bean.
        this.caixa = caixa;
        initComponents();
        setResources();
        // Fields are filled only for an existing record; a new one starts blank and active.
        if (caixa != null) {
            numeroCaixa.setText(String.valueOf(caixa.getNumero_caixa()));
            identificacaoPdv.setText(String.valueOf(caixa.getIdentificacao_pdv()));
            ativo.setSelected(caixa.isAtivo());
        }
    }

    private void initComponents() {
        numeroCaixa = new JTextField(8);
        identificacaoPdv = new JTextField(8);
        ativo = new JCheckBox("Ativo", true);
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");
        JLabel lblNumero = new JLabel("Número do caixa");
        JLabel lblPdv = new JLabel("Identificação do PDV");
        JPanel painel = new JPanel();

        setTitle("Cadastro de Caixa");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        painel.setBorder(BorderFactory.createTitledBorder("Caixa"));

        confirmar.addActionListener(evt -> confirmar());
        // A focused JButton clicks on Space by default; this listener makes Enter confirm as well.
        confirmar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        fechar.addActionListener(evt -> dispose());

        GroupLayout pLayout = new GroupLayout(painel);
        painel.setLayout(pLayout);
        // Automatic gaps between rows and around the panel, so the groups need no explicit gaps.
        pLayout.setAutoCreateGaps(true);
        pLayout.setAutoCreateContainerGaps(true);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblNumero)
                        .addComponent(lblPdv))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(numeroCaixa, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(identificacaoPdv, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ativo)));
        pLayout.setVerticalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblNumero)
                        .addComponent(numeroCaixa))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblPdv)
                        .addComponent(identificacaoPdv))
                .addComponent(ativo));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(painel, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(confirmar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(confirmar)
                        .addComponent(fechar))
                .addContainerGap());
        layout.linkSize(confirmar, fechar);

        pack();
        // Centered over the list that opened it.
        setLocationRelativeTo(caixaView);
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        List<Component> order = new ArrayList<>();
        order.add(numeroCaixa);
        order.add(identificacaoPdv);
        order.add(ativo);
        // The cast holds because order is built as an ArrayList; the list gives the field order
        // number, PDV, active.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
        // WHEN_IN_FOCUSED_WINDOW lets F3 confirm whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    private void confirmar() {
        // Both fields are parsed before anything changes. " 12 " gives 12, while "1.5", "abc", a
        // blank field or a value beyond the int range give null.
        Integer numero = inteiro(numeroCaixa.getText());
        Integer pdv = inteiro(identificacaoPdv.getText());
        if (numero == null || pdv == null) {
            JOptionPane.showMessageDialog(this, "Informe o número do caixa e a identificação do PDV (números inteiros)!", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // For an update the setters change the caller's bean before saving, so it keeps the new
        // values even if alterar returns false.
        Caixa registro = caixa != null ? caixa : new Caixa();
        registro.setNumero_caixa(numero);
        registro.setIdentificacao_pdv(pdv);
        registro.setAtivo(ativo.isSelected());
        // Updates when a bean was given and inserts otherwise; both report success as a boolean.
        boolean salvo = caixa != null ? caixaView.getCaixaDAO().alterar(registro) : caixaView.getCaixaDAO().inserir(registro);
        // On false nothing is shown here and the dialog stays open for another try.
        if (salvo) {
            JOptionPane.showMessageDialog(this, caixa != null ? "Alteração efetuada com sucesso!" : "Cadastro efetuado com sucesso!");
            // The reload comes before dispose, so the list already shows the saved values when
            // this dialog closes.
            caixaView.carregarTabela();
            dispose();
        }
    }

    private static Integer inteiro(String texto) {
        try {
            // Surrounding spaces are trimmed and a sign such as "-3" is accepted; any other
            // non-digit makes the parse fail.
            return Integer.valueOf(texto.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
