// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * CREDENCIADORA row: the card acquirer that settles a card payment.
 */
@Getter
@Setter
public class Credenciadora {

    private int codigo;
    private String nome;
    private String cnpj;

    public Credenciadora() {

    }

    /**
     * The name is the table cell text.
     */
    @Override
    public String toString() {
        return nome;
    }

}
