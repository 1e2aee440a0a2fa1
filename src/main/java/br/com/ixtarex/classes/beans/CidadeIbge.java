/*
 * City row with its name, state, country and IBGE code; its name is the combo text.
 */
package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadeIbge implements Serializable {

    private int codigo;
    private String nome;
    private Uf uf;
    private String codigo_ibge;
    private Pais pais;
    private String excluido;

    public CidadeIbge() {

    }

    /**
     * Builds a placeholder holding only the IBGE code; nome stays null, so toString returns null
     * until a name is set.
     */
    public CidadeIbge(String codigo_ibge) {
        this.codigo_ibge = codigo_ibge;
    }

    /**
     * The city name is the combo text.
     */
    @Override
    public String toString() {
        return nome;
    }

}
