// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.view.conta;

import br.com.biblioteca.BibliotecaComponents;
import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.infra.dao.ContaDAO;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Modal list of the bank and cash accounts (CONTA) with a search field. Enter or a double-click on
 * the table, or the Selecione button, call selecionar(), which a subclass overrides to take the
 * chosen account; column 0 of the model holds the account code.
 */
public class ContaView extends JDialog {

    private final ContaDAO contaDAO = new ContaDAO();
    private final ContaTableModel contaTableModel = new ContaTableModel();

    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton selecione;
    private JButton fechar;
    protected JTable tabela;

    public ContaView(Main main) {
        super(main, true);
        initComponents();
        carregarTabela("");
        BibliotecaComponents.shorterTable(contaTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        selecione = new JButton("Selecione (Enter)");
        fechar = new JButton("Fechar (Esc)");
        tabela = new JTable(contaTableModel);
        JPanel painelPesquisa = new JPanel();
        JScrollPane scroll = new JScrollPane(tabela);

        setTitle("Contas");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabela(campoPesquisa.getText());
                }
            }
        });
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabela(campoPesquisa.getText()));

        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    selecionar();
                }
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consumed, so the table does not also move the selection to the next row.
                    evt.consume();
                    selecionar();
                }
            }
        });
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        selecione.addActionListener(evt -> selecionar());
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
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(selecione)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(selecione)
                        .addComponent(fechar))
                .addContainerGap());
        layout.linkSize(selecione, fechar);

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Called when a row is chosen; does nothing here, subclasses take the account.
     */
    public void selecionar() {

    }

    private void carregarTabela(String filtro) {
        contaTableModel.addList(contaDAO.listarFiltro(filtro));
    }

    /**
     * Read-only rows of Conta: code and description.
     */
    private static class ContaTableModel extends AbstractTableModel {

        private final String[] colunas = {"Código", "Descrição"};
        private List<Conta> lista = new ArrayList<>();

        @Override
        public Class<?> getColumnClass(int coluna) {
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
            Conta c = lista.get(linha);
            return coluna == 0 ? c.getCodigo() : c.getDescricao();
        }

        void addList(List<Conta> lista) {
            this.lista = lista;
            fireTableDataChanged();
        }
    }
}
