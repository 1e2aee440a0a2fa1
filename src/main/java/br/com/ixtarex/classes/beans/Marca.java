/*
 * Adds no state; both constructors just defer to CaracteristicasP.
 */
package br.com.ixtarex.classes.beans;

public class Marca extends CaracteristicasP {

    public Marca(int codigo, String descricao) {
        super(codigo, descricao);
    }

    public Marca() {
    }

}
