/*
 * Exercises ProdutoInsumoDAO against the real database. Each test creates products through the
 * shared ProdutoDAOTest.novoProduto helper and links them as product and input with inserir. It
 * then reads the links back through listarFiltro, keyed by the parent product's code as a string.
 * The tests share nothing but the database: after each test, cleanup is handed to
 * ProdutoDAOTest.apagarProdutosDoTeste instead of deleting the links here.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoInsumo;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Produtos → Insumos: an input added to a product is listed with its quantity; removing it from
 * that product ("Excluir Insumo") leaves the same input of another product in place; changing one
 * input of a product leaves its other inputs as they were.
 */
class ProdutoInsumoDAOTest {

    /**
     * JUnit builds a new instance for each test method by default, so these DAOs carry no state
     * from one test to the next.
     */
    private final ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
    private final ProdutoInsumoDAO dao = new ProdutoInsumoDAO();

    @Test
    void insumoAdicionadoListadoERemovidoSoDoProduto() {
        Produto bolo = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " BOLO", "8.00", "20.00");
        Produto torta = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " TORTA", "9.00", "25.00");
        Produto farinha = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " FARINHA", "3.00", "5.00");
        // The same input, farinha, goes into two products with different quantities, so the later
        // delete can show it is scoped to the (product, input) pair.
        assertTrue(dao.inserir(new ProdutoInsumo(bolo, farinha, new BigDecimal("0.250"), BigDecimal.ZERO, "2026-01-02 10:00:00")));
        assertTrue(dao.inserir(new ProdutoInsumo(torta, farinha, new BigDecimal("0.300"), BigDecimal.ZERO, "2026-01-02 10:00:00")));

        List<ProdutoInsumo> doBolo = dao.listarFiltro(String.valueOf(bolo.getCodigo()));
        // Comparing only the input product of each row checks that the torta link is not returned
        // when filtering by bolo.
        assertEquals(List.of(farinha), doBolo.stream().map(ProdutoInsumo::getCodigo_produto_insumo).collect(Collectors.toList()));
        // compareTo rather than equals, because BigDecimal.equals also compares scale, and the
        // stored value may come back as 0.25 or with more decimal places.
        assertEquals(0, new BigDecimal("0.250").compareTo(doBolo.get(0).getQuantidade()));

        // excluir takes both codes; afterwards bolo has no inputs left, while torta still lists
        // its one link to farinha.
        assertTrue(dao.excluir(bolo.getCodigo(), farinha.getCodigo()));
        assertTrue(dao.listarFiltro(String.valueOf(bolo.getCodigo())).isEmpty());
        assertEquals(1, dao.listarFiltro(String.valueOf(torta.getCodigo())).size());
    }

    @Test
    void alterarMudaSoOInsumoEscolhido() {
        Produto bolo = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " BOLO", "8.00", "20.00");
        Produto farinha = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " FARINHA", "3.00", "5.00");
        Produto ovo = ProdutoDAOTest.novoProduto(produtoDAO, ProdutoDAOTest.PREFIXO + " OVO", "0.50", "1.00");
        assertTrue(dao.inserir(new ProdutoInsumo(bolo, farinha, new BigDecimal("0.250"), BigDecimal.ZERO, "2026-01-02 10:00:00")));
        assertTrue(dao.inserir(new ProdutoInsumo(bolo, ovo, new BigDecimal("3.000"), BigDecimal.ZERO, "2026-01-02 10:00:00")));

        // Taking row 0 as farinha assumes listarFiltro returns the inputs in insertion order; the
        // final [farinha, ovo] assertion relies on the same order.
        ProdutoInsumo daFarinha = dao.listarFiltro(String.valueOf(bolo.getCodigo())).get(0);
        daFarinha.setQuantidade(new BigDecimal("0.500"));
        // Only the quantity changes, so alterar must locate the row by product and input and leave
        // ovo's row alone.
        assertTrue(dao.alterar(daFarinha));

        List<ProdutoInsumo> doBolo = dao.listarFiltro(String.valueOf(bolo.getCodigo()));
        assertEquals(List.of(farinha, ovo), doBolo.stream().map(ProdutoInsumo::getCodigo_produto_insumo).collect(Collectors.toList()));
        // Checks ovo, the row that was not edited, rather than farinha's new value.
        assertEquals(0, new BigDecimal("3.000").compareTo(doBolo.get(1).getQuantidade()));
    }

    @AfterEach
    void limpar() throws Exception {
        ProdutoDAOTest.apagarProdutosDoTeste();
    }
}
