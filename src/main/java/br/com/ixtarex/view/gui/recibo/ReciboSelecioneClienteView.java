/*
 * Client search dialog built on ClienteView that sends the chosen client back to the ReciboGUI
 * that opened it; setReciboGUI must run before a row is picked.
 */
package br.com.ixtarex.view.gui.recibo;

import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.clientefornecedor.ClienteView;

import javax.swing.JOptionPane;

public class ReciboSelecioneClienteView extends ClienteView {

    private ReciboGUI reciboGUI;

    public ReciboSelecioneClienteView(Main main) {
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
            this.reciboGUI.setCliente(this.cliente);
            this.reciboGUI.setCliente();
            this.dispose();
        }
    }

    public void setReciboGUI(ReciboGUI reciboGUI) {
        this.reciboGUI = reciboGUI;
    }
}
