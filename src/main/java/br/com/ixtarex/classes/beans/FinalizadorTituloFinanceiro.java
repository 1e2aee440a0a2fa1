/*
 * Holds one payment-method entry of a financial title, linked to a PDV finalizer operation, a cash
 * register and a TipoPagamento, with issue and settlement times, a status string and its monetary
 * amounts. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package br.com.ixtarex.classes.beans;

import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.nfe.classes.beans.TipoPagamento;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class FinalizadorTituloFinanceiro {

    private FinalizadorOperacaoPDV codigo_finalizador_operacao_pdv;
    private TituloFinanceiro codigo_titulo_financeiro;
    private Caixa codigo_caixa;
    /**
     * LocalDateTime stores no time zone, so both timestamps mean whatever zone the caller used.
     */
    private LocalDateTime data_emissao;
    private LocalDateTime data_quitacao;
    private TipoPagamento codigo_finalizador;
    private String status_finalizador;
    private BigDecimal valor_total_liquido;
    private BigDecimal valor_total_bruto;
    private BigDecimal acrescimo;
    private BigDecimal desconto;
    private BigDecimal juros;
    private BigDecimal multa;
    private BigDecimal imposto;
    private BigDecimal taxa;
    private BigDecimal taxa_percentual;
    /**
     * Being a primitive, it starts false and is never null, while every BigDecimal amount above
     * starts null until set.
     */
    private boolean selected;

}
