/*
 * Adds no fields; both constructors simply defer to CaracteristicasP.
 */
package br.com.ixtarex.classes.beans;

public class Categoria extends CaracteristicasP {

    public Categoria(int codigo, String descricao) {
        super(codigo, descricao);
    }

    public Categoria() {

    }

}
