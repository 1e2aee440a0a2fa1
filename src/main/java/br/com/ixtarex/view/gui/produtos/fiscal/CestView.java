/*
 * Presents a modal picker over a ProdutoGUI and returns the chosen record's ID to it. Records come
 * from the parent's CestDAO into a CestTableModel, and a search text can narrow them. On opening
 * and on each search, the DAO's list goes into the model, the model is re-attached to the table,
 * and renderers and column widths are reapplied. Enter in the search field or the loupe button
 * runs the filtered load. A double click or the Selecione button passes the first-column value of
 * the selected row to setTextCest and disposes the dialog.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.dao.CestDAO;
import br.com.ixtarex.classes.tablemodel.CestTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class CestView extends JDialog {

    /**
     * Single model reused for every load; each load pushes a fresh list into it.
     */
    private CestTableModel cesttm;
    private CestDAO cestDAO;
    /**
     * Owner that supplies the DAO and receives the chosen ID.
     */
    private ProdutoGUI pGUI;
    
    public CestView(ProdutoGUI pGUI) {
        // Modal, so the owner waits until this dialog is disposed.
        super(pGUI, true);
        this.pGUI = pGUI;
        cestDAO = pGUI.getCestDAO();
        // Must exist before carregarTabela runs, and the table it fills is only created in
        // initComponents, hence this order.
        cesttm = new CestTableModel();
        initComponents();
        carregarTabela();
        // Called once, after the first load, with the populated model and the table.
        BibliotecaComponents.shorterTable(cesttm, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // The Selecione button promises F3.
        getRootPane().registerKeyboardAction(evt -> selecione(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scroll = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        fechar = new JButton();
        selecione = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleção de CEST");
        setResizable(false);

        // Placeholder model with the column headings only; carregarTabela swaps in cesttm before
        // the dialog is visible.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Descrição"
            }
        ));
        // Double clicks select the row; single clicks only move the selection.
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        scroll.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        // Enter runs the filtered load; other keys only edit the search text.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        pesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pesquisar))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE))
        );

        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        selecione.setText("Selecione (F3)");
        selecione.setMaximumSize(new Dimension(110, 23));
        selecione.setMinimumSize(new Dimension(110, 23));
        selecione.setPreferredSize(new Dimension(110, 23));
        selecione.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selecioneActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The search panel and scroll share one width, and the button row below it is spread by a
        // fixed 296 px gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scroll)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(selecione, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(296, 296, 296)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // Buttons are linked to one width here and to one height after the vertical group.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fechar, selecione});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(selecione, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fechar))
                .addGap(12, 12, 12))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {fechar, selecione});

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void campoPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_campoPesquisaKeyPressed
        // Uses the field's current text as is, possibly empty.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarTabelaFiltro(campoPesquisa.getText());
        }
    }//GEN-LAST:event_campoPesquisaKeyPressed

    private void pesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pesquisarActionPerformed
        carregarTabelaFiltro(campoPesquisa.getText());
    }//GEN-LAST:event_pesquisarActionPerformed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void selecioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selecioneActionPerformed
        selecione();
    }//GEN-LAST:event_selecioneActionPerformed

    private void tabelaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabelaMouseClicked
        if(evt.getClickCount() == 2){
            selecione();
        }
    }//GEN-LAST:event_tabelaMouseClicked

    private void selecione(){
        // -1 means nothing is selected; the message leaves the dialog open so the user can pick a
        // row.
        if(tabela.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "Por favor, selecione um CEST!");
        }else{
            // getValueAt takes view indices, so column 0 of the highlighted row is read even if
            // rows are sorted; its string form goes to the parent before the dialog closes.
            pGUI.setTextCest(tabela.getValueAt(tabela.getSelectedRow(), 0).toString());
            dispose();
        }
    }
    
    /**
     * Loads every record. setModel makes JTable rebuild its columns from the model, dropping prior
     * renderers and widths, so both are set after it on every load.
     */
    public void carregarTabela(){
        cesttm.addList(cestDAO.listar());
        tabela.setModel(cesttm);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
        // Preferred widths of 200 and 1800 leave most of the table's width to the Descrição
        // column.
        tabela.getColumnModel().getColumn(0).setPreferredWidth(200);            //ID
        tabela.getColumnModel().getColumn(1).setPreferredWidth(1800);           //Descrição
    }
    
    /**
     * Same sequence as carregarTabela but fed by listarFiltro(nome); how the text matches is
     * decided in CestDAO.
     */
    public void carregarTabelaFiltro(String nome){
        cesttm.addList(cestDAO.listarFiltro(nome));
        tabela.setModel(cesttm);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(0).setPreferredWidth(200);            //ID
        tabela.getColumnModel().getColumn(1).setPreferredWidth(1800);           //Descrição
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField campoPesquisa;
    /**
     * Generated fields; tabela and campoPesquisa are the ones read by the loading, search and
     * selection code.
     */
    private JButton fechar;
    private JPanel jPanel1;
    private JButton pesquisar;
    private JScrollPane scroll;
    private JButton selecione;
    private JTable tabela;
    // End of variables declaration//GEN-END:variables
}
