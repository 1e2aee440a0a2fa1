package br.com.ixtarex.classes.beans;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * codigo and nome must stay declared here: PerfilTableModel reads them with getDeclaredField.
 * permissoes holds the permission codes (e.g. "1.2"); it starts empty because PerfilDAO.listar and
 * listarFiltro never fill it.
 */
@Getter
@Setter
public class Perfil {

    private String codigo;
    private String nome;
    private List<String> permissoes = new ArrayList<>();

    public Perfil() {

    }

    /**
     * The name is the combo text; UsuarioGUI matches the combo item text against getNome().
     */
    @Override
    public String toString() {
        return nome;
    }

}
