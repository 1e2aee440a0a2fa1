/*
 * Saves a company through EmpresaDAO with city 5 and accountant 1 taken from their DAOs. It then
 * finds the company by a lower-case fragment of its name, reads it back by code, and switches it
 * to CRT 3 with CST XX. The assertions pin how get rebuilds the bean: city and accountant come
 * back with their names, and the stored phone is split into area code and number. The finally
 * block deletes by RAZAO, so the row is removed even when an assertion fails.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A lista de empresas (EmpresaView) e o formulário (EmpresaGUI): a empresa incluída aparece na
 * pesquisa, volta inteira pelo get com o telefone separado em DDD e número, e a alteração para o
 * Regime Normal (CSOSN XX, gravado como NULL) é lida de volta como XX.
 */
class EmpresaDAOTest {

    /**
     * Unique name; it contains EMPRESADAO, the fragment the search uses, and it is also the key of
     * the cleanup delete.
     */
    private static final String RAZAO = "EMPRESA DO TESTE EMPRESADAO LTDA";

    @Test
    void empresaIncluidaEhPesquisadaLidaEAlterada() throws Exception {
        EmpresaDAO dao = new EmpresaDAO();
        Empresa e = new Empresa();
        e.setCidadeIbge(new CidadeIbgeDAO().get("5"));
        e.setContabilista(new ContabilistaDAO().get("1"));
        e.setRazao_social(RAZAO);
        e.setUf("SP");
        // fone1 holds area code and number together, 1132517788, which get returns split as ddd1
        // "11" and fone1 "32517788". fone2 carries an area code padded with spaces and no number.
        e.setFone1("1132517788");
        e.setFone2("11         ");
        e.setCrt("1");
        e.setCstSimplesNacional(CodigoCSTSimplesNacional.B);
        e.setAmbiente("H");
        e.setMargem_lucro(BigDecimal.ZERO);
        try {
            assertTrue(dao.inserir(e));
            List<Empresa> achadas = dao.listarFiltro("empresadao");
            assertEquals(1, achadas.size());
            String codigo = String.valueOf(achadas.get(0).getCodigo());

            Empresa lida = dao.get(codigo);
            // The names checked here depend on city 5 and accountant 1 existing with these values.
            assertEquals("SAO PAULO", lida.getCidadeIbge().getNome());
            assertEquals("CONTABILIDADE DEMONSTRACAO", lida.getContabilista().getNome());
            assertEquals("11", lida.getDdd1());
            assertEquals("32517788", lida.getFone1());
            assertEquals(CodigoCSTSimplesNacional.B, lida.getCstSimplesNacional());

            // Per the class comment, XX is stored as NULL. Reading XX back shows get turns that
            // NULL into XX rather than null.
            lida.setCrt("3");
            lida.setCstSimplesNacional(CodigoCSTSimplesNacional.XX);
            assertTrue(dao.alterar(lida));
            assertEquals(CodigoCSTSimplesNacional.XX, dao.get(codigo).getCstSimplesNacional());
        } finally {
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM EMPRESA WHERE RAZAO_SOCIAL = ?")) {
                ps.setString(1, RAZAO);
                ps.executeUpdate();
            }
        }
    }
}
