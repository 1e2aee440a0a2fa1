package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.NCM;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of NCM rows for NcmView. Column 0 is the dotted NCM code that the picker hands
 * to ProdutoGUI.setTextNcm.
 */
@SuppressWarnings("serial")
public class NcmTableModel extends AbstractTableModel {

	private List<NCM> lista = new ArrayList<>();
	private final String[] colunas = { "NCM", "Descrição" };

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
		NCM ncm = this.lista.get(linha);
		return coluna == 0 ? ncm.getCodigoNcm() : ncm.getDescricaNCM();
	}

	/**
	 * NcmDAO returns null after a database error; that shows an empty table.
	 */
	public void addList(List<NCM> lista) {
		this.lista = lista != null ? lista : new ArrayList<>();
		this.fireTableDataChanged();
	}
}
