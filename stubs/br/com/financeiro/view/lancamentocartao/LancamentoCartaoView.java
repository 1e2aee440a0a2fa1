// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.view.lancamentocartao;

/**
 * The card receivables settlement screen, which is not part of this program. Only the member that
 * FinalizadorTituloFinanceiroTableModel calls back is here.
 */
public class LancamentoCartaoView {

    /**
     * Recomputes the totals of the ticked receivables after the table header (un)ticks every row;
     * the stand-in shows no totals.
     */
    public void carregarTotalizadoresReceber() {

    }

}
