/*
 * Category insert, case-insensitive search, edit and delete. The finally block removes every
 * category that starts with the test prefix through direct SQL, which covers both the original
 * name and the edited name if a step fails.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Cadastros → Categorias: a categoria cadastrada é achada pela pesquisa (sem distinguir
 * maiúsculas), alterada e excluída.
 */
class CategoriaDAOTest {

    @Test
    void categoriaCadastradaAlteradaEExcluida() throws Exception {
        CategoriaDAO dao = new CategoriaDAO();
        try {
            assertTrue(dao.inserir(new Categoria(0, "CATEGORIA DO TESTE PC")));
            // The lower-case text sits in the middle of an upper-case description, so a match
            // shows the search ignores case and is not limited to prefixes.
            List<Categoria> achadas = dao.listarFiltro("do teste pc");
            // Exactly one match requires that no other category contains this text.
            assertEquals(1, achadas.size());
            Categoria c = achadas.get(0);

            c.setDescricao("CATEGORIA DO TESTE PC ALTERADA");
            assertTrue(dao.alterar(c));
            assertEquals("CATEGORIA DO TESTE PC ALTERADA", dao.get(String.valueOf(c.getCodigo())).getDescricao());

            assertTrue(dao.excluir(String.valueOf(c.getCodigo())));
            assertTrue(dao.listarFiltro("do teste pc").isEmpty());
        } finally {
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM CATEGORIA WHERE DESCRICAO STARTING WITH ?")) {
                ps.setString(1, "CATEGORIA DO TESTE PC");
                ps.executeUpdate();
            }
        }
    }
}
