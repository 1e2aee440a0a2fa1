package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.ANP;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of ANP rows for AnpView. Column 0 is the ANP product code that the picker hands
 * to ProdutoGUI.setTextAnp.
 */
@SuppressWarnings("serial")
public class AnpTableModel extends AbstractTableModel {

	private List<ANP> lista = new ArrayList<>();
	private final String[] colunas = { "Código", "Descrição" };

	@Override
	public String getColumnName(int coluna) {
		return this.colunas[coluna];
	}

	@Override
	public int getRowCount() {
		return this.lista.size();
	}

	@Override
	public int getColumnCount() {
		return this.colunas.length;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		ANP anp = this.lista.get(linha);
		return coluna == 0 ? anp.getCodigo() : anp.getDescricao();
	}

	/**
	 * AnpDAO returns null after a database error; that shows an empty table.
	 */
	public void addList(List<ANP> lista) {
		this.lista = lista != null ? lista : new ArrayList<>();
		this.fireTableDataChanged();
	}
}
