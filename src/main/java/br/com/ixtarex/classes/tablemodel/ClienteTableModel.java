/*
 * Backs a client table whose first column is a coloured status marker and whose other columns come
 * from Cliente fields. For column 0, getValueAt builds a fresh StatusCellRenderer. getCorSituacao
 * picks its colour by first asking CrediarioDAO about pending credit and then checking the
 * client's situation. Column 3 maps a type code to a label, and the remaining columns are read by
 * reflection using the field names in colunas. colunas and descricaoColunas are parallel arrays
 * that the constructor joins into colunaParaDescricao, and getColumnIndex searches colunas by
 * field name.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.dao.CrediarioDAO;
import br.com.ixtarex.classes.renders.StatusCellRenderer;

import java.awt.Color;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import javax.swing.table.AbstractTableModel;

public class ClienteTableModel extends AbstractTableModel {

    /**
     * Hex colour strings that getCorSituacao decodes with Color.decode. Which one applies depends
     * on the order of the checks there.
     */
    private static final String LARANJA = "#f25829";
    private static final String VERMELHO = "#cf160e";
    private static final String VERDE = "#0bb8ab";

    private List<Cliente> clientes = new ArrayList<Cliente>();

    /**
     * Field names read by reflection, index-aligned with descricaoColunas and types. The first
     * entry is never looked up, because getValueAt handles column 0 before reflection.
     */
    private String[] colunas = new String[]{"", "codigo", "nome", "tipo", "endereco"};
    private String[] descricaoColunas = new String[]{"", "Código", "Nome", "Tipo", "Endereço"};

    /**
     * Built once in the constructor from the two parallel arrays; for example, "nome" maps to
     * "Nome".
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();

    /**
     * Static, so every instance shares one DAO, and each constructor call replaces it with a new
     * CrediarioDAO.
     */
    private static CrediarioDAO crediarioDAO;

    // Objeto Class[] tipos
    Class[] types = new Class[]{
        StatusCellRenderer.class,
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class};

    public ClienteTableModel() {
        crediarioDAO = new CrediarioDAO();
        for (int i = 0; i < colunas.length; i++) {
            colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
        }
    }

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public String getColumnName(int i) {
        return descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return clientes.size();
    }

    @Override
    public int getColumnCount() {
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Cliente registro = clientes.get(linha);
        if (coluna == 0) {
            // A new renderer object is built on every call, so each painted row triggers one
            // hasCrediarioPendente query, and the colour reflects what the DAO reports at that
            // moment.
            StatusCellRenderer statusCell = new StatusCellRenderer();
            Color cor = getCorSituacao(registro);
            statusCell.setColor(cor);
            return statusCell;
        } else if (coluna == 3) { // Tipo
            // Type codes: "S" gives Simplificada, "F" gives Física, and any other value falls
            // through to Jurídica.
            return registro.getTipo().equals("S") ? "Simplificada"
                    : (registro.getTipo().equals("F") ? "Física" : "Jurídica");
        } else {
            return processRetornColumn(coluna, registro);
        }
    }

    /**
     * Pending credit is checked before the client's situation. A client marked INADIMPLENTE who
     * also has pending credit therefore gets LARANJA, not VERMELHO.
     */
    private static Color getCorSituacao(Cliente registro) throws NumberFormatException {
        // Verifica se o cliente possui crediário pendente
        if (crediarioDAO.hasCrediarioPendente(registro.getCodigo())) {
            // Define a cor conforme o status especificado
            return Color.decode(LARANJA);
        } else if (SituacaoCliente.INADIMPLENTE == registro.getSituacao_cliente()) {
            return Color.decode(VERMELHO);
        } else {
            return Color.decode(VERDE);
        }
    }

    /**
     * A missing or unreadable field returns null here without printing anything.
     */
    private Object processRetornColumn(int coluna, Cliente registro) throws IllegalArgumentException, SecurityException {
        try {
            // Obtém a variável de instância correspondente
            Field field = Cliente.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true); // Permite acesso a variáveis privadas

            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            // Verifica o tipo de acordo com a variável de instância da coluna
            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro));
            } else if (type.contains("java.time.LocalDateTime")) {
                return BibliotecaDatas.format((LocalDateTime) field.get(registro), "dd/MM/yyyy");
            } else {
                return field.get(registro);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Searches by field name, not by header. For example, getColumnIndex("nome") gives 2, and an
     * unknown name gives -1.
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

    public void addRow(Cliente registro) {
        clientes.add(registro);
        fireTableDataChanged();
    }

    public void addList(List<Cliente> lista) {
        // The caller's list is kept by reference, not copied.
        this.clientes = lista;
        fireTableDataChanged();
    }

    public List<Cliente> getList() {
        return clientes;
    }

}
