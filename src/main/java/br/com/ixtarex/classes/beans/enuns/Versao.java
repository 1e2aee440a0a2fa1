/*
 * A single-constant enum that holds the application version as a dotted string, read through
 * getCodigo.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum Versao {
    VERSAO("3.49.56.68");
    private final String codigo;

    private Versao(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
