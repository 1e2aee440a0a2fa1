/*
 * Checks that a credit sale due today is counted as pending and is listed with its client's name.
 * The test first records the pending count, then inserts a client through executar and a Crediario
 * through CrediarioDAO. It expects that baseline plus one, so pending rows already in the database
 * do not affect the result. The finally block deletes the sale by its number and then the client,
 * whatever the assertions did.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Crediario;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import org.junit.jupiter.api.Test;

/**
 * O alerta da bandeja depois do login: um crediário em aberto que vence hoje é contado por
 * numeroCrediariosPendentes e aparece em listarCrediariosPendentes (a lista da CrediarioReceberView).
 */
class CrediarioDAOTest {

    /**
     * Sale number used both to pick the row out of the pending list and to delete it from
     * CONTROLE_CREDIARIO by CODIGO_NUMERO.
     */
    private static final int NUMERO = 987654;

    @Test
    void crediarioQueVenceHojeEntraNoAlerta() throws Exception {
        CrediarioDAO dao = new CrediarioDAO();
        // Taken before the insert because the database may hold other pending sales; the later
        // check is relative to this value.
        int antes = dao.numeroCrediariosPendentes();
        int cliente = 987654;
        executar("INSERT INTO CLIENTE (CODIGO, NOME, FONE1, FONE2, TIPO, ATIVO) VALUES (?, 'CLIENTE DO TESTE', '6232000000', '6232000000', 'F', 'A')", cliente);
        try {
            Crediario c = new Crediario();
            c.setUsuario(new Usuario(1));
            c.setCliente(new Cliente(cliente));
            c.setSerie(1);
            c.setNumeracao(NUMERO);
            c.setPonto_venda(1);
            // Both dates derive from LocalDate.now() in yyyy-MM-dd form: launched 30 days back and
            // due on the run date. The sale therefore always falls due today, whenever the test
            // runs.
            c.setData(LocalDate.now().minusDays(30).toString());
            c.setHora("10:00:00");
            c.setData_vencimento(LocalDate.now().toString());
            c.setValor_total(new BigDecimal("150.00"));
            // Left open with nothing paid yet: zero subtotal and quitada "N".
            c.setValor_subtotal(BigDecimal.ZERO);
            c.setQuitada("N");
            assertTrue(dao.inserir(c));

            assertEquals(antes + 1, dao.numeroCrediariosPendentes());
            assertTrue(dao.listarCrediariosPendentes().stream()
                    .anyMatch(p -> p.getNumeracao() == NUMERO && "CLIENTE DO TESTE".equals(p.getCliente().getNome())));
        } finally {
            // Sale first, then the client it refers to.
            executar("DELETE FROM CONTROLE_CREDIARIO WHERE CODIGO_NUMERO = ?", NUMERO);
            executar("DELETE FROM CLIENTE WHERE CODIGO = ?", cliente);
        }
    }

    /**
     * Runs one statement whose single integer placeholder takes the given value, closing the
     * statement and connection afterwards.
     */
    private static void executar(String sql, int parametro) throws Exception {
        try (Connection con = ConexaoBanco.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, parametro);
            ps.executeUpdate();
        }
    }
}
