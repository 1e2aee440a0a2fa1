/*
 * Shows Crediario records as nine read-only columns, using a switch on the column index to pull
 * each value from the bean and its Cliente. Money columns become text through
 * BibliotecaBigDecimal, and the due date goes through BibliotecaDatas.formatDate, so columns 5 to
 * 8 are strings. addRow appends one record and addList swaps in a whole list, and both fire a full
 * table refresh.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Crediario;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ClienteCrediarioTableModel extends AbstractTableModel {

    private List<Crediario> cList = new ArrayList<Crediario>();

    /**
     * Columns 0 to 2 hold integers and the rest hold strings, matching the types array entry by
     * entry.
     */
    private String[] colunas = new String[]{"Caixa", "Sequencial", "Serie", "Codigo", "Nome", "Data vencimento", "Valor da dívida", "Valor Pago", "Valor Faltante"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.Integer.class,
        java.lang.Integer.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class};

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public String getColumnName(int i) {
        return colunas[i];
    }

    @Override
    public int getRowCount() {
        return cList.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        switch (coluna) {
            case 0:
                return cList.get(linha).getPonto_venda();
            case 1:
                return cList.get(linha).getNumeracao();
            case 2:
                return cList.get(linha).getSerie();
            case 3:
                return cList.get(linha).getCliente().getCodigo();
            case 4:
                return cList.get(linha).getCliente().getNome();
            case 5:
                return BibliotecaDatas.formatDate(cList.get(linha).getData_vencimento());
            case 6:
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_total());
            case 7:
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_subtotal());
            case 8:
                // The remaining amount is derived rather than stored: total minus paid. For
                // example, 150.00 - 40.00 gives 110.00 before it is formatted.
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_total().subtract(cList.get(linha).getValor_subtotal()));
        }
        // Reached only for a column index outside 0..8.
        return null;
    }

    public void addRow(Crediario registro) {
        cList.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Crediario> lista) {
        // The list is kept by reference, and getList hands back the same list.
        this.cList = lista;
        fireTableDataChanged();
    }

    public List<Crediario> getList() {
        return cList;
    }

}
