package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * status, codigo and nome must stay declared here: PermissoesTableModel reads them with
 * getDeclaredField. status is the table checkbox (the profile has this permission).
 */
@Getter
@Setter
public class Permissao {

    private boolean status;
    private String codigo;
    private String nome;

    public Permissao() {

    }

}
