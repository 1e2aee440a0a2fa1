/*
 * Presents Produto records in a five-column Swing table, and only the first column, a Boolean
 * status with a blank header, can be edited. Each cell is fetched by reflection from the Produto
 * field named in colunas at that index. BigDecimal fields are turned into formatted strings and
 * LocalDateTime fields into dd/MM/yyyy text. Edits to column 0 go straight to the record through
 * setStatus, while addRow and addList change the row list and fire a full data-changed event.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Produto;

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
public class ProdutoTableModel extends AbstractTableModel {

	/**
	 * Row list: table row i is element i, and addList replaces this reference with the caller's
	 * list instead of copying it.
	 */
	private List<Produto> pList = new ArrayList<Produto>();
	private final String[] colunas = { "status", "codigo", "descricao", "preco_venda", "saldo" };
	private final String[] descricaoColunas = { "", "Código", "Descrição", "Preço", "Saldo"};
	private final Map<String, String> colunaParaDescricao = new HashMap<String, String>();

	/**
	 * One class per column in colunas order, used by JTable to choose renderers and editors; its
	 * length must match descricaoColunas.
	 */
	Class[] types = new Class[] {
		java.lang.Boolean.class, java.lang.Integer.class, java.lang.String.class, java.math.BigDecimal.class, java.math.BigDecimal.class
    };

	public ProdutoTableModel() {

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
		return this.pList.size();
	}

	@Override
	public int getColumnCount() {
		return this.descricaoColunas.length;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		Produto registro = this.pList.get(linha);
		return processRetornColumn(coluna, registro);
	}

	private Object processRetornColumn(int coluna, Produto registro) throws IllegalArgumentException, SecurityException {
		try {
			// Entries of colunas must match field names declared directly on Produto; a name that
			// is not found is caught below, and the cell shows null.
			Field field = Produto.class.getDeclaredField(this.colunas[coluna]);
			field.setAccessible(true);

			if (field.getType().isEnum()) {
				return field.get(registro);

			}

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
	 * Returns the position of a field name from colunas, so "preco_venda" gives 3 and any unlisted
	 * name gives -1.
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
				this.pList.get(linha).setStatus((Boolean) valor);
				break;
		}
	}
	
	public void addRow(Produto registro) {
		this.pList.add(registro);
		this.fireTableDataChanged();
	}

	public void addList(List<Produto> lista) {
		this.pList = lista;
		this.fireTableDataChanged();
	}

	public List<Produto> getList() {
		return this.pList;
	}

}
