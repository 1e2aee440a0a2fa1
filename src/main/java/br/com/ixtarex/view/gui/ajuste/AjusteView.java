/*
 * Lists the AJUSTE settings (code, name, category and the value in effect) and opens AjusteGUI to
 * change the value of the selected one. Settings are fixed keys, so there is no Novo or Excluir.
 * The table shows the beans loaded by AjusteDAO.listar or listarFiltro, and AjusteGUI receives the
 * selected bean itself. SENHA values are shown masked.
 */
package br.com.ixtarex.view.gui.ajuste;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Ajuste;
import br.com.ixtarex.classes.beans.enuns.AjusteTypeConstantes;
import br.com.ixtarex.classes.dao.AjusteDAO;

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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * A JFrame with no owner: it does not block the main window and opens as a separate top-level
 * window.
 */
public class AjusteView extends JFrame {

    /**
     * Its own DAO, separate from the one Main shares.
     */
    private final AjusteDAO ajusteDAO = new AjusteDAO();
    /**
     * Created with the view so that initComponents can build tabela on it and alterar can read the
     * same list the table shows.
     */
    private final AjusteTableModel ajusteTableModel = new AjusteTableModel();

    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton alterar;
    private JButton fechar;
    private JTable tabela;

    public AjusteView() {
        initComponents();
        // Filled after initComponents, once tabela is bound to the model.
        carregarTabela();
        BibliotecaComponents.shorterTable(ajusteTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        alterar = new JButton("Alterar");
        fechar = new JButton("Fechar (Esc)");
        tabela = new JTable(ajusteTableModel);
        JPanel painelPesquisa = new JPanel();
        JScrollPane scroll = new JScrollPane(tabela);

        setTitle("Ajustes");
        // Closing disposes only this window and does not exit the application.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter in the search field runs the same filter as the loupe button.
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
                // The first click of a double click has already selected the row, so alterar finds
                // a selection.
                if (evt.getClickCount() == 2) {
                    alterar();
                }
            }
        });
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        alterar.addActionListener(evt -> alterar());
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
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(alterar)
                        .addComponent(fechar))
                .addContainerGap());
        // Both buttons get the same size.
        layout.linkSize(alterar, fechar);

        pack();
        setLocationRelativeTo(null);
    }

    public void alterar() {
        // getSelectedRow gives -1 when no row is selected.
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        } else {
            // The bean from the loaded list (view row converted to model row), so AjusteGUI gets
            // lista and the value in effect without another query.
            Ajuste ajuste = ajusteTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
            new AjusteGUI(this, ajuste, true).setVisible(true);
        }
    }

    /**
     * Refills the table with every setting; AjusteGUI calls it after saving.
     */
    public void carregarTabela() {
        // Replaces the whole row list; a saved setting shows its new value only after this reload.
        ajusteTableModel.addList(ajusteDAO.listar());
    }

    private void carregarTabelaFiltro(String filtro) {
        // The text goes to the DAO exactly as typed, blank included.
        ajusteTableModel.addList(ajusteDAO.listarFiltro(filtro));
    }

    /**
     * Read-only rows of Ajuste: code, name, category and value in effect (SENHA masked).
     */
    private static class AjusteTableModel extends AbstractTableModel {

        private final String[] colunas = {"ID", "Nome", "Categoria", "Valor"};
        private List<Ajuste> lista = new ArrayList<>();

        @Override
        public Class<?> getColumnClass(int coluna) {
            // Column 0 reports Integer so that a row sorter compares codes as numbers, putting 2
            // before 10, not as text.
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
            Ajuste a = lista.get(linha);
            switch (coluna) {
                case 0:
                    return a.getCodigo();
                case 1:
                    return a.getNome();
                case 2:
                    return a.getCategoria();
                default:
                    // A SENHA setting shows six asterisks when Biblioteca.verifica gives a present
                    // Optional for the value, and a blank cell otherwise, so the stored password
                    // is never drawn.
                    if (a.getTipo() == AjusteTypeConstantes.SENHA) {
                        return Biblioteca.verifica(a.getValorSelecionado()).isPresent() ? "******" : "";
                    }
                    return a.getValorSelecionado();
            }
        }

        void addList(List<Ajuste> lista) {
            // Keeps the caller's list itself, so the beans that alterar hands to AjusteGUI are the
            // ones whose rows are shown.
            this.lista = lista;
            // A full data-changed event makes JTable reread every row and drop the selection.
            fireTableDataChanged();
        }

        /**
         * Indexed by model row, which is why alterar converts the view row first.
         */
        List<Ajuste> getList() {
            return lista;
        }
    }
}
