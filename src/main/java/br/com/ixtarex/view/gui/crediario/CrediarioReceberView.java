/*
 * Shows crediários from CrediarioDAO in a table and lets the user start the settlement of the
 * selected row's client. The pendentes flag, fixed at construction, chooses both the window title
 * and which DAO listing fills the model. carregarTabela fills the model and installs it on the
 * table, and quitar calls it again once the modal settlement window has closed.
 */
package br.com.ixtarex.view.gui.crediario;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.dao.CrediarioDAO;
import br.com.ixtarex.classes.tablemodel.CrediarioTableModel;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.crediario.quitacaocrediario.QuitacaoCrediarioGUI;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Crediários a receber: com pendentes, os que vencem até hoje (o alerta da bandeja); sem, todos os
 * que estão em aberto. "Quitar" abre a quitação dos crediários do cliente da linha selecionada.
 */
public class CrediarioReceberView extends JDialog {

    private final Main main;
    private final boolean pendentes;
    private final CrediarioDAO crediarioDAO = new CrediarioDAO();
    private final CrediarioTableModel crediarioTableModel = new CrediarioTableModel();
    /**
     * Created in initComponents without a model; it receives crediarioTableModel on the first
     * carregarTabela.
     */
    protected JTable tabela;
    private JButton quitar;
    private JButton fechar;

    public CrediarioReceberView(Main main, boolean modal, boolean pendentes) {
        super(main, modal);
        this.main = main;
        this.pendentes = pendentes;
        initComponents();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // Loads last, after initComponents has created the table that gets the model.
        carregarTabela();
    }

    private void initComponents() {
        setTitle(pendentes ? "Crediários vencidos e a vencer hoje" : "Crediários em aberto");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        tabela = new JTable();
        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        JScrollPane scroll = new JScrollPane(tabela);
        quitar = new JButton("Quitar");
        quitar.setFont(new java.awt.Font("Tahoma", 0, 12));
        quitar.addActionListener((ActionEvent evt) -> quitar());
        fechar = new JButton("Fechar (Esc)");
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        fechar.addActionListener((ActionEvent evt) -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // TRAILING alignment keeps Quitar and Fechar against the right edge under the table.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(quitar)
                        .addComponent(fechar)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(quitar)
                        .addComponent(fechar)));
        layout.linkSize(quitar, fechar);
        pack();
        setLocationRelativeTo(main);
    }

    public void carregarTabela() {
        crediarioTableModel.addList(pendentes ? crediarioDAO.listarCrediariosPendentes() : crediarioDAO.listarCrediarioClientes());
        // setModel is repeated on every reload with the same model instance.
        tabela.setModel(crediarioTableModel);
    }

    /**
     * Opens the settlement of the selected row's client and reloads the list when it closes.
     */
    public void quitar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um crediário!");
        } else {
            // Maps the view row to the model row, then takes that crediário's client; the
            // settlement window lists all of that client's pending crediários, not only this row.
            Cliente cliente = crediarioTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow())).getCliente();
            // QuitacaoCrediarioGUI is modal, so setVisible blocks here until it closes, and the
            // reload below runs afterwards whether or not anything was settled.
            new QuitacaoCrediarioGUI(main, cliente).setVisible(true);
            carregarTabela();
        }
    }

}
