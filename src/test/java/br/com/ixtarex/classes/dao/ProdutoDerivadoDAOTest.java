/*
 * Saves derivative figures for a product built with ProdutoDAOTest.novoProduto, then finds them by
 * product code and by description, updates the starting value and deletes them. get takes the
 * product code and returns null when no row exists, which the test checks before the insert and
 * after the delete. After each test, ProdutoDAOTest's cleanup runs, which removes the
 * PRODUTO_DERIVADO rows along with the products it created.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoDerivado;
import java.math.BigDecimal;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Produtos → Derivado (ProdutoDerivadoGUI): the petroleum-derivative figures of a product are
 * saved, found again by the product code, changed and removed.
 */
class ProdutoDerivadoDAOTest {

    private final ProdutoDerivadoDAO dao = new ProdutoDerivadoDAO();

    @Test
    void derivadoCadastradoAlteradoEExcluido() {
        Produto gas = ProdutoDAOTest.novoProduto(new ProdutoDAO(new ProdutoEstoqueDAO()), ProdutoDAOTest.PREFIXO + " GAS", "90.00", "110.00");
        String codigo = String.valueOf(gas.getCodigo());
        // No derivative row exists yet for a newly created product.
        assertNull(dao.get(codigo));

        // Code 0 is passed for the new row; the stored row is then read back through get by
        // product code.
        assertTrue(dao.inserir(new ProdutoDerivado(0, gas, new BigDecimal("60.5"), new BigDecimal("20"), new BigDecimal("19.5"), new BigDecimal("100.00"))));
        ProdutoDerivado lido = dao.get(codigo);
        // compareTo, so that 60.5 matches whatever scale the column returns.
        assertEquals(0, new BigDecimal("60.5").compareTo(lido.getPercentual_glp()));
        // The search by description fragment must return exactly this one row, matched by its own
        // code.
        assertEquals(List.of(lido.getCodigo()), dao.listarFiltro(ProdutoDAOTest.PREFIXO + " gas").stream().map(ProdutoDerivado::getCodigo).toList());

        lido.setProduto(gas);
        lido.setValor_partida(new BigDecimal("120.00"));
        assertTrue(dao.alterar(lido));
        assertEquals(0, new BigDecimal("120.00").compareTo(dao.get(codigo).getValor_partida()));

        // Deleted by product code, the same key get uses.
        assertTrue(dao.excluir(codigo));
        assertNull(dao.get(codigo));
    }

    @AfterEach
    void limpar() throws Exception {
        ProdutoDAOTest.apagarProdutosDoTeste();
    }
}
