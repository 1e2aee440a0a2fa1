/*
 * Bundles an Empresa, a Produto, a saldo and a timestamp; Lombok @Data generates accessors and
 * toString.
 */
package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Generated equals and hashCode use all four fields, and the Produto field matches by codigo
 * alone.
 */
@Data
public class ProdutoEstoque {

    private Empresa codigo_empresa;
    private Produto codigo_produto;
    private BigDecimal saldo;
    private LocalDateTime data_ultima_atualizacao;

}
