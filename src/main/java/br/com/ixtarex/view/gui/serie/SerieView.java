/*
 * Lists Serie records in a table and opens the create, edit, view and delete actions on them. The
 * constructor builds the widgets, fills the table through carregarTabela and then applies the
 * shared keyboard, sorting, Esc and icon helpers. All row actions read the selected row's ID from
 * column 0 of the model. alterar and visualizar load that record through serieDAO into the serie
 * field and hand it to SerieGUI. excluir deletes the record by ID and reloads the table. The
 * search field and button refill the same table model through listarFiltro.
 */
package br.com.ixtarex.view.gui.serie;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Serie;
import br.com.ixtarex.classes.dao.SerieDAO;
import br.com.ixtarex.classes.tablemodel.SerieTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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
import javax.swing.table.DefaultTableModel;

public class SerieView extends JFrame implements Keyboard {

    /**
     * One table model instance is shared by carregarTabela and carregarTabelaFiltro; each call
     * refills it through addList instead of building a new model.
     */
    private SerieTableModel serieTableModel = new SerieTableModel();
    private SerieDAO serieDAO = new SerieDAO();
    /**
     * Holds the record most recently loaded by alterar or visualizar; the empty instance created
     * here is only a starting value until one of them runs.
     */
    private Serie serie = new Serie();

    public SerieView() {
        // Must run first, because every later call in the constructor uses widgets that are null
        // until initComponents creates them.
        initComponents();
        BibliotecaKeyboardManager.apply(this);
        // Runs before shorterTable so that the sorting helper receives the table with
        // serieTableModel already installed, not the placeholder model from initComponents.
        carregarTabela();
        BibliotecaComponents.shorterTable(serieTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {

        novoUsuario = new JButton();
        alterar = new JButton();
        excluir = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        fechar = new JButton();
        visualizar = new JButton();

        // Closing the window disposes only this frame and leaves the rest of the application
        // running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        novoUsuario.setText("Nova Serie");
        novoUsuario.setMaximumSize(new Dimension(110, 23));
        novoUsuario.setMinimumSize(new Dimension(110, 23));
        novoUsuario.setPreferredSize(new Dimension(110, 23));
        novoUsuario.addActionListener(evt -> novoUsuarioActionPerformed(evt));

        alterar.setText("Alterar");
        alterar.addActionListener(evt -> alterarActionPerformed(evt));

        excluir.setText("Excluir");
        excluir.addActionListener(evt -> excluirActionPerformed(evt));

        // Placeholder model carrying only column headers; the constructor's carregarTabela call
        // replaces it with serieTableModel before the frame is shown.
        tabela.setModel(new DefaultTableModel(
                new Object[][]{}, new String[]{
                    "ID", "CNPJ", "Modelo", "Serie", "Sequencia"
                }));
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        // getResource returns null when the icon is missing from the classpath, and the ImageIcon
        // constructor then throws, so the image must be packaged with the application.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> pesquisarActionPerformed(evt));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(campoPesquisa)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pesquisar))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 6, Short.MAX_VALUE))
        );

        fechar.setText("Fechar");
        fechar.addActionListener(evt -> fecharActionPerformed(evt));

        visualizar.setText("Visualizar");
        visualizar.addActionListener(evt -> visualizarActionPerformed(evt));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(novoUsuario, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(visualizar, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                                                .addGap(12, 12, 12)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(excluir, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(alterar)
                                                                .addGap(154, 154, 154)
                                                                .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );

        // Gives the four linked buttons a common width; visualizar is not linked and keeps its own
        // preferred width of 132.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, excluir, fechar, novoUsuario});

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(novoUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(alterar)
                                .addComponent(fechar))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(excluir)
                                .addComponent(visualizar))
                        .addGap(0, 12, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, excluir, fechar, novoUsuario});

        // pack must come first, because setLocationRelativeTo(null) centres the window on screen
        // using its size at that moment.
        pack();
        setLocationRelativeTo(null);
    }

    private void novoUsuarioActionPerformed(ActionEvent evt) {
        novo();
    }

    private void alterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void excluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    private void tabelaMouseClicked(MouseEvent evt) {
        // Only an exact count of 2 opens the edit dialog; a third rapid click reports a count of 3
        // and does not open it again.
        if (evt.getClickCount() == 2) {
            alterar();
        }
    }

    private void campoPesquisaKeyPressed(KeyEvent evt) {
        // Enter in the search field filters the same way as the search button; other keys only
        // edit the text. An empty field is passed on unchanged to listarFiltro.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarTabelaFiltro(campoPesquisa.getText());
        }
    }

