/*
 * Lists the user profiles (PERFIL) in a table, opened from UsuarioView's "Perfil" button. Novo and
 * Alterar ask for the profile name; Excluir deletes the selected profile and its permission links
 * (PerfilDAO refuses the last profile); Permissões loads the selected profile with its permission
 * codes and opens UsuarioPermissoesView, which reads it back through getPerfil.
 */
package br.com.ixtarex.view.gui.usuario;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Perfil;
import br.com.ixtarex.classes.dao.PerfilDAO;
import br.com.ixtarex.classes.tablemodel.PerfilTableModel;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Implements Keyboard, but duplicar and visualizar only show alerts. As a JFrame, the window does
 * not block UsuarioView.
 */
public class UsuarioPerfilView extends JFrame implements Keyboard {

    /**
     * One model instance is refilled by both carregarTabela and carregarTabelaFiltro.
     */
    private PerfilTableModel perfilTableModel = new PerfilTableModel();
    private PerfilDAO perfilDAO = new PerfilDAO();
    /**
     * The profile last loaded by permissoes(), with its permission codes; UsuarioPermissoesView
     * reads and saves it through getPerfil.
     */
    private Perfil perfil;

    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JTable tabela;
    private JButton novo;
    private JButton alterar;
    private JButton excluir;
    private JButton permissoes;
    private JButton fechar;

    public UsuarioPerfilView() {
        initComponents();
        // carregarTabela runs before shorterTable, so the table already holds perfilTableModel
        // when shorterTable receives it.
        BibliotecaKeyboardManager.apply(this);
        carregarTabela();
        BibliotecaComponents.shorterTable(perfilTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        // The table starts with JTable's empty default model; carregarTabela installs
        // perfilTableModel.
        tabela = new JTable();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        excluir = new JButton("Excluir");
        permissoes = new JButton("Permissões");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Perfis de usuário");
        // The window is not resizable, and the vertical group gives the scroll pane a fixed height
        // of 269, so the list never grows.
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        // The icon must be on the classpath; a null URL from getResource would stop the window
        // from being built.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pesquisar)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // A double click edits the row, as in the other list windows.
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    alterar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        excluir.addActionListener(evt -> excluir());
        permissoes.addActionListener(evt -> permissoes());
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addGap(12)
                                .addComponent(alterar)
                                .addGap(12)
                                .addComponent(excluir)
                                .addGap(12)
                                .addComponent(permissoes)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addGap(12));
        // The five buttons get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{novo, alterar, excluir, permissoes, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGap(12)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(permissoes)
                        .addComponent(fechar))
                .addGap(12));

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Asks for the name of a new profile; its code is the highest existing code plus one.
     */
    public void novo() {
        // Cancel returns null, and a blank name is ignored too; in both cases nothing is saved.
        String nome = JOptionPane.showInputDialog(this, "Nome do perfil:", "Novo perfil", JOptionPane.PLAIN_MESSAGE);
        if (nome != null && !nome.trim().isEmpty()) {
            Perfil p = new Perfil();
            // If the highest code is 7, the new profile gets "8", stored as text. If inserir
            // fails, no message is shown and the table is not reloaded.
            p.setCodigo(String.valueOf(perfilDAO.getLastIdPerfil() + 1));
            p.setNome(nome.trim());
            if (perfilDAO.inserir(p)) {
                JOptionPane.showMessageDialog(this, "Cadastro efetuado com sucesso!");
                carregarTabela();
            }
        }
    }

    /**
     * Renames the selected profile.
     */
    public void alterar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um perfil!");
            return;
        }
        // This is the object held in the model's list, so setNome below changes the listed row
        // itself; the reload after a successful save replaces the list with rows fresh from the
        // database.
        Perfil p = perfilTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
        // With null selection values the dialog shows a text field prefilled with the current
        // name. It returns an Object, or null on cancel.
        Object nome = JOptionPane.showInputDialog(this, "Nome do perfil:", "Alterar perfil", JOptionPane.PLAIN_MESSAGE, null, null, p.getNome());
        if (nome != null && !nome.toString().trim().isEmpty()) {
            p.setNome(nome.toString().trim());
            // The table is reloaded only when the save succeeds.
            if (perfilDAO.alterar(p)) {
                JOptionPane.showMessageDialog(this, "Alteração efetuada com sucesso!");
                carregarTabela();
            }
        }
    }

    /**
     * Deletes the selected profile after confirmation, together with its permission links, so a
     * later profile that gets the same code does not inherit them.
     */
    public void excluir() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um perfil!");
            return;
        }
        // The parent is null, so the confirmation is not placed relative to this window.
        int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir o perfil?", "Alerta", JOptionPane.YES_NO_OPTION);
        if (resposta == JOptionPane.YES_OPTION) {
            // The key is read once, before anything changes, and the same value is used for both
            // delete calls.
            String codigo = getCodigoSelecionado();
            if (perfilDAO.excluir(codigo)) {
                // Permission links are removed only after the profile delete succeeds, so a
                // refused delete keeps them.
                perfilDAO.excluirPermissaoPerfil(codigo);
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                carregarTabela();
            }
        }
    }

    /**
     * Loads the selected profile with its permissions and opens the permissions window for it.
     */
    public void permissoes() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um perfil!");
            return;
        }
        // The field is overwritten on each call. If get finds nothing it becomes null and no
        // window opens.
        perfil = perfilDAO.get(getCodigoSelecionado());
        if (perfil != null) {
            // perfil must be set before this constructor runs, because UsuarioPermissoesView reads
            // it back through getPerfil.
            new UsuarioPermissoesView(this).setVisible(true);
        }
    }

    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }

    public Perfil getPerfil() {
        return perfil;
    }

    public void carregarTabela() {
        perfilTableModel.addList(perfilDAO.listar());
        tabela.setModel(perfilTableModel);
        // The renderer is set after setModel: the first call swaps JTable's default model for
        // perfilTableModel, and that creates the columns the renderer goes on.
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    public void carregarTabelaFiltro(String nome) {
        // The filter text is passed as typed, without trimming.
        perfilTableModel.addList(perfilDAO.listarFiltro(nome));
        tabela.setModel(perfilTableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    private String getCodigoSelecionado() {
        // Reads column 0 through the table's model, which is perfilTableModel once carregarTabela
        // has run, and uses its text as the key for PerfilDAO. Callers must check that a row is
        // selected first.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
    }
}
