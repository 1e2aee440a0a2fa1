/*
 * Reuses the ProdutoView product list as a picker. Choosing a row selects the same product in the
 * combo of the ProdutoInsumoView that opened it, then closes the picker.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.view.gui.Main;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SelecionarProdutoInsumo extends ProdutoView{ 
    
    private ProdutoInsumoView insumoView;

    public SelecionarProdutoInsumo(JFrame parent, boolean modal, Main main,
            ProdutoInsumoView insumoView) {
        super(parent, modal, main);
        this.insumoView = insumoView;
    }

    @Override
    public void selecionaProduto() {
        // Column 1 of the selected model row is parsed as the product code. The combo is scanned
        // past its placeholder string for a Produto with that code, and the picker closes even
        // when none matches.
        if (tabela.getSelectedRow() != -1) {
            int id = Integer.parseInt(
                    tabela.getModel().getValueAt(
                            tabela.convertRowIndexToModel(tabela.getSelectedRow()), 1).toString());
            JComboBox combo = insumoView.getCbProdutos();
            for (int i = 0; i < combo.getItemCount(); i++) {
                if(combo.getItemAt(i) instanceof Produto){
                    if(((Produto) combo.getItemAt(i)).getCodigo() == id){
                        combo.setSelectedIndex(i);
                        break;
                    }
                }
            }
            this.dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um produto!");
        }
    }
    
}