    private void pesquisarActionPerformed(ActionEvent evt) {
        carregarTabelaFiltro(campoPesquisa.getText());
    }

    private void fecharActionPerformed(ActionEvent evt) {
        // Same effect as closing the window, given the DISPOSE_ON_CLOSE setting above.
        dispose();
    }

    private void visualizarActionPerformed(ActionEvent evt) {
        visualizar();
    }

    public void novo() {
        // The true argument is passed as the dialog's modal flag. No record is passed, unlike in
        // alterar and visualizar.
        new SerieGUI(this, true).setVisible(true);
    }

    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    public void excluir() {
        // getSelectedRow returns -1 when no row is selected, so the warning is shown and nothing
        // is deleted.
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione uma serie!");
        } else {
            // Because of the null parent, the dialog is centred on the screen. Closing it returns
            // CLOSED_OPTION, which is treated like No.
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir serie?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // The selected row is a view index, so it is converted to the model index before
                // column 0 (the ID) is read. With the table sorted, view row 0 may be model row 3,
                // and reading the model without converting would delete the wrong record.
                if (serieDAO.excluir(tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString())) {
                    JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                    // Reload from the DAO so that the deleted row disappears. On failure the table
                    // is left as it was.
                    carregarTabela();
                } else {
                    JOptionPane.showMessageDialog(this, "Erro ao efetuar exclusão!");
                }
            }
        }
    }

    public void visualizar() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione uma serie!");
        } else {
            // Same view-to-model conversion as in excluir: the ID comes from model column 0 of the
            // selected row.
            String id = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            serie = serieDAO.get(id);
            // Differs from alterar only in the fourth SerieGUI argument, false here and true
            // there. Both pass the record freshly fetched from serieDAO.
            SerieGUI sGUI = new SerieGUI(this, true, serie, false);
            sGUI.setVisible(true);
        }
    }

    public void alterar() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione uma serie!");
        } else {
            // Reached from the Alterar button and from a double click on a row. Both paths use the
            // selection check above.
            String id = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            serie = serieDAO.get(id);
            SerieGUI sGUI = new SerieGUI(this, true, serie, true);
            sGUI.setVisible(true);
        }
    }

    /**
     * Refills the shared model with every record from serieDAO.listar.
     */
    public void carregarTabela() {
        serieTableModel.addList(serieDAO.listar());
        // Setting the model makes the table rebuild its columns, so the cell renderers must be
        // reapplied afterwards, or they would be lost.
        tabela.setModel(serieTableModel);
        // Only columns 0 and 1 (ID and CNPJ) get the custom renderer; the other columns use the
        // table's default rendering.
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    /**
     * Works like carregarTabela, except that the rows come from listarFiltro with the search text.
     * The renderers are reapplied after setModel for the same reason.
     */
    public void carregarTabelaFiltro(String nome) {
        serieTableModel.addList(serieDAO.listarFiltro(nome));
        tabela.setModel(serieTableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    /**
     * Widget fields created in initComponents. They are null before it runs, which is why the
     * constructor calls it first.
     */
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton excluir;
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton novoUsuario;
    private JButton pesquisar;
    private JTable tabela;
    private JButton visualizar;
}
