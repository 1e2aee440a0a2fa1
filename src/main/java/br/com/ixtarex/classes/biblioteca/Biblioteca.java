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

    /**
     * Phones are stored as area code plus number in one string: "11987654321" gives the DDD "11"
     * and the number "987654321". A null or shorter value gives an empty DDD.
     */
    public static String ddd(String fone) {
        return fone != null && fone.length() >= 2 ? fone.substring(0, 2) : "";
    }

    public static String numeroFone(String fone) {
        if (fone == null) {
            return "";
        }
        return fone.length() >= 2 ? fone.substring(2) : fone;
    }

}
