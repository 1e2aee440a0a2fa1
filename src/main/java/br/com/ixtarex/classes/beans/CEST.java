package br.com.ixtarex.classes.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * CEST row. cest holds the digits without dots. Serializable because Produto holds it.
 */
@Getter
@Setter
public class CEST implements Serializable {

    private int codigo;
    private String cest;
    private String descricao;

    public CEST() {

    }

    public CEST(String cest) {
        this.cest = cest;
    }

}
