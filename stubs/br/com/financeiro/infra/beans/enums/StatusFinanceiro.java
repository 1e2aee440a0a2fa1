// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans.enums;

/**
 * State of a financial title, stored by name in TITULO_FINANCEIRO.STATUS_FINANCEIRO.
 */
public enum StatusFinanceiro {

    ABERTO,
    QUITADO,
    CANCELADO,
    RENEGOCIADO

}
