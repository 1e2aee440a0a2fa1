/*
 * Lists all permissions and shows which ones belong to the profile of the owning
 * UsuarioPerfilView, then saves that set. On construction it loads every permission from PerfilDAO
 * and flags each one whose code is in the profile's permission collection. It puts the flagged
 * list in a PermissoesTableModel and hands the table and model to a TableManager, whose sorter
 * drives the text filter. Confirmar replaces the profile's stored permissions with exactly those
 * whose status is true, then closes the window.
 */
package br.com.ixtarex.view.gui.usuario;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Permissao;
import br.com.ixtarex.classes.dao.PerfilDAO;
import br.com.ixtarex.classes.tablemanager.TableManager;
import br.com.ixtarex.classes.tablemodel.PermissoesTableModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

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
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class UsuarioPermissoesView extends JFrame {

    /**
     * The profile is read through getPerfil() on every use rather than kept in a field of this
     * class.
     */
    private UsuarioPerfilView usuarioPerfilView;
    private PermissoesTableModel permissoesTableModel;
    private PerfilDAO perfilDAO;
    private Permissao permissao;
    /**
     * Stays null until carregarGerenciamentoModeloTabela runs during construction;
     * carregarDadosFiltro dereferences it.
     */
    private TableRowSorter<TableModel> sorter;
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton pesquisar;
    private JTable tabela;
    
    /**
     * The table model must exist before setResources, which loads it and installs it on the table
     * that initComponents has just created.
     */
    public UsuarioPermissoesView(UsuarioPerfilView usuarioPerfilView) {
        this.usuarioPerfilView = usuarioPerfilView;
        perfilDAO = new PerfilDAO();
        permissao = new Permissao();
        permissoesTableModel = new PermissoesTableModel();
        initComponents();
        setResources();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        alterar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        tabela.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Placeholder read-only two-column model; setResources replaces it with
        // permissoesTableModel, so these column names and the canEdit flags stop applying.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Nome"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabela.getTableHeader().setReorderingAllowed(false);
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        pesquisar.setText("pesquisar");
        pesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar)
                .addGap(12, 12, 12))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE))
        );

        alterar.setText("Confirmar");
        alterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });

        fechar.setText("Fechar");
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
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(147, 147, 147)
                        .addComponent(alterar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 599, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {alterar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(alterar))
                .addGap(12, 12, 12))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {alterar, fechar});

        pack();
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    private void tabelaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabelaMouseClicked
    }//GEN-LAST:event_tabelaMouseClicked

    /**
     * The button path upper-cases the text before filtering, while the Enter handler passes it as
     * typed; carregarDadosFiltro ignores case, so both find the same rows.
     */
    private void pesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pesquisarActionPerformed
        carregarDadosFiltro(campoPesquisa.getText().toUpperCase());
    }//GEN-LAST:event_pesquisarActionPerformed

    private void alterarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alterarActionPerformed
        confirmar();
    }//GEN-LAST:event_alterarActionPerformed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void campoPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_campoPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarDadosFiltro(campoPesquisa.getText());
        }
    }//GEN-LAST:event_campoPesquisaKeyPressed

    /**
     * Returns every permission from the DAO, in the DAO's order, with status set to true exactly
     * when its code is contained in the profile's permission collection. Example: the profile
     * holds codes 1 and 3 and the DAO returns 1, 2, 3, giving statuses true, false, true. The
     * DAO's own objects are changed and collected again, not copied.
     */
    public List<Permissao> contemPermissao(){
        List<Permissao> lista = perfilDAO.listaPermissoes();
        List<Permissao> listaPermissaoPerfil = new ArrayList<>();
        lista.forEach((t) -> {
            if (usuarioPerfilView.getPerfil().getPermissoes().contains(t.getCodigo())) {
                t.setStatus(true);
            } else {
                t.setStatus(false);
            }
            listaPermissaoPerfil.add(t);
        });
        return listaPermissaoPerfil;
    }
    
    public void carregarDados() {
        permissoesTableModel.addList(contemPermissao());
    }
    
    /**
     * An empty string removes the filter so all rows show. Otherwise the text is used as a regular
     * expression, ignoring case, that may match anywhere in any column, so "ADM" keeps every row
     * that contains "adm" in any case.
     * An invalid pattern such as "[" is caught and leaves the previous filter in place.
     */
    public void carregarDadosFiltro(String nome) {
        if (nome.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            try {
                sorter.setRowFilter(RowFilter.regexFilter("(?iu)" + nome));
            } catch (PatternSyntaxException pse) {
                System.err.println("Erro");
            }
        }
    }

    /**
     * carregarDados fills the model before carregarModeloTabela installs it and builds the sorter
     * over it.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        carregarDados();
        carregarModeloTabela();
    }

    /**
     * The real model must be on the table before TableManager builds the sorter. Column
     * preferences come last because they address the columns of this new model.
     */
    private void carregarModeloTabela() {
        tabela.setModel(permissoesTableModel);
        carregarGerenciamentoModeloTabela();
        carregarPreferenciasColunas();
    }

    /**
     * Only the sorter is kept from the manager; carregarDadosFiltro applies its filters through
     * it.
     */
    private void carregarGerenciamentoModeloTabela() {
        String[] chartColumnNames = {"Nome", "Código"};
        TableManager manager = new TableManager(tabela, permissoesTableModel, chartColumnNames, permissoesTableModel.getColunaParaDescricao(), String.class);
        sorter = manager.getSorter();
    }
    
    public void carregarPreferenciasColunas() {
        // Requires at least three columns in the installed model, because getColumn(2) below
        // throws ArrayIndexOutOfBoundsException otherwise.
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
        //É a partir da ordem das colunas na tabela
        tabela.getColumnModel().getColumn(2).setPreferredWidth(700);
    }
    
    /**
     * Saves by replace-all: the profile's existing links are deleted when verificaPermissaoPerfil
     * reports any, then one link is inserted for each row whose status is true. A permission left
     * unflagged is removed simply by not being inserted again. The success message and dispose
     * follow whatever the DAO calls return.
     */
    public void confirmar(){
        if(perfilDAO.verificaPermissaoPerfil(usuarioPerfilView.getPerfil().getCodigo())){
            perfilDAO.excluirPermissaoPerfil(usuarioPerfilView.getPerfil().getCodigo());
        }
        permissoesTableModel.getList().forEach((t) -> {
            if(t.isStatus()){
                perfilDAO.inserirPermissaoPerfil(usuarioPerfilView.getPerfil().getCodigo(), t);
            }
        });
        JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
        dispose();
    }
}
