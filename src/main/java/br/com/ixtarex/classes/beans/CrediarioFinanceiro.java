/*
 * Links a financial title to a credit entry by series, number and point-of-sale codes, with
 * payment time and paid amount.
 */
package br.com.ixtarex.classes.beans;

import br.com.financeiro.infra.beans.TituloFinanceiro;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class CrediarioFinanceiro {

    private TituloFinanceiro codigo_titulo_financeiro;
    private int codigo_serie;
    private int codigo_numero;
    private int codigo_ponto_venda;
    private LocalDateTime data;
    /**
     * BigDecimal keeps the paid amount exact in decimal.
     */
    private BigDecimal valor_pago;
}
