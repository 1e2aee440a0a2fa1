package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * USUARIO row. id is the CODIGO column. situacao is "A"/"I", enviar_auditoria "S"/"N"; senha
 * holds the hash written by the DAO.
 */
@Getter
@Setter
public class Usuario {

    private int id;
    private String nome;
    private String senha;
    private String situacao;
    private Perfil perfilUsuario;
    private String email;
    private String enviar_auditoria;

    public Usuario() {

    }

    public Usuario(int id) {
        this.id = id;
    }

    /**
     * Two users are equal when they have the same id, so a Usuario(int) placeholder equals the
     * fully loaded row.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((Usuario) obj).id;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(id);
    }

}
