/*
 * Shows Usuario records in a three-column Swing table, turning the stored situation code into a
 * readable status word.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.ixtarex.classes.beans.Usuario;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class UsuarioTableModel extends AbstractTableModel {

	private List<Usuario> cList = new ArrayList<Usuario>();
	/**
	 * Headers in display order; their indices must match the cases in getValueAt and the entries
	 * of types.
	 */
	private String[] colunas = {"ID", "Descrição", "Status"};
	
	Class[] types = new Class[] {
			java.lang.Integer.class, java.lang.String.class, java.lang.String.class
    };
	
	
	@Override
	public Class<?> getColumnClass(int coluna) {
		return types[coluna];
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
				return this.cList.get(linha).getId();
				
			case 1:
				return this.cList.get(linha).getNome();
				
			// Only the exact code "A" shows as "Ativo"; every other value, including lower-case
			// "a", shows as "Inativo".
			case 2:
				return this.cList.get(linha).getSituacao().equals("A") ? "Ativo" : "Inativo";
				
			default:
				return null;
		}
	}
	

	
	public void addRow(Usuario registro) {
		this.cList.add(registro);
		this.fireTableDataChanged();
	}
	
	/**
	 * The model keeps the passed list itself rather than a copy, and fires a full data change so
	 * the table redraws.
	 */
	public void addList(List<Usuario> lista) {
		this.cList = lista;
		this.fireTableDataChanged();
	}

	public List<Usuario> getList() {
		return this.cList;
	}

}
