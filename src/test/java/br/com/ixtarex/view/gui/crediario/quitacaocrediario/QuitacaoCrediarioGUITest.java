/*
 * Calls the static QuitacaoCrediarioGUI.quitar without opening a screen, on a client and two
 * crediários inserted for the test. It then checks the database directly with SQL. executar and
 * consultar each open their own connection, and consultar compares a whole row as one string
 * joined by '|'. The finally block deletes the link rows, the título, the crediários and then the
 * client, skipping the título rows when quitar returned nothing.
 */
package br.com.ixtarex.view.gui.crediario.quitacaocrediario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.dao.ContaDAO;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Crediario;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.CrediarioDAO;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Quitação de crediário: 200,00 pagos sobre 150,00 (vencido antes) e 100,00 quitam o primeiro e
 * abatem 50,00 do segundo; o título guarda as contas escolhidas e cada crediário fica ligado a ele
 * com a sua parte.
 */
class QuitacaoCrediarioGUITest {

    private static final int CLIENTE = 987652;

    @Test
    void pagamentoQuitaOsMaisAntigosPrimeiro() throws Exception {
        CrediarioDAO crediarioDAO = new CrediarioDAO();
        // The client is inserted by SQL with the fixed code 987652 so the crediários can refer to
        // it; that code must not already be in use.
        executar("INSERT INTO CLIENTE (CODIGO, NOME, FONE1, FONE2, TIPO, ATIVO, ECLIENTE, SITUACAO_CLIENTE) VALUES (" + CLIENTE
                + ", 'CLIENTE DA QUITACAO', '6232000000', '6232000000', 'F', 'A', 'S', 'LIBERADO')");
        TituloFinanceiro titulo = null;
        try {
            // 987001 fell due 10 days ago and 987002 only 5 days ago, so 987001 is the older one
            // and is paid first.
            assertTrue(crediarioDAO.inserir(crediario(987001, 10, "150.00")));
            assertTrue(crediarioDAO.inserir(crediario(987002, 5, "100.00")));
            List<Crediario> abertos = crediarioDAO.listarPorClientePendente(CLIENTE);
            // Accounts 1 and 2 come from existing data. Passed as caixa then banco, they end up as
            // destination 1 and origin 2 in the título.
            Conta caixa = new ContaDAO().get("1");
            Conta banco = new ContaDAO().get("2");

            // 200.00 paid over 250.00 owed: 150.00 settles 987001, and the remaining 50.00 goes to
            // 987002.
            titulo = QuitacaoCrediarioGUI.quitar(new Cliente(CLIENTE), abertos, new BigDecimal("200.00"), caixa, banco);

            assertNotNull(titulo);
            assertEquals("S", crediarioDAO.get(987001, 1, 1).getQuitada());
            // get takes the number, série and ponto de venda; série and ponto de venda are both 1
            // here.
            Crediario parcial = crediarioDAO.get(987002, 1, 1);
            assertEquals("N", parcial.getQuitada());
            // valor_subtotal started at zero and now holds the 50.00 applied to this crediário.
            assertEquals(new BigDecimal("50.00"), parcial.getValor_subtotal());
            // The título holds destination 1, origin 2, the whole 200.00 and the client.
            assertEquals(List.of("1|2|200.00|" + CLIENTE), consultar("SELECT CODIGO_CONTA_DESTINO || '|' || CODIGO_CONTA_ORIGEM || '|' || VALOR_QUITACAO || '|' || CODIGO_CLIENTE_FORNECEDOR FROM TITULO_FINANCEIRO WHERE CODIGO = " + titulo.getCodigo()));
            // There is one link row per crediário, each with its share; 150.00 plus 50.00 gives
            // the 200.00 paid.
            assertEquals(List.of("987001|150.00", "987002|50.00"), consultar("SELECT CODIGO_NUMERO || '|' || VALOR_PAGO FROM CREDIARIO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO = " + titulo.getCodigo() + " ORDER BY CODIGO_NUMERO"));
        } finally {
            if (titulo != null) {
                executar("DELETE FROM CREDIARIO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO = " + titulo.getCodigo());
                executar("DELETE FROM TITULO_FINANCEIRO WHERE CODIGO = " + titulo.getCodigo());
            }
            executar("DELETE FROM CONTROLE_CREDIARIO WHERE CODIGO_CLIENTE = " + CLIENTE);
            executar("DELETE FROM CLIENTE WHERE CODIGO = " + CLIENTE);
        }
    }

    private static Crediario crediario(int numero, int diasVencido, String valor) {
        Crediario c = new Crediario();
        c.setUsuario(new Usuario(1));
        c.setCliente(new Cliente(CLIENTE));
        c.setSerie(1);
        c.setNumeracao(numero);
        c.setPonto_venda(1);
        // Issued 40 days ago, before either due date.
        c.setData(LocalDate.now().minusDays(40).toString());
        c.setHora("10:00:00");
        c.setData_vencimento(LocalDate.now().minusDays(diasVencido).toString());
        c.setValor_total(new BigDecimal(valor));
        // A zero subtotal means nothing has been paid yet.
        c.setValor_subtotal(BigDecimal.ZERO);
        c.setQuitada("N");
        return c;
    }

    private static void executar(String sql) throws Exception {
        try (Connection con = ConexaoBanco.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.executeUpdate();
        }
    }

    private static List<String> consultar(String sql) throws Exception {
        List<String> linhas = new ArrayList<>();
        try (Connection con = ConexaoBanco.conexao(); PreparedStatement ps = con.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                linhas.add(rs.getString(1));
            }
        }
        return linhas;
    }
}
