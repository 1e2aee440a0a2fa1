/*
 * Covers ProdutoDAO against the live database: a single product's lifecycle, batch price and
 * fiscal changes, a product whose brand was cleared, and batch calls with no codes. Products come
 * from novoProduto, which saves the PRODUTO row, then its company-1 stock row, and records each
 * code in the static CRIADOS list. After each test, apagarProdutosDoTeste deletes those products
 * and empties the list. PREFIXO, CRIADOS and both helpers are public and static so
 * ProdutoDerivadoDAOTest builds and cleans products the same way.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Marca;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoEstoque;
import br.com.ixtarex.classes.beans.UnidadeMedida;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoCofins;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoIpi;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoPis;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Origem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Cadastros → Produtos: the product saved as ProdutoGUI saves it (PRODUTO row, then its
 * PRODUTO_ESTOQUE row) is listed and found by the search, keeps its NCM/CEST/ANP, is edited and
 * deleted; "Alterar marcados" changes prices and fiscal data of several products at once.
 */
public class ProdutoDAOTest {

    /**
     * Every test product's description starts with this, and searches such as "teste pe refri"
     * rely on it to hit only these rows.
     */
    public static final String PREFIXO = "PRODUTO DO TESTE PE";
    /** Codes of the products the tests created, removed after each test. */
    public static final List<Integer> CRIADOS = new ArrayList<>();

    private final ProdutoEstoqueDAO estoqueDAO = new ProdutoEstoqueDAO();
    /**
     * ProdutoDAO receives its stock DAO through the constructor.
     */
    private final ProdutoDAO dao = new ProdutoDAO(estoqueDAO);

    @Test
    void produtoNovoListadoPesquisadoAlteradoEExcluido() {
        // Created with NCM 1905.90.90, then given a different NCM, a CEST and an ANP, and saved
        // again with alterar.
        Produto p = novoProduto(dao, PREFIXO + " REFRIGERANTE", "4.00", "6.00");
        p.setNcm(new NcmDAO().get("2202.10.00"));
        p.setCest(new CestDAO().getCest("03.011.00"));
        p.setAnp(new AnpDAO().get("320102001"));
        assertTrue(dao.alterar(p));

        assertTrue(dao.listar().contains(p));
        // The same lower-case fragment goes to both search arguments and still finds the
        // upper-case description. The result carries the balance of 10 saved by novoProduto.
        List<Produto> achados = dao.listarFiltro("teste pe refri", "teste pe refri");
        assertEquals(List.of(p), achados);
        // compareTo rather than equals, because BigDecimal.equals also compares scale, so 10 and
        // 10.00 would not be equal.
        assertEquals(0, new BigDecimal("10").compareTo(achados.get(0).getSaldo()));

        Produto lido = dao.get(String.valueOf(p.getCodigo()));
        assertEquals("2202.10.00", lido.getNcm().getCodigoNcm());
        // The CEST is looked up as 03.011.00 but reads back as 0301100, without the dots.
        assertEquals("0301100", lido.getCest().getCest());
        assertEquals("320102001", lido.getAnp().getCodigo());

        lido.setPreco_venda(new BigDecimal("7.00"));
        assertTrue(dao.alterar(lido));
        assertEquals(0, new BigDecimal("7.00").compareTo(dao.get(String.valueOf(p.getCodigo())).getPreco_venda()));

        assertTrue(dao.excluir(String.valueOf(p.getCodigo())));
        assertFalse(dao.listar().contains(p));
    }

    @Test
    void alteracaoMultiplaDePrecosEDadosFiscais() {
        // One product with purchase price 0.00 and one with 8.00, so the batch covers both
        // branches of the markup figure.
        Produto semCusto = novoProduto(dao, PREFIXO + " SEM CUSTO", "0.00", "5.00");
        Produto comCusto = novoProduto(dao, PREFIXO + " COM CUSTO", "8.00", "20.00");
        List<String> codigos = List.of(String.valueOf(semCusto.getCodigo()), String.valueOf(comCusto.getCodigo()));

        // Fixed sale price: a product without purchase price must not abort the batch.
        assertTrue(dao.alterarMultiplusProdutosPrecoFixo(new BigDecimal("10.00"), "PRECO_VENDA", codigos));
        Produto a = dao.get(codigos.get(0));
        Produto b = dao.get(codigos.get(1));
        // Fixed sale price 10.00 for both. With no purchase price, a's markup stays 0. For b,
        // (10.00 - 8.00) / 8.00 × 100 gives 25.
        assertEquals(0, new BigDecimal("10.00").compareTo(a.getPreco_venda()));
        assertEquals(0, BigDecimal.ZERO.compareTo(a.getMarkup_venda()));
        assertEquals(0, new BigDecimal("25").compareTo(b.getMarkup_venda()));

        // Markup over the purchase price (cbPrecoCusto "Markup fixo").
        assertTrue(dao.alterarMultiplusProdutosMarkupSobrePrecoCompra(new BigDecimal("50"), "PRECO_VENDA", "PRECO_COMPRA", codigos));
        // A 50 markup over b's purchase price: 8.00 × 1.50 = 12.00.
        assertEquals(0, new BigDecimal("12.00").compareTo(dao.get(codigos.get(1)).getPreco_venda()));

        // The column to change is passed by name, NCM here, with the new value for every listed
        // code.
        assertTrue(dao.alterarMultiplusProdutos("2202.10.00", "NCM", codigos));
        assertTrue(dao.alterarMultiplusProdutosPISCOFINS("49", new BigDecimal("0.65"), new BigDecimal("3.00"), codigos));
        Produto fiscal = dao.get(codigos.get(0));
        assertEquals("2202.10.00", fiscal.getNcm().getCodigoNcm());
        // The PIS situation passed as "49" reads back as the enum constant J, and the COFINS
        // percentage as 3.00.
        assertEquals(CodigoSituacaoPis.J, fiscal.getCodigo_situacao_pis());
        assertEquals(0, new BigDecimal("3.00").compareTo(fiscal.getCofins_percentual()));
    }

