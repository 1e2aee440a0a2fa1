/*
 * "Filtros personalizados": lists the saved custom filters (FILTRO_PERSONALIZADO rows) and opens
 * FiltroPersonalizadoGUI to add or edit one. An active filter whose TABELA is a screen's key
 * (Telas: CLIENTE, GRAFICO) shows up in the "Filtro" form of that screen.
 */
package br.com.ixtarex.view.gui.filtropersonalizado;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.dao.FiltroPersonalizadoDAO;
import br.com.ixtarex.classes.tablemodel.FiltroPersonalizadoTableModel;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal over Main, so Main is blocked until this dialog closes. The widget fields are declared at
 * the end and stay null until initComponents assigns them.
 */
public class FiltroPersonalizadoView extends JDialog implements Keyboard {

    private final FiltroPersonalizadoDAO filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    /**
     * One table-model instance is kept for the life of the dialog; every load fills it through
     * addList.
     */
    private final FiltroPersonalizadoTableModel filtroPersonalizadoTableModel = new FiltroPersonalizadoTableModel();

    /**
     * initComponents must run first, because carregarTabela and shorterTable use tabela, which is
     * null until then. carregarTabela installs the model before shorterTable receives it.
     */
    public FiltroPersonalizadoView(Main main) {
        super(main, true);
        initComponents();
        BibliotecaKeyboardManager.apply(this);
        carregarTabela();
        BibliotecaComponents.shorterTable(filtroPersonalizadoTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        tabela = new JTable();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        excluir = new JButton("Excluir");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filtros personalizados");

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        // Enter in the search field runs the same filtered load as the loupe button.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        // The icon must be on the classpath under /icons, or getResource returns null.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE));

        // A double-click edits the row that its first click has just selected.
        tabela.addMouseListener(new MouseAdapter() {
            @Override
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
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table prefers 760 by 260 pixels and grows with the dialog. The stretchable gap
        // pushes fechar to the right.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        // The four buttons share the widest button's width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{novo, alterar, excluir, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(fechar))
                .addContainerGap());

        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void novo() {
        // Opens the form with no record and the same true flag that alterar passes.
        new FiltroPersonalizadoGUI(this, null, true).setVisible(true);
    }

    @Override
    public void alterar() {
        String codigo = getCodigoSelecionado();
        if (codigo != null) {
            // The record is loaded fresh from the DAO by code, so the form sees the stored values
            // rather than the row's columns.
            new FiltroPersonalizadoGUI(this, filtroPersonalizadoDAO.get(codigo), true).setVisible(true);
        }
    }

    @Override
    public void excluir() {
        String codigo = getCodigoSelecionado();
        // The confirmation only appears when a row is selected, because of the short-circuit on
        // the null check.
        if (codigo != null && JOptionPane.showConfirmDialog(this, "Deseja realmente excluir esse registro?", "Alerta",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // When the DAO reports failure, an error is shown and the table is left as it was.
            if (filtroPersonalizadoDAO.excluir(codigo)) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                // Reloads the unfiltered list, dropping any search text.
                carregarTabela();
            } else {
                BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
            }
        }
    }

    @Override
    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    @Override
    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }

    /**
     * The first call replaces the empty default model that the JTable was created with. On later
     * calls the same model is already installed, so setModel changes nothing and the refilled
     * model carries the update.
     */
    public void carregarTabela() {
        filtroPersonalizadoTableModel.addList(filtroPersonalizadoDAO.listar());
        tabela.setModel(filtroPersonalizadoTableModel);
    }

    public void carregarTabelaFiltro(String nome) {
        filtroPersonalizadoTableModel.addList(filtroPersonalizadoDAO.listarFiltro(nome));
        tabela.setModel(filtroPersonalizadoTableModel);
    }

    public FiltroPersonalizadoDAO getFiltropersonalizadoDAO() {
        return filtroPersonalizadoDAO;
    }

    /**
     * Reads the code from column 0 of the installed model; the view row is converted because
     * sorting can reorder rows.
     */
    private String getCodigoSelecionado() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
            return null;
        }
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
    }

    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton excluir;
    private JButton fechar;
    private JButton novo;
    private JButton pesquisar;
    private JTable tabela;
}
