/*
 * Plain data holder that links one Produto to another Produto used as its input, with a BigDecimal
 * quantity, a BigDecimal break percentage and a date kept as text. The class never validates,
 * computes or copies anything; each getter returns the stored reference and each setter replaces
 * it.
 */
package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;

public class ProdutoInsumo {


    private int codigo;
    private Produto codigo_produto;
    private Produto codigo_produto_insumo;
    private BigDecimal quantidade;
    private BigDecimal percentual_quebra;
    private String data;


    public ProdutoInsumo() {
    }

    /**
     * The convenience constructor does not set codigo, so it stays 0 until setCodigo is called;
     * callers that need the identifier must assign it separately.
     */
    public ProdutoInsumo(
            Produto codigo_produto, Produto codigo_produto_insumo, BigDecimal quantidade, BigDecimal percentual_quebra, String data) {
        this.codigo_produto = codigo_produto;
        this.codigo_produto_insumo = codigo_produto_insumo;
        this.quantidade = quantidade;
        this.percentual_quebra = percentual_quebra;
        this.data = data;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Produto getCodigo_produto() {
        return codigo_produto;
    }

    public void setCodigo_produto(Produto codigo_produto) {
        this.codigo_produto = codigo_produto;
    }

    public Produto getCodigo_produto_insumo() {
        return codigo_produto_insumo;
    }

    public void setCodigo_produto_insumo(Produto codigo_produto_insumo) {
        this.codigo_produto_insumo = codigo_produto_insumo;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPercentual_quebra() {
        return percentual_quebra;
    }

    public void setPercentual_quebra(BigDecimal percentual_quebra) {
        this.percentual_quebra = percentual_quebra;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
