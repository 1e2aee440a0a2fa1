/*
 * Adds nothing to CaracteristicasP; its empty constructor only runs the parent's no-argument
 * constructor.
 */
package br.com.ixtarex.classes.beans;

public class PIS extends CaracteristicasP {

    public PIS() {

    }

}
