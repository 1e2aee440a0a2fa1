/*
 * Holds an NCM code with its description and a CEST code as plain strings, and implements
 * Serializable.
 */
package br.com.ixtarex.classes.beans;

import java.io.Serializable;

public class NCM implements Serializable {

    private String codigoNcm;
    /**
     * Its getter and setter follow this spelling, so property-name lookups must use descricaNCM.
     */
    private String descricaNCM;
    private String codigoCest;

    public NCM() {
    }

    /**
     * Sets only the NCM code; description and CEST stay null until their setters run.
     */
    public NCM(String codigoNcm) {
        this.codigoNcm = codigoNcm;
    }

    public String getCodigoNcm() {
        return codigoNcm;
    }

    public void setCodigoNcm(String codigoNcm) {
        this.codigoNcm = codigoNcm;
    }

    public String getDescricaNCM() {
        return descricaNCM;
    }

    public void setDescricaNCM(String descricaNCM) {
        this.descricaNCM = descricaNCM;
    }

    public String getCodigoCest() {
        return codigoCest;
    }

    public void setCodigoCest(String codigoCest) {
        this.codigoCest = codigoCest;
    }

}
