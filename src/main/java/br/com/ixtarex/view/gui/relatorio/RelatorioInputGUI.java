/*
 * Dialog that creates or edits one Relatorio record holding a description, stored as nome, and a
 * file path. The constructor takes the record, or null for a new one, builds the form, wires keys
 * and focus order, and then fills the fields from the record. Confirming by button click, Enter on
 * the button or F3 copies the fields into the record and saves it with RelatorioDAO through
 * alterar or inserir. On success it asks the parent RelatorioView to reload its table and closes.
 * The parent must be a RelatorioView, and whether the record field is null decides which save path
 * runs.
 */
package br.com.ixtarex.view.gui.relatorio;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.RelatorioDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class RelatorioInputGUI extends javax.swing.JDialog {

    /**
     * Record shown in the form; null means a new entry. confirmar assigns a fresh Relatorio here
     * before inserting, and sets it back to null if the insert fails.
     */
    private Relatorio relatorio;

    /**
     * Created once per dialog in the constructor and used only by confirmar to persist the record.
     */
    private RelatorioDAO relatorioDAO;

    /**
     * The same object as the parent dialog, kept under its concrete type so carregarTabela can be
     * called after a successful save.
     */
    private RelatorioView relatorioView;

    public RelatorioInputGUI(final JDialog parent, final Relatorio relatorio, final boolean modal) {
        super(parent, modal);

        this.relatorio = relatorio;

        this.relatorioDAO = new RelatorioDAO();

        // The cast throws ClassCastException if the parent is any other JDialog, so this dialog
        // can only be opened from a RelatorioView.
        this.relatorioView = (RelatorioView) parent;

        // Must run first: setResources and preencherCamposTela both use the components created
        // here, and calling them earlier would hit null fields.
        initComponents();

        setResources();

        // The modal flag doubles as the edit flag: a modal dialog keeps the fields editable, while
        // a non-modal one passes false to enableComponents for painelGeral and only shows the
        // existing record.
        preencherCamposTela(modal);
    }

    /**
     * Builds a single Geral tab holding the labels, both text fields and Buscar, with Confirmar
     * and Fechar below it. GroupLayout fixes caminho at 260 px and descricao at 163 px, the tab
     * pane at 512 by 120 px, and starts the button row 152 px from the left edge.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        painelGeral = new javax.swing.JPanel();
        descricao = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        caminho = new javax.swing.JTextField();
        buscar = new javax.swing.JButton();
        confirmar = new javax.swing.JButton();
        fechar = new javax.swing.JButton();

        // The window close button disposes the dialog instead of only hiding it, so each use needs
        // a new instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Descrição");

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Caminho");

        buscar.setText("Buscar");
        buscar.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        buscarActionPerformed(evt);
                    }
                });

        javax.swing.GroupLayout painelGeralLayout =
                new javax.swing.GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                painelGeralLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                painelGeralLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel12)
                                                        .addComponent(jLabel13))
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                painelGeralLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                painelGeralLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                caminho,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                260,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(buscar))
                                                        .addComponent(
                                                                descricao,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                163,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(77, Short.MAX_VALUE)));
        painelGeralLayout.setVerticalGroup(
                painelGeralLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                painelGeralLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                painelGeralLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel12)
                                                        .addComponent(
                                                                descricao,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                painelGeralLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel13)
                                                        .addComponent(
                                                                caminho,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(buscar))
                                        .addContainerGap(17, Short.MAX_VALUE)));

        // confirmar validates painelGeral, so any new field meant for the record has to be placed
        // in this panel to be checked.
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        confirmarActionPerformed(evt);
                    }
                });
        // This listener fires only while the button has focus, which the focus order reaches after
        // caminho, so Enter there confirms just like a click.
        confirmar.addKeyListener(
                new java.awt.event.KeyAdapter() {
                    public void keyPressed(final java.awt.event.KeyEvent evt) {
                        confirmarKeyPressed(evt);
                    }
                });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        fecharActionPerformed(evt);
                    }
                });

        javax.swing.GroupLayout layout =
                new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addComponent(
                                                                                jTabbedPane1,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                512,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .addGap(152, 152, 152)
                                                                        .addComponent(confirmar)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(fechar)))
                                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addGap(12, 12, 12)
                                        .addComponent(
                                                jTabbedPane1,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                120,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(fechar)
                                                        .addComponent(confirmar))
                                        .addContainerGap()));

        // pack computes the size from both layouts first, so the centering on the next line uses
        // the final dialog size.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(final java.awt.event.ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(final java.awt.event.KeyEvent evt) {
        // Any other key is ignored here; F3 is handled separately by the root pane binding from
        // setF3.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(final java.awt.event.ActionEvent evt) {
        // Closes without saving: nothing is copied into the record and the parent table is not
        // reloaded.
        this.dispose();
    }

    private void buscarActionPerformed(final java.awt.event.ActionEvent evt) {
        // Opens the chooser at the process working directory and overwrites caminho with the
        // returned path, discarding whatever was typed before.
        caminho.setText(
                BibliotecaComponents.getPathByFileChooser(
                        this, System.getProperty("user.dir"), "", ""));
    }

    // Variables declaration - do not modify
    private javax.swing.JButton buscar;
    private javax.swing.JTextField caminho;
    private javax.swing.JButton confirmar;
    private javax.swing.JTextField descricao;
    private javax.swing.JButton fechar;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel painelGeral;
    // End of variables declaration

    private void confirmar() {

        // A true result from validaForm for painelGeral is treated as incomplete input: a warning
        // is shown and nothing is saved or closed.
        if (BibliotecaComponents.validaForm(Arrays.asList(painelGeral))) {
            JOptionPane.showMessageDialog(
                    null, "Por favor preencha todos os campos!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else {
            // A record passed to the constructor is updated through alterar; null takes the insert
            // branch below.
            if (relatorio != null) {

                // Atualiza o relatório existente
                completaRegistro(relatorio);

                // completaRegistro has already copied the screen values into the record, so
                // alterar receives the edited data. On failure the dialog stays open so the user
                // can retry.
                if (relatorioDAO.alterar(relatorio)) {
                    BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                    // The table reload and dispose run only when the DAO reports success, keeping
                    // the parent list in step with what was saved.
                    relatorioView.carregarTabela();
                    this.dispose();
                } else {
                    BibliotecaComponents.error(this, "Erro ao tentar alterar registro");
                }
            } else {

                // The new record is created only when confirming, so closing the dialog without
                // confirming never creates one.
                relatorio = new Relatorio();

                completaRegistro(relatorio);

                // Same flow as the update branch, but through inserir; an error message keeps the
                // dialog open.
                if (relatorioDAO.inserir(relatorio)) {
                    BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                    relatorioView.carregarTabela();
                    this.dispose();
                } else {
                    BibliotecaComponents.error(this, "Erro ao tentar salvar registro");
                    relatorio = null;
                }
            }
        }
    }

    private void setResources() {

        // Binds Esc to close the dialog, matching the Fechar (Esc) caption.
        BibliotecaComponents.setEscComponent(this);

        // Needs the components from initComponents, which the constructor has already run.
        setOrder();

        BibliotecaComponents.setIcon(this);

        // Registers F3 at window level so it confirms whichever component holds focus.
        setF3(this);
    }

    private void setOrder() {
        // Focus order runs descricao, caminho, confirmar; buscar is left out of the list.
        List<Component> order = new ArrayList<>();
        order.add(descricao);
        order.add(caminho);
        order.add(confirmar);
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar is removed before enterFromList, so that call receives only descricao and
        // caminho, and Enter on the button stays with confirmarKeyPressed.
        order.remove(confirmar);
        // The raw cast succeeds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    // Preenche o registro com as informações da tela
    private void completaRegistro(Relatorio relatorio) {

        // The description field maps to the nome property; both values are copied as typed,
        // without trimming.
        relatorio.setNome(descricao.getText());
        relatorio.setCaminho(caminho.getText());
    }

    // O parâmetro 'enabled' indica se a tela deve ser ativada ou não para
    // edição
    private void preencherCamposTela(final boolean enabled) {
        // For a new record nothing is filled, and the fields stay empty and enabled.
        if (relatorio != null) {

            BibliotecaComponents.enableComponents(this.painelGeral, enabled);

            descricao.setText(relatorio.getNome());
            caminho.setText(relatorio.getCaminho());
        }
    }

    private void setF3(RelatorioInputGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // Maps the F3 key to the action name F3 in the input map that applies whenever the window
        // has focus.
        meurootpane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        // Calling getRootPane on a JRootPane returns that same root pane, so the action lands in
        // the map belonging to the binding above.
        meurootpane
                .getRootPane()
                .getActionMap()
                .put(
                        "F3",
                        new AbstractAction("F3") {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // F3 runs the same confirmar as the button, including validation
                                // and the choice between insert and update.
                                confirmar();
                            }
                        });
    }
}
