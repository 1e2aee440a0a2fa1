/*
 * Presents Conta records in an eight-column table whose first column is an editable checkbox bound
 * to the bean's status flag. getValueAt switches on the column to read values: it formats money as
 * text, derives the remaining amount and converts the due date from yyyy-MM-dd to dd/MM/yyyy.
 * setValueAt writes back only the checkbox, so callers can later read the ticked rows from
 * getList.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.ixtarex.classes.beans.Conta;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ContaTableModel extends AbstractTableModel {

    private List<Conta> cList = new ArrayList<Conta>();
    /**
     * sdfParse reads the stored date string in yyyy-MM-dd form, and sdf writes it back out as
     * dd/MM/yyyy.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd");

    private String[] colunas = new String[]{"", "Codigo", "Cliente", "Valor", "Valor Pago", "Valor Faltante", "Situação", "Vencimento"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.Boolean.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class
    };

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
        // Only column 0 can be edited. Together with its Boolean class, this makes JTable draw an
        // editable checkbox there.
        return coluna == 0;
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
                return cList.get(linha).isStatus();
            case 1:
                return cList.get(linha).getCodigo();
            case 2:
                return cList.get(linha).getCliente().getNome();
            case 3:
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_total());
            case 4:
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_subtotal());
            case 5:
                // Remaining amount is total minus paid; for example, 80.00 - 30.00 shows as 50.00.
                return BibliotecaBigDecimal.bigDecimalToString(cList.get(linha).getValor_total().subtract(cList.get(linha).getValor_subtotal()));
            case 6:
                // Any finalizado value other than "N" shows as Quitado.
                return cList.get(linha).getFinalizado().equals("N") ? "Aberto" : "Quitado";
            case 7:
                // If the stored text is not in yyyy-MM-dd form, the error is printed and the raw
                // text is shown instead.
                try {
                    return sdf.format(sdfParse.parse(cList.get(linha).getData_vencimento()));
                } catch (ParseException ex) {
                    System.out.println("Erro: " + ex);
                    return cList.get(linha).getData_vencimento();
                }
        }
        // Reached only for a column index outside 0..7.
        return null;
    }

    @Override
    public void setValueAt(Object c, int linha, int coluna) {
        // Edits to any column other than 0 are dropped, and this method fires no change event.
        switch (coluna) {
            case 0:
                cList.get(linha).setStatus((Boolean) c);
                break;
        }
    }

    public void addRow(Conta registro) {
        cList.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Conta> lista) {
        // The caller's list is kept by reference, and getList returns that same list.
        this.cList = lista;
        fireTableDataChanged();
    }

    public List<Conta> getList() {
        return cList;
    }

}
