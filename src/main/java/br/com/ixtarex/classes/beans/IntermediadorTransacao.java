/*
 * Holds a transaction intermediary: a CNPJ string, the intermediary as a Cliente, and a total
 * value.
 */
package br.com.ixtarex.classes.beans;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class IntermediadorTransacao {

    private String cnpjTransacao;
    private Cliente intermediador;
    private BigDecimal valorTotal;

    public String getCnpjTransacao() {
        return cnpjTransacao;
    }

    public Cliente getIntermediador() {
        return intermediador;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setCnpjTransacao(String cnpjTransacao) {
        this.cnpjTransacao = cnpjTransacao;
    }

    public void setIntermediador(Cliente intermediador) {
        this.intermediador = intermediador;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

}
