/*
 * Lists TipoPagamento records in a three-column Swing table that never allows editing; getValueAt
 * reads one value from the record for each column.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.nfe.classes.beans.TipoPagamento;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class TipoPagamentoTableModel extends AbstractTableModel {

	private List<TipoPagamento> cList = new ArrayList<TipoPagamento>();
	private String[] colunas = { "Código", "Descrição", "Operadora" };

	/**
	 * Column classes in header order; index 0 is Integer, matching the value returned by
	 * getCodigo_auxiliar for JTable's renderer.
	 */
	Class[] types = new Class[] {
			java.lang.Integer.class, java.lang.String.class, java.lang.String.class
    };
	
	@Override
	public Class<?> getColumnClass(int coluna) {
		return types[coluna];
	}

	/**
	 * Always false, so JTable never opens an editor on any cell.
	 */
	@Override
	public boolean isCellEditable(int linha, int coluna) {

		return false;
	}

	@Override
	public String getColumnName(int coluna) {
		return this.colunas[coluna];
	}

	@Override
	public int getRowCount() {
		return this.cList.size();
	}

	@Override
	public int getColumnCount() {
		return this.colunas.length;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {

		switch (coluna) {

		case 0:
			return this.cList.get(linha).getCodigo_auxiliar();

		case 1:
			return this.cList.get(linha).getDescricao();

		case 2:
			// The operadora is optional; without one the cell is empty.
			return this.cList.get(linha).getOperadora() != null ? this.cList.get(linha).getOperadora().getNome() : "";
			
		default:
			return null;
		}
	}

	public void addRow(TipoPagamento registro) {

		this.cList.add(registro);
		this.fireTableDataChanged();
	}

	/**
	 * Replaces the row list with the caller's own list object and fires a full data change so that
	 * every row is redrawn.
	 */
	public void addList(List<TipoPagamento> lista) {

		this.cList = lista;
		this.fireTableDataChanged();
	}

	public List<TipoPagamento> getList() {

		return this.cList;
	}

}
