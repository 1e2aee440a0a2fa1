/*
 * Pairs each ICMS tax-situation code with its description, with lookup by code or by exact text
 * and a "code - text" display form. The codes are sparse (0, 2, 10, 15 ... 90), so lookups scan
 * all constants instead of indexing into an array.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum CodigoSituacaoTribuaria implements Serializable {
    /**
     * ZERO has code 0, so a default int value of 0 passed to getByCodigo returns ZERO instead of
     * failing.
     */
    ZERO(0, "Tributado integralmente"),
    DOIS(2, "Tributação monofásica própria sobre combustíveis"),
    DEZ(10, "Tributado com cobrança de ICMS por ST"),
    QUINZE(15, "Tributação monofásica própria e com responsabilidade pela retenção sobre combustíveis"),
    VINTE(20, "Redução de base de cálculo"),
    TRINTA(30, "Isento ou não tributado com cobrança de ICMS ST"),
    QUARENTA(40, "Isento"),
    QUARENTA_UM(41, "Não tributado"),
    CINQUENTA(50, "Suspensão"),
    CINQUENTA_UM(51, "Diferido"),
    CINQUENTA_TRES(53, "Tributação monofásica sobre combustíveis com recolhimento diferido"),
    SESSENTA(60, "ICMS cobrado anteriormente por ST"),
    SESSENTA_UM(61, "Tributação monofásica sobre combustíveis cobrada anteriormente"),
    SETENTA(70, "Redução na base de cálculo e cobrança do ICMS por ST"),
    NOVENTA(90, "Outros");

    private final int codigo;
    private final String nome;

    private CodigoSituacaoTribuaria(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Returns the first constant whose code equals the argument; a gap such as 5 throws
     * IllegalArgumentException with no message.
     */
    public static CodigoSituacaoTribuaria getByCodigo(int codigo) {
        CodigoSituacaoTribuaria[] array = CodigoSituacaoTribuaria.values();
        for (CodigoSituacaoTribuaria codigoSituacaoTribuaria : array) {
            if (codigoSituacaoTribuaria.codigo == codigo) {
                return codigoSituacaoTribuaria;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Needs the full description exactly, so "Isento" gives QUARENTA while "isento" or null
     * throws.
     */
    public static CodigoSituacaoTribuaria getByNome(String nome) {
        CodigoSituacaoTribuaria[] array = CodigoSituacaoTribuaria.values();
        for (CodigoSituacaoTribuaria codigoSituacaoTribuaria : array) {
            if (codigoSituacaoTribuaria.nome.equals(nome)) {
                return codigoSituacaoTribuaria;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        // For DEZ this gives "10 - Tributado com cobrança de ICMS por ST".
        return codigo + " - " + nome;
    }
}
