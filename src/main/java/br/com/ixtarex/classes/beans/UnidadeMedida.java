package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * UNIDADES_MEDIDA row (CODIGO, DESCRICAO, SIMBOLO). Serializable because Produto holds it.
 */
@Getter
@Setter
public class UnidadeMedida implements Serializable {

    private int codigo;
    private String descricao;
    private String simbolo;

    public UnidadeMedida() {

    }

    public UnidadeMedida(String simbolo) {
        this.simbolo = simbolo;
    }

    public UnidadeMedida(String simbolo, int codigo, String descricao) {
        this.simbolo = simbolo;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * The symbol is the combo text.
     */
    @Override
    public String toString() {
        return simbolo;
    }

}
