/*
 * Holds a sale item and its quantity, both replaceable through setters, for use in views that show
 * the pair as text.
 */
package br.com.ixtarex.classes.controller;

import br.com.nfe.classes.beans.NFE_ITEM;

import java.math.BigDecimal;

//Classe auxiliar que associa um item de venda à quantidade informada
public class VendaController {

    private NFE_ITEM itensVenda;
    private BigDecimal quantidade;

    public VendaController(NFE_ITEM itensVenda, BigDecimal quantidade) {
        this.itensVenda = itensVenda;
        this.quantidade = quantidade;
    }

    public NFE_ITEM getNFE_ITEM() {
        return itensVenda;
    }

    public void setNFE_ITEM(NFE_ITEM itensVenda) {
        this.itensVenda = itensVenda;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Shows the item by its product description. It throws NullPointerException when the item or
     * its product is null.
     */
    @Override
    public String toString() {
        return itensVenda.getCodigo_produto().getDescricao();
    }

}
