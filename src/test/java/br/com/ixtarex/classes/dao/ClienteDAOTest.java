/*
 * Exercises ClienteDAO behind the client screens against the test database. Each test inserts
 * clients built by cliente(), gets their assigned codes by name search through porNome, and
 * deletes them in finally. The tests cover reading back a jurídico client with its split phone,
 * empty phones, the tipo radios, and listarFiltroPersonalizado with a LIST param.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Clientes (ClienteView and its forms): the DAO calls behind new/edit/view/delete, the search, the
 * Todos/Clientes/Fornecedores radios and the custom filter that FormFilter fills.
 */
class ClienteDAOTest {

    private final ClienteDAO dao = new ClienteDAO();

    /** Jurídico form: insert tipo "J", find it by name, open it, edit it, delete it. */
    @Test
    void cadastroJuridicoPesquisaAlteracaoEExclusao() {
        // This client is both client and supplier; city code 1 is the row that reads back as
        // GOIANIA.
        assertTrue(dao.inserir(cliente("TESTE CLIENTE JURIDICO PF", "GO", 1, "S", "S")));
        Cliente c = porNome("teste cliente juridico pf");
        try {
            Cliente aberto = dao.get(String.valueOf(c.getCodigo()));
            assertEquals("J", aberto.getTipo());
            assertEquals("GOIANIA", aberto.getCidadeIbge().getNome());
            // The stored phone "6232134455 " comes back split: the first two digits "62" as the
            // DDD, and "32134455" plus padding as the number, hence the trim.
            assertEquals("62", aberto.getDdd1());
            assertEquals("32134455", aberto.getFone1().trim());

            aberto.setSituacao_cliente(SituacaoCliente.INADIMPLENTE);
            assertTrue(dao.alterar(aberto));
            assertEquals(SituacaoCliente.INADIMPLENTE, dao.get(String.valueOf(c.getCodigo())).getSituacao_cliente());
        } finally {
            // Deletion is asserted inside finally, so a failed edit check still removes the row.
            assertTrue(dao.excluir(String.valueOf(c.getCodigo())));
        }
        // For a deleted code get returns a Cliente whose name is null, not null itself.
        assertNull(dao.get(String.valueOf(c.getCodigo())).getNome());
    }

    /** Jurídico form with the phones left empty (it takes digits only): the client still opens. */
    @Test
    void clienteSemTelefoneAbre() {
        Cliente novo = cliente("TESTE CLIENTE SEM FONE", "GO", 1, "S", "N");
        novo.setFone1("");
        novo.setFone2("");
        assertTrue(dao.inserir(novo));
        int codigo = porNome("teste cliente sem fone").getCodigo();
        try {
            Cliente aberto = dao.get(String.valueOf(codigo));
            // Concatenating shows that both the DDD and the number come back empty, with no error
            // while splitting.
            assertEquals("", aberto.getDdd1() + aberto.getFone1());
        } finally {
            dao.excluir(String.valueOf(codigo));
        }
    }

    /** Radios: "F" lists suppliers, "C" only plain clients; the search finds by name. */
    @Test
    void filtroPorTipo() {
        // Both clients have eCliente "S", but only the first has eFornecedor "S".
        dao.inserir(cliente("TESTE FORNECEDOR PF", "GO", 1, "S", "S"));
        dao.inserir(cliente("TESTE SO CLIENTE PF", "SP", 5, "S", "N"));
        int fornecedor = porNome("teste fornecedor pf").getCodigo();
        int soCliente = porNome("teste so cliente pf").getCodigo();
        try {
            assertTrue(contem(dao.listarFiltroTipo("F"), fornecedor));
            assertFalse(contem(dao.listarFiltroTipo("F"), soCliente));
            assertTrue(contem(dao.listarFiltroTipo("C"), soCliente));
            // "C" leaves out the supplier even though it is also flagged as client, so it lists
            // only clients who are not suppliers.
            assertFalse(contem(dao.listarFiltroTipo("C"), fornecedor));
            // "T" lists both kinds.
            assertTrue(contem(dao.listarFiltroTipo("T"), fornecedor) && contem(dao.listarFiltroTipo("T"), soCliente));
        } finally {
            dao.excluir(String.valueOf(fornecedor));
            dao.excluir(String.valueOf(soCliente));
        }
    }

