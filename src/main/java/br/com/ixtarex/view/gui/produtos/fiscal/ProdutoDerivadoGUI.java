/*
 * Edits the petroleum-derivative figures attached to one Produto: three percentages and a starting
 * value. It creates the record if none exists. The constructor looks the record up by the
 * product's code and builds the form. setResources then wires Enter-driven focus order and fills
 * the fields, either from that record or from zero defaults. Clicking Confirmar, pressing Enter on
 * it, or pressing F3 anywhere in the window all lead to adicionar_alterar. That method rejects
 * blank fields, copies the text into produtoDerivado, then updates or inserts it through the DAO
 * and closes the dialog.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoDerivado;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.ProdutoDerivadoDAO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class ProdutoDerivadoGUI extends JDialog {
    /**
     * Product being edited; it supplies the lookup code, the caption text and the owner set on the
     * saved record.
     */
    private Produto produto;
    /**
     * Null when the DAO found no record for the product. adicionar_alterar uses that to choose
     * insert over update, and assigns a new instance before inserting.
     */
    private ProdutoDerivado produtoDerivado;
    /**
     * Created here rather than passed in; it serves both the initial get and the final save.
     */
    private ProdutoDerivadoDAO produtoDerivadoDAO;
    
    public ProdutoDerivadoGUI(JDialog parent, boolean modal, Produto produto) {
        // Whether the caller blocks on this dialog depends on the modal flag passed in.
        super(parent, modal);
        this.produto = produto;
        this.produtoDerivadoDAO = new ProdutoDerivadoDAO();
        // The lookup happens before initComponents, so the record (or null) is already known when
        // setResources fills the fields. The product code is turned into text because get takes a
        // String.
        this.produtoDerivado = produtoDerivadoDAO.get(String.valueOf(produto.getCodigo()));
        initComponents();
        BibliotecaComponents.setEscComponent(this);
        // Must follow initComponents, because it reads the field components and fills them through
        // preencher_produto_derivado.
        setResources();
        BibliotecaComponents.setIcon(this);
        // Binds F3 on this dialog's root pane to the same save routine the Confirmar button uses.
        setF3(this);
    }

    
   
   
   

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        lbcodigo = new JLabel();
        lbcnpj = new JLabel();
        lbmodelo = new JLabel();
        lbserie = new JLabel();
        lbsequencia = new JLabel();
        codigo = new JFormattedTextField();
        percentual_glp = new JFormattedTextField();
        percentual_glpnn = new JFormattedTextField();
        percentual_glpni = new JFormattedTextField();
        valor_partida = new JFormattedTextField();
        nome_produto = new JLabel();
        confirmar = new JButton();
        excluir = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Produto Derivado");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Derivados de petrólio"));

        lbcodigo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbcodigo.setText("Codigo");

        lbcnpj.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbcnpj.setText("Percentual de GLP");

        lbmodelo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbmodelo.setText("Percentual de GLGNn");

        lbserie.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbserie.setText("Percentual de GLGNi");

        lbsequencia.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lbsequencia.setText("Valor de partida");

        // Integer-only display. The field is disabled because the code comes from the stored
        // record and is filled only for an existing one.
        codigo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        codigo.setEnabled(false);

        // Four fixed fraction digits for each percentage; the same pattern is repeated for the
        // other two percentage fields.
        percentual_glp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,####0.0000"))));
        // A click selects the whole text (see the handler), so typing replaces the value instead
        // of inserting into it.
        percentual_glp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                percentual_glpMouseClicked(evt);
            }
        });

        percentual_glpnn.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,####0.0000"))));
        percentual_glpnn.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                percentual_glpnnMouseClicked(evt);
            }
        });

        percentual_glpni.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,####0.0000"))));
        percentual_glpni.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                percentual_glpniMouseClicked(evt);
            }
        });

        // Money-style format with two fraction digits, unlike the four used for the percentages.
        valor_partida.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        valor_partida.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                valor_partidaMouseClicked(evt);
            }
        });

        nome_produto.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        nome_produto.setText("Produto");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lbcodigo)
                                .addGap(18, 18, 18)
                                .addComponent(codigo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lbcnpj)
                                .addGap(18, 18, 18)
                                .addComponent(percentual_glp))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lbserie)
                                .addGap(18, 18, 18)
                                .addComponent(percentual_glpni))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lbsequencia)
                                .addGap(18, 18, 18)
                                .addComponent(valor_partida))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lbmodelo)
                                .addGap(18, 18, 18)
                                .addComponent(percentual_glpnn, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(nome_produto))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the five caption labels one common width, so the field in each row starts at the
        // same x. The vertical link below evens their heights.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbcnpj, lbcodigo, lbmodelo, lbsequencia, lbserie});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(nome_produto)
                    .addPreferredGap(ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbcodigo)
                        .addComponent(codigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbcnpj)
                        .addComponent(percentual_glp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbmodelo)
                        .addComponent(percentual_glpnn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbserie)
                        .addComponent(percentual_glpni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbsequencia)
                        .addComponent(valor_partida, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {lbcnpj, lbcodigo, lbmodelo, lbsequencia, lbserie});

        confirmar.setText("Confirmar (F3)");
        confirmar.setMaximumSize(new Dimension(110, 23));
        confirmar.setMinimumSize(new Dimension(110, 23));
        confirmar.setPreferredSize(new Dimension(110, 23));
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // confirmar is left out of the list handed to enterFromList in setResources, so Enter on
        // the focused button is handled by this listener.
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        // Removes the product's derivative record; there is none to remove before the first save.
        excluir.setText("Excluir");
        excluir.setEnabled(produtoDerivado != null);
        excluir.addActionListener(evt -> excluir());

        fechar.setText("Fechar (Esc)");
        fechar.setMaximumSize(new Dimension(110, 23));
        fechar.setMinimumSize(new Dimension(110, 23));
        fechar.setPreferredSize(new Dimension(110, 23));
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(excluir)
                    .addGap(18, 18, 18)
                    .addComponent(fechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(excluir)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        adicionar_alterar();
    }//GEN-LAST:event_confirmarActionPerformed

    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        // Any key other than Enter pressed on the button is ignored here.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            adicionar_alterar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void percentual_glpMouseClicked(MouseEvent evt) {//GEN-FIRST:event_percentual_glpMouseClicked
        // Selecting everything on click lets a typed value overwrite the old one; the other three
        // editable fields follow the same pattern.
        percentual_glp.selectAll();
    }//GEN-LAST:event_percentual_glpMouseClicked

    private void percentual_glpnnMouseClicked(MouseEvent evt) {//GEN-FIRST:event_percentual_glpnnMouseClicked
        percentual_glpnn.selectAll();
    }//GEN-LAST:event_percentual_glpnnMouseClicked

    private void percentual_glpniMouseClicked(MouseEvent evt) {//GEN-FIRST:event_percentual_glpniMouseClicked
        percentual_glpni.selectAll();
    }//GEN-LAST:event_percentual_glpniMouseClicked

    private void valor_partidaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_valor_partidaMouseClicked
        valor_partida.selectAll();
    }//GEN-LAST:event_valor_partidaMouseClicked
    
   public void preencher_produto_derivado(){
       // The caption shows the product description whether or not a derivative record exists.
       nome_produto.setText(produto.getDescricao());
       percentual_glp.selectAll();
       // Existing record: every field, including the read-only codigo, is filled from the stored
       // BigDecimal values, converted to text by BibliotecaBigDecimal.
       if(produtoDerivado !=null){
           codigo.setText(String.valueOf(produtoDerivado.getCodigo()));
           percentual_glp.setText(BibliotecaBigDecimal.bigDecimalToString(produtoDerivado.getPercentual_glp()));
           percentual_glpnn.setText(BibliotecaBigDecimal.bigDecimalToString(produtoDerivado.getPercentual_glpnn()));
           percentual_glpni.setText(BibliotecaBigDecimal.bigDecimalToString(produtoDerivado.getPercentual_glpni()));
           valor_partida.setText(BibliotecaBigDecimal.bigDecimalToString(produtoDerivado.getValor_partida()));
       }else{
           // No record yet: zero defaults are written as text with a comma decimal separator,
           // codigo stays empty, and a later save takes the insert path.
           percentual_glp.setText("0,000");
           percentual_glpnn.setText("0,000");
           percentual_glpni.setText("0,000");
           valor_partida.setText("0,00");
       }
   }
   
   private void setResources() {
                       
        //  CODIGO PARA PERSONALIZAR O COMPORTAMENTO DO ENTER(TECLA ENTER) EM UM FORMULÁRIO.
        List<Component> order = new ArrayList<Component>();//TENDO QUE PASSAR A ORDEM E QUAIS COMPONENTES VÃO PARTICIPAR.
        // Enter and focus traversal move through the fields in this list order: the three
        // percentages, the starting value, then the confirm button. codigo is left out because it
        // is disabled.
        order.add(percentual_glp);
        order.add(percentual_glpnn);
        order.add(percentual_glpni);
        order.add(valor_partida);
        order.add(confirmar);
        // Installed on the dialog, so Tab traversal follows the list above rather than the layout
        // order.
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));//instânciando a classe MyOwnFocusTraversalPolicy
        order.remove(confirmar);//IMPEDINDO QUE ACONTESA A PERDA DE FOCO NO COMPONENTE.
        // The cast holds because order was created as an ArrayList. The fields are filled last,
        // once the navigation wiring is in place.
        BibliotecaComponents.enterFromList((ArrayList) order);//PRONTO PASSAR ESSA LISTA DE COMPOPONENTES PARA QUE ELES PARTICIPEM DA LÓGICA.
        preencher_produto_derivado();
       
    }
   
   public void adicionar_alterar(){
       // Only blank text is rejected, and the content goes to stringToBigDecimal unchanged. For
       // example, clearing valor_partida to "" shows the warning and leaves the dialog open with
       // nothing saved.
       if(percentual_glp.getText().equals("") ||percentual_glpnn.getText().equals("") 
               ||percentual_glpni.getText().equals("")||valor_partida.getText().equals("")){
           // A null parent centers the warning on screen instead of over this dialog.
           JOptionPane.showMessageDialog(null, "Preencha todos os campos!", "Alerta", JOptionPane.WARNING_MESSAGE);
       }else{
           // Update path: the loaded record is modified in place and keeps its codigo.
           if(produtoDerivado!=null){
               produtoDerivado.setPercentual_glp(BibliotecaBigDecimal.stringToBigDecimal(percentual_glp.getText()));
               produtoDerivado.setPercentual_glpnn(BibliotecaBigDecimal.stringToBigDecimal(percentual_glpnn.getText()));
               produtoDerivado.setPercentual_glpni(BibliotecaBigDecimal.stringToBigDecimal(percentual_glpni.getText()));
               produtoDerivado.setValor_partida(BibliotecaBigDecimal.stringToBigDecimal(valor_partida.getText()));
               // The product is attached again on every save, so the stored record always points
               // at the product this dialog was opened for.
               produtoDerivado.setProduto(produto);
               // The success message appears only when alterar returns true; on false the dialog
               // still closes, with no message.
               if(produtoDerivadoDAO.alterar(produtoDerivado)){
                  JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");     
               }
               // Closes whether or not the DAO reported success.
               dispose();
           }else{
               // Insert path: a fresh bean receives the same four values and the product; its
               // codigo is not set here.
               produtoDerivado = new ProdutoDerivado();
               produtoDerivado.setPercentual_glp(BibliotecaBigDecimal.stringToBigDecimal(percentual_glp.getText()));
               produtoDerivado.setPercentual_glpnn(BibliotecaBigDecimal.stringToBigDecimal(percentual_glpnn.getText()));
               produtoDerivado.setPercentual_glpni(BibliotecaBigDecimal.stringToBigDecimal(percentual_glpni.getText()));
               produtoDerivado.setValor_partida(BibliotecaBigDecimal.stringToBigDecimal(valor_partida.getText()));
               produtoDerivado.setProduto(produto);
               // As with alterar, a false return skips the message, but dispose below still runs.
               if(produtoDerivadoDAO.inserir(produtoDerivado)){
                   JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
               }
               dispose();
           }
       }      
   }
   
   private void excluir() {
       if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir os dados de derivado do produto?", "Alerta",
               JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
               && produtoDerivadoDAO.excluir(String.valueOf(produto.getCodigo()))) {
           JOptionPane.showMessageDialog(null, "Exclusão efetuada com sucesso!");
           dispose();
       }
   }

   private void setF3(ProdutoDerivadoGUI cGUI) {
       // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes F3 fire from any component in
       // the dialog, not only the focused one.
       JRootPane meurootpane = cGUI.getRootPane();
       meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
       // getRootPane called on a JRootPane returns that same pane, so the input map and the action
       // map belong to one component and the "F3" key matches.
       meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
               public void actionPerformed(ActionEvent e) {
                 // Same entry point as the button and the Enter key, so the blank check and the
                 // insert-or-update choice are identical for all three triggers.
                 adicionar_alterar();
               }
       });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFormattedTextField codigo;
    private JButton confirmar;
    private JButton excluir;
    private JButton fechar;
    private JPanel jPanel1;
    private JLabel lbcnpj;
    private JLabel lbcodigo;
    private JLabel lbmodelo;
    private JLabel lbsequencia;
    private JLabel lbserie;
    private JLabel nome_produto;
    private JFormattedTextField percentual_glp;
    private JFormattedTextField percentual_glpni;
    private JFormattedTextField percentual_glpnn;
    private JFormattedTextField valor_partida;
    // End of variables declaration//GEN-END:variables
}
