/*
 * Lists the accountants (CONTABILISTA) on ContabilistaFirebaseTableModel and opens ContabilistaGUI
 * to add or edit one; Excluir deletes through ContabilistaDAO. Opened from the company form
 * ("adicionar" beside the accountant combo), which refills its combo when this window closes.
 */
package br.com.ixtarex.view.gui.contabilidade;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.dao.ContabilistaDAO;
import br.com.ixtarex.classes.tablemodel.ContabilistaFirebaseTableModel;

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
 * Implements Keyboard, whose five actions (novo, alterar, excluir, duplicar, visualizar) are the
 * overrides below; duplicar and visualizar only show an alert.
 */
public class ContabilistaView extends JFrame implements Keyboard {

    /**
     * One DAO for listing, filtering, loading and deleting; getContabilistaDAO hands out this same
     * instance.
     */
    private final ContabilistaDAO contabilistaDAO = new ContabilistaDAO();
    /**
     * Backs the table. carregarTabela, carregarTabelaFiltro and excluir refill it, and selecionado
     * reads its list to find the bean behind a row.
     */
    private final ContabilistaFirebaseTableModel contabilistaTableModel = new ContabilistaFirebaseTableModel();

    /**
     * Built on the model at field initialization, so the table exists before initComponents lays
     * it out and before the constructor loads data.
     */
    private final JTable tabela = new JTable(contabilistaTableModel);
    private final JTextField campoPesquisa = new JTextField();
    private final JButton pesquisar = new JButton();
    private final JButton novo = new JButton("Novo");
    private final JButton alterar = new JButton("Alterar");
    private final JButton excluir = new JButton("Excluir");
    private final JButton fechar = new JButton("Fechar (Esc)");

    /**
     * Order: layout, then this frame goes to the keyboard manager as a Keyboard, then the full
     * list is loaded, then the shared table, Esc and icon setup from BibliotecaComponents is
     * applied.
     */
    public ContabilistaView() {
        initComponents();
        BibliotecaKeyboardManager.apply(this);
        carregarTabela();
        BibliotecaComponents.shorterTable(contabilistaTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        setTitle("Contabilistas");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel painelPesquisa = new JPanel();
        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        // The loupe button and Enter in the field run the same name filter with the field's raw
        // text, empty text included.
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

        // A double click edits the row; when no row is selected, alterar shows the selection
        // warning instead.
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
        excluir.addActionListener(evt -> excluir());
        // Fechar only disposes; with DISPOSE_ON_CLOSE set above, the title-bar close does the
        // same.
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The widening preferred gap before fechar pushes it to the right edge, while novo,
        // alterar and excluir stay grouped on the left.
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
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        // Gives the four buttons one common width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{novo, alterar, excluir, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rolagem, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(fechar))
                .addContainerGap());

        // pack must come first, because setLocationRelativeTo(null) centers the window on the
        // screen using the packed size.
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void novo() {
        // Opens the form with a null bean, where alterar passes one loaded through the DAO.
        new ContabilistaGUI(this, null).setVisible(true);
    }

    @Override
    public void alterar() {
        Contabilista c = selecionado();
        if (c != null) {
            // Reloads the record by its code through the DAO instead of passing the row's bean, so
            // the form edits the DAO's copy rather than the table row; if get returns null, that
            // null is what the form receives.
            new ContabilistaGUI(this, contabilistaDAO.get(String.valueOf(c.getCodigo()))).setVisible(true);
        }
    }

    @Override
    public void excluir() {
        Contabilista c = selecionado();
        // Short-circuit order: the confirmation only appears when a row is selected, the delete
        // only runs after Yes, and the message and reload only follow when excluir returns true. A
        // No or a failed delete leaves the table as it was.
        if (c != null && JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o contabilista?", "Alerta",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
                && contabilistaDAO.excluir(String.valueOf(c.getCodigo()))) {
            JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
            carregarTabela();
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
     * The row's bean (the model has no code column), or null after a warning when none is selected.
     */
    private Contabilista selecionado() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um contabilista!");
            return null;
        }
        // convertRowIndexToModel maps the view row to the model row, so the right bean comes back
        // when the view is sorted or filtered.
        return contabilistaTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
    }

    public void carregarTabela() {
        // Lists every accountant. excluir calls this again after a delete, which drops any name
        // filter typed in the search field.
        contabilistaTableModel.addList(contabilistaDAO.listar());
    }

    public void carregarTabelaFiltro(String nome) {
        // Passes the name to the DAO filter exactly as typed.
        contabilistaTableModel.addList(contabilistaDAO.listarFiltro(nome));
    }

    /**
     * Returns the same DAO instance this window lists and deletes through.
     */
    public ContabilistaDAO getContabilistaDAO() {
        return contabilistaDAO;
    }
}
