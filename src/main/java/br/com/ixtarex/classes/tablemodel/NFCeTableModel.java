/*
 * Backs a table of NFCE records with a checkbox column and seven read-only columns. getValueAt
 * formats three columns itself: the issue date, the status text and the net value. Every other
 * column goes to processRetornColumn, which reads the field named in colunas by reflection. The
 * checkbox writes to the record's selecionada field, and colunaParaDescricao lets callers turn a
 * field name into its header.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.NFCE;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import javax.swing.table.AbstractTableModel;

public class NFCeTableModel extends AbstractTableModel{
	
	private List<NFCE> registros = new ArrayList<NFCE>();
	/**
	 * Field names on NFCE, parallel by index to descricaoColunas. Columns 2, 5 and 6 are handled
	 * in getValueAt before reflection.
	 */
	private final String [] colunas = {"selecionada", "codigo", "data_emissao", "codigo_caixa", "numero_nfe", "status", "valor_liquido", "valor_total"};
	private final String [] descricaoColunas = {"", "Codigo", "Data", "Caixa", "Numero", "Operação", "Valor líquido", "Valor bruto"};
	Class [] types = new Class [] {java.lang.Boolean.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class};
	private final Map<String, String> colunaParaDescricao = new HashMap<>();
	
	/**
	 * Paired with sdfParse to turn the stored year-month-day text into day/month/year.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	private final SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd");
	
	public NFCeTableModel() {for(int i=0;i<colunas.length;i++) colunaParaDescricao.put(colunas[i], descricaoColunas[i]);}
	
	@Override public Class<?> getColumnClass(int i) {return types [i];}
	@Override public boolean isCellEditable(int linha, int coluna) {return coluna == 0;}
	@Override public String getColumnName(int i) {return descricaoColunas[i];}
	@Override public int getRowCount() {return registros.size();}
	@Override public int getColumnCount() {return descricaoColunas.length;}

	@Override
	public Object getValueAt(int linha, int coluna) {
		NFCE registro = registros.get(linha);
		// Needs at least 10 characters in data_emissao. The first 10 are parsed as yyyy-MM-dd and
		// printed as dd/MM/yyyy. If parsing fails, the error is printed and the raw string is
		// shown.
		if(2==coluna) {try {return sdf.format(sdfParse.parse(registro.getData_emissao().substring(0, 10)));} catch(ParseException ex) {System.out.println("Erro: "+ex); return registro.getData_emissao();}}
		// Only status "A" counts as a completed sale. Any other non-null value shows as cancelled.
		if(5==coluna) {return registro.getStatus().equals("A") ? "Venda Realizada" : "Operação Cancelada";}
		// Net value = total - descontos + despesas, for example 100.00 - 5.00 + 2.00 = 97.00.
		if(6==coluna) {return BibliotecaBigDecimal.bigDecimalToString(registro.getValor_total().subtract(registro.getValor_descontos()).add(registro.getValor_despesas()));}
		return processRetornColumn(coluna,registro);
	} 
	
	@SuppressWarnings("deprecation")
	private Object processRetornColumn(int coluna, NFCE registro) throws IllegalArgumentException, SecurityException {
		try {
			// Column 0 resolves to the selecionada field, so the checkbox value also comes through
			// reflection.
			Field field = NFCE.class.getDeclaredField(colunas[coluna]);
			field.setAccessible(true);
			if(field.getType().isEnum()) {
				return field.get(registro);
			}else {
				String type = field.getType().toString();
				// Values that are neither enum, BigDecimal nor LocalDateTime are returned
				// unformatted. A lookup failure returns null with no message.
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
	
	@Override
	public void setValueAt(Object valor, int linha, int coluna) {
		switch (coluna){
			// Expects a Boolean. Other columns ignore writes, which matches isCellEditable.
			case 0 : registros.get(linha).setSelecionada((Boolean) valor);
		}
	}	
		
	public void addRow(NFCE nfce) {
		registros.add(nfce);
		fireTableDataChanged();
	}
	
	public void addList(List<NFCE> nfceList) {
		// Shares the caller's list instead of copying it.
		registros = nfceList;
		fireTableDataChanged();
	}
	
	public List<NFCE> getList(){
		return registros;
	}
}
