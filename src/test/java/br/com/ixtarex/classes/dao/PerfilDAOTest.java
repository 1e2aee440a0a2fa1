package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.com.ixtarex.classes.beans.Perfil;
import br.com.ixtarex.classes.beans.Permissao;
import br.com.ixtarex.classes.beans.Usuario;
import java.awt.HeadlessException;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Os perfis da UsuarioPerfilView: novo código = maior código + 1, renomear, gravar as permissões
 * marcadas na UsuarioPermissoesView (apaga os vínculos e insere os marcados) e excluir, que o banco
 * recusa enquanto um usuário tiver o perfil.
 */
class PerfilDAOTest {

    @Test
    void cadastroDePerfilComPermissoes() {
        PerfilDAO dao = new PerfilDAO();
        Perfil p = new Perfil();
        p.setCodigo(String.valueOf(dao.getLastIdPerfil() + 1));
        p.setNome("PERFIL DO TESTE");
        assertTrue(dao.inserir(p));
        try {
            p.setNome("VENDEDOR DO TESTE");
            assertTrue(dao.alterar(p));
            assertEquals(p.getCodigo(), String.valueOf(dao.getLastIdPerfil()));
            assertTrue(dao.listarFiltro("vendedor do t").stream().anyMatch(x -> x.getCodigo().equals(p.getCodigo())));

            Permissao alterarCliente = new Permissao();
            alterarCliente.setCodigo("1.2");
            dao.excluirPermissaoPerfil(p.getCodigo());
            assertTrue(dao.inserirPermissaoPerfil(p.getCodigo(), alterarCliente));

            Perfil lido = dao.get(p.getCodigo());
            assertEquals("VENDEDOR DO TESTE", lido.getNome());
            assertEquals(List.of("1.2"), lido.getPermissoes());
        } finally {
            dao.excluirPermissaoPerfil(p.getCodigo());
            assertTrue(dao.excluir(p.getCodigo()));
        }
        assertNull(dao.get(p.getCodigo()));
    }

    /** A profile a user still holds is refused by the database (USUARIO.PERFIL) and stays. */
    @Test
    void naoExcluiPerfilDeUmUsuario() {
        PerfilDAO dao = new PerfilDAO();
        UsuarioDAO usuarioDAO = new UsuarioDAO();
        Perfil p = new Perfil();
        p.setCodigo(String.valueOf(dao.getLastIdPerfil() + 1));
        p.setNome("PERFIL EM USO DO TESTE");
        assertTrue(dao.inserir(p));
        Usuario u = new Usuario();
        u.setNome("TESTE_PERFIL_EM_USO");
        u.setSenha("x");
        u.setSituacao("A");
        u.setPerfilUsuario(p);
        assertTrue(usuarioDAO.inserir(u));
        try {
            // The refusal comes in the error window, which headless tests see as HeadlessException.
            assertThrows(HeadlessException.class, () -> dao.excluir(p.getCodigo()));
            assertNotNull(dao.get(p.getCodigo()));
        } finally {
            usuarioDAO.excluir(String.valueOf(usuarioDAO.getUsuarioPorNome("TESTE_PERFIL_EM_USO").getId()));
            dao.excluir(p.getCodigo());
        }
    }

    @Test
    void naoExcluiOUnicoPerfil() {
        PerfilDAO dao = new PerfilDAO();
        assumeTrue(dao.listar().size() == 1);
        // The refusal is a warning dialog, which headless tests see as HeadlessException.
        assertThrows(HeadlessException.class, () -> dao.excluir("1"));
        assertNotNull(dao.get("1"));
    }
}
