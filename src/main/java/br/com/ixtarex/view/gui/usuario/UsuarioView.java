/*
 * A Swing window that lists users in a table and runs actions on the selected row: create, edit,
 * view, change password, delete, search and open the profile window. The constructor builds the
 * widgets, then fills the table from UsuarioDAO.listar. The search field and button reload the
 * same model through listarFiltro. The edit, view, password and delete actions all take the user
 * ID from model column 0 of the selected row, look the user up again through the DAO, and then
 * open a UsuarioGUI, a dialog or a delete call. The shared usuario field is overwritten by every
 * lookup.
 */
package br.com.ixtarex.view.gui.usuario;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.dao.UsuarioDAO;
import br.com.ixtarex.classes.tablemodel.UsuarioTableModel;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * Implements Keyboard so that the constructor can pass this window to
 * BibliotecaKeyboardManager.apply. The public action methods are called by the buttons here and
 * can also be called directly on an instance.
 */
public class UsuarioView extends javax.swing.JFrame implements Keyboard {

    /**
     * A single model instance is reused for every load and search. Each reload calls addList on it
     * and sets it on the table again.
     */
    private UsuarioTableModel usuarioTableModel;
    /**
     * Created once per window and used for every listing, lookup, deletion and password change.
     */
    private UsuarioDAO usuarioDAO;
    /**
     * Starts as the value of main.getUsuario(). alterar, alterarSenha and visualizar replace it
     * with the user fetched by ID, so after any of them it no longer holds the value taken from
     * main.
     */
    private Usuario usuario;
    private Main main;

