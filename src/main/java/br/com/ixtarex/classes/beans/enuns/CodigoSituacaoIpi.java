/*
 * Lists IPI situation codes for entries (0 to 5 and 49) and exits (50 to 55 and 99), with lookups
 * by code or by exact description and a "code - description" toString.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum CodigoSituacaoIpi implements Serializable {

    /**
     * Unlike the two enums above, this one has no "selecione" placeholder, so code 0 resolves to
     * A, a real entry situation.
     */
    A(0, "Entrada com recuperação de crédito"),
    B(1, "Entrada tributada com alíquota zero"),
    C(2, "Entrada isenta"),
    D(3, "Entrada não-tributada"),
    E(4, "Entrada imune"),
    F(5, "Entrada com suspensão"),
    G(49, "Outras entradas"),
    H(50, "Saída tributada"),
    I(51, "Saída tributada com alíquota zero"),
    J(52, "Saída isenta"),
    K(53, "Saída não-tributada"),
    L(54, "Saída imune"),
    M(55, "Saída com suspensão"),
    Z(99, "Outras saídas");

    private final int codigo;
    private final String nome;

    CodigoSituacaoIpi(int codigo, String nome) {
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
     * Linear search; codes outside the listed ones, such as 6 or 56, throw
     * IllegalArgumentException.
     */
    public static CodigoSituacaoIpi getByCodigo(final int codigo) {
        for (CodigoSituacaoIpi e : values()) {
            if (e.codigo == codigo) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Exact, case-sensitive comparison with the stored description; no match, or a null name,
     * throws IllegalArgumentException.
     */
    public static CodigoSituacaoIpi getByNome(final String nome) {
        for (CodigoSituacaoIpi e : values()) {
            if (e.nome.equals(nome)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * For example H prints as "50 - Saída tributada".
     */
    @Override
    public String toString() {
        return this.codigo + " - " + this.nome;
    }    
}
