/*
 * Adds nothing to CaracteristicasP; both constructors only delegate.
 */
package br.com.ixtarex.classes.beans;

public class Enquadramento extends CaracteristicasP {

    public Enquadramento(int codigo, String descricao) {
        super(codigo, descricao);
    }

    public Enquadramento() {
    }

}
