/*
 * Inserts a payment record with status APROVADO and register 7, duplicates it through the DAO, and
 * reads the copy's STATUS_FINALIZADOR and CODIGO_CAIXA straight from the table with plain JDBC.
 * The copy's code is taken from getUltimoCodigo after duplicar. The finally block deletes every
 * row carrying the test's DOCUMENTO, so the original and the copy both go.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.beans.FinalizadorOperacaoPDV;
import br.com.ixtarex.classes.beans.enuns.StatusFinalizador;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import org.junit.jupiter.api.Test;

/**
 * Finalizadores de venda: duplicar copia a linha inteira, com o status e o caixa.
 */
class FinalizadorOperacaoPDVDAOTest {

    /**
     * Shared by the original and its copy, so one DELETE on DOCUMENTO removes both.
     */
    private static final String DOCUMENTO = "FINALIZADOR DO TESTE";

    @Test
    void duplicarCopiaStatusECaixa() throws Exception {
        FinalizadorOperacaoPDVDAO dao = new FinalizadorOperacaoPDVDAO();
        FinalizadorOperacaoPDV finalizador = new FinalizadorOperacaoPDV();
        finalizador.setStatus_finalizador(StatusFinalizador.APROVADO);
        finalizador.setCodigo_caixa(new Caixa(7));
        finalizador.setValor(new BigDecimal("10.00"));
        finalizador.setDocumento(DOCUMENTO);
        finalizador.setData_emissao(LocalDateTime.now().withNano(0));
        try {
            assertTrue(dao.inserir(finalizador));
            // Here getUltimoCodigo gives the inserted row's code; the same call after duplicar is
            // taken as the copy's.
            assertTrue(dao.duplicar(String.valueOf(dao.getUltimoCodigo())));
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("SELECT STATUS_FINALIZADOR, CODIGO_CAIXA FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?")) {
                ps.setInt(1, dao.getUltimoCodigo());
                ResultSet copia = ps.executeQuery();
                assertTrue(copia.next());
                // The status column holds the enum constant's name, so the copy must read
                // "APROVADO".
                assertEquals(StatusFinalizador.APROVADO.name(), copia.getString(1));
                // Caixa 7 from the original must reach the copy's CODIGO_CAIXA unchanged.
                assertEquals(7, copia.getInt(2));
            }
        } finally {
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM FINALIZADOR_OPERACAO_PDV WHERE DOCUMENTO = ?")) {
                ps.setString(1, DOCUMENTO);
                ps.executeUpdate();
            }
        }
    }
}
