/*
 * Runs UsuarioDAO and PerfilDAO against the database to check login, registration, password
 * change, permissions and deletion. Passwords are checked by comparing what login returns with
 * Biblioteca.criptSenha hashes, so login hands back the stored hash for the caller to compare. Two
 * tests create their own user, and one also creates a profile; they remove them in finally blocks
 * so a failing assertion still cleans up. The other two tests read the seeded user with id 1 and
 * name admin.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.com.biblioteca.Biblioteca;
import br.com.ixtarex.classes.beans.Perfil;
import br.com.ixtarex.classes.beans.Permissao;
import br.com.ixtarex.classes.beans.Usuario;
import java.awt.HeadlessException;
import org.junit.jupiter.api.Test;

/**
 * O login do LoginGUI: o usuário é achado pelo nome sem diferenciar caixa e a senha digitada,
 * depois de criptSenha, tem de ser igual à gravada.
 */
class UsuarioDAOTest {

    @Test
    void loginComparaSenhaCriptografada() throws Exception {
        // Relies on the seeded admin user, whose stored password is the hash of "admin".
        Usuario admin = new UsuarioDAO().login("admin");

        assertEquals(Biblioteca.criptSenha("admin"), admin.getSenha());
        // A different-case password gives a different hash, so the password is case-sensitive even
        // though the name lookup is not.
        assertNotEquals(Biblioteca.criptSenha("Admin"), admin.getSenha());
        assertTrue(admin.getPerfilUsuario().getPermissoes().contains("1.3"));
        // An unknown name still returns a Usuario, only with a null password, so callers must
        // check getSenha rather than the object itself.
        assertNull(new UsuarioDAO().login("ninguem").getSenha());
    }

    /** UsuarioView/UsuarioGUI: novo usuário, pesquisa, login com a senha gravada em hash, nova senha, exclusão. */
    @Test
    void cadastroDeUsuarioEntraComASenha() throws Exception {
        UsuarioDAO dao = new UsuarioDAO();
        // inserir is given the plain password; the login check below shows it ends up stored as
        // its hash.
        dao.inserir(usuario("TESTE_USUARIO_PA", "segredo", new PerfilDAO().get("1")));
        Usuario u = dao.getUsuarioPorNome("TESTE_USUARIO_PA");
        try {
            // A lowercase prefix finds the uppercase name, so listarFiltro matches partially and
            // ignores case.
            assertTrue(dao.listarFiltro("teste_usuario_p").stream().anyMatch(x -> x.getId() == u.getId()));
            assertEquals(Biblioteca.criptSenha("segredo"), dao.login("teste_usuario_pa").getSenha());

            u.setSenha("outra");
            // alterarSenha receives the plain new password and stores its hash, as the next
            // assertion shows.
            assertTrue(dao.alterarSenha(u));
            assertEquals(Biblioteca.criptSenha("outra"), dao.login("teste_usuario_pa").getSenha());
        } finally {
            // Deleting in finally removes the user even when an assertion above fails; the check
            // after the block runs only when all of them passed.
            assertTrue(dao.excluir(String.valueOf(u.getId())));
        }
        // get on a deleted id returns an empty Usuario rather than null.
        assertNull(dao.get(String.valueOf(u.getId())).getNome());
    }

    /** ClienteView checks code 1.3 (excluir cliente) on the profile that login loads. */
    @Test
    void perfilSemPermissaoNaoTemOCodigoNoLogin() {
        PerfilDAO pDAO = new PerfilDAO();
        UsuarioDAO dao = new UsuarioDAO();
        Perfil p = new Perfil();
        // The new profile code is one past the value getLastIdPerfil returns, so it does not reuse
        // an existing code.
        p.setCodigo(String.valueOf(pDAO.getLastIdPerfil() + 1));
        p.setNome("CAIXA DO TESTE");
        pDAO.inserir(p);
        Permissao alterarCliente = new Permissao();
        alterarCliente.setCodigo("1.2");
        // Only 1.2 is granted, which leaves out code 1.3.
        pDAO.inserirPermissaoPerfil(p.getCodigo(), alterarCliente);
        dao.inserir(usuario("TESTE_CAIXA_PA", "x", p));
        Usuario u = dao.getUsuarioPorNome("TESTE_CAIXA_PA");
        try {
            Perfil logado = dao.login("TESTE_CAIXA_PA").getPerfilUsuario();
            // This is the ixtarex Biblioteca's verificaPermissao, a different class from the
            // br.com.biblioteca one imported for hashing.
            assertTrue(br.com.ixtarex.classes.biblioteca.Biblioteca.verificaPermissao(logado, "1.2"));
            assertFalse(logado.getPermissoes().contains("1.3"));
        } finally {
            // Removes things in reverse order of creation: the user, then the profile's
            // permissions, then the profile.
            dao.excluir(String.valueOf(u.getId()));
            pDAO.excluirPermissaoPerfil(p.getCodigo());
            pDAO.excluir(p.getCodigo());
        }
    }

    @Test
    void naoExcluiOUnicoUsuario() {
        UsuarioDAO dao = new UsuarioDAO();
        // Skipped unless the database holds exactly one user, because the refusal being tested
        // applies to that case.
        assumeTrue(dao.listar().size() == 1);
        // The refusal is a warning dialog, which headless tests see as HeadlessException.
        assertThrows(HeadlessException.class, () -> dao.excluir("1"));
        // The user is still there after the refused deletion.
        assertNotNull(dao.get("1").getNome());
    }

    private static Usuario usuario(String nome, String senha, Perfil perfil) {
        Usuario u = new Usuario();
        u.setNome(nome);
        u.setSenha(senha);
        u.setSituacao("A");
        u.setPerfilUsuario(perfil);
        u.setEmail("");
        u.setEnviar_auditoria("N");
        return u;
    }
}
