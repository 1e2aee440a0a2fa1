/*
 * Register record tying a point of sale and a fiscal document series to a register number, with
 * Lombok accessors.
 */
package br.com.ixtarex.classes.beans;

import lombok.Data;

@Data
public class Caixa {

    private int codigo;
    private PontoVenda codigo_ponto_venda;
    private int numero_caixa;
    private Serie codigo_serie_documento_fiscal;
    private int identificacao_pdv;
    private boolean ativo;

    public Caixa() {

    }

    public Caixa(int codigo) {
        this.codigo = codigo;
    }

    /**
     * Replaces Lombok's toString, so a register with codigo 3 prints as "3".
     */
    @Override
    public String toString() {
        return String.valueOf(codigo);
    }

}
