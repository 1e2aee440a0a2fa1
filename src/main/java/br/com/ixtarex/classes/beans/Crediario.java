/*
 * Credit-sale record extending Transacao with numbering, series, due date, observation, a quitada
 * text and a boolean status, each read and written through plain accessors that never validate.
 */
package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.abstracts.Transacao;

public class Crediario extends Transacao {

    private int numeracao;
    private int serie;
    /**
     * The due date is raw text, so no date format is checked here.
     */
    private String data_vencimento;
    private String observacao;
    /**
     * A String rather than a boolean, so any text is accepted as the settled marker.
     */
    private String quitada;
    private boolean status;

    public int getNumeracao() {
        return numeracao;
    }

    public void setNumeracao(int numeracao) {
        this.numeracao = numeracao;
    }

    public int getSerie() {
        return serie;
    }

    public void setSerie(int serie) {
        this.serie = serie;
    }

    public String getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(String data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getQuitada() {
        return quitada;
    }

    public void setQuitada(String quitada) {
        this.quitada = quitada;
    }

    /**
     * Boolean getter takes the JavaBeans is-prefix instead of get.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
