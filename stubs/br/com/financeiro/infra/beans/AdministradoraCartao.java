// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * ADMINISTRADORA_CARTAO row: the card operator (brand administrator) of a card payment.
 */
@Getter
@Setter
public class AdministradoraCartao {

    private int codigo;
    private String nome;
    private String cnpj;

    public AdministradoraCartao() {

    }

    /**
     * The name is the table cell text.
     */
    @Override
    public String toString() {
        return nome;
    }

}
