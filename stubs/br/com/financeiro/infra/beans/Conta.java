// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * CONTA row: a bank or cash account ("CAIXA GERAL", "BANCO") that money of a financial title comes
 * from or goes to. Not the project's Conta (a CONTA_RECEBER/CONTA_PAGAR entry).
 */
@Getter
@Setter
public class Conta {

    private int codigo;
    private String descricao;

    public Conta() {

    }

    /**
     * The description is the combo text.
     */
    @Override
    public String toString() {
        return descricao;
    }

}
