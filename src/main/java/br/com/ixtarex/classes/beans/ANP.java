package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * ANP product code (CODIGO, text) and its name (NOME column, kept as descricao). Serializable
 * because Produto holds it.
 */
@Getter
@Setter
public class ANP implements Serializable {

    private String codigo;
    private String descricao;

    public ANP() {

    }

    public ANP(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

}
