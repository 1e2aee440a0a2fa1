/*
 * Lets the user pick an NCM code from a modal list and hands it back to the owning product screen.
 * The constructor builds the widgets and fills the table from the DAO that ProdutoGUI already
 * holds. It then applies the shared sorting, Esc and icon helpers. Pressing Enter in the search
 * field, or clicking the loupe button, reloads the table through the DAO's filter query. A double
 * click or the select button copies column 0 of the chosen row into ProdutoGUI through setTextNcm
 * and closes the dialog.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.dao.NcmDAO;
import br.com.ixtarex.classes.tablemodel.NcmTableModel;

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

public class NcmView extends JDialog {
     /**
      * One table model instance serves both the full load and every filtered load, and the JTable
      * is pointed at it each time.
      */
     private NcmTableModel ncmtm;
     /**
      * Taken from the owning ProdutoGUI instead of created here, so both screens query through the
      * same DAO object.
      */
     private NcmDAO nDAO;
     /**
      * Owner that receives the chosen code through setTextNcm; it is also the modal parent passed
      * to super.
      */
     private ProdutoGUI pGUI;
     
    public NcmView(ProdutoGUI pGUI) {
        // Modal with pGUI as owner, so the product screen stays blocked until this dialog is
        // disposed.
        super(pGUI, true);
        this.pGUI = pGUI;
        this.nDAO = pGUI.getNcmDAO();  
        this.ncmtm = new NcmTableModel();
        // initComponents must run first, because carregarTabela and shorterTable both dereference
        // tabela, which is null until then.
        initComponents();
        carregarTabela();
        // Runs after carregarTabela, so the helper sees the real NcmTableModel instead of the
        // placeholder two-column model set in initComponents.
        BibliotecaComponents.shorterTable(ncmtm, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // The Selecione button promises F3.
        getRootPane().registerKeyboardAction(evt -> selecione(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        fechar = new JButton();
        selecione = new JButton();

        // Closing the window releases the dialog, which matches what fechar and selecione do by
        // calling dispose.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleção de NCM");
        setResizable(false);

        // Designer placeholder only; carregarTabela replaces it with ncmtm during construction.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Descrição"
            }
        ));
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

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

        // Forces fechar and selecione to share one width, the larger of their preferred sizes; the
        // vertical linkSize below does the same for height.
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
        // Other keys than Enter just edit the text. The raw text is
        // passed through as typed, so an empty field still reaches listarFiltro.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER)) {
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
        // Only a double click selects; a single click just moves the row selection.
        if(evt.getClickCount()==2){
           selecione();
        }
    }//GEN-LAST:event_tabelaMouseClicked

    private void selecione() {
        // -1 means no row is selected, for example when the list is empty or nothing was clicked.
        // In that case the dialog stays open and shows a prompt.
        if(tabela.getSelectedRow()==-1){
            JOptionPane.showMessageDialog(this, "Por favor, selecione um NCM!");
        }else{  
            // getSelectedRow returns a view index and getValueAt also takes view coordinates, so
            // the pair stays consistent if the table is sorted. Column 0 is the first column of
            // ncmtm.
            pGUI.setTextNcm(tabela.getValueAt(tabela.getSelectedRow(), 0).toString());
            dispose();
        }            
    }
    public void carregarTabela() {
        // Loads every NCM row into the shared model, which is then set on the table.
        ncmtm.addList(nDAO.listar());
        // Replacing the placeholder model rebuilds the table's columns, which is why the renderers
        // are assigned only after this call.
        tabela.setModel(ncmtm);
        // Columns 0 and 1 both get the shared renderer, which requires ncmtm to expose at least
        // two columns.
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
      }
    
    public void carregarTabelaFiltro(String nome){
        // Same steps as carregarTabela but with the DAO's filtered list; the search text is passed
        // exactly as typed, untrimmed.
        ncmtm.addList(nDAO.listarFiltro(nome));
        // After construction ncmtm is already the table's model, so this keeps the two loaders
        // identical, and the renderers are reapplied the same way.
        tabela.setModel(ncmtm);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField campoPesquisa;
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton pesquisar;
    private JButton selecione;
    private JTable tabela;
    // End of variables declaration//GEN-END:variables

}
