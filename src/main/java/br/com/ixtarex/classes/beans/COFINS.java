/*
 * Adds nothing to CaracteristicasP; only its type sets it apart.
 */
package br.com.ixtarex.classes.beans;

public class COFINS extends CaracteristicasP {

    public COFINS() {
    }

}
