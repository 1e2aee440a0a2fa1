// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans.enums;

/**
 * Kind of a financial title, stored by name in TITULO_FINANCEIRO.TIPO_FINANCEIRO.
 */
public enum TipoFinanceiro {

    RECEITA,
    DESPESA

}
