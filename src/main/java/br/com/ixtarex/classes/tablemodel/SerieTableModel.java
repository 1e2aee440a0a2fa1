/*
 * Shows Serie records in a read-only five-column Swing table, mapping each column index to one
 * getter in a fixed switch.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.Serie;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class SerieTableModel extends AbstractTableModel {

	private List<Serie> cList = new ArrayList<Serie>();
	/**
	 * Header texts, one per column. getColumnCount uses this length, so adding a header needs a
	 * matching case in getValueAt, or the new column shows null.
	 */
	private String[] colunas = { "ID", "CNPJ", "Modelo", "Serie", "Sequencia" };

	@Override
	public Class<?> getColumnClass(int coluna) {
		// Column 0 holds the numeric code and is declared Integer, so JTable uses its number
		// renderer; every other column is treated as text.
		return coluna == 0 ? Integer.class : String.class;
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
			return this.cList.get(linha).getCodigo();

		case 1:
			return this.cList.get(linha).getCnpj();

		case 2:
			return this.cList.get(linha).getModelo();

		case 3:
			return this.cList.get(linha).getSerie();

		case 4:
			return this.cList.get(linha).getSequencia();

		default:
			return null;
		}
	}

	public void addRow(Serie registro) {

		this.cList.add(registro);
		this.fireTableDataChanged();
	}

	public void addList(List<Serie> lista) {

		this.cList = lista;
		this.fireTableDataChanged();
	}

	public List<Serie> getList() {

		return this.cList;
	}

}
