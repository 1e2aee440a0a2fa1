/*
 * Maps each numeric CST code used under Simples Nacional to its description. Lookups go both ways,
 * by number or by exact description, and toString formats an entry as code, dash and description.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum CodigoCSTSimplesNacional implements Serializable {
    /**
     * XX is the "selecione" entry with code 0, a selection prompt rather than a real tax code.
     */
    XX(0, "selecione"),
    A(101, "Tributada pelo Simples Nacional com permissão de crédito"),
    B(102, "Tributada pelo Simples Nacional sem permissão de crédito"),
    C(103, "Isenção do ICMS no Simples Nacional para faixa de receita bruta"),
    D(201, "Tributada pelo Simples Nacional com permissão de crédito e com cobrança do ICMS substituição tributária"),
    E(202, "Tributada pelo Simples Nacional sem permissão de crédito e com cobrança do ICMS substituição tributária"),
    F(203, "Isenção do ICMS no Simples Nacional para faixa de receita bruta e com cobrança do ICMS por substituição tributária"),
    G(300, "Imune"),
    H(400, "Não tributada pelo Simples Nacional"),
    I(500, "ICMS cobrado anteriormente por substituição tributária"),
    Z(900, "Outros");

    private final int codigo;
    private final String nome;

    CodigoCSTSimplesNacional(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public int getCodigo() {
        return this.codigo;
    }

    public String getNome() {
        return this.nome;
    }

    /**
     * Linear scan over all constants; an unknown code, for example 999, throws
     * IllegalArgumentException with no message.
     */
    public static CodigoCSTSimplesNacional getByCodigo(final int codigo) {
        for (CodigoCSTSimplesNacional e : values()) {
            if (e.codigo == codigo) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * The match is exact and case-sensitive, accents included; a null name never matches, so it
     * also ends in IllegalArgumentException.
     */
    public static CodigoCSTSimplesNacional getByNome(final String nome) {
        for (CodigoCSTSimplesNacional e : values()) {
            if (e.nome.equals(nome)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * For example B prints as "102 - Tributada pelo Simples Nacional sem permissão de crédito".
     */
    @Override
    public String toString() {
        return this.codigo + " - " + this.nome;
    }
}
