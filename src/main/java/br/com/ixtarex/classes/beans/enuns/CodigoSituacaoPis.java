/*
 * Maps each PIS tax-situation code to its Portuguese description, and lets callers find a constant
 * from either value. Both lookups scan values() in order and return the first match. When nothing
 * matches they throw IllegalArgumentException with no message, so callers converting stored or
 * user input must catch it. toString joins code and text, so a constant shows as "50 - Operação
 * com Direito a Crédito - ..." in lists.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum CodigoSituacaoPis implements Serializable {
    /**
     * XX holds code 0 with the text "selecione", so getByCodigo(0) returns it instead of failing.
     */
    XX(0, "selecione"),
    A(01, "Operação Tributável com Alíquota Básica"),
    B(02, "Operação Tributável com Alíquota Diferenciada"),
    C(03, "Operação Tributável com Alíquota por Unidade de Medida de Produto"),
    D(04, "Operação Tributável Monofásica - Revenda a Alíquota Zero"),
    E(05, "Operação Tributável por Substituição Tributária"),
    F(06, "Operação Tributável a Alíquota Zero"),
    G(07, "Operação Isenta da Contribuição"),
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
    AA(71, "Operação de Aquisição com Isenção"),
    AB(72, "Operação de Aquisição com Suspensão"),
    AC(73, "Operação de Aquisição a Alíquota Zero"),
    AD(74, "Operação de Aquisição sem Incidência da Contribuição"),
    AE(75, "Operação de Aquisição por Substituição Tributária"),
    AF(98, "Outras Operações de Entrada"),
    AG(99, "Outras Operações");

    private final int codigo;
    private final String nome;

    private CodigoSituacaoPis(int codigo, String nome) {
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
     * Compares the int code exactly; for example 49 returns J, while 10 matches nothing and
     * throws.
     */
    public static CodigoSituacaoPis getByCodigo(int codigo) {
        CodigoSituacaoPis[] array = CodigoSituacaoPis.values();
        for (CodigoSituacaoPis codigoSituacaoPis : array) {
            if (codigoSituacaoPis.codigo == codigo) {
                return codigoSituacaoPis;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Matching uses String.equals, so case, accents and spacing must be identical; a null argument
     * never matches and ends in the exception.
     */
    public static CodigoSituacaoPis getByNome(String nome) {
        CodigoSituacaoPis[] array = CodigoSituacaoPis.values();
        for (CodigoSituacaoPis codigoSituacaoPis : array) {
            if (codigoSituacaoPis.nome.equals(nome)) {
                return codigoSituacaoPis;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        return codigo + " - " + nome;
    }
}
