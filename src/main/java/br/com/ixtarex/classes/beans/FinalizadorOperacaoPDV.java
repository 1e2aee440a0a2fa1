/*
 * Holds one payment entry of a point-of-sale operation: the amount, surcharge and change, its
 * links to the invoice, card administrator, acquirer, company, user and register, and the card
 * transaction details. Lombok generates its accessors, equals and hashCode.
 */
package br.com.ixtarex.classes.beans;

import br.com.financeiro.infra.beans.AdministradoraCartao;
import br.com.financeiro.infra.beans.Credenciadora;
import br.com.nfe.classes.beans.TipoPagamento;
import br.com.ixtarex.classes.beans.enuns.StatusFinalizador;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Lombok builds equals and hashCode from every field, so two entries with equal field values
 * compare equal even if their keys differ.
 */
@Data

public class FinalizadorOperacaoPDV {

    /*chave primária*/
    private int codigo_finalizador_operacao_pdv;
    private StatusFinalizador status_finalizador;
    private NFCE codigo_operacao;
    private AdministradoraCartao codigo_operadora_cartao;
    private TipoPagamento codigo_tipo_doc_financeiro;
    private Credenciadora codigo_credenciadora;
    private Empresa codigo_empresa;
    private Usuario codigo_usuario;
    private Caixa codigo_caixa;
    private int codigo_finalizador;
    private int parcela;
    //valor que o comprador vai pagar
    private BigDecimal valor;
    //valor do acrescimo financeiro
    private BigDecimal valor_acrescimo_financeiro;
    //valor do troco
    private BigDecimal valor_troco;
    private String documento;
    private LocalDateTime data_vencimento;
    private  LocalDateTime data_emissao;
    private int tef_nsu;
    private String tef_nome_rede;
    private String tef_autorizacao;
    private int tef_tipo_transacao;
    private int tef_tipo_financiamento;
    private int codigo_devolucao_venda; //ligação com devolução
    private int tef_parcelas; //número de parcelas da transação TEF
    private boolean devolucao_offline;

    public FinalizadorOperacaoPDV() {
    }

    /**
     * Sets only the key. All object fields stay null and int fields stay zero.
     */
    public FinalizadorOperacaoPDV(int codigo_finalizador_operacao_pdv) {
        this.codigo_finalizador_operacao_pdv = codigo_finalizador_operacao_pdv;
    }
}
