/*
 * Formats NFCE_ITEM rows for a four-column, headerless, read-only table. Each cell is built in
 * getValueAt from the item and its product: a row number, an HTML two-line description, quantity
 * times unit price, and the line total.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.ixtarex.classes.beans.NFCE_ITEM;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ItemNFCeTableModel extends AbstractTableModel {

	private List<NFCE_ITEM> nfceList = new ArrayList<NFCE_ITEM>();
	/**
	 * The four blank names leave the table header with no text.
	 */
	private String [] colunas = {"", "", "", ""};

	@Override public Class<?> getColumnClass(int i) {return java.lang.Integer.class;}
	@Override public boolean isCellEditable(int linha, int coluna) {return false;}
	@Override public String getColumnName(int i) {return colunas[i];}
	@Override public int getRowCount() {return nfceList.size();}
	@Override public int getColumnCount() {return colunas.length;}

	@Override
	public Object getValueAt(int linha, int coluna) {
		switch(coluna) {
			// Row numbers start at 1, so the first item shows 1.
			case 0 : return linha+1;
			// %-20.20s pads or cuts the description to exactly 20 characters, so "Arroz" gets 15
			// trailing spaces. The product code then goes on a second line through the HTML break.
			case 1 : return "<html>"+String.format("%-20.20s", nfceList.get(linha).getCodigo_produto().getDescricao())+"<br>"+nfceList.get(linha).getCodigo_produto().getCodigo()+"</html>";
			// Reads like "2 UNx R$" followed by the formatted unit price, with no space after R$,
			// unlike column 3.
			case 2 : return nfceList.get(linha).getQuantidade() + " "+nfceList.get(linha).getCodigo_produto().getUnidade().getSimbolo()+"x "+ "R$"+BibliotecaBigDecimal.bigDecimalToString(nfceList.get(linha).getVlr_unitario());
			case 3 : return "R$ "+BibliotecaBigDecimal.bigDecimalToString(nfceList.get(linha).getVlr_total());
			default : return null;
		}
	} 
		
	public void addRow(NFCE_ITEM nfce) {
		nfceList.add(nfce);
		fireTableDataChanged();
	}
	
	public void addList(List<NFCE_ITEM> nfceList) {
		// The model now holds the caller's list reference, not a copy.
		this.nfceList = nfceList;
		fireTableDataChanged();
	}
	
	public List<NFCE_ITEM> getList(){
		return nfceList;
	}
}
