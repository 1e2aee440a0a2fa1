/*
 * Adapts a list of Caixa beans to a Swing table with three columns, reading each cell by
 * reflection. getValueAt picks the row's bean and passes the column index to processRetornColumn.
 * That method looks up the private field named at the same index in nomeColunas and returns its
 * value, turning BigDecimal and LocalDateTime fields into text. addRow and addList change the
 * backing list and then fire a full data-changed event, so an attached JTable redraws.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Caixa;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CaixaTableModel extends AbstractTableModel {

    private List<Caixa> caixas = new ArrayList<Caixa>();

    /**
     * Header labels. Index i here must match index i in nomeColunas and in types, because all
     * three arrays are read with the same column index.
     */
    private String[] colunas = new String[]{"Código", "Numero do Caixa", "Identificacao do PDV"};
    /**
     * Exact declared field names in Caixa. A name that does not match makes the lookup fail, and
     * that cell shows null.
     */
    private String[] nomeColunas = new String[]{"codigo", "numero_caixa", "identificacao_pdv"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.Integer.class,
        java.lang.Integer.class,
        java.lang.Integer.class,};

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
        return caixas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Caixa caixa = caixas.get(linha);

        return processRetornColumn(coluna, caixa);
    }

    private Object processRetornColumn(int coluna, Caixa caixa) throws IllegalArgumentException, SecurityException {
        try {
            // Obtém a variável de instância correspondente
            Field field = Caixa.class.getDeclaredField(nomeColunas[coluna]);
            field.setAccessible(true); // Permite acesso a variáveis privadas

            // Enum fields are returned unformatted before the type-name checks run.
            if (field.getType().isEnum()) {
                return field.get(caixa);
            }

            // Verifica o tipo de acordo com a variável de instância da coluna
            String type = field.getType().toString();
            // The match is on the text of Class.toString, for example "class
            // java.math.BigDecimal", which is why contains is used instead of equals.
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(caixa));
            } else if (type.contains("java.time.LocalDateTime")) {
                return BibliotecaDatas.format((LocalDateTime) field.get(caixa), "dd/MM/yyyy");
            } else {
                // Só retorna realmente o campo
                return field.get(caixa);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or unreadable field prints a stack trace and leaves the cell null, so
            // painting goes on for the other cells.
            e.printStackTrace();
            return null;
        }
    }

    public void addRow(Caixa registro) {
        caixas.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Caixa> lista) {
        // The caller's list is kept by reference, not copied, and getList returns that same list.
        this.caixas = lista;
        fireTableDataChanged();
    }

    public List<Caixa> getList() {
        return caixas;
    }

}
