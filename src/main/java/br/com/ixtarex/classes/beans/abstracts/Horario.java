package br.com.ixtarex.classes.beans.abstracts;

/**
 * Date and time of a transaction, both kept as the strings the DAOs read and write.
 */
public abstract class Horario {

    private String data;
    private String hora;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

}
