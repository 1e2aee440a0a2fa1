/*
 * Pairs a purchase item with a BigDecimal quantity as a mutable holder. Its text form is the
 * description of the item's product.
 */
package br.com.ixtarex.classes.controller;

import br.com.nfe.classes.beans.NFE_ITEM_COMPRA;

import java.math.BigDecimal;

public class CompraController {

    private NFE_ITEM_COMPRA itensCompra;
    private BigDecimal quantidade;

    public CompraController(NFE_ITEM_COMPRA itensCompra, BigDecimal quantidade) {
        this.itensCompra = itensCompra;
        this.quantidade = quantidade;
    }

    public NFE_ITEM_COMPRA getNFE_ITEM_COMPRA() {
        return itensCompra;
    }

    public void setNFE_ITEM_COMPRA(NFE_ITEM_COMPRA itensCompra) {
        this.itensCompra = itensCompra;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Used wherever the object is shown as text. It throws NullPointerException if the item or its
     * product is null.
     */
    @Override
    public String toString() {
        return itensCompra.getCodigo_produto().getDescricao();
    }

}
