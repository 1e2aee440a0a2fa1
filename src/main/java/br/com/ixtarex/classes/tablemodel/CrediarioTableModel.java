/*
 * Displays Crediario records with a checkbox in column 0 and nine more columns, combining
 * hand-written reads with reflective ones. getValueAt computes columns 7 to 9 directly: the
 * remaining amount, an open-or-settled label and a reformatted due date. It sends all other
 * columns to processRetornColumn, which finds the field by name in colunas, searching Crediario
 * and its superclasses through getFieldFromClassHierarchy. The constructor joins the parallel
 * arrays colunas and descricaoColunas into colunaParaDescricao, and getColumnIndex maps a field
 * name back to its column. Only column 0 is editable, and setValueAt stores the tick in the bean's
 * status.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Crediario;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import javax.swing.table.AbstractTableModel;

public class CrediarioTableModel extends AbstractTableModel {

    /**
     * Set to an empty list in the constructor; addList later replaces it with the caller's list by
     * reference.
     */
    private List<Crediario> registros;
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Field names, index-aligned with descricaoColunas and types. valor_faltante, quitada and
     * data_vencimento appear here for getColumnIndex, but getValueAt reads them through its own
     * branches, not through reflection.
     */
    private String[] colunas = new String[]{"status", "ponto_venda", "numeracao", "serie", "cliente", "valor_total", "valor_subtotal", "valor_faltante", "quitada", "data_vencimento"};
    private String[] descricaoColunas = new String[]{"", "Caixa", "Sequencial", "Serie", "Cliente / Fornecedor", "Valor", "Valor Pago", "Valor Faltante", "Situação", "Vencimento"};

    /**
     * Built once in the constructor; for example, "valor_total" maps to "Valor".
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();

    //Objeto Class[] tipos
    Class[] types = new Class[]{
        java.lang.Boolean.class,
        java.lang.Integer.class,
        java.lang.Integer.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class};

    public CrediarioTableModel() {
        registros = new ArrayList<>(); // Inicialize a lista aqui
        for (int i = 0; i < colunas.length; i++) {
            colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
        }
    }

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
        return coluna == 0;
    }

    @Override
    public String getColumnName(int i) {
        return descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return registros.size();
    }

    @Override
    public int getColumnCount() {
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Crediario registro = registros.get(linha);
        if (7 == coluna) {
            // Remaining amount is valor_total minus valor_subtotal. For example, 200.00 - 75.50 =
            // 124.50, which is then formatted as text.
            return BibliotecaBigDecimal.bigDecimalToString(registro.getValor_total().subtract(registro.getValor_subtotal()));
        } else if (8 == coluna) {
            // Any quitada value other than "N" shows as Quitado.
            return registro.getQuitada().equals("N") ? "Aberto" : "Quitado";
        } else if (9 == coluna) {
            // A due date that is not in yyyy-MM-dd form is printed as an error and shown
            // unchanged.
            try {
                return sdf.format(sdfParse.parse(registro.getData_vencimento()));
            } catch (ParseException ex) {
                System.out.println("Erro: " + ex);
                return registro.getData_vencimento();
            }
        } else {
            // Only columns 0 to 6 reach reflection, so column 0 reads the status field directly.
            return processRetornColumn(coluna, registro);
        }
    }

    private Object processRetornColumn(int coluna, Crediario registro) throws IllegalArgumentException, SecurityException {
        try {
            // Obtém a variável de instância correspondente
            Field field = getFieldFromClassHierarchy(Crediario.class, colunas[coluna]);
            field.setAccessible(true); // Permite acesso a variáveis privadas

            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            // Verifica o tipo de acordo com a variável de instância da coluna
            String type = field.getType().toString();
            // Types are matched on the text of Class.toString, for example "class
            // java.math.BigDecimal", which is why contains is used.
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro));
            } else if (type.contains("java.time.LocalDateTime")) {
                return BibliotecaDatas.format((LocalDateTime) field.get(registro), "dd/MM/yyyy");
            } else {
                return field.get(registro);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or unreadable field gives a null cell without any logging.
            return null;
        }
    }

    /**
     * Walks up from clazz through each superclass until one declares fieldName, because
     * getDeclaredField only sees fields declared on that exact class. A field declared on the
     * direct parent is found on the second pass. Once getSuperclass returns null, the method
     * throws.
     */
    private Field getFieldFromClassHierarchy(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = clazz;

        while (currentClass != null) {
            try {
                return currentClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in class hierarchy");
    }

    /**
     * Looks up by field name. For example, "serie" gives 3, and an unknown name gives -1.
     */
    public int getColumnIndex(String columnName) {
        OptionalInt indexOptional = IntStream.range(0, colunas.length)
                .filter(i -> colunas[i].equals(columnName))
                .findFirst();

        return indexOptional.orElse(-1);
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }

    @Override
    public void setValueAt(Object c, int linha, int coluna) {
        // Only column 0 is written; edits to other columns are dropped, and no change event is
        // fired.
        switch (coluna) {
            case 0:
                registros.get(linha).setStatus((Boolean) c);
                break;
        }
    }

    public void addRow(Crediario registro) {
        registros.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Crediario> lista) {
        this.registros = lista;
        fireTableDataChanged();
    }

    public List<Crediario> getList() {
        return registros;
    }

}
