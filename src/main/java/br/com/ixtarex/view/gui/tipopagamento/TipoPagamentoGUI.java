/*
 * Dialog that creates or edits a TipoPagamento: an auxiliary code, a description and an optional
 * operadora chosen from the client list. The constructor builds the widgets, then setResources
 * loads the clients into the combo and binds Esc, Enter order and F3. Only after that does
 * preencherCamposTela copy an existing record into the fields, so setOperadora can find its client
 * among the combo items. confirmar copies the fields back through completaRegistro. It then calls
 * alterar or inserir on the DAO owned by the parent TipoPagamentoView. F4 on the combo and the
 * Buscar button open ClienteViewSelectTipoPagamento, which is given this dialog.
 */
package br.com.ixtarex.view.gui.tipopagamento;

import br.com.biblioteca.BibliotecaComponents;
import br.com.nfe.classes.beans.TipoPagamento;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.view.gui.clientefornecedor.ClienteViewSelectTipoPagamento;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class TipoPagamentoGUI extends JDialog {

    /**
     * The parent frame cast to its concrete type; it supplies the DAO, the table reload and the
     * main window reference used by the client selector.
     */
    private final TipoPagamentoView tipoPagamentoView;
    /**
     * A null record means confirmar inserts a new one; a non-null record means confirmar updates
     * it in place.
     */
    private TipoPagamento tipoPagamento;

    public TipoPagamentoGUI(Frame parent, TipoPagamento tipoPagamento, boolean modal) {
        super(parent, modal);
        // Precondition: the parent must be a TipoPagamentoView, or this cast throws
        // ClassCastException.
        this.tipoPagamentoView = (TipoPagamentoView) parent;
        this.tipoPagamento = tipoPagamento;
        initComponents();
        setResources();
        // The modal flag is also passed on as the enabled flag, so it decides whether the fields
        // in painelGeral can be edited when an existing record is shown.
        preencherCamposTela(tipoPagamento, modal);
    }

    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        codigoAuxiliar = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        descricao = new JTextField();
        cbOperadora = new JComboBox<>();
        buscar = new JButton();
        jLabel14 = new JLabel();
        confirmar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Tipo de Pagamento");

        jTabbedPane1.setFont(new Font("Tahoma", 0, 14));

        jLabel12.setFont(new Font("Tahoma", 0, 14));
        jLabel12.setText("Código");

        jLabel13.setFont(new Font("Tahoma", 0, 14));
        jLabel13.setText("Descrição");

        // Index 0 always holds this placeholder text; setComboDestinatario appends the clients
        // after it, so any real choice has an index of at least 1.
        cbOperadora.setModel(new DefaultComboBoxModel<>(new String[]{"(selecione)"}));
        cbOperadora.setMaximumSize(new Dimension(77, 20));
        cbOperadora.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbOperadoraKeyPressed(evt);
            }
        });

        buscar.setText("Buscar");
        buscar.addActionListener(evt -> buscarActionPerformed(evt));

        jLabel14.setFont(new Font("Tahoma", 0, 14));
        jLabel14.setText("Operadora");

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addComponent(jLabel12)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(codigoAuxiliar, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addComponent(jLabel13)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel14)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(cbOperadora, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buscar)))
                                .addContainerGap(35, Short.MAX_VALUE))
        );
        painelGeralLayout.setVerticalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(codigoAuxiliar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel13)
                                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cbOperadora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(buscar)
                                        .addComponent(jLabel14))
                                .addGap(12, 12, 12))
        );

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));
        // Pressing Enter while the Confirmar button has focus confirms, just as a click does.
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(evt -> fecharActionPerformed(evt));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(127, 127, 127)
                                        .addComponent(confirmar)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(fechar)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap(12, Short.MAX_VALUE)
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(fechar)
                                .addComponent(confirmar))
                        .addGap(12, 12, 12))
        );

        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void cbOperadoraKeyPressed(KeyEvent evt) {
        // Only F4 opens the client selector; other keys reach the combo and its autocompletion as
        // usual.
        if (evt.getKeyCode() == KeyEvent.VK_F4) {
            // changeView and setGUI are called before setVisible, so the selector is already set
            // up and holds this dialog by the time it appears.
            ClienteViewSelectTipoPagamento cView = new ClienteViewSelectTipoPagamento(tipoPagamentoView.getMain());
            cView.changeView();
            cView.setGUI(this);
            cView.setVisible(true);
        }
    }

    private void buscarActionPerformed(ActionEvent evt) {
        // Same steps as the F4 handler on the combo, so both ways of choosing an operadora behave
        // alike.
        ClienteViewSelectTipoPagamento cView = new ClienteViewSelectTipoPagamento(tipoPagamentoView.getMain());
        cView.changeView();
        cView.setGUI(this);
        cView.setVisible(true);
    }

    private void confirmar() {

        // A true result from validaForm on painelGeral is treated as an incomplete form: the
        // warning is shown, and nothing is saved or closed.
        if (BibliotecaComponents.validaForm(Arrays.asList(painelGeral))) {
            JOptionPane.showMessageDialog(null, "Por favor preencha todos os campos!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (tipoPagamento != null) {
            completaRegistro(tipoPagamento);

            // On success the parent table is reloaded and the dialog closes. On failure no message
            // is shown here and the dialog stays open with its fields intact.
            if (tipoPagamentoView.getTipoPagamentoDAO().alterar(tipoPagamento)) {
                JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                tipoPagamentoView.carregarTabela();
                dispose();
            }
        } else {
            // A new record is created only when the dialog was opened without one.
            TipoPagamento novoTipoPagamento = new TipoPagamento();

            completaRegistro(novoTipoPagamento);

            if (tipoPagamentoView.getTipoPagamentoDAO().inserir(novoTipoPagamento)) {
                JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
                // As on update, the parent table is reloaded so the new record shows up.
                tipoPagamentoView.carregarTabela();
                dispose();
            }
        }
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        // Fills the combo with clients. It runs inside setResources, before preencherCamposTela in
        // the constructor, so setOperadora has items to search.
        setComboDestinatario();
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(codigoAuxiliar);
        order.add(descricao);
        order.add(cbOperadora);
        // Passes the fields in the order codigoAuxiliar, descricao, cbOperadora. The raw cast
        // holds because the list is built as an ArrayList just above.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    private void setF3(TipoPagamentoGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 trigger confirmar whichever component inside the dialog
        // has focus, not only the Confirmar button.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane.getRootPane().getActionMap().put("F3",
                new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    public void setOperadora(Cliente operadora) {
        // a tipo de pagamento may have been saved without an operadora
        if (operadora == null) {
            return;
        }
        // Compares each item's text with the operadora's name. There is no break, so if several
        // clients share a name, the last match stays selected. If none matches, the combo keeps
        // its current selection.
        for (int i = 0; i < cbOperadora.getItemCount(); i++) {
            if (cbOperadora.getItemAt(i).toString().equals(operadora.getNome())) {
                cbOperadora.setSelectedIndex(i);
            }
        }
    }

    public void setComboDestinatario() {
        // Each client object is added as an item, so its toString is what the combo shows and what
        // setOperadora compares.
        new ClienteDAO().listarClientes().forEach(p -> cbOperadora.addItem(p));
        // Decorating after the items are added lets the autocompletion match typed text against
        // the full client list.
        AutoCompleteDecorator.decorate(cbOperadora);
    }

    private void completaRegistro(TipoPagamento tipoPagamento) {
        tipoPagamento.setCodigo_auxiliar(codigoAuxiliar.getText());
        tipoPagamento.setDescricao(descricao.getText());
        // An index above 0 is a real client, while 0 is the placeholder and -1 means nothing is
        // selected; both of those store a null operadora. Selecting index 3, for example, stores
        // the fourth item, cast to Cliente.
        tipoPagamento.setOperadora(cbOperadora.getSelectedIndex() > 0 ? (Cliente) cbOperadora.getSelectedItem() : null);
    }

    private void preencherCamposTela(TipoPagamento object, boolean enabled) {
        // With a null record (a new entry) the fields keep their empty defaults and stay enabled.
        if (object != null) {
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            codigoAuxiliar.setText(object.getCodigo_auxiliar());
            descricao.setText(object.getDescricao());
            setOperadora(object.getOperadora());
        }
    }

    private JButton buscar;
    private JComboBox<Object> cbOperadora;
    private JTextField codigoAuxiliar;
    private JButton confirmar;
    private JTextField descricao;
    private JButton fechar;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
}
