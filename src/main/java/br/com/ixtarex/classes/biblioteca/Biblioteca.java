package br.com.ixtarex.classes.biblioteca;

import br.com.ixtarex.classes.beans.Perfil;

import javax.swing.JOptionPane;

/**
 * Classes com funções ou métodos que de uso geral no projeto
 *
 */
public class Biblioteca {

    /**
     * Returns true only when the profile's permission list contains the given name; otherwise it
     * shows a dialog to the user and returns false, so callers need not show their own message.
     */
    public static boolean verificaPermissao(Perfil p, String permissao) {

        if (p.getPermissoes().contains(permissao)) {
            return true;
        }

        JOptionPane.showMessageDialog(null, "Usuário sem permissão");
        return false;

    }

}
