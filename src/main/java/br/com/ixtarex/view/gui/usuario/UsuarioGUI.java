/*
 * Provides the window for registering a new user or viewing and editing an existing one. The text
 * fields, the status combo, the Auditoria checkbox and the profile combo (filled from PerfilDAO)
 * all feed adicionar. That method updates the Usuario given to the constructor or builds a new
 * one, saves it through UsuarioDAO, asks the owning UsuarioView to reload its table and closes the
 * window. Whether it inserts or updates depends only on whether u is null, which is fixed by the
 * constructor used. The Confirmar button, Enter on that button and F3 anywhere in the window all
 * end in adicionar; the Fechar button disposes the window.
 */
package br.com.ixtarex.view.gui.usuario;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Perfil;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.PerfilDAO;
import br.com.ixtarex.classes.dao.UsuarioDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class UsuarioGUI extends JFrame {

    /**
     * Null means insert mode; otherwise it is the user being edited, which adicionar changes in
     * place before calling alterar. After an insert, the newly built user is stored here.
     */
    private Usuario u;
    private UsuarioDAO uDAO;
    /**
     * The list window whose carregarTabela is called after every successful save.
     */
    private UsuarioView uView;
    private PerfilDAO pDAO;
    private JCheckBox auditoria;
    private ButtonGroup buttonGroup1;
    /**
     * The items are Perfil objects themselves, so the selected item is set straight onto the user
     * without any lookup.
     */
    private JComboBox<Perfil> cbPerfilUsuario;
    private JButton confirmar;
    private JTextField email;
    private JButton fechar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JTextField nome;
    private JPasswordField senha;
    /**
     * Holds only the display labels "Ativo" and "Inativo"; adicionar turns them into "A" or "I"
     * before saving.
     */
    private JComboBox<String> situacao;

    /**
     * Constructor for a new user: u stays null, so adicionar takes the insert path and the form
     * starts empty.
     */
    public UsuarioGUI(UsuarioView uView) {
        this.uView = uView;
        this.u = null;
        uDAO = new UsuarioDAO();
        pDAO = new PerfilDAO();
        
        // Must run before the combo, focus and key setup below, since all of them dereference the
        // components created here.
        initComponents();
        comboBox1();
        comboBox2();
        
        BibliotecaComponents.setEscComponent(this);
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    /**
     * Constructor for showing an existing user; when editavel is false the fields become read-only
     * and Confirmar is disabled. It skips comboBox1, so situacao keeps the two-label model set in
     * initComponents.
     */
    public UsuarioGUI(UsuarioView uView, Usuario usuario,boolean editavel) {
        this.uView = uView;
        this.u = usuario;
        uDAO = new UsuarioDAO();
        pDAO = new PerfilDAO();
        
        initComponents();
        comboBox2();
        // Must come after comboBox2, because preenchar_usuario selects the profile by its index in
        // the already-loaded list.
        preenchar_usuario(u,editavel);
        
        BibliotecaComponents.setEscComponent(this);
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    /**
     * Creates and lays out every component with GroupLayout.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        nome = new JTextField();
        email = new JTextField();
        situacao = new JComboBox<>();
        cbPerfilUsuario = new JComboBox<>();
        auditoria = new JCheckBox();
        senha = new JPasswordField();
        confirmar = new JButton();
        fechar = new JButton();

        // DISPOSE_ON_CLOSE frees only this window and leaves the rest of the application running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Usuario");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Usuario"));

        jLabel1.setText("Nome: ");

        jLabel2.setText("Situa\u00e7\u00e3o: ");

        jLabel3.setText("Senha: ");

        jLabel4.setText("Perfil:");

        jLabel5.setText("Email:");

        email.setName("");

        situacao.setModel(new DefaultComboBoxModel<>(new String[] { "Ativo", "Inativo" }));
        situacao.setName("");

        cbPerfilUsuario.setName("");
        cbPerfilUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbPerfilUsuarioActionPerformed(evt);
            }
        });

        auditoria.setText("Auditoria");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel5))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(email, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(auditoria))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(senha, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(nome, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel4)
                                    .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(situacao, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cbPerfilUsuario, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))))))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // nome and senha share one width; the VERTICAL calls further down link heights instead.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {nome, senha});

        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cbPerfilUsuario, situacao});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(situacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(cbPerfilUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(senha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(auditoria))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {email, nome});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbPerfilUsuario, situacao});

        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });


        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(confirmar)
                        .addGap(12, 12, 12)
                        .addComponent(fechar)
                        .addGap(0, 208, Short.MAX_VALUE)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {confirmar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(confirmar)
                    .addComponent(fechar))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, fechar});

        // pack sizes the frame from the layout's preferred sizes, and setLocationRelativeTo(null)
        // then centres it on screen.
        pack();
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
       adicionar(); 
    }//GEN-LAST:event_confirmarActionPerformed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
       dispose(); 
    }//GEN-LAST:event_fecharActionPerformed

    /**
     * Lets Enter save while the Confirmar button has keyboard focus, the same as clicking it.
     */
    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionar(); 
        }
    }//GEN-LAST:event_confirmarKeyPressed

    private void cbPerfilUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbPerfilUsuarioActionPerformed
    }//GEN-LAST:event_cbPerfilUsuarioActionPerformed
    
    /**
     * Sets Tab order to nome, senha, email, confirmar; situacao, the profile combo and auditoria
     * are not in the list. confirmar is then removed from the same list before it reaches
     * enterFromList, so that call sees only the three text fields. The raw ArrayList cast holds
     * because the list was created as an ArrayList.
     */
    private void setResources(){
        List<Component> order = new ArrayList<>();
        order.add(nome);
        order.add(senha);
        order.add(email);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }
    
    /**
     * Registers F3 in the WHEN_IN_FOCUSED_WINDOW input map, so it fires adicionar whichever
     * component has focus, as long as Confirmar is enabled. The "F3" string is only the key that
     * links the InputMap entry to the ActionMap entry.
     */
    private void setF3(UsuarioGUI uGUI) {
        JRootPane meurootpane = uGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (confirmar.isEnabled()) {
                    adicionar();
                }
            }
        });
    }
    
    /**
     * Saves only when nome and senha are non-empty and a profile is selected; the check is an exact
     * comparison with "", so a name made of spaces passes. In edit mode it copies every field
     * except the password onto u and calls alterar. In insert mode it builds a new Usuario that includes the password and
     * calls inserir. Both paths then show a message, reload the list and dispose the window.
     */
    public void adicionar() {
        if (!(nome.getText().equals("")) && !(senha.getText().equals("")) && cbPerfilUsuario.getSelectedItem() != null) {
            if(u != null){
                u.setNome(nome.getText());
                u.setEmail(email.getText());
                // Example: "Inativo" selected gives "I"; any label other than exactly "Ativo" is
                // stored as "I".
                u.setSituacao(situacao.getSelectedItem().toString().equals("Ativo") ? "A" : "I");
                u.setPerfilUsuario((Perfil) cbPerfilUsuario.getSelectedItem());
                // The checkbox is stored as "S" or "N"; preenchar_usuario treats only "S" as
                // checked when it reads the value back.
                u.setEnviar_auditoria(auditoria.isSelected()?"S":"N");
                uDAO.alterar(u);
                JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                uView.carregarTabela();
                dispose();
            }
            else{
                u = new Usuario();
                u.setNome(nome.getText());
                u.setSenha(senha.getText());
                u.setEmail(""+email.getText());
                u.setSituacao(situacao.getSelectedItem().toString().equals("Ativo") ? "A" : "I");
                u.setPerfilUsuario((Perfil) cbPerfilUsuario.getSelectedItem());
                u.setEnviar_auditoria(auditoria.isSelected()?"S":"N");
                uDAO.inserir(u);
                JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
                uView.carregarTabela();
                dispose();
            }
        } 
        else {
            JOptionPane.showMessageDialog(null, "Preencha o nome, a senha e o perfil!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }
    
     /**
      * Reinstalls the same two labels in the same order: index 0 is Ativo and index 1 is Inativo,
      * which preenchar_usuario depends on.
      */
     public void comboBox1() {
        String[] situacoes = {"Ativo", "Inativo"};
        situacao.setModel(new DefaultComboBoxModel<>(situacoes));
    }
    
    /**
     * Appends every Perfil from pDAO.listar() in the DAO's order, calling listar once for the null
     * check and again to iterate. Items are only ever added, so a second call would list each
     * profile twice.
     */
    public void comboBox2(){
        if(pDAO.listar() != null){
            pDAO.listar().forEach(p -> {
            cbPerfilUsuario.addItem((Perfil) p); 
            });
        }
    }
    
    /**
     * Returns the index of the first item whose string form ("" + item, i.e. toString) equals the
     * user's profile name, or -1 when none matches. Example: with items A, B, C and a profile
     * named "B" it returns 1. A user with no profile (e.g. its profile was deleted) gives -1.
     */
    public int setPerfilUsuarioCombo(Usuario u){
        if (u.getPerfilUsuario() == null) {
            return -1;
        }
        for (int i = 0; i < cbPerfilUsuario.getItemCount(); i++) {
            if(("" + cbPerfilUsuario.getItemAt(i)).equals(u.getPerfilUsuario().getNome())){
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Copies u into the form and applies editavel. The combos, auditoria and confirmar are
     * disabled outright.
     */
    public void preenchar_usuario(Usuario u, boolean editavel) {
        nome.setEditable(editavel);
        senha.setEditable(editavel);
        email.setEditable(editavel);
        situacao.setEnabled(editavel);
        cbPerfilUsuario.setEnabled(editavel);
        auditoria.setEnabled(editavel);
        confirmar.setEnabled(editavel);
        
        nome.setText(u.getNome());
        senha.setText(u.getSenha());
        email.setText(u.getEmail());
        // Any status other than "A" selects index 1, Inativo.
        situacao.setSelectedIndex(u.getSituacao().equals("A") ? 0 : 1);
        // A result of -1 leaves the profile combo with no selection.
        cbPerfilUsuario.setSelectedIndex(setPerfilUsuarioCombo(u));
        auditoria.setSelected(u.getEnviar_auditoria().equals("S"));
    }

}
