/*
 * Backs a Swing JTable whose rows are FinalizadorTituloFinanceiro objects, with an editable
 * checkbox in column 0 and read-only text in the other columns. getValueAt picks a source for each
 * column by its position in colunasOperacaoPDV. Columns 1 to 10 are read by reflection from the
 * row's FinalizadorOperacaoPDV, columns 11 and 12 from the row itself, and column 13 from its net
 * total. The checked state is stored on each row object, written by setValueAt or by the header
 * click listener, and read back by getSelecionados and getFinanceirosSelecionados.
 */
package br.com.ixtarex.classes.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.view.lancamentocartao.LancamentoCartaoView;
import br.com.ixtarex.classes.beans.FinalizadorOperacaoPDV;
import br.com.ixtarex.classes.beans.FinalizadorTituloFinanceiro;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class FinalizadorTituloFinanceiroTableModel extends AbstractTableModel {

	/**
	 * Flips on each click of the column 0 header, whatever the rows' current checks are, and is
	 * then copied onto every row.
	 */
	private boolean selectedAll = false;
	/**
	 * Replaced by the caller's own list in addList, so the model and the caller share one list
	 * rather than a copy.
	 */
	private List<FinalizadorTituloFinanceiro> finalizadortitulofinanceiros = new ArrayList<FinalizadorTituloFinanceiro>(); 
	/**
	 * Told to recompute its receivable totals after a header click changes every row's check.
	 */
	private LancamentoCartaoView lancamentoCartaoView;
	
	public FinalizadorTituloFinanceiroTableModel(LancamentoCartaoView lancamentoCartaoView) {
		this.lancamentoCartaoView = lancamentoCartaoView;
	}
	
	/**
	 * These entries are reflective field names, not headers, and their order fixes the routing in
	 * getValueAt: the last four indexes (11 to 14) are handled apart from the rest.
	 */
	private final String [] colunasOperacaoPDV = {"", "codigo_operadora_cartao", "codigo_credenciadora", "parcela", "valor", "valor_troco", "documento", "tef_nsu", "tef_autorizacao", "data_emissao", "data_vencimento", "taxa_percentual", "taxa", "receber", "data_quitacao"};
	/**
	 * Parallel to colunasOperacaoPDV by index, so both arrays must keep the same length and order.
	 */
	private final String [] nomeColunasOperacaoPDV = {"", "Operadora do Cartao", "Credenciadora", "Parcela", "Valor", "ValorTroco", "Documento", "NSU", "Autorizacao", "Data de Emissao", "Data de Previsão", "Taxa (%)", "Taxa", "À receber", "Data da quitação"};
	
	Class [] types = new Class [] {
		java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
	};

	@Override public Class<?> getColumnClass(int i) {return types [i];}
	/**
	 * Only the checkbox can be edited; all other cells are display text.
	 */
	@Override public boolean isCellEditable(int linha, int coluna) {return coluna == 0;}
	@Override public String getColumnName(int i) {return nomeColunasOperacaoPDV[i];}
	@Override public int getRowCount() {return finalizadortitulofinanceiros.size();}
	@Override public int getColumnCount() {return colunasOperacaoPDV.length;}

	@Override
	public Object getValueAt(int linha, int coluna) {
		FinalizadorTituloFinanceiro finalizadortitulofinanceiro = finalizadortitulofinanceiros.get(linha);
		if(coluna==0)return finalizadortitulofinanceiro.isSelected();
		// With 15 columns, tamanho-4 and tamanho-3 are 11 and 12 (taxa_percentual, taxa), and
		// tamanho-2 onward is 13 and 14 (receber, data_quitacao).
		int tamanho = colunasOperacaoPDV.length;
		if(coluna==tamanho-4 || coluna==tamanho-3) {
			return processRetornColumnFinalizadorTituloFinanceiro(coluna,finalizadortitulofinanceiro);
		}else if(coluna>=tamanho-2) {
			return processRetornColumnAdicinais(coluna,finalizadortitulofinanceiro);
		} else {
			return processRetornColumnOperacaoPDV(coluna,finalizadortitulofinanceiro);
		}
	} 
		
	@Override
	public void setValueAt(Object isSelected, int linha, int coluna) {
		switch (coluna){
			// Casts straight to Boolean, so the value must be a Boolean. No change event is fired
			// here.
			case 0 : finalizadortitulofinanceiros.get(linha).setSelected((Boolean) isSelected);
		}
	}

	@SuppressWarnings("deprecation")
	private Object processRetornColumnOperacaoPDV(int coluna, FinalizadorTituloFinanceiro finalizadortitulofinanceiro) throws IllegalArgumentException, SecurityException {
		FinalizadorOperacaoPDV  operacao_pdv = finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv();
		try {
			// getDeclaredField sees only fields declared on FinalizadorOperacaoPDV itself, so a
			// column's name must match such a field exactly.
			Field field = FinalizadorOperacaoPDV.class.getDeclaredField(colunasOperacaoPDV[coluna]);
			field.setAccessible(true);
			if(field.getType().isEnum()) {
				return field.get(operacao_pdv);
			}else {
				String type = field.getType().toString();
				// Picks the type by searching the text of the field type's name, so BigDecimal
				// values become formatted strings and LocalDateTime values become day/month/year.
				if(type.contains("java.math.BigDecimal")) {
					return BibliotecaBigDecimal.bigDecimalToString((BigDecimal)field.get(operacao_pdv));
				} else if(type.contains("java.time.LocalDateTime")) {
					return BibliotecaDatas.format((LocalDateTime)field.get(operacao_pdv), "dd/MM/yyyy");
				} else {
					return Biblioteca.verifica(field.get(operacao_pdv)).orElse("");
				}
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			// A name with no matching field prints the column and stack trace, and the cell shows
			// null.
			System.out.println("Coluna: "+colunasOperacaoPDV[coluna]);
			e.printStackTrace();
		}
		return 	null;
	}

	@SuppressWarnings("deprecation")
	private Object processRetornColumnFinalizadorTituloFinanceiro(int coluna, FinalizadorTituloFinanceiro finalizadortitulofinanceiro) throws IllegalArgumentException, SecurityException {
		try {
			// Same lookup as processRetornColumnOperacaoPDV, but against fields of the row object
			// itself.
			Field field = FinalizadorTituloFinanceiro.class.getDeclaredField(colunasOperacaoPDV[coluna]);
			field.setAccessible(true);
			if(field.getType().isEnum()) {
				return field.get(finalizadortitulofinanceiro);
			}else {
				String type = field.getType().toString();
				if(type.contains("java.math.BigDecimal")) {
					return BibliotecaBigDecimal.bigDecimalToString((BigDecimal)field.get(finalizadortitulofinanceiro));
				} else if(type.contains("java.time.LocalDateTime")) {
					return BibliotecaDatas.format((LocalDateTime)field.get(finalizadortitulofinanceiro), "dd/MM/yyyy");
				} else {
					return Biblioteca.verifica(field.get(finalizadortitulofinanceiro)).orElse("");
				}
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			System.out.println("Coluna: "+colunasOperacaoPDV[coluna]);
			e.printStackTrace();
		}
		return 	null;
	}

	private Object processRetornColumnAdicinais(int coluna, FinalizadorTituloFinanceiro finalizadortitulofinanceiro) throws IllegalArgumentException, SecurityException {
		// Column 13 shows the row's net total. Column 14 falls through to an empty string.
		if(coluna==colunasOperacaoPDV.length-2)return BibliotecaBigDecimal.bigDecimalToString(finalizadortitulofinanceiro.getValor_total_liquido());
		return 	"";
	}
	
	public void addRow(FinalizadorTituloFinanceiro finalizadortitulofinanceiro) {
		finalizadortitulofinanceiros.add(finalizadortitulofinanceiro);
		fireTableDataChanged();
	}
	
	public void addList(List<FinalizadorTituloFinanceiro> finalizadortitulofinanceiroList) {
		// Keeps the given reference, so later changes to that list show up only after the next
		// table event.
		finalizadortitulofinanceiros = finalizadortitulofinanceiroList;
		fireTableDataChanged();
	}
	
	public List<FinalizadorTituloFinanceiro> getList(){
		return finalizadortitulofinanceiros;
	}
	
	public int getColumnIndex(String columnName) {
	    OptionalInt indexOptional = IntStream.range(0, colunasOperacaoPDV.length)
	        .filter(i -> colunasOperacaoPDV[i].equals(columnName))
	        .findFirst();
	    return indexOptional.orElse(-1); // Retorna -1 se coluna não encontrada
	}
	
	public void addHeaderClickListener(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int column = table.columnAtPoint(e.getPoint());
                // Only a click on the checkbox header column reacts. Clicks on other headers are
                // ignored.
                if(column==0) {
                	selectedAll = !selectedAll;
                	// setValueAt fires no event, so one fireTableDataChanged after the loop
                	// repaints every changed row at once.
                	for(int i=0;i<getRowCount();i++) { setValueAt(selectedAll, i, 0);}
                	fireTableDataChanged();
                	lancamentoCartaoView.carregarTotalizadoresReceber();
                }
            }
        });
    }

	public boolean hasLinhasSelecionadas() {
		// Builds the full filtered list just to test whether it is empty.
		return getSelecionados().size() > 0;
	}
	
	public List<FinalizadorTituloFinanceiro> getSelecionados() {
		return finalizadortitulofinanceiros.stream().filter(financeiro -> financeiro.isSelected()).collect(Collectors.toList());
	}
	
	public List<TituloFinanceiro> getFinanceirosSelecionados(){
		// Maps each checked row to its TituloFinanceiro, keeping row order.
		return finalizadortitulofinanceiros.stream().filter(financeiro -> financeiro.isSelected()).map(financeiro -> financeiro.getCodigo_titulo_financeiro()).collect(Collectors.toList());
	}
}
