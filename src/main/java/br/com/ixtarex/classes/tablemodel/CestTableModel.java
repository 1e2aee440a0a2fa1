package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.CEST;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of CEST rows for CestView. Column 0 is the CEST number (digits), which the picker
 * hands to ProdutoGUI.setTextCest; ProdutoGUI turns it back into the row with CestDAO.getCest.
 */
@SuppressWarnings("serial")
public class CestTableModel extends AbstractTableModel {

	private List<CEST> lista = new ArrayList<>();
	private final String[] colunas = { "CEST", "Descrição" };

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
		CEST cest = this.lista.get(linha);
		return coluna == 0 ? cest.getCest() : cest.getDescricao();
	}

	/**
	 * CestDAO returns null after a database error; that shows an empty table.
	 */
	public void addList(List<CEST> lista) {
		this.lista = lista != null ? lista : new ArrayList<>();
		this.fireTableDataChanged();
	}
}
