/*
 * Shows a list of Grafico records in a read-only Swing table, with one column for each of five
 * fields read by reflection. getValueAt passes each cell to processRetornColumn, which looks up
 * the field named in colunas and turns its value into display text. colunaParaDescricao maps each
 * field name to its header, for callers that need the header text for a field name.
 * AbstractTableModel's default keeps every cell read-only.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Grafico;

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

public class GraficoTableModel extends AbstractTableModel {

	private List<Grafico> graficos = new ArrayList<Grafico>(); 
		
	private final String [] descricaoColunas = {"Código", "Nome", "Descrição", "Tipo", "Consulta"};
	/**
	 * Field names on Grafico, parallel by index to descricaoColunas and types.
	 */
	private final String [] colunas = {"codigo", "nome", "descricao", "tipo", "query"};
	private final Map<String, String> colunaParaDescricao = new HashMap<>();
	
	Class [] types = { Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class };
	
	public GraficoTableModel() {
		// Built once here from the two parallel arrays, so both must have the same length.
		for(int i=0;i<colunas.length;i++) colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
	}
	
	@Override public Class<?> getColumnClass(int i) { return types [i]; }
	@Override public String getColumnName(int i) { return descricaoColunas[i]; }
	@Override public int getRowCount() { return graficos.size(); }
	@Override public int getColumnCount() { return colunas.length; }

	@Override
	public Object getValueAt(int linha, int coluna) {
		Grafico grafico = graficos.get(linha);
		return processRetornColumn(coluna,grafico);
	}
	
	@SuppressWarnings("deprecation")
	private Object processRetornColumn(int coluna, Grafico grafico) throws IllegalArgumentException, SecurityException {
		try {
			// Only fields declared on Grafico itself are found. An unmatched name prints a stack
			// trace and yields null.
			Field field = Grafico.class.getDeclaredField(colunas[coluna]);
			field.setAccessible(true);
			if(field.getType().isEnum()) {
				// Unlike the other models, enum values also pass through Biblioteca.verifica, with
				// an empty string as the fallback.
				return Biblioteca.verifica(field.get(grafico)).orElse("");
			}else {
				String type = field.getType().toString();
				// Uses the OrZero variant, so a BigDecimal field is always shown as some number
				// rather than left blank.
				if(type.contains("java.math.BigDecimal"))return BibliotecaBigDecimal.bigDecimalToStringOrZero((BigDecimal)field.get(grafico));
				else if(type.contains("java.time.LocalDateTime")) {
					return Biblioteca.verifica(BibliotecaDatas.format((LocalDateTime)field.get(grafico), "dd/MM/yyyy")).orElse("");
				}else return Biblioteca.verifica(field.get(grafico)).orElse("");
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {e.printStackTrace();}
		return 	null;
	}
	
	public int getColumnIndex(String columnName) {
	    OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
	    return indexOptional.orElse(-1); // Retorna -1 se coluna não encontrada
	}
	
	public void addRow(Grafico grafico) {
		graficos.add(grafico);
		fireTableDataChanged();
	}
	public void addList(List<Grafico> graficoList) {
		// The model takes the caller's list itself, not a copy.
		graficos = graficoList;
		fireTableDataChanged();
	}	
	public List<Grafico> getList(){return graficos;}
	/**
	 * Returns the live map, so changes a caller makes affect this model.
	 */
	public Map<String,String> getColunaParaDescricao() {return colunaParaDescricao;}
}