    /**
     * Order matters here: initComponents must run first, because apply, carregarTabela and
     * shorterTable all touch tabela. carregarTabela also swaps the placeholder model for
     * usuarioTableModel before shorterTable receives both.
     */
    public UsuarioView(Main main) {
        usuarioTableModel = new UsuarioTableModel();
        usuarioDAO = new UsuarioDAO();

        this.main = main;

        usuario = main.getUsuario();

        initComponents();
        BibliotecaKeyboardManager.apply(this);
        carregarTabela();
        BibliotecaComponents.shorterTable(usuarioTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

    }

    /**
     * Builds every widget, wires each listener to its handler and lays the window out with
     * GroupLayout. The fields below are null until this runs.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        novoUsuario = new JButton();
        alterar = new JButton();
        visualizar = new JButton();
        novasenha = new JButton();
        fechar = new JButton();
        excluir = new JButton();
        perfil = new JButton();

        // Closing disposes only this frame and leaves the rest of the application running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Usuários");
        setMinimumSize(new java.awt.Dimension(780, 460));
        setResizable(false);

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder model with the three headers. carregarTabela replaces it with
        // usuarioTableModel during construction.
        tabela.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "ID", "Nome", "Situação"
                }));
        // Mouse clicks go to tabelaMouseClicked, which reacts only to double clicks.
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        // Key presses in the search field go to campoPesquisaKeyPressed, so Enter runs the same
        // filtered load as the search button.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(campoPesquisa)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(pesquisar)
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(campoPesquisa, PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, PREFERRED_SIZE)
                                .addComponent(pesquisar, PREFERRED_SIZE, 22, PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        novoUsuario.setText("Novo Usuario");
        novoUsuario.setPreferredSize(new java.awt.Dimension(105, 36));
        novoUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novoUsuarioActionPerformed(evt);
            }
        });

        alterar.setText("Alterar");
        alterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });

        visualizar.setText("Visualizar");
        visualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                visualizarActionPerformed(evt);
            }
        });

        novasenha.setText("Nova Senha");
        novasenha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novasenhaActionPerformed(evt);
            }
        });

        fechar.setText("Fechar");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        excluir.setText("Excluir");
        // Disabled from the start, and this class never enables it, so deletion runs only through
        // a direct call to excluir().
        excluir.setEnabled(false);
        excluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluirActionPerformed(evt);
            }
        });

        perfil.setText("Perfil");
        perfil.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                perfilActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                                .addComponent(perfil, PREFERRED_SIZE, 130, PREFERRED_SIZE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(novoUsuario, PREFERRED_SIZE, 130, PREFERRED_SIZE)
                                                        .addGap(12, 12, 12)
                                                        .addComponent(alterar)))
                                        .addGap(12, 12, 12)
                                        .addComponent(visualizar)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(novasenha, PREFERRED_SIZE, 130, PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED, 184, Short.MAX_VALUE)
                                        .addComponent(fechar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(12, 12, 12))
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(excluir)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking the horizontal size gives all seven buttons the width of the widest one. The
        // 130-pixel sizes set on perfil, novoUsuario and novasenha therefore spread to the others.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, excluir, fechar, novasenha, novoUsuario, perfil, visualizar});

        // The table pane is held at 269 pixels high. The main button row sits under it, and
        // excluir and perfil go on a last row pushed to the bottom by a stretchable gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jPanel1, PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, PREFERRED_SIZE, 269, PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(novoUsuario, PREFERRED_SIZE, 24, PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(alterar)
                                        .addComponent(visualizar)
                                        .addComponent(novasenha)
                                        .addComponent(fechar)))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(excluir)
                                .addComponent(perfil))
                        .addContainerGap())
        );

        // Linking the vertical size gives every button the height of the tallest one.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, excluir, fechar, novasenha, novoUsuario, perfil, visualizar});

        // pack must run before setLocationRelativeTo(null), because centring on the screen uses
        // the packed size.
        pack();
        setLocationRelativeTo(null);
    }

    private void novoUsuarioActionPerformed(ActionEvent evt) {
        novo();
    }

    private void alterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void pesquisarActionPerformed(ActionEvent evt) {
        carregarTabelaFiltro(campoPesquisa.getText());
    }

    /**
     * Any key other than Enter is ignored, so typing alone never triggers a search.
     */
    private void campoPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarTabelaFiltro(campoPesquisa.getText());
        }
    }

    private void visualizarActionPerformed(ActionEvent evt) {
        visualizar();
    }

    private void novasenhaActionPerformed(ActionEvent evt) {
        alterarSenha();
    }

    private void excluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    /**
     * A single click only selects a row. A double click opens the selected user for editing, the
     * same as the Alterar button.
     */
    private void tabelaMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            alterar();
        }
    }

    /**
     * Opens a new UsuarioPerfilView on each click, without regard to the selected row.
     */
    private void perfilActionPerformed(ActionEvent evt) {
        UsuarioPerfilView pView = new UsuarioPerfilView();
        pView.setVisible(true);
    }

    /**
     * Opens UsuarioGUI with only this window as argument, unlike alterar and visualizar, which
     * also pass a fetched user and a flag.
     */
    public void novo() {
        new UsuarioGUI(this).setVisible(true);
    }

    /**
     * No duplication is done here. The method only shows an alert through BibliotecaComponents.
     */
    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    /**
     * With no selection, getSelectedRow returns -1 and the user is asked to pick a row. Otherwise
     * a Yes/No dialog is shown, parented to null so it centres on the screen rather than over this
     * window. Only YES deletes. The table reloads only when UsuarioDAO.excluir returns true.
     */
    public void excluir() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um usuario!");
        } else {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir o usuario?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // convertRowIndexToModel maps the view row to the model row, so the right ID is
                // read even when the view is sorted or filtered. For example, view row 0 may be
                // model row 3.
                if (usuarioDAO.excluir(tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString())) {
                    JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                    carregarTabela();
                } else {
                    JOptionPane.showMessageDialog(this, "Erro ao efetuar exclusão!");
                }
            }
        }
    }

    /**
     * Re-reads the user from the DAO by the ID in column 0 rather than using the row's values. It
     * passes true as the third UsuarioGUI argument, which is the only difference from visualizar.
     */
    public void alterar() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um usuario!");
        } else {
            String id = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            usuario = usuarioDAO.get(id);
            UsuarioGUI uGUI = new UsuarioGUI(this, usuario, true);
            uGUI.setVisible(true);
        }
    }

    /**
     * Asks for a new password in an OK/Cancel dialog holding a label and a password field. The
     * change happens only on OK with a non-empty value. The user is fetched again by ID, given the
     * new password and saved through alterarSenha.
     */
    public void alterarSenha() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um usuario!");
        } else {
            String id = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            JLabel label = new JLabel("Digite a senha:");
            JPasswordField jpf = new JPasswordField();
            int opt = JOptionPane.showConfirmDialog(null, new Object[]{label, jpf}, "Digite a nova senha:", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            // The field is read even after Cancel. The check below discards the value unless OK
            // was pressed and at least one character was typed.
            String senha = new String(jpf.getPassword());
            if (opt == JOptionPane.OK_OPTION && !senha.isEmpty()) {
                usuario = usuarioDAO.get(id);
                usuario.setSenha(senha);
                // Success shows a message. A false result shows nothing, unlike excluir, which
                // reports its errors.
                if (usuarioDAO.alterarSenha(usuario)) {
                    JOptionPane.showMessageDialog(null, "Senha alterada com sucesso!");
                }
            }
        }
    }

    /**
     * Same lookup as alterar, but opens UsuarioGUI with false as the third argument.
     */
    public void visualizar() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um usuario!");
        } else {
            String id = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            usuario = usuarioDAO.get(id);
            UsuarioGUI uGUI = new UsuarioGUI(this, usuario, false);
            uGUI.setVisible(true);
        }
    }

    /**
     * Loads the full list into the shared model and sets it on the table. setModel rebuilds the
     * table's columns from the model, which drops the old renderer on column 0, so the renderer
     * must be reapplied after every setModel.
     */
    public void carregarTabela() {
        usuarioTableModel.addList(usuarioDAO.listar());
        tabela.setModel(usuarioTableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    /**
     * Same steps as carregarTabela, with rows from listarFiltro for the typed text. Pressing Enter
     * and clicking the search button both end here.
     */
    public void carregarTabelaFiltro(String nome) {
        usuarioTableModel.addList(usuarioDAO.listarFiltro(nome));
        tabela.setModel(usuarioTableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    /**
     * Widget fields, all assigned in initComponents before any handler can run.
     */
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton excluir;
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton novasenha;
    private JButton novoUsuario;
    private JButton perfil;
    private JButton pesquisar;
    private JTable tabela;
    private JButton visualizar;
}
