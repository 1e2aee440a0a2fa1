/*
 * Lists Contabilista records in a read-only, three-column text table, taking each cell from a
 * getter chosen by a switch on the column index. addRow appends one record and addList swaps in a
 * whole list, and both fire a full data-changed event.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.Contabilista;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ContabilistaFirebaseTableModel extends AbstractTableModel {

    private List<Contabilista> cList = new ArrayList<Contabilista>();
    private String[] colunas = new String[]{"Nome", "Identificador", "Endereço"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class
    };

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
                return cList.get(linha).getNome();
            case 1:
                // The Identificador column shows the value returned by getCrc.
                return cList.get(linha).getCrc();
            case 2:
                return cList.get(linha).getEndereco();
        }
        // Reached only for a column index outside 0..2.
        return null;
    }

    public void addRow(Contabilista registro) {
        cList.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Contabilista> lista) {
        // The caller's list is kept by reference, not copied.
        this.cList = lista;
        fireTableDataChanged();
    }

    public List<Contabilista> getList() {
        return cList;
    }

}
