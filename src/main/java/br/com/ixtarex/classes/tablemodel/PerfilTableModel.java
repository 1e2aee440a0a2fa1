/*
 * Displays Perfil records in a read-only two-column table. Each cell is read by reflection from
 * the field named in colunas and formatted by its type. colunaParaDescricao lets callers map a
 * field name such as "codigo" to its header text.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Perfil;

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

public class PerfilTableModel extends AbstractTableModel {
	
	private List<Perfil> registros = new ArrayList<Perfil>();
	/**
	 * Field names on Perfil, parallel by index to descricaoColunas.
	 */
	private String [] colunas = {"codigo", "nome"};
	private String [] descricaoColunas = {"Código", "Nome"};
	private final Map<String, String> colunaParaDescricao = new HashMap<>();
	
	Class [] types = new Class [] { java.lang.String.class, java.lang.String.class};
	
	public PerfilTableModel() {
		// Filled once from the parallel arrays, so they must keep equal lengths.
		for(int i=0;i<colunas.length;i++) colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
	}
	
	@Override public Class<?> getColumnClass(int i) { return types [i]; }
	@Override public String getColumnName(int i) { return descricaoColunas[i]; }
	@Override public int getRowCount() { return registros.size(); }
	@Override public int getColumnCount() { return descricaoColunas.length; }

	@Override
	public Object getValueAt(int linha, int coluna) {
		Perfil registro = registros.get(linha);
		return processRetornColumn(coluna,registro);
	}
	
	@SuppressWarnings("deprecation")
	private Object processRetornColumn(int coluna, Perfil registro) throws IllegalArgumentException, SecurityException {
		try {
			// Only fields declared on Perfil itself are found. Any failure makes the cell null
			// with no message.
			Field field = Perfil.class.getDeclaredField(colunas[coluna]);
			field.setAccessible(true);
			if(field.getType().isEnum()) {
				return field.get(registro);
			}else {
				String type = field.getType().toString();
				// Non-enum values are formatted only for BigDecimal and LocalDateTime. Other
				// types, including the two String columns here, are returned as stored.
				if(type.contains("java.math.BigDecimal")) return BibliotecaBigDecimal.bigDecimalToString((BigDecimal)field.get(registro));
				else if(type.contains("java.time.LocalDateTime")) return BibliotecaDatas.format((LocalDateTime)field.get(registro), "dd/MM/yyyy");
				else return field.get(registro);
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {return null;}
	}
	
	public int getColumnIndex(String columnName) {
	    OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
	    return indexOptional.orElse(-1); // Retorna -1 se coluna não encontrada
	}
	
	public Map<String,String> getColunaParaDescricao() {return colunaParaDescricao;}
	
	public void addRow(Perfil perfil) {
		registros.add(perfil);
		fireTableDataChanged();
	}
	
	public void addList(List<Perfil> perfilList) {
		// Replaces the list with the caller's reference, not a copy.
		registros = perfilList;
		fireTableDataChanged();
	}
	
	public List<Perfil> getList(){return registros;}
}
