/*
 * Modal dialog that lists the column names of one database table, lets the user narrow that list
 * by typing, and builds a SQL condition expression from double-clicks on columns. The constructor
 * runs a fixed chain: it stores the owner and the condition map, takes the DAO from the owner,
 * builds the widgets, then loads the columns through UtilsDAO.listarNomeColuna into
 * NomeTabelaTableModel behind a TableRowSorter. Typing sets a regex row filter on that sorter.
 * Each double-click appends "tabela.coluna operador ?" to the editor, joined by the chosen AND/OR.
 * "Copiar Expressão" hands the trimmed text back to FiltroPersonalizadoGUI.setExpressao and closes
 * the dialog.
 */
package br.com.ixtarex.view.gui.filtropersonalizado;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.dao.UtilsDAO;
import br.com.ixtarex.classes.tablemodel.NomeTabelaTableModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class NomeTabelaView extends JDialog {

    private FiltroPersonalizadoGUI filtroPersonalizadoGUI;
    private UtilsDAO utilsDAO;
    private NomeTabelaTableModel nomeTabelaTableModel;
    /**
     * Table whose columns are listed; it is also the prefix of every column reference written to
     * the editor.
     */
    private final String nomeTabela;
    
    /**
     * Created in carregarTabela; carregarTabelaFiltro assumes it already exists, which holds
     * because the constructor calls carregarTabela before the user can type.
     */
    private TableRowSorter sorter;
    
    /**
     * Maps each text in the condicao combo to its SQL operator; keys must match the combo strings
     * exactly, or getCondicaoFormatada returns null and the double-click handler fails on
     * contains.
     */
    private Map<String, String> condicoes;
    
    /**
     * Cria uma nova instancia de NomeTabelaView
     */
    public NomeTabelaView(FiltroPersonalizadoGUI filtroPersonalizadoGUI, String nomeTabela) {
        // The owner is passed with modal true, so the owner window is blocked while this dialog is
        // open.
        super(filtroPersonalizadoGUI, true);
        this.nomeTabela = nomeTabela;
        // The order matters: initComponentsDAO reads filtroPersonalizadoGUI set by init, and
        // setResources loads rows into tabela, which only exists after initComponents.
        init(filtroPersonalizadoGUI);
        initComponentsDAO();
        initComponents();
        setResources();
    }
    
    private void initComponents() {

        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        copiarExpressao = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jScrollPane2 = new JScrollPane();
        editorSQL = new JTextPane();
        jLabel14 = new JLabel();
        operacao = new JComboBox<Object>();
        jLabel15 = new JLabel();
        condicao = new JComboBox<Object>();
        fechar = new JButton();
        limparExpressao = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog cannot be resized, so this size and the pack below fix its final dimensions.
        setMinimumSize(new Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.setFont(new Font("Tahoma", 0, 12)); 
        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                campoPesquisaKeyReleased(evt);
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
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addGap(12, 12, 12))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        copiarExpressao.setFont(new Font("Tahoma", 0, 12)); 
        copiarExpressao.setText("Copiar Expressão"); 
        copiarExpressao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copiarExpressaoActionPerformed(evt);
            }
        });

        tabela.setFont(new Font("Tahoma", 0, 12)); 
        // Empty placeholder model; carregarTabela replaces it with nomeTabelaTableModel.
        tabela.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        editorSQL.setFont(new Font("Tahoma", 0, 12)); 
        jScrollPane2.setViewportView(editorSQL);

        jLabel14.setFont(new Font("Tahoma", 0, 14)); 
        jLabel14.setText("Operação"); 

        operacao.setFont(new Font("Tahoma", 0, 12)); 
        operacao.setModel(new DefaultComboBoxModel<>(new String[] { "AND", "OR" }));

        jLabel15.setFont(new Font("Tahoma", 0, 14)); 
        jLabel15.setText("Condição"); 

        condicao.setFont(new Font("Tahoma", 0, 12)); 
        // Each of these texts must also be a key in condicoes, filled in init.
        condicao.setModel(new DefaultComboBoxModel<>(new String[] { "É IGUAL", "NÃO É IGUAL", "É MAIOR QUE", "É MAIOR OU IGUAL QUE", "É MENOR QUE", "É MENOR OU IGUAL QUE", "É NULO", "NÃO É NULO" }));

        fechar.setFont(new Font("Tahoma", 0, 12)); 
        fechar.setText("Fechar (Esc)"); 
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        limparExpressao.setFont(new Font("Tahoma", 0, 12)); 
        limparExpressao.setText("Limpar Expressão"); 
        limparExpressao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limparExpressaoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(operacao, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel15)
                .addGap(6, 6, 6)
                .addComponent(condicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(331, 331, 331))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(copiarExpressao)
                .addGap(18, 18, 18)
                .addComponent(limparExpressao)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fechar))
                .addComponent(jScrollPane2)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE))
                .addGap(12, 12, 12))
            ))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(operacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14)
                .addComponent(condicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(copiarExpressao)
                .addComponent(fechar)
                .addComponent(limparExpressao))
                .addGap(18, 18, 18))
        );

        pack();
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
    }
    
    private void pesquisarActionPerformed(ActionEvent evt) {

    }
    
    private void copiarExpressaoActionPerformed(ActionEvent evt) {
        // Nothing is sent and the dialog stays open while the editor is empty; the trim also
        // removes the leading newline that the first appended condition always carries.
        if (!editorSQL.getText().isEmpty()) {
            filtroPersonalizadoGUI.setExpressao(editorSQL.getText().trim());
            dispose();
        }
    }
    
    private void campoPesquisaKeyReleased(KeyEvent evt) {
        // The filter is reapplied on every key release, and the text is upper-cased first, so only
        // uppercase values in the column list can match.
        carregarTabelaFiltro(campoPesquisa.getText().toUpperCase());
    }

    private void tabelaMouseClicked(MouseEvent evt) {
        // Only double-clicks add a condition; single clicks just select a row.
        if (evt.getClickCount() == 2) {
            String nome = getTableValue(tabela.getSelectedRow(), 0);
            String condicaoFormatada = getCondicaoFormatada(condicao.getSelectedItem().toString());
            // With an empty editor the text becomes "\n" + table.column + operator; otherwise the
            // text becomes the existing text + "\n " + AND/OR + table.column + operator. " ?" is
            // added unless the operator contains NULL. Example: nomeTabela "CLIENTE", column
            // "NOME", "É IGUAL" gives "\nCLIENTE.NOME = ?". Then choosing OR and "É NULO" on
            // column "CPF" appends "\n OR CLIENTE.CPF IS NULL".
            editorSQL.setText(editorSQL.getText().isEmpty() ? editorSQL.getText() + "\n" + nomeTabela.trim() + "." + nome.trim() + " " + condicaoFormatada + (condicaoFormatada.contains("NULL") ? "" : " ?") : editorSQL.getText() + "\n " + operacao.getSelectedItem().toString() + " " + nomeTabela.trim() + "." + nome.trim() + " " + condicaoFormatada + (condicaoFormatada.contains("NULL") ? "" : " ?"));
        }
    }
    
    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }
    
    private void limparExpressaoActionPerformed(ActionEvent evt) {
        editorSQL.setText("");
    }

    /**
     * Runs first in the constructor and creates the table model and the condicoes map before any
     * widget or DAO use.
     */
    private void init(FiltroPersonalizadoGUI filtroPersonalizadoGUI) {
        this.filtroPersonalizadoGUI = filtroPersonalizadoGUI;
        this.nomeTabelaTableModel = new NomeTabelaTableModel();
        this.condicoes = new HashMap<String, String>();
        this.condicoes.put("É IGUAL", "=");
        this.condicoes.put("NÃO É IGUAL", "<>");
        this.condicoes.put("É MAIOR QUE", ">");
        this.condicoes.put("É MAIOR OU IGUAL QUE", ">=");
        this.condicoes.put("É MENOR QUE", "<");
        this.condicoes.put("É MENOR OU IGUAL QUE", "<=");
        this.condicoes.put("É NULO", "IS NULL");
        this.condicoes.put("NÃO É NULO", "IS NOT NULL");
    }

    private void initComponentsDAO() {
        // The dialog has no DAO of its own; it shares the one owned by the parent filter screen.
        this.utilsDAO = this.filtroPersonalizadoGUI.getUtilsDAO();
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // Runs last in the constructor, after tabela has been created, because carregarTabela sets
        // the model and sorter on it.
        carregarTabela();
    }

    /**
     * Fills the model with the column names of nomeTabela, attaches it to the table, and builds a
     * fresh sorter on it. Any row filter held by the earlier sorter is therefore dropped.
     */
    public void carregarTabela() {
        this.nomeTabelaTableModel.addList(this.utilsDAO.listarNomeColuna(this.nomeTabela));
        this.tabela.setModel(this.nomeTabelaTableModel);
        sorter = new TableRowSorter(nomeTabelaTableModel);
        tabela.setRowSorter(sorter);
    }
    
    private void carregarTabelaFiltro(String nome) {
        // An empty search removes the filter, so every column is shown again.
        if (nome.length() == 0) {
            sorter.setRowFilter(null);
            return;
        }

        try {
            // regexFilter with no column indices tests every column of a row, and it matches
            // anywhere within the value, so "NOM" keeps "NOME" and "SOBRENOME".
            sorter.setRowFilter(RowFilter.regexFilter(nome));
        } catch (PatternSyntaxException pse) {
            // An incomplete pattern such as "[" throws here; the previous filter stays in effect
            // until the typed text forms a valid regex again.
            System.err.println("Erro");
        }
    }

    /**
     * Exposes the table, which is also protected, so callers can reach the same JTable.
     */
    public JTable getTabela() {
        return this.tabela;
    }
    
    private String getTableValue(int row, int column) {
        // The view row is converted to the model row because the sorter's filter hides and moves
        // rows. For example, if only the third model row is visible, view row 0 maps to model row
        // 2.
        return this.tabela.getModel().getValueAt(this.tabela.convertRowIndexToModel(row), column).toString();
    }
    
    private String getCondicaoFormatada(String condicao) {
        // Returns null for any text that is not a key in condicoes.
        return this.condicoes.get(condicao);
    }

    private JTextField campoPesquisa;
    private JButton copiarExpressao;
    private JComboBox<Object> condicao;
    private JTextPane editorSQL;
    private JButton fechar;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton limparExpressao;
    private JComboBox<Object> operacao;
    private JButton pesquisar;
    /**
     * Protected and not private like the other widgets, so subclasses in the package can use the
     * table directly.
     */
    protected JTable tabela;
}
