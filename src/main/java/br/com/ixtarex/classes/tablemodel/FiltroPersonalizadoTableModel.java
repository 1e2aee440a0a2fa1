/*
 * Shows FiltroPersonalizado beans in a read-only table where every cell is read by reflection.
 * getValueAt takes the row's bean, looks up the private field named at the column's index in
 * nomeColunas and returns its raw value with no formatting. addRow appends one bean and addList
 * swaps in a whole list, and both fire a full refresh.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.FiltroPersonalizado;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FiltroPersonalizadoTableModel extends AbstractTableModel {

    private List<FiltroPersonalizado> filtropersonalizados = new ArrayList<FiltroPersonalizado>();

    /**
     * Headers, index-aligned with nomeColunas. getColumnCount uses this array's length, so this
     * array decides how many columns exist.
     */
    private String[] colunas = new String[]{"Código", "Nome", "Descricao", "Tabela", "Expressao", "Tipo", "Padrao", "Lista"};
    /**
     * The Padrao header reads the field valorPadrao; every other entry is the lower-case form of
     * its header.
     */
    private String[] nomeColunas = new String[]{"codigo", "nome", "descricao", "tabela", "expressao", "tipo", "valorPadrao", "lista"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,};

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
        return filtropersonalizados.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        FiltroPersonalizado filtropersonalizado = filtropersonalizados.get(linha);
        try {
            // Obtém a variável de instância correspondente
            Field field = FiltroPersonalizado.class.getDeclaredField(nomeColunas[coluna]);
            // Without setAccessible, field.get on a private field throws IllegalAccessException,
            // and every cell would come back null.
            field.setAccessible(true); // Permite acesso a variáveis privadas

            // Só retorna realmente o campo
            return field.get(filtropersonalizado);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A lookup failure prints a stack trace and leaves the cell null, so the rest of the
            // table still paints.
            e.printStackTrace();
            return null;
        }
    }

    public void addRow(FiltroPersonalizado filtropersonalizado) {
        filtropersonalizados.add(filtropersonalizado);
        fireTableDataChanged();
    }

    public void addList(List<FiltroPersonalizado> filtropersonalizadoList) {
        // The caller's list is kept by reference, and getList returns that same list.
        this.filtropersonalizados = filtropersonalizadoList;
        fireTableDataChanged();
    }

    public List<FiltroPersonalizado> getList() {
        return filtropersonalizados;
    }

}
