/*
 * Exercises ContaDAO against the live database through ConexaoBanco. Before each test a client row
 * is inserted, and after each test that client's receivables and the client itself are deleted.
 * Both steps run through executar, which binds the fixed client code as the only parameter. Each
 * test inserts a receivable built by conta. It finds the receivable again through listarFiltro
 * over a 2031 date window, then reads it back with get using the code the list returned. Because
 * cleanup works by client code, every row a test adds must belong to CLIENTE.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Conta;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.nfe.classes.beans.TipoPagamento;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Contas a receber (ContasReceberView): a conta lançada no período aparece entre as abertas, é
 * alterada e, quitada, sai das abertas e passa às quitadas (a lista e a quitação usam a mesma
 * coluna, FINALIZADO); alterada depois de quitada, guarda o valor pago.
 */
class ContaDAOTest {

    private static final int CLIENTE = 987653;
    private final ContaDAO dao = new ContaDAO();

    @BeforeEach
    void cliente() throws Exception {
        // Runs before every test so the receivable's client exists. The first test checks this
        // name through the list query's client field.
        executar("INSERT INTO CLIENTE (CODIGO, NOME, FONE1, FONE2, TIPO, ATIVO, ECLIENTE, SITUACAO_CLIENTE, CODIGO_CIDADE) VALUES (?, 'CLIENTE DA CONTA', '6232000000', '6232000000', 'F', 'A', 'S', 'LIBERADO', 1)");
    }

    @AfterEach
    void limpar() throws Exception {
        // Removes the test's receivables before the client row they name through CODIGO_CLIENTE.
        executar("DELETE FROM CONTA_RECEBER WHERE CODIGO_CLIENTE = ?");
        executar("DELETE FROM CLIENTE WHERE CODIGO = ?");
    }

    @Test
    void contaAReceberLancadaAlteradaEQuitada() {
        assertTrue(dao.inserir(conta("2031-01-15", "2031-02-15", "100.00")));
        // The window holds the launch date 2031-01-15 but not the due date 2031-02-15, so the row
        // is found through its launch date. The status "N" selects accounts still open.
        List<Conta> abertas = dao.listarFiltro("CONTA_RECEBER", "2031-01-01", "2031-01-31", "N");
        assertEquals(1, abertas.size());
        assertEquals("CLIENTE DA CONTA", abertas.get(0).getCliente().getNome());
        // The code comes from the list because inserir returns only a boolean.
        int codigo = abertas.get(0).getCodigo();

        Conta editada = dao.get("CONTA_RECEBER", String.valueOf(codigo));
        editada.setIsRecebimento(true);
        editada.setValor_total(new BigDecimal("120.00"));
        assertTrue(dao.alterar(editada));
        assertEquals(new BigDecimal("120.00"), dao.get("CONTA_RECEBER", String.valueOf(codigo)).getValor_total());

        // Marks the account settled ("S") with 120.00 paid. After this it is absent from the "N"
        // list and present in the "S" list.
        assertTrue(dao.alterarConta("CONTA_RECEBER", codigo, new BigDecimal("120.00"), "S"));
        assertTrue(dao.listarFiltro("CONTA_RECEBER", "2031-01-01", "2031-01-31", "N").isEmpty());
        Conta quitada = dao.listarFiltro("CONTA_RECEBER", "2031-01-01", "2031-01-31", "S").get(0);
        assertEquals("S", quitada.getFinalizado());
        // The paid amount surfaces as valor_subtotal, which went from the ZERO set in conta to
        // 120.00.
        assertEquals(new BigDecimal("120.00"), quitada.getValor_subtotal());

        // Alterar on a settled one (only the description changed) keeps what was paid.
        quitada = dao.get("CONTA_RECEBER", String.valueOf(codigo));
        quitada.setIsRecebimento(true);
        quitada.setDescricao("CONTA QUITADA ALTERADA");
        assertTrue(dao.alterar(quitada));
        assertEquals(new BigDecimal("120.00"), dao.listarFiltro("CONTA_RECEBER", "2031-01-01", "2031-01-31", "S").get(0).getValor_subtotal());
        // An empty status matches open and settled accounts alike. A count of exactly 1 shows the
        // alterar calls updated the one row in place.
        assertEquals(1, dao.listarFiltro("CONTA_RECEBER", "2031-01-01", "2031-01-31", "").size());
    }

    @Test
    void novoVencimentoVaiParaAPropriaConta() {
        assertTrue(dao.inserir(conta("2031-03-10", "2031-04-10", "50.00")));
        // Empty status filter over March, the month of the launch date 2031-03-10, so the account
        // is found whatever its state.
        int codigo = dao.listarFiltro("CONTA_RECEBER", "2031-03-01", "2031-03-31", "").get(0).getCodigo();
        // The new date goes in as dd/MM/yyyy, while get returns yyyy-MM-dd: 20/05/2031 reads back
        // as 2031-05-20.
        assertTrue(dao.alterarDataVencimento("CONTA_RECEBER", codigo, "20/05/2031"));
        assertEquals("2031-05-20", dao.get("CONTA_RECEBER", String.valueOf(codigo)).getData_vencimento());
    }

    /**
     * Builds an open receivable (finalizado "N", nothing paid, valor_subtotal zero) for CLIENTE,
     * company 1, user 1 and payment type 1, using the given launch date, due date and total.
     */
    private static Conta conta(String data, String vencimento, String valor) {
        TipoPagamento dinheiro = new TipoPagamento();
        dinheiro.setCodigo(1);
        Conta c = new Conta();
        c.setIsRecebimento(true);
        c.setEmpresa(new Empresa(1));
        c.setUsuario(new Usuario(1));
        c.setCliente(new Cliente(CLIENTE));
        c.setTipoPagamento(dinheiro);
        c.setData(data);
        c.setData_vencimento(vencimento);
        c.setHora("101500");
        c.setValor_total(new BigDecimal(valor));
        c.setValor_subtotal(BigDecimal.ZERO);
        c.setDescricao("CONTA DO TESTE");
        c.setFinalizado("N");
        return c;
    }

    /**
     * Every statement passed here must have exactly one integer placeholder, which receives
     * CLIENTE. Try-with-resources closes the statement and connection even when executeUpdate
     * throws.
     */
    private static void executar(String sql) throws Exception {
        try (Connection con = ConexaoBanco.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, CLIENTE);
            ps.executeUpdate();
        }
    }
}
