/*
 * Client search dialog built on ClienteView that hands the chosen client to the TipoPagamentoGUI
 * that opened it, as the card operator; setGUI must run before a row is picked.
 */
package br.com.ixtarex.view.gui.clientefornecedor;

import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.tipopagamento.TipoPagamentoGUI;

import javax.swing.JOptionPane;

public class ClienteViewSelectTipoPagamento extends ClienteView {

    private TipoPagamentoGUI gui;

    public ClienteViewSelectTipoPagamento(Main main) {
        super(main);
    }

    @Override
    public void selecionaCliente() {
        if (this.tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um cliente!");
        } else {
            // Converts to a model row because sorting may reorder the view; the codigo column holds the id.
            String id = this.tabela.getModel().getValueAt(this.tabela.convertRowIndexToModel(this.tabela.getSelectedRow()), this.clienteTableModel.getColumnIndex("codigo")).toString();
            this.cliente = this.clienteDAO.get(id);
            this.gui.setOperadora(this.cliente);
            this.dispose();
        }
    }

    public void setGUI(TipoPagamentoGUI gui) {
        this.gui = gui;
    }
}
