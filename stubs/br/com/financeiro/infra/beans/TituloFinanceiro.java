// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans;

import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * TITULO_FINANCEIRO row: a receivable or payable title. codigo_titulo_original and
 * codigo_titulo_renegociado link a renegotiated title to its original and to its replacement.
 * codigo_conta_origem and codigo_conta_destino are the accounts the money leaves and enters;
 * codigo_cliente_fornecedor is the CLIENTE code.
 */
@Getter
@Setter
public class TituloFinanceiro {

    private int codigo;
    private TipoFinanceiro tipo_financeiro;
    private StatusFinanceiro status_financeiro;
    private TituloFinanceiro codigo_titulo_original;
    private TituloFinanceiro codigo_titulo_renegociado;
    private TipoPagamento codigo_tipo_pagamento;
    private int codigo_cliente_fornecedor;
    private Conta codigo_conta_origem;
    private Conta codigo_conta_destino;
    private BigDecimal valor_total_bruto;
    private BigDecimal valor_quitacao;
    private LocalDateTime data_emissao;
    private LocalDateTime data_vencimento;
    private LocalDateTime data_quitacao;
    private int dias_vencidos;
    private String observacao;

    public TituloFinanceiro() {

    }

    public TituloFinanceiro(int codigo) {
        this.codigo = codigo;
    }

}
