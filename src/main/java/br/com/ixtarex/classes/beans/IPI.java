/*
 * Extends CaracteristicasP with one Enquadramento reference, read and written through a plain
 * getter and setter.
 */
package br.com.ixtarex.classes.beans;

public class IPI extends CaracteristicasP {

    private Enquadramento enquadramento;

    public Enquadramento getEnquadramento() {
        return enquadramento;
    }

    public void setEnquadramento(Enquadramento enquadramento) {
        this.enquadramento = enquadramento;
    }

}
