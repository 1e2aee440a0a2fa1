/*
 * Models product origin as two coded entries, 0 and 1, with lookup by code or by exact name and a
 * "code - name" display.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum Origem implements Serializable {
    NACIONAL(0, "Nacional"),
    ESTRANGEIRA(1, "Estrangeira importação direta");

    private final int codigo;
    private final String nome;

    private Origem(int codigo, String nome) {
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
     * Any code other than 0 or 1 throws IllegalArgumentException; for example 2 is rejected.
     */
    public static Origem getByCodigo(int codigo) {
        Origem[] array = Origem.values();
        for (Origem origem : array) {
            if (origem.codigo == codigo) {
                return origem;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Matching is exact, so "nacional" in lower case fails while "Nacional" returns NACIONAL.
     */
    public static Origem getByNome(String nome) {
        Origem[] array = Origem.values();
        for (Origem origem : array) {
            if (origem.nome.equals(nome)) {
                return origem;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        return codigo + " - " + nome;
    }
}
