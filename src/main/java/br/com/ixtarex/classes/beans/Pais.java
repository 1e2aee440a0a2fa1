/*
 * Country row with its name and IBGE id; CidadeIbge holds one.
 */
package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Pais implements Serializable {

    private int codigo;
    private String nome;
    private String id_ibge;
    private String excluido;

    public Pais() {

    }

}
