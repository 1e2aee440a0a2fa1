/*
 * Presents a modal picker over a ProdutoGUI and hands the chosen record's ID back to it. Records
 * come from the parent's AnpDAO into an AnpTableModel, and a search text can narrow them. Data
 * flows DAO list → table model → JTable when the dialog opens and on every search. The selection
 * flows back through setTextAnp, which gets the first-column value of the selected row before the
 * dialog disposes itself. Enter in the search field and the loupe button both reload with the
 * filter; a double click or the Selecione button both select.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.dao.AnpDAO;
import br.com.ixtarex.classes.tablemodel.AnpTableModel;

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

public class AnpView extends JDialog {

    /**
     * One model instance is reused for every load; each load pushes a new list into it and
     * re-attaches it to the table.
     */
    private AnpTableModel anptm;
    private AnpDAO anpDAO;
    /**
     * Owner that receives the selection and also supplies the DAO.
     */
    private ProdutoGUI pGUI;
    
    public AnpView(ProdutoGUI pGUI) {
        // Modal, so the owner stays blocked until this dialog is disposed.
        super(pGUI, true);
        this.pGUI = pGUI;
        anpDAO = pGUI.getAnpDAO();
        // Created before initComponents and loaded after it, because carregarTabela needs both the
        // model and the table to exist.
        anptm = new AnpTableModel();
        initComponents();
        carregarTabela();
        // Runs after the first load, so it gets the populated model together with the table.
        BibliotecaComponents.shorterTable(anptm, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // The Selecione button promises F3.
        getRootPane().registerKeyboardAction(evt -> selecione(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        fechar = new JButton();
        selecione = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleção de ANP");
        setResizable(false);

        // Placeholder model with the two column headings; carregarTabela replaces it with anptm
        // before the dialog is shown.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Descrição"
            }
        ));
        // A double click selects the clicked row just as the Selecione button does; single clicks
        // only change the selection.
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        // Filters only on Enter; other keys just edit the text.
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
        // The selecione and fechar buttons are separated by a fixed 296 px gap beneath the search
        // panel and the table.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(selecione, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(296, 296, 296)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // Links the two buttons so they share one width; a second link below also gives them one
        // height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fechar, selecione});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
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
        // Searches with the field's current text, which may be empty.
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

    /**
     * getSelectedRow returns -1 when no row is selected; the user is then told, and the dialog
     * stays open.
     */
    private void selecione(){
        if(tabela.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "Por favor, selecione um ANP!");
        }else{
            // Row index and column 0 are both view indices, so the value taken is the ID shown in
            // the selected row even if rows are sorted. The parent receives its string form, and
            // the dialog closes.
            pGUI.setTextAnp(tabela.getValueAt(tabela.getSelectedRow(), 0).toString());
            dispose();
        }
    }
    
    /**
     * Loads every record. setModel makes JTable rebuild its columns from the model, which drops
     * earlier renderers, so the renderers on columns 0 and 1 are set after it on each load.
     */
    public void carregarTabela(){
        anptm.addList(anpDAO.listar());
        tabela.setModel(anptm);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }
    
    /**
     * Same steps as carregarTabela but with the list from listarFiltro(nome); the search text is
     * passed unchanged, so its matching rules belong to AnpDAO.
     */
    public void carregarTabelaFiltro(String nome){
        anptm.addList(anpDAO.listarFiltro(nome));
        tabela.setModel(anptm);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField campoPesquisa;
    /**
     * Generated fields; tabela and campoPesquisa are the ones read by the loading, search and
     * selection code.
     */
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton pesquisar;
    private JButton selecione;
    private JTable tabela;
    // End of variables declaration//GEN-END:variables
}
