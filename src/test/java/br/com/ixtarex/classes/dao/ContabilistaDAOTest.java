/*
 * Takes a ContabilistaDAO record through insert, a name search, a read by code, an update and a
 * delete, against the database. The record is tied to city 1 read from CidadeIbgeDAO. The code
 * comes from the search result because inserir returns only a boolean. The finally block deletes
 * by NOME, so the row is removed even when an assertion fails before excluir.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A ContabilistaView: o contabilista incluído aparece na pesquisa com o CRC (coluna
 * "Identificador"), é alterado pelo código e excluído.
 */
class ContabilistaDAOTest {

    /**
     * Unique name relied on by both the search and the cleanup. The search passes it in lower case
     * and still finds this upper-case name.
     */
    private static final String NOME = "CONTABILISTA DO TESTE DAO";

    @Test
    void contabilistaIncluidoAlteradoEExcluido() throws Exception {
        ContabilistaDAO dao = new ContabilistaDAO();
        Contabilista c = new Contabilista();
        c.setCidadeIbge(new CidadeIbgeDAO().get("1"));
        c.setNome(NOME);
        c.setCrc("GO-999999/O");
        c.setUf("GO");
        try {
            assertTrue(dao.inserir(c));
            List<Contabilista> achados = dao.listarFiltro("contabilista do teste");
            assertEquals(1, achados.size());
            assertEquals("GO-999999/O", achados.get(0).getCrc());
            String codigo = String.valueOf(achados.get(0).getCodigo());

            Contabilista lido = dao.get(codigo);
            // Expects city 1 to read back as GOIANIA, so the test depends on that row being
            // present in the city table.
            assertEquals("GOIANIA", lido.getCidadeIbge().getNome());
            lido.setEndereco("RUA DO TESTE");
            assertTrue(dao.alterar(lido));
            assertEquals("RUA DO TESTE", dao.get(codigo).getEndereco());

            // After excluir by code, the same search must come back empty.
            assertTrue(dao.excluir(codigo));
            assertTrue(dao.listarFiltro("contabilista do teste").isEmpty());
        } finally {
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM CONTABILISTA WHERE NOME = ?")) {
                ps.setString(1, NOME);
                ps.executeUpdate();
            }
        }
    }
}
