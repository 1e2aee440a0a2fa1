/*
 * Lists plain strings in a one-column, read-only table headed "Nome", backed by a list that
 * addList can swap for the caller's own.
 */
package br.com.ixtarex.classes.tablemodel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class NomeTabelaTableModel extends AbstractTableModel {

	private List<String> nomes = new ArrayList<String>(); 
	private String [] colunas = {"Nome"};

	Class [] types = new Class [] { java.lang.String.class};
	
	@Override public Class<?> getColumnClass(int i) {return types [i];}
	@Override public String getColumnName(int i) {return colunas[i];}
	@Override public int getRowCount() {return nomes.size();}
	@Override public int getColumnCount() {return colunas.length;}

	@Override
	public Object getValueAt(int linha, int coluna) {
		String nome = nomes.get(linha);
		// Any column other than 0 yields null.
		return coluna==0 ? nome : null;
	} 
		
	public void addRow(String nomeTabela) {
		nomes.add(nomeTabela);
		fireTableDataChanged();
	}
	
	public void addList(List<String> lista) {
		// Keeps the caller's list reference, so outside changes show after the next table event.
		nomes = lista;
		fireTableDataChanged();
	}
	
	public List<String> getList(){
		return nomes;
	}
}
