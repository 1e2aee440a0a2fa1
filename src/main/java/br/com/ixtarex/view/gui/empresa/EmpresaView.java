/*
 * Lists the companies (EMPRESA) and opens EmpresaGUI to add, edit or view one. Rows come from
 * EmpresaDAO.listar, or listarFiltro with the search text; every row action reads the code from
 * column 0 and loads the full record through EmpresaDAO.get. EmpresaGUI calls back getMain (to
 * refresh the main company after an edit), getEmpresaDAO and carregarTabela.
 */
package br.com.ixtarex.view.gui.empresa;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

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
import javax.swing.table.DefaultTableModel;

/**
 * A JFrame rather than a modal dialog, so Main stays usable while the list is open. The Keyboard
 * methods novo, alterar, visualizar, duplicar and excluir are the actions that
 * BibliotecaKeyboardManager.apply receives in the constructor.
 */
public class EmpresaView extends JFrame implements Keyboard {

    private final Main main;
    /**
     * One DAO per window; EmpresaGUI reaches the same instance through getEmpresaDAO.
     */
    private final EmpresaDAO empresaDAO = new EmpresaDAO();
    /**
     * Read-only rows ID, Razão Social, Endereço (listar fills only codigo, razao_social and rua).
     */
    private final DefaultTableModel modelo = new DefaultTableModel(new Object[]{"ID", "Razão Social", "Endereço"}, 0) {
        // No cell is editable, so a double-click opens the edit form instead of an in-cell editor.
        @Override
        public boolean isCellEditable(int linha, int coluna) {
            return false;
        }

        @Override
        public Class<?> getColumnClass(int coluna) {
            // Declares column 0 as Integer and the other columns as String; renderers and the
            // sorter choose their handling by this class.
            return coluna == 0 ? Integer.class : String.class;
        }
    };

    private final JTable tabela = new JTable(modelo);
    private final JTextField campoPesquisa = new JTextField();
    private final JButton pesquisar = new JButton();
    private final JButton novo = new JButton("Nova Empresa");
    private final JButton alterar = new JButton("Alterar");
    private final JButton visualizar = new JButton("Visualizar");
    private final JButton excluir = new JButton("Excluir");
    private final JButton fechar = new JButton("Fechar (Esc)");

    /**
     * The table is filled before shorterTable and the column tweaks run. Column 0 only shows the
     * code, so it is capped at 60 pixels.
     */
    public EmpresaView(Main main) {
        this.main = main;
        initComponents();
        BibliotecaKeyboardManager.apply(this);
        carregarTabela();
        BibliotecaComponents.shorterTable(modelo, tabela);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(0).setMaxWidth(60);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        setTitle("Empresas");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel painelPesquisa = new JPanel();
        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        // The loupe icon must be on the classpath under /icons, since a missing resource makes
        // getResource return null.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        // The button and Enter in the field both search with the raw field text.
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        GroupLayout pesquisaLayout = new GroupLayout(painelPesquisa);
        painelPesquisa.setLayout(pesquisaLayout);
        pesquisaLayout.setHorizontalGroup(pesquisaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar));
        pesquisaLayout.setVerticalGroup(pesquisaLayout.createSequentialGroup()
                .addGroup(pesquisaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE));

        // The first click of a double-click already selects the row, so alterar acts on the row
        // under the mouse.
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    alterar();
                }
            }
        });
        JScrollPane rolagem = new JScrollPane(tabela);

        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        visualizar.addActionListener(evt -> visualizar());
        excluir.addActionListener(evt -> excluir());
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table prefers 640 by 260 pixels and grows with the window. The stretchable gap
        // before fechar pushes that button to the right edge.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(painelPesquisa)
                        .addComponent(rolagem, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(visualizar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        // All five buttons take the width of the widest one.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{novo, alterar, visualizar, excluir, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rolagem, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(visualizar)
                        .addComponent(excluir)
                        .addComponent(fechar))
                .addContainerGap());

        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void novo() {
        // Each action opens a new EmpresaGUI; this two-argument form receives no record.
        new EmpresaGUI(this).setVisible(true);
    }

    @Override
    public void alterar() {
        Empresa e = selecionada();
        if (e != null) {
            // Opens the same form as visualizar; the boolean true is the only difference between
            // the two calls.
            new EmpresaGUI(this, e, true).setVisible(true);
        }
    }

    @Override
    public void visualizar() {
        Empresa e = selecionada();
        if (e != null) {
            new EmpresaGUI(this, e, false).setVisible(true);
        }
    }

    @Override
    public void duplicar() {
        // Part of Keyboard; it only warns that duplication is unavailable.
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    @Override
    public void excluir() {
        String codigo = codigoSelecionado();
        // A null code means no row was selected, and codigoSelecionado has already warned the
        // user.
        if (codigo == null) {
            return;
        }
        // Company 1 is the main company that the login loads, so it stays.
        if (codigo.equals("1")) {
            BibliotecaComponents.alert(this, "A empresa principal não pode ser excluída!");
        } else if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir a empresa?", "Alerta",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION && empresaDAO.excluir(codigo)) {
            JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
            // Reloads the full list, which drops any active search filter.
            carregarTabela();
        }
    }

    /**
     * Code in column 0 of the selected row, or null (after a warning) when no row is selected.
     */
    private String codigoSelecionado() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione uma empresa!");
            return null;
        }
        // The view may be sorted, so the view row must be mapped to the model row. For example,
        // the first visible row after sorting may be model row 3. toString turns the code into the
        // String that get and excluir take.
        return modelo.getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
    }

    private Empresa selecionada() {
        String codigo = codigoSelecionado();
        // The full record comes from the DAO by code, because the table holds only three columns.
        // A null from get means nothing opens.
        return codigo == null ? null : empresaDAO.get(codigo);
    }

    /**
     * Public so EmpresaGUI can refresh the list after it saves.
     */
    public void carregarTabela() {
        preencher(empresaDAO.listar());
    }

    public void carregarTabelaFiltro(String nome) {
        preencher(empresaDAO.listarFiltro(nome));
    }

    private void preencher(List<Empresa> empresas) {
        // Clearing the model first keeps repeated loads from duplicating rows; an empty list
        // leaves an empty table.
        modelo.setRowCount(0);
        for (Empresa e : empresas) {
            // The values must follow the column order ID, Razão Social, Endereço.
            modelo.addRow(new Object[]{e.getCodigo(), e.getRazao_social(), e.getRua()});
        }
    }

    public Main getMain() {
        return main;
    }

    public EmpresaDAO getEmpresaDAO() {
        return empresaDAO;
    }
}
