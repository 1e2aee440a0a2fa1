package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Uf implements Serializable {

    private String uf;
    private String nome;
    private String id_ibge;

    public Uf() {

    }

    public Uf(String uf, String nome, String id_ibge) {
        this.uf = uf;
        this.nome = nome;
        this.id_ibge = id_ibge;
    }

    /**
     * Returns the two-letter code: the forms use this text as the key for listarPorUf and save it
     * as the uf of Cliente and Empresa.
     */
    @Override
    public String toString() {
        return uf;
    }

}