    @Test
    void produtoSemMarcaAindaAbreParaEdicao() {
        Produto p = novoProduto(dao, PREFIXO + " SEM MARCA", "1.00", "2.00");
        // A null value with column MARCA clears the brand. get must still build the product, with
        // a null Marca and its category intact.
        assertTrue(dao.alterarMultiplusProdutos(null, "MARCA", List.of(String.valueOf(p.getCodigo()))));
        Produto lido = dao.get(String.valueOf(p.getCodigo()));
        assertNull(lido.getMarca());
        assertEquals("GERAL", lido.getCategoria().getDescricao());
    }

    @Test
    void alteracaoMultiplaSemProdutosNaoExecutaNada() {
        // With an empty code list both batch methods return false instead of running an update.
        assertFalse(dao.alterarMultiplusProdutos("A", "SITUACAO", List.of()));
        assertFalse(dao.alterarMultiplusProdutosPrecoFixo(BigDecimal.ONE, "PRECO_VENDA", List.of()));
    }

    /**
     * Saves a complete product with a balance of 10 the way ProdutoGUI does: the PRODUTO row, then
     * the PRODUTO_ESTOQUE row of company 1.
     */
    public static Produto novoProduto(ProdutoDAO dao, String descricao, String compra, String venda) {
        Produto p = new Produto();
        p.setSituacao("A");
        p.setDescricao(descricao);
        p.setCategoria(new Categoria(1, "GERAL"));
        p.setMarca(new Marca(1, "DIVERSAS"));
        p.setUnidade(new UnidadeMedida("UN", 1, "UNIDADE"));
        p.setCfop(new CFOP(1));
        p.setNcm(new NcmDAO().get("1905.90.90"));
        p.setPreco_compra(new BigDecimal(compra));
        p.setPreco_venda(new BigDecimal(venda));
        p.setSaldo(BigDecimal.TEN);
        p.setOrigem(Origem.NACIONAL);
        p.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.ZERO);
        p.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.B);
        p.setCodigo_situacao_pis(CodigoSituacaoPis.XX);
        p.setCodigo_situacao_cofins(CodigoSituacaoCofins.XX);
        p.setCodigo_situacao_ipi(CodigoSituacaoIpi.Z);
        // The code is found by the unique description rather than taken from getUltimoCodigo.
        assertTrue(dao.inserir(p));
        // ProdutoGUI takes getUltimoCodigo (MAX(CODIGO)); other tests may insert rows meanwhile,
        // so the test finds its own row by its unique description.
        p.setCodigo(dao.getCodigoProdutoPorDescricao(descricao));
        // Recorded as soon as the code is known and before the stock insert, so the product is
        // cleaned up even if that insert fails.
        CRIADOS.add(p.getCodigo());
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setCodigo_empresa(new Empresa(1));
        estoque.setCodigo_produto(p);
        estoque.setSaldo(BigDecimal.TEN);
        estoque.setData_ultima_atualizacao(LocalDateTime.now());
        // A fresh ProdutoEstoqueDAO saves the stock row, not the one the caller's DAO was built
        // with.
        assertTrue(new ProdutoEstoqueDAO().inserir(estoque));
        return p;
    }

    /**
     * Removes the products the tests created, with their input and derivative rows (the database
     * deletes their stock, barcode and image rows with them).
     */
    public static void apagarProdutosDoTeste() throws Exception {
        // One connection serves every delete for every recorded product.
        try (Connection con = ConexaoBanco.conexao()) {
            for (int codigo : CRIADOS) {
                // Per product: input links where it is either side, its derivative row, then the
                // product itself.
                for (String sql : new String[]{
                    "DELETE FROM PRODUTO_INSUMO WHERE CODIGO_PRODUTO = ? OR CODIGO_PRODUTO_INSUMO = ?",
                    "DELETE FROM PRODUTO_DERIVADO WHERE CODIGO_PRODUTO = ?",
                    "DELETE FROM PRODUTO WHERE CODIGO = ?"}) {
                    try (PreparedStatement ps = con.prepareStatement(sql)) {
                        // Each placeholder gets the product code, and the count comes from the
                        // parameter metadata: two for the PRODUTO_INSUMO delete, one for the
                        // others.
                        for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++) {
                            ps.setInt(i, codigo);
                        }
                        ps.executeUpdate();
                    }
                }
            }
        }
        // Emptied afterwards, because the list is static and shared by every test in both classes
        // that use it.
        CRIADOS.clear();
    }

    @AfterEach
    void limpar() throws Exception {
        apagarProdutosDoTeste();
    }
}