    /**
     * Filtro: a LIST filter on CLIENTE.UF, valued as FormFilter values it (an ItemComboBox with no
     * code, bound by its text), next to the CODIGO param left empty.
     */
    @Test
    void filtroPersonalizadoDeLista() {
        dao.inserir(cliente("TESTE GOIANO PF", "GO", 1, "S", "N"));
        dao.inserir(cliente("TESTE PAULISTA PF", "SP", 5, "S", "N"));
        int goiano = porNome("teste goiano pf").getCodigo();
        int paulista = porNome("teste paulista pf").getCodigo();
        try {
            FiltroPersonalizado uf = new FiltroPersonalizado();
            uf.setAtivo(true);
            uf.setNome("UF_CLIENTE_PF");
            // The filter's name matches the LIST param's name, and its expression holds the "?"
            // that the param value fills.
            uf.setExpressao("CLIENTE.UF = ?");
            // CODIGO has a null value, and the paulista client must still be returned, so an empty
            // param adds no restriction.
            Param codigo = param("CODIGO", ParamType.INTEGER, null);
            // No code, only the text "SP"; the results below show the text is what gets bound to
            // the "?".
            Param lista = param("UF_CLIENTE_PF", ParamType.LIST, new ItemComboBox(null, "SP"));

            List<Cliente> lidos = dao.listarFiltroPersonalizado(List.of(codigo, lista), List.of(uf));
            assertTrue(contem(lidos, paulista));
            assertFalse(contem(lidos, goiano));
            // Every returned row is SP, not just the two test clients, so the filter applies to
            // the whole table.
            assertTrue(lidos.stream().allMatch(c -> "SP".equals(c.getUf())));
        } finally {
            dao.excluir(String.valueOf(goiano));
            dao.excluir(String.valueOf(paulista));
        }
    }

    private Cliente porNome(String nome) {
        // get(0) takes the first match and throws if none, which is why the test names are
        // distinctive.
        return dao.listarFiltro(nome, true).get(0);
    }

    private static boolean contem(List<Cliente> lista, int codigo) {
        return lista.stream().anyMatch(c -> c.getCodigo() == codigo);
    }

    private static Param param(String nome, ParamType tipo, Object valor) {
        Param p = new Param();
        p.setName(nome);
        p.setType(tipo);
        p.setValue(valor);
        return p;
    }

    /**
     * Only the city code is set, since the DAO resolves the name from it. Both phones are 11
     * characters padded with spaces, and every test client shares the same CNPJ. eCliente and
     * eFornecedor take "S" or "N".
     */
    private static Cliente cliente(String nome, String uf, int cidade, String eCliente, String eFornecedor) {
        Cliente c = new Cliente();
        CidadeIbge cid = new CidadeIbge();
        cid.setCodigo(cidade);
        c.setCidadeIbge(cid);
        c.setNome(nome);
        c.setRazao(nome + " LTDA");
        c.setCnpj("11222333000181");
        c.setUf(uf);
        c.setCep("74110090");
        c.setEndereco("RUA 7");
        c.setNumero("215");
        c.setBairro("SETOR OESTE");
        c.setFone1("6232134455 ");
        c.setFone2("           ");
        c.setLimite("0.00");
        c.setSaldo("0.00");
        c.setTipo("J");
        c.setAtivo("A");
        c.setEcliente(eCliente);
        c.setEfornecedor(eFornecedor);
        c.setEfuncionario("N");
        c.setEtransportador("N");
        c.setEtecnico("N");
        c.setSituacao_cliente(SituacaoCliente.LIBERADO);
        return c;
    }
}
