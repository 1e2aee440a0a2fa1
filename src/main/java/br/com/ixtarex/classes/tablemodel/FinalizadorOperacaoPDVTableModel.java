/*
 * Shows FinalizadorOperacaoPDV records in a ten-column, read-only table, with every cell read by
 * reflection. getValueAt picks the row and passes it to processRetornColumn, which finds the field
 * named at that index in nomeColunas. Enums come back unchanged, BigDecimal values are formatted
 * through BibliotecaBigDecimal, LocalDateTime values become dd/MM/yyyy, and any other type is
 * returned as it is. addRow and addList change the list and fire a full data-changed event.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.FinalizadorOperacaoPDV;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FinalizadorOperacaoPDVTableModel extends AbstractTableModel {

    private List<FinalizadorOperacaoPDV> finalizadoroperacaopdvs = new ArrayList<FinalizadorOperacaoPDV>();

    /**
     * Display headers. nomeColunas holds the matching field name at the same index; for example,
     * the header NSU at index 6 reads the field tef_nsu.
     */
    private String[] colunas = new String[]{"Operadora do Cartao", "Credenciadora", "Parcela", "Valor", "ValorTroco", "Documento", "NSU", "Autorizacao", "Data de Emissao", "Data de Previsão"};
    /**
     * Each name must match a field declared on FinalizadorOperacaoPDV itself, because
     * getDeclaredField does not search superclasses.
     */
    private String[] nomeColunas = new String[]{"codigo_operadora_cartao", "codigo_credenciadora", "parcela", "valor", "valor_troco", "documento", "tef_nsu", "tef_autorizacao", "data_emissao", "data_vencimento"};

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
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
        return finalizadoroperacaopdvs.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        FinalizadorOperacaoPDV finalizadoroperacaopdv = finalizadoroperacaopdvs.get(linha);

        return processRetornColumn(coluna, finalizadoroperacaopdv);
    }

    private Object processRetornColumn(int coluna, FinalizadorOperacaoPDV finalizadoroperacaopdv)
            throws IllegalArgumentException, SecurityException {
        try {
            // Obtém a variável de instância correspondente
            Field field = FinalizadorOperacaoPDV.class.getDeclaredField(nomeColunas[coluna]);
            field.setAccessible(true); // Permite acesso a variáveis privadas

            // Enums are returned first because they need no formatting.
            if (field.getType().isEnum()) {
                return field.get(finalizadoroperacaopdv);
            }

            // Verifica o tipo de acordo com a variável de instância da coluna
            String type = field.getType().toString();
            // Types are matched on the text of Class.toString, for example "class
            // java.time.LocalDateTime", which is why contains is used.
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(finalizadoroperacaopdv));
            } else if (type.contains("java.time.LocalDateTime")) {
                // The time of day is dropped here; only day, month and year appear.
                return BibliotecaDatas.format((LocalDateTime) field.get(finalizadoroperacaopdv), "dd/MM/yyyy");
            } else {
                // Só retorna realmente o campo
                return field.get(finalizadoroperacaopdv);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or unreadable field prints a stack trace and gives a null cell.
            e.printStackTrace();
            return null;
        }
    }

    public void addRow(FinalizadorOperacaoPDV finalizadoroperacaopdv) {
        finalizadoroperacaopdvs.add(finalizadoroperacaopdv);
        fireTableDataChanged();
    }

    public void addList(List<FinalizadorOperacaoPDV> finalizadoroperacaopdvList) {
        // The caller's list is kept by reference, not copied.
        this.finalizadoroperacaopdvs = finalizadoroperacaopdvList;
        fireTableDataChanged();
    }

    public List<FinalizadorOperacaoPDV> getList() {
        return finalizadoroperacaopdvs;
    }

}
