package br.com.ixtarex.classes.beans;

import java.io.Serializable;

/**
 * Code and description shared by the simple registration beans (Categoria, Marca, CFOP, PIS,
 * COFINS, IPI, Enquadramento). Serializable because Produto holds these beans.
 */
public class CaracteristicasP implements Serializable {

    private int codigo;
    private String descricao;

    public CaracteristicasP() {

    }

    public CaracteristicasP(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The description is the combo text (categoria and marca combos).
     */
    @Override
    public String toString() {
        return descricao;
    }

}
