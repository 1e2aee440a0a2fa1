/*
 * Adapts a list of Permissao records to a Swing table whose first column is an editable Boolean
 * status and whose other two are read-only text. Cells are read by reflection, treating each entry
 * of colunas as a field declared on Permissao, so a renamed bean field turns its column into null
 * cells. addRow and addList change the rows and notify listening tables so they redraw.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Permissao;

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

@SuppressWarnings("serial")
public class PermissoesTableModel extends AbstractTableModel {

	private List<Permissao> registros = new ArrayList<Permissao>();
	private final String[] colunas = { "status", "codigo", "nome" };
	private final String[] descricaoColunas = { "Status", "Código", "Nome" };
	/**
	 * Filled by the constructor, which pairs colunas with descricaoColunas by position, e.g.
	 * "codigo" to "Código"; both arrays must keep the same length.
	 */
	private final Map<String, String> colunaParaDescricao = new HashMap<String, String>();

	/**
	 * Tells JTable which renderer and editor to use for each column; the Boolean at index 0 makes
	 * status a checkbox.
	 */
	Class[] types = new Class[] {
		java.lang.Boolean.class, java.lang.String.class, java.lang.String.class
    };

	public PermissoesTableModel() {

		for (int i = 0; i < this.colunas.length; i++) {
			this.colunaParaDescricao.put(this.colunas[i], this.descricaoColunas[i]);
		}
	}

	@Override
	public Class<?> getColumnClass(int coluna) {
		return types[coluna];
	}

	@Override
	public boolean isCellEditable(int linha, int coluna) {
		return (coluna == 0);//deixa apenas a coluna STATUS editável
	}

	@Override
	public String getColumnName(int coluna) {
		return this.descricaoColunas[coluna];
	}

	@Override
	public int getRowCount() {
		return this.registros.size();
	}

	@Override
	public int getColumnCount() {
		return this.descricaoColunas.length;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		Permissao registro = this.registros.get(linha);
		return processRetornColumn(coluna, registro);
	}

	private Object processRetornColumn(int coluna, Permissao registro) throws IllegalArgumentException, SecurityException {
		try {
			// getDeclaredField sees only fields declared on Permissao itself, not inherited ones;
			// a missing name is caught below and shows as a null cell.
			Field field = Permissao.class.getDeclaredField(this.colunas[coluna]);
			field.setAccessible(true);

			if (field.getType().isEnum()) {
				return field.get(registro);

			}

			// Class.toString gives text like "class java.math.BigDecimal", hence the contains
			// checks; BigDecimal values become formatted text and dates use dd/MM/yyyy.
			String type = field.getType().toString();

			if (type.contains("java.math.BigDecimal")) {
				return (BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro)));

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
	 * Looks up the field name, not the header: "nome" gives 2, and an unknown name gives -1.
	 */
	public int getColumnIndex(String columnName) {

	    OptionalInt indexOptional =

	            IntStream.range(0, this.colunas.length)

	                    .filter(i -> this.colunas[i].equals(columnName))

	                    .findFirst();

	    return indexOptional.orElse(-1);
	}
	
	public Map<String, String> getColunaParaDescricao() {
		return this.colunaParaDescricao;
	}
	
	@Override
	public void setValueAt(Object valor, int linha, int coluna) {

		switch (coluna) {
			case 0:
				this.registros.get(linha).setStatus((Boolean) valor);
				break;
		}
	}
	

	public void addRow(Permissao registro) {
		this.registros.add(registro);
		this.fireTableDataChanged();
	}

	public void addList(List<Permissao> lista) {
		this.registros = lista;
		this.fireTableDataChanged();
	}

	public List<Permissao> getList() {
		return this.registros;
	}

}
