package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;

/**
 * Ties a base Produto to four decimal values kept under its own codigo. The class only holds them
 * and does not check ranges or nulls.
 */
public class ProdutoDerivado {

    private int codigo;
    private Produto produto;
    private BigDecimal percentual_glp;
    private BigDecimal percentual_glpnn;
    private BigDecimal percentual_glpni;
    private BigDecimal valor_partida;

    /**
     * The values are stored as passed, with no copy or validation, so a null argument stays null.
     */
    public ProdutoDerivado(int codigo, Produto produto, BigDecimal percentual_glp, BigDecimal percentual_glpnn, BigDecimal percentual_glpni, BigDecimal valor_partida) {
        this.codigo = codigo;
        this.produto = produto;
        this.percentual_glp = percentual_glp;
        this.percentual_glpnn = percentual_glpnn;
        this.percentual_glpni = percentual_glpni;
        this.valor_partida = valor_partida;
    }

    public ProdutoDerivado() {
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * @param produto the produto to set
     */
    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * @return the percentual_glp
     */
    public BigDecimal getPercentual_glp() {
        return percentual_glp;
    }

    /**
     * @param percentual_glp the percentual_glp to set
     */
    public void setPercentual_glp(BigDecimal percentual_glp) {
        this.percentual_glp = percentual_glp;
    }

    /**
     * @return the percentual_glpnn
     */
    public BigDecimal getPercentual_glpnn() {
        return percentual_glpnn;
    }

    /**
     * @param percentual_glpnn the percentual_glpnn to set
     */
    public void setPercentual_glpnn(BigDecimal percentual_glpnn) {
        this.percentual_glpnn = percentual_glpnn;
    }

    /**
     * @return the percentual_glpni
     */
    public BigDecimal getPercentual_glpni() {
        return percentual_glpni;
    }

    /**
     * @param percentual_glpni the percentual_glpni to set
     */
    public void setPercentual_glpni(BigDecimal percentual_glpni) {
        this.percentual_glpni = percentual_glpni;
    }

    /**
     * @return the valor_partida
     */
    public BigDecimal getValor_partida() {
        return valor_partida;
    }

    /**
     * @param valor_partida the valor_partida to set
     */
    public void setValor_partida(BigDecimal valor_partida) {
        this.valor_partida = valor_partida;
    }

}
