/*
 * Abstract base for monetary transactions, adding to Horario the user, the client, a point-of-sale
 * number, subtotal and total amounts, and a finished flag kept as text. It only stores values;
 * nothing here calculates or checks them.
 */
package br.com.ixtarex.classes.beans.abstracts;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Usuario;

import java.math.BigDecimal;

public abstract class Transacao extends Horario{
    
    private Usuario usuario;
    private Cliente cliente;
    /**
     * The point of sale is held as a plain int, unlike usuario and cliente, which are object
     * references.
     */
    private int ponto_venda;
    /**
     * valor_subtotal and valor_total are set independently; nothing here keeps the total
     * consistent with the subtotal.
     */
    private BigDecimal valor_subtotal;
    private BigDecimal valor_total;
    /**
     * Kept as a String rather than a boolean, so callers must agree on the text that marks a
     * transaction as finished.
     */
    private String finalizado;
    
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public int getPonto_venda() {
        return ponto_venda;
    }

    public void setPonto_venda(int ponto_venda) {
        this.ponto_venda = ponto_venda;
    }

    public BigDecimal getValor_subtotal() {
        return valor_subtotal;
    }

    public void setValor_subtotal(BigDecimal valor_subtotal) {
        this.valor_subtotal = valor_subtotal;
    }

    public BigDecimal getValor_total() {
        return valor_total;
    }

    public void setValor_total(BigDecimal valor_total) {
        this.valor_total = valor_total;
    }

    public String getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(String finalizado) {
        this.finalizado = finalizado;
    }
    
}
