package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * IBPT table row (approximate tax burden). codigo holds the NCM; the four rates are percentages.
 */
@Getter
@Setter
public class Ibpt {

    private String uf;
    private String codigo;
    private String tipo;
    private String descricao;
    private BigDecimal nacionalfederal;
    private BigDecimal importadosfederal;
    private BigDecimal estadual;
    private BigDecimal municipal;
    private String vigenciainicio;
    private String vigenciafim;
    private String chave;
    private String versao;
    private String fonte;

    public Ibpt() {

    }

}
