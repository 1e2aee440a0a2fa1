package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.biblioteca.Biblioteca;
import br.com.ixtarex.classes.beans.Usuario;
import org.junit.jupiter.api.Test;

/**
 * O login do LoginGUI: o usuário é achado pelo nome sem diferenciar caixa e a senha digitada,
 * depois de criptSenha, tem de ser igual à gravada.
 */
class UsuarioDAOTest {

    @Test
    void loginComparaSenhaCriptografada() throws Exception {
        Usuario admin = new UsuarioDAO().login("admin");

        assertEquals(Biblioteca.criptSenha("admin"), admin.getSenha());
        assertNotEquals(Biblioteca.criptSenha("Admin"), admin.getSenha());
        assertTrue(admin.getPerfilUsuario().getPermissoes().contains("1.3"));
        assertNull(new UsuarioDAO().login("ninguem").getSenha());
    }
}
