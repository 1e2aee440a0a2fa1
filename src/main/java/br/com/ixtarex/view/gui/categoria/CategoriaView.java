/*
 * Modal list of product categories (code and description) through CategoriaDAO, with a search
 * field. Novo and Alterar open CategoriaGUI, which calls carregarTabela after saving; Excluir
 * deletes the selected category after confirmation. Rows are found by the code in column 0 of the
 * model row behind the selected view row.
 */
package br.com.ixtarex.view.gui.categoria;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.dao.CategoriaDAO;
import br.com.ixtarex.view.gui.Main;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog owned by Main, so the main window takes no input while it is open.
 */
public class CategoriaView extends JDialog {

    /**
     * Its own DAO instance, used to list, load one category and delete.
     */
    private final CategoriaDAO categoriaDAO = new CategoriaDAO();
    private final CategoriaTableModel categoriaTableModel = new CategoriaTableModel();

    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton novo;
    private JButton alterar;
    private JButton excluir;
    private JButton fechar;
    private JTable tabela;

    public CategoriaView(Main main) {
        super(main, true);
        initComponents();
        // Filled after initComponents, once tabela is bound to the model.
        carregarTabela();
        BibliotecaComponents.shorterTable(categoriaTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        excluir = new JButton("Excluir");
        fechar = new JButton("Fechar (Esc)");
        tabela = new JTable(categoriaTableModel);
        JPanel painelPesquisa = new JPanel();
        JScrollPane scroll = new JScrollPane(tabela);

        setTitle("Categorias");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter runs the same filter as the loupe button.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));

        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A double click edits the row that the first click selected.
                if (evt.getClickCount() == 2) {
                    alterar();
                }
            }
        });
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        excluir.addActionListener(evt -> excluir());
        fechar.addActionListener(evt -> dispose());

        GroupLayout pLayout = new GroupLayout(painelPesquisa);
        painelPesquisa.setLayout(pLayout);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar)
                .addContainerGap());
        pLayout.setVerticalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(6, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(painelPesquisa)
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(fechar))
                .addContainerGap());
        layout.linkSize(novo, alterar, excluir, fechar);

        pack();
        // A null argument centers the dialog on the screen, not over Main.
        setLocationRelativeTo(null);
    }

    public void novo() {
        // No category is passed, so CategoriaGUI starts a new record.
        new CategoriaGUI(this).setVisible(true);
    }

    public void alterar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        } else {
            // Loads the category again by its code instead of taking the row's bean, so the editor
            // gets the stored data even if the list is stale.
            Categoria categoria = categoriaDAO.get(getCodigoSelecionado());
            new CategoriaGUI(this, categoria).setVisible(true);
        }
    }

    public void excluir() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        } else if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir essa categoria?", "Alerta", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Deletes by the code text. When the DAO returns false an error is shown and the list
            // stays as it is.
            if (categoriaDAO.excluir(getCodigoSelecionado())) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                // Reloads so the removed row leaves the table.
                carregarTabela();
            } else {
                BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
            }
        }
    }

    /**
     * Refills the table with every category; CategoriaGUI calls it after saving.
     */
    public void carregarTabela() {
        categoriaTableModel.addList(categoriaDAO.listar());
    }

    private void carregarTabelaFiltro(String filtro) {
        // The filter text goes to the DAO as typed, blank included.
        categoriaTableModel.addList(categoriaDAO.listarFiltro(filtro));
    }

    private String getCodigoSelecionado() {
        // The view row is converted to the model row because sorting reorders the view. After a
        // sort, view row 0 may be model row 5, and reading model row 0 would edit or delete
        // another category. Column 0 holds the code, which is passed on as text.
        return categoriaTableModel.getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
    }

    /**
     * Read-only rows of Categoria: code and description.
     */
    private static class CategoriaTableModel extends AbstractTableModel {

        private final String[] colunas = {"ID", "Descrição"};
        private List<Categoria> lista = new ArrayList<>();

        @Override
        public Class<?> getColumnClass(int coluna) {
            // Integer for the code column lets a row sorter put 2 before 10.
            return coluna == 0 ? Integer.class : String.class;
        }

        @Override
        public String getColumnName(int coluna) {
            return colunas[coluna];
        }

        @Override
        public int getRowCount() {
            return lista.size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            Categoria c = lista.get(linha);
            // Column 0 is the code; any other index gives the description.
            return coluna == 0 ? c.getCodigo() : c.getDescricao();
        }

        void addList(List<Categoria> lista) {
            // Replaces the list and makes the table reread every row, which also clears the
            // selection.
            this.lista = lista;
            fireTableDataChanged();
        }
    }
}
