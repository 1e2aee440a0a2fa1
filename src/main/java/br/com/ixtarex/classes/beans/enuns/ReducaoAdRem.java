/*
 * Pairs two reduction codes, 1 and 9, with their descriptions and a "code - name" display. Unlike
 * the sibling enums, both lookups return null when nothing matches instead of throwing, so every
 * caller must check the result for null.
 */
package br.com.ixtarex.classes.beans.enuns;

import java.io.Serializable;

public enum ReducaoAdRem implements Serializable {
    UM(1, "Transporte coletivo de passageiros"),
    NOVE(9, "Outros");

    private final int codigo;
    private final String nome;

    private ReducaoAdRem(int codigo, String nome) {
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
     * For example, 1 gives UM, 9 gives NOVE, and 5 returns null.
     */
    public static ReducaoAdRem getByCodigo(int codigo) {
        ReducaoAdRem[] array = ReducaoAdRem.values();
        for (ReducaoAdRem reducaoAdRem : array) {
            if (reducaoAdRem.codigo == codigo) {
                return reducaoAdRem;
            }
        }
        return null;
    }

    /**
     * A null name reaches nome.equals(null), which is false, so it also returns null.
     */
    public static ReducaoAdRem getByNome(String nome) {
        ReducaoAdRem[] array = ReducaoAdRem.values();
        for (ReducaoAdRem reducaoAdRem : array) {
            if (reducaoAdRem.nome.equals(nome)) {
                return reducaoAdRem;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return codigo + " - " + nome;
    }
}
