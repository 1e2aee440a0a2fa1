/*
 * Enumerates COFINS situation codes with their descriptions, giving lookups by number or by exact
 * description text and a "code - description" toString. The constant names are sequential letters
 * that do not match the numbers, so callers should store or pass codigo, not the constant name or
 * ordinal.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum CodigoSituacaoCofins implements Serializable {

    /**
     * XX carries code 0 and the prompt "selecione", so it stands for no choice yet rather than a
     * situation.
     */
    XX(0, "selecione"),
    A(1, "Operação Tributável com Alíquota Básica"),
    B(2, "Operação Tributável com Alíquota Diferenciada"),
    C(3, "Operação Tributável com Alíquota por Unidade de Medida de Produto"),
    D(4, "Operação Tributável Monofásica - Revenda a Alíquota Zero"),
    E(5, "Operação Tributável por Substituição Tributária"),
    F(6, "Operação Tributável a Alíquota Zero"),
    G(7, "Operação Isenta da Contribuição"),
    H(8, "Operação Sem Incidência da Contribuição"),
    I(9, "Operação com Suspensão da Contribuição"),
    J(49, "Outras Operações de Saída"),
    K(50, "Operação com Direito a Crédito - Vinc Exclusiv a Rec Trib no Merc Int"),
    L(51, "Operação com Direito a Crédito - Vinc Exclusiv a Rec Não Trib no Merc Int"),
    M(52, "Operação com Direito a Crédito - Vinc Exclusiv a Rec de Exp"),
    N(53, "Operação com Direito a Crédito - Vinc a Rec Trib e Não-Trib no Merc Int"),
    O(54, "Operação com Direito a Crédito - Vinc a Rec Trib no Merc Int e de Exp"),
    P(55, "Operação com Direito a Crédito - Vinc a Rec Não-Trib no Mer Int e de Exp"),
    Q(56, "Operação com Direito a Crédito - Vinc a Rec Trib e Não-Trib no Merc Int e de Exp"),
    R(60, "Crédito Presumido - Operação de Aqu Vinc Exclusiv a Rec Trib no Merc Int"),
    S(61, "Crédito Presumido - Operação de Aqu Vinc Exclusiv a Rec Não-Trib no Merc Int"),
    T(62, "Crédito Presumido - Operação de Aqu Vinc Exclusiv a Rec de Exp"),
    U(63, "Crédito Presumido - Operação de Aqu Vinc a Rec Trib e Não-Trib no Merc Int"),
    V(64, "Crédito Presumido - Operação de Aqu Vinc a Rec Trib no Merc Int e de Exp"),
    W(65, "Crédito Presumido - Operação de Aqu Vinc a Rec Não-Trib no Merc Int e de Exp"),
    X(66, "Crédito Presumido - Operação de Aqu Vinc a Rec Trib e Não-Trib no Merc Int e de Exp"),
    Y(67, "Crédito Presumido - Outras Operações"),
    Z(70, "Operação de Aquisição sem Direito a Crédito"),
    AA(71, "Operação de Aquisição com Isensão"),
    AB(72, "Operação de Aquisição com Suspensão"),
    AC(73, "Operação de Aquisição a Alíquota Zero"),
    AD(74, "Operação de Aquisição sem Incidência da Contribuição"),
    AE(75, "Operação de Aquisição por Substituição Tributária"),
    AF(98, "Outras Operações de Entrada"),
    AG(99, "Outras Operações");

    private final int codigo;
    private final String nome;

    CodigoSituacaoCofins(int codigo, String nome) {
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
     * Walks all constants in declaration order and returns the first whose codigo matches, so
     * getByCodigo(50) returns K. A code that falls in a gap, such as 10, throws
     * IllegalArgumentException.
     */
    public static CodigoSituacaoCofins getByCodigo(final int codigo) {
        for (CodigoSituacaoCofins e : values()) {
            if (e.codigo == codigo) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Needs the description exactly as written in the constant, including accents, abbreviations
     * and spelling. Any other text, or null, throws IllegalArgumentException.
     */
    public static CodigoSituacaoCofins getByNome(final String nome) {
        for (CodigoSituacaoCofins e : values()) {
            if (e.nome.equals(nome)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * For example J prints as "49 - Outras Operações de Saída".
     */
    @Override
    public String toString() {
        return this.codigo + " - " + this.nome;
    }    

}
