/*
 * Edits the stored value of one Ajuste in a modal dialog. The constructor builds the Swing
 * components and disables every value tab. It then fills the read-only code, name and description
 * fields and re-enables only the tab that matches the Ajuste's tipo, loading the current value
 * into it. Confirming can be done by clicking the button, pressing Enter on it, or pressing F3
 * anywhere in the window. It reads the value back from that same tab, converts it for its type and
 * saves it through AjusteDAO. On success it reloads the parent AjusteView's table and closes the
 * dialog.
 */
package br.com.ixtarex.view.gui.ajuste;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Ajuste;
import br.com.ixtarex.classes.beans.enuns.AjusteTypeConstantes;
import br.com.ixtarex.classes.dao.AjusteDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class AjusteGUI extends JDialog {

    /**
     * Positions of the value tabs inside pTipos. They must follow the order of the addTab calls in
     * initComponents (Texto, Numérico, Lógico, Lista, Senha, Busca), or setEnabledAt and
     * setSelectedIndex would act on the wrong tab.
     */
    private static final int INDEX_PAINEL_TEXTO = 0;
    private static final int INDEX_PAINEL_NUMERO = 1;
    private static final int INDEX_PAINEL_LOGICO = 2;
    private static final int INDEX_PAINEL_LISTA = 3;
    private static final int INDEX_PAINEL_SENHA = 4;
    private static final int INDEX_PAINEL_BUSCA = 5;

    /**
     * The setting being edited. It may be null; then no field is filled, every tab stays disabled,
     * and confirming only closes the dialog.
     */
    private Ajuste ajuste;
    /**
     * A DAO created for each dialog; confirmar uses it only to write the chosen value.
     */
    private AjusteDAO ajusteDAO;
    /**
     * The owning window, whose table is reloaded after a successful save.
     */
    private AjusteView ajusteView;

    /**
     * parent must be an AjusteView, because it is cast to one here and later asked to reload its
     * table; any other Frame makes the cast throw ClassCastException.
     */
    public AjusteGUI(java.awt.Frame parent, Ajuste ajuste, boolean modal) {
        super(parent, modal);
        this.ajuste = ajuste;
        this.ajusteDAO = new AjusteDAO();
        this.ajusteView = (AjusteView) parent;
        // Order matters here. The components must exist before setResources disables every tab,
        // and preencherCamposTela must run last so that its setEnablePane call is what stays in
        // effect. Swapping the last two calls would leave every value tab disabled.
        initComponents();
        setResources();
        preencherCamposTela(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        codigo = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        nome = new JTextField();
        jLabel14 = new JLabel();
        descricao = new JTextField();
        pTipos = new JTabbedPane();
        pValorTexto = new JPanel();
        valorTexto = new JTextField();
        pValorNumero = new JPanel();
        valorNumero = new JSpinner();
        pValorLogico = new JPanel();
        valorLogico = new JComboBox<>();
        pValorLista = new JPanel();
        valorLista = new JComboBox<>();
        pValorSenha = new JPanel();
        valorSenha = new JPasswordField();
        pValorBusca = new JPanel();
        valorBusca = new JTextField();
        buscar = new JButton();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing from the window decoration releases the dialog, just as the Fechar button does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        codigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // codigo is disabled and nome and descricao are not editable, so these fields only display
        // the setting; the value tabs are the only place the user can change anything.
        codigo.setEnabled(false);
        codigo.setName("codigo"); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("C\u00f3digo");

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Nome");

        nome.setEditable(false);
        nome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        nome.setName("nome"); // NOI18N

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Descri\u00e7\u00e3o");

        descricao.setEditable(false);
        descricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        descricao.setName("descricao"); // NOI18N

        valorTexto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        // Each value field keeps a preferred width of 232 while the trailing gap absorbs any extra
        // space.
        GroupLayout pValorTextoLayout = new GroupLayout(pValorTexto);
        pValorTexto.setLayout(pValorTextoLayout);
        pValorTextoLayout.setHorizontalGroup(
                pValorTextoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorTextoLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorTexto, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pValorTextoLayout.setVerticalGroup(pValorTextoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorTextoLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorTexto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pTipos.addTab("Valores Texto", pValorTexto);

        valorNumero.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // A default SpinnerNumberModel starts at 0 with step 1 and no bounds; preencherCamposTela
        // later sets an Integer value into it.
        valorNumero.setModel(new SpinnerNumberModel());

        GroupLayout pValorNumeroLayout = new GroupLayout(pValorNumero);
        pValorNumero.setLayout(pValorNumeroLayout);
        pValorNumeroLayout.setHorizontalGroup(
                pValorNumeroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorNumeroLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorNumero, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pValorNumeroLayout.setVerticalGroup(pValorNumeroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorNumeroLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pTipos.addTab("Valor Num\u00e9rico", pValorNumero);

        valorLogico.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Item order matters. preencherCamposTela selects index 0 for a stored SIM and index 1 for
        // anything else, and confirmar saves the selected item's text, so this tab only ever saves
        // one of these two strings.
        valorLogico.setModel(new DefaultComboBoxModel<>(new String[]{"SIM", "N\u00C3O"}));

        GroupLayout pValorLogicoLayout = new GroupLayout(pValorLogico);
        pValorLogico.setLayout(pValorLogicoLayout);
        pValorLogicoLayout.setHorizontalGroup(
                pValorLogicoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorLogicoLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorLogico, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pValorLogicoLayout.setVerticalGroup(pValorLogicoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorLogicoLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorLogico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pTipos.addTab("Valor L\u00f3gico", pValorLogico);

        // No items are set here; preencherCamposTela installs a model built from the Ajuste's
        // lista when the tipo is LISTA.
        valorLista.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        GroupLayout pValorListaLayout = new GroupLayout(pValorLista);
        pValorLista.setLayout(pValorListaLayout);
        pValorListaLayout.setHorizontalGroup(
                pValorListaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorListaLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorLista, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pValorListaLayout.setVerticalGroup(pValorListaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorListaLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorLista, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pTipos.addTab("Valor Lista", pValorLista);

        GroupLayout pValorSenhaLayout = new GroupLayout(pValorSenha);
        pValorSenha.setLayout(pValorSenhaLayout);
        pValorSenhaLayout.setHorizontalGroup(
                pValorSenhaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorSenhaLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorSenha, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pValorSenhaLayout.setVerticalGroup(pValorSenhaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorSenhaLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(59, Short.MAX_VALUE)));

        pTipos.addTab("Valor Senha", pValorSenha);

        valorBusca.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        buscar.setText("Buscar");
        // Opens a file chooser and writes the chosen path into valorBusca.
        buscar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buscarActionPerformed(evt);
            }
        });

        GroupLayout pValorBuscaLayout = new GroupLayout(pValorBusca);
        pValorBusca.setLayout(pValorBuscaLayout);
        pValorBuscaLayout.setHorizontalGroup(
                pValorBuscaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pValorBuscaLayout.createSequentialGroup().addContainerGap()
                                .addComponent(valorBusca, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                pValorBuscaLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(buscar).addContainerGap()));
        pValorBuscaLayout.setVerticalGroup(pValorBuscaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pValorBuscaLayout.createSequentialGroup().addContainerGap()
                        .addComponent(valorBusca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(buscar)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pTipos.addTab("Valor Busca", pValorBusca);

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup().addContainerGap()
                                .addGroup(
                                        painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jLabel13).addComponent(jLabel12))
                                                        .addGap(34, 34, 34)
                                                        .addGroup(painelGeralLayout
                                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(nome, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(codigo, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(18, 18, 18)
                                                        .addComponent(pTipos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addComponent(jLabel14).addGap(18, 18, 18).addComponent(descricao)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        painelGeralLayout.setVerticalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup().addContainerGap()
                                .addGroup(
                                        painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jLabel12)
                                                                .addComponent(codigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(18, 18, 18)
                                                        .addGroup(painelGeralLayout
                                                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jLabel13)
                                                                .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(pTipos))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel14)
                                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        // painelGeral is the only tab of the outer pane, and confirmar validates only this panel.
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter on the focused confirm button also confirms, alongside the click and the
        // window-wide F3 binding set up in setF3.
        confirmar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1).addContainerGap())
                .addGroup(layout.createSequentialGroup().addGap(160, 160, 160).addComponent(confirmar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fechar)
                        .addGap(160, 160, 160)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(jTabbedPane1).addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fechar)
                                .addComponent(confirmar))
                        .addGap(12, 12, 12)));

        // pack must run before setLocationRelativeTo(null) so the dialog is centred on screen
        // using its final size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void confirmarActionPerformed(ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(KeyEvent evt) {
        // Only Enter triggers a save from this listener.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buscarActionPerformed(ActionEvent evt) {
        // Starts the chooser in the working directory with no filter. Cancelling returns an empty
        // string, which leaves the path valorBusca held before.
        String path = setPath(System.getProperty("user.dir"), "", "");
        if (!path.isEmpty()) {
            valorBusca.setText(path);
        }
    }

    /**
     * Shared by the confirm button, Enter on that button and the F3 binding, so all three paths
     * validate and save the same way.
     */
    private void confirmar() {
        // When validaForm returns true for painelGeral, the warning is shown and nothing is saved.
        if (BibliotecaComponents.validaForm(Arrays.asList(new JPanel[]{painelGeral}))) {
            JOptionPane.showMessageDialog(null, "Por favor preencha todos os campos!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else {
            if (ajuste != null) {
                String codigoAjuste = String.valueOf(ajuste.getCodigo());
                // Stays empty when the tipo matches none of the six constants, so such a setting
                // would be saved with an empty value.
                String valorAjuste = "";
                // Types are compared by enum name, so one branch runs for a given tipo, and each
                // reads from the tab that preencherCamposTela enabled for it. For example, a
                // NUMERO setting whose spinner shows 15 is saved as the text 15.
                if (AjusteTypeConstantes.TEXTO.name().equals(ajuste.getTipo().name())) {
                    valorAjuste = valorTexto.getText();
                }
                if (AjusteTypeConstantes.NUMERO.name().equals(ajuste.getTipo().name())) {
                    // Commits a number still being typed, which getValue would not see yet; text
                    // that is not a number leaves the spinner's last value.
                    try { valorNumero.commitEdit(); } catch (java.text.ParseException ex) { }
                    valorAjuste = valorNumero.getValue().toString();
                }
                if (AjusteTypeConstantes.LOGICO.name().equals(ajuste.getTipo().name())) {
                    // Saves the literal text SIM or NÃO exactly as shown in the combo.
                    valorAjuste = valorLogico.getSelectedItem().toString();
                }
                if (AjusteTypeConstantes.LISTA.name().equals(ajuste.getTipo().name())) {
                    valorAjuste = valorLista.getSelectedItem().toString();
                }
                if (AjusteTypeConstantes.SENHA.name().equals(ajuste.getTipo().name())) {
                    // The password is stored in the form produced by Biblioteca.encode.
                    // preencherCamposTela applies Biblioteca.decode when loading it, so these two
                    // calls must stay paired.
                    valorAjuste = Biblioteca.encode(valorSenha.getText());
                }
                if (AjusteTypeConstantes.BUSCA.name().equals(ajuste.getTipo().name())) {
                    valorAjuste = valorBusca.getText();
                }
                // The table is reloaded and the dialog closed only when the DAO returns true. On
                // false the dialog stays open with no message, and the user can try again.
                if (ajusteDAO.alterarValorSelecionado(codigoAjuste, valorAjuste)) {
                    JOptionPane.showMessageDialog(this, "Altera\u00e7\u00e3o efetuada com sucesso!");
                    ajusteView.carregarTabela();
                    dispose();
                }
            } else {
                // Without a setting there is nothing to save, so confirming just closes the
                // dialog.
                dispose();
            }
        }
    }

    /**
     * Método responsável por setar os resources de cada componente.
     */
    private void setResources() {
        // Installs the shared component behaviours, then the focus order, the window icon and the
        // F3 shortcut before the tabs are locked.
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);

        // Every value tab is disabled here, and preencherCamposTela re-enables only the one for
        // the current tipo, so the user cannot switch to another type's editor.
        pTipos.setEnabledAt(INDEX_PAINEL_TEXTO, false);
        pTipos.setEnabledAt(INDEX_PAINEL_NUMERO, false);
        pTipos.setEnabledAt(INDEX_PAINEL_LOGICO, false);
        pTipos.setEnabledAt(INDEX_PAINEL_LISTA, false);
        pTipos.setEnabledAt(INDEX_PAINEL_BUSCA, false);
        pTipos.setEnabledAt(INDEX_PAINEL_SENHA, false);
    }

    /**
     * Método responsável por ordenar a posição que os componentes receberão o
     * foco.
     */
    private void setOrder() {
        // Passes nome, then descricao, in that order to enterFromList.
        List<Component> order = new ArrayList<>();
        order.add(nome);
        order.add(descricao);
        // The cast holds only because order was created as an ArrayList; declaring it as any other
        // List implementation would make it throw.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    /**
     * Método responsável por preenche os campos da tela.
     */
    private void preencherCamposTela(boolean enabled) {
        if (ajuste != null) {
            // These three fields are display-only, so their text is set once here and never read
            // back by confirmar.
            codigo.setText(String.valueOf(ajuste.getCodigo()));
            nome.setText(ajuste.getNome());
            descricao.setText(ajuste.getDescricao());
            if (AjusteTypeConstantes.TEXTO.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_TEXTO);
                valorTexto.setText(ajuste.getValorSelecionado());
            }
            if (AjusteTypeConstantes.NUMERO.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_NUMERO);
                // When Biblioteca.verifica reports the stored value present, it must be an integer
                // string, because Integer.parseInt throws otherwise; when it is reported absent,
                // the spinner shows 0. For example, a stored 25 displays 25.
                valorNumero.setValue(Biblioteca.verifica(ajuste.getValorSelecionado()).isPresent() ? Integer.parseInt(ajuste.getValorSelecionado()) : 0);
            }
            if (AjusteTypeConstantes.LOGICO.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_LOGICO);
                // Any stored value other than the exact, case-sensitive text SIM selects index 1
                // (NÃO); for example, sim or S would both show NÃO.
                valorLogico.setSelectedIndex(ajuste.getValorSelecionado().equals("SIM") ? 0 : 1);
            }
            if (AjusteTypeConstantes.LISTA.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_LISTA);
                // Options come from lista split on commas with no trimming. A,B,C gives three
                // items, while A, B gives A and a leading-space B that would not match a stored B.
                // DefaultComboBoxModel selects its first item when built, and that item stays
                // selected if no option equals the stored value.
                ComboBoxModel model = new DefaultComboBoxModel<>(ajuste.getLista().split(","));
                valorLista.setModel(model);
                // The search runs only when a stored value is reported present; otherwise the
                // first option stays selected.
                if (Biblioteca.verifica(ajuste.getValorSelecionado()).isPresent()) {
                    for (int i = 0; i < valorLista.getItemCount(); i++) {
                        // The first exact match wins, so a duplicate later in the list is never
                        // selected.
                        if (valorLista.getItemAt(i).equals(ajuste.getValorSelecionado())) {
                            valorLista.setSelectedIndex(i);
                            break;
                        }
                    }
                }
            }
            if (AjusteTypeConstantes.SENHA.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_SENHA);
                // Loads the decoded form so the user edits plain text; confirmar encodes it again
                // before saving.
                valorSenha.setText(Biblioteca.decode(ajuste.getValorSelecionado()));
            }
            if (AjusteTypeConstantes.BUSCA.name().equals(ajuste.getTipo().name())) {
                setEnablePane(INDEX_PAINEL_BUSCA);
                valorBusca.setText(ajuste.getValorSelecionado());
            }
        }
    }

    /**
     * Método responsável por habilitar apenas o panes que será utilizado na
     * tela.
     */
    private void setEnablePane(int index) {
        // Enables the tab and also brings it to the front, so the dialog opens on the editor for
        // the current tipo.
        pTipos.setEnabledAt(index, true);
        pTipos.setSelectedIndex(index);
    }

    /**
     * Método responsável por setar a tecla F3 intercâmbio do Botão Confirmar.
     */
    private void setF3(AjusteGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // F3 with no modifiers; WHEN_IN_FOCUSED_WINDOW makes it fire while any component of this
        // dialog has focus, not only the confirm button.
        KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3, "F3");
        // The action key F3 links the input map entry above to this action; both strings must
        // match for the shortcut to work.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    /**
     * Método responsável por retornar o caminho de busca no explorer do PC.
     *
     * @param path - Caminho
     * @param descricao - Descrição
     * @param extensao - Tipo Extensao
     * @return Path String
     */
    private String setPath(String path, String descricao, String extensao) {
        // A new chooser is built on every call, so no earlier directory or filter carries over
        // between searches.
        JFileChooser arquivo = new JFileChooser();
        arquivo.setCurrentDirectory(new File(path));
        // An empty descricao means no filter is added and the all-files filter stays available;
        // buscarActionPerformed always passes empty strings.
        if (!descricao.isEmpty()) {
            FileNameExtensionFilter filtro = new FileNameExtensionFilter(descricao, extensao);
            arquivo.addChoosableFileFilter(filtro);
            arquivo.setAcceptAllFileFilterUsed(false);
        }
        int returnVal = arquivo.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = arquivo.getSelectedFile();
            // Returns the absolute path of the chosen file. Cancelling or closing the chooser
            // falls through to the empty string below.
            return file.getAbsolutePath();
        }
        return "";
    }
    
    // Variables declaration - do not modify                     
    private JButton buscar;
    private JTextField codigo;
    private JButton confirmar;
    private JTextField descricao;
    private JButton fechar;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JTabbedPane jTabbedPane1;
    private JTextField nome;
    private JTabbedPane pTipos;
    private JPanel pValorBusca;
    private JPanel pValorLista;
    private JPanel pValorLogico;
    private JPanel pValorNumero;
    private JPanel pValorSenha;
    private JPanel pValorTexto;
    private JPanel painelGeral;
    private JTextField valorBusca;
    /**
     * Typed as String, so getItemAt can be compared with the stored value directly in
     * preencherCamposTela.
     */
    private JComboBox<String> valorLista;
    private JComboBox<String> valorLogico;
    private JSpinner valorNumero;
    private JPasswordField valorSenha;
    private JTextField valorTexto;
    // End of variables declaration                   
}
