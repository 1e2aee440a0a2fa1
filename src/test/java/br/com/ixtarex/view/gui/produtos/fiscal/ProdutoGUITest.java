package br.com.ixtarex.view.gui.produtos.fiscal;

import static br.com.ixtarex.classes.dao.ProdutoDAOTest.PREFIXO;
import static br.com.ixtarex.classes.dao.ProdutoDAOTest.novoProduto;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.CodigoBarras;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.dao.CodigoBarrasDAO;
import br.com.ixtarex.classes.dao.ProdutoDAO;
import br.com.ixtarex.classes.dao.ProdutoDAOTest;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import br.com.ixtarex.classes.dao.ProdutoImagemDAO;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The product form and list: prices follow the markup, and the supplier, barcodes and image are
 * saved with the product as ProdutoGUI saves them; F5 in ProdutoView duplicates a product.
 */
class ProdutoGUITest {

    private final ProdutoDAO dao = new ProdutoDAO(new ProdutoEstoqueDAO());

    /**
     * The same formulas as ProdutoDAO's multi-edit: venda = compra + compra * markup / 100,
     * markup = venda * 100 / compra - 100.
     */
    @Test
    void precoDeVendaEMarkupSeguemOPrecoDeCompra() {
        assertEquals(new BigDecimal("6.00"), ProdutoGUI.calcularPrecoVenda(new BigDecimal("4.00"), new BigDecimal("50")));
        assertEquals(new BigDecimal("3.33"), ProdutoGUI.calcularPrecoVenda(new BigDecimal("3.00"), new BigDecimal("11.1111")));
        assertEquals(new BigDecimal("75.0000"), ProdutoGUI.calcularMarkup(new BigDecimal("4.00"), new BigDecimal("7.00")));
        // Without a purchase price there is no markup (and no division by zero).
        assertEquals(BigDecimal.ZERO, ProdutoGUI.calcularMarkup(BigDecimal.ZERO, new BigDecimal("7.00")));
    }

    /** Fornecedor: the combo's list holds the supplier, and the product reopens with it. */
    @Test
    void fornecedorVoltaComOProduto() throws Exception {
        executar("INSERT INTO CLIENTE (CODIGO, NOME, FONE1, FONE2, TIPO, ATIVO, ECLIENTE, EFORNECEDOR, SITUACAO_CLIENTE) VALUES "
                + "(987655, 'FORNECEDOR DO PRODUTO', '6232000000', '6232000000', 'J', 'A', 'N', 'S', 'LIBERADO')");
        try {
            Cliente fornecedor = new ClienteDAO().listarFornecedores().stream().filter(c -> c.getCodigo() == 987655).findFirst().orElseThrow();
            Produto p = novoProduto(dao, PREFIXO + " COM FORNECEDOR", "1.00", "2.00");
            p.setFornecedor(fornecedor);
            assertTrue(dao.alterar(p));
            assertEquals("FORNECEDOR DO PRODUTO", dao.get(String.valueOf(p.getCodigo())).getFornecedor().getNome());
        } finally {
            executar("DELETE FROM CLIENTE WHERE CODIGO = 987655");
        }
    }

    /**
     * Códigos de barras: two written with a new product are read back and found by the list's
     * search; on the next save one removed and the other edited stay so.
     */
    @Test
    void codigosDeBarrasGravadosComOProduto() {
        Produto p = novoProduto(dao, PREFIXO + " COM BARRAS", "1.00", "2.00");
        ProdutoGUI.gravarCodigosBarras(p, List.of(codigoBarras("7890000987651", "1", "UN"), codigoBarras("17890000987658", "12", "CX")), List.of());
        List<CodigoBarras> lidos = new CodigoBarrasDAO().listarCBProduto(p.getCodigo());
        assertEquals(List.of("7890000987651 1 UN", "17890000987658 12 CX"), texto(lidos));
        assertEquals(List.of(p), dao.listarFiltro("17890000987658", "17890000987658"));

        lidos.get(0).setMultiplicador("2");
        ProdutoGUI.gravarCodigosBarras(p, List.of(lidos.get(0)), List.of(lidos.get(1)));
        assertEquals(List.of("7890000987651 2 UN"), texto(new CodigoBarrasDAO().listarCBProduto(p.getCodigo())));
    }

    /**
     * One product per barcode: another product's barcode is refused with the DAO's message (the
     * error window, HeadlessException here), and the search by it still finds the first product.
     */
    @Test
    void codigoDeBarrasDeOutroProdutoRecusado() {
        Produto a = novoProduto(dao, PREFIXO + " BARRAS A", "1.00", "2.00");
        Produto b = novoProduto(dao, PREFIXO + " BARRAS B", "1.00", "2.00");
        ProdutoGUI.gravarCodigosBarras(a, List.of(codigoBarras("7890000987651", "1", "UN")), List.of());
        assertThrows(HeadlessException.class, () -> ProdutoGUI.gravarCodigosBarras(b, List.of(codigoBarras("7890000987651", "1", "UN")), List.of()));
        assertTrue(new CodigoBarrasDAO().listarCBProduto(b.getCodigo()).isEmpty());
        assertEquals(List.of(a), dao.listarFiltro("7890000987651", "7890000987651"));
    }

    /**
     * A deleted product takes its barcodes, stock and image with it, so its barcode goes on a new
     * product, which the search then finds.
     */
    @Test
    void produtoExcluidoLevaSuasLinhas() {
        Produto p = novoProduto(dao, PREFIXO + " EXCLUIDO", "1.00", "2.00");
        ProdutoGUI.gravarCodigosBarras(p, List.of(codigoBarras("7890000987651", "1", "UN"), codigoBarras("17890000987658", "12", "CX")), List.of());
        ProdutoGUI.gravarImagem(p.getCodigo(), new byte[]{1, 2, 3});
        assertTrue(dao.excluir(String.valueOf(p.getCodigo())));
        assertTrue(new CodigoBarrasDAO().listarCBProduto(p.getCodigo()).isEmpty());
        assertNull(new ProdutoEstoqueDAO().get(String.valueOf(p.getCodigo())));
        assertNull(new ProdutoImagemDAO().getImagemPorIDProduto(p.getCodigo()));

        Produto novo = novoProduto(dao, PREFIXO + " NOVO", "1.00", "2.00");
        ProdutoGUI.gravarCodigosBarras(novo, List.of(codigoBarras("7890000987651", "1", "UN")), List.of());
        assertEquals(List.of(novo), dao.listarFiltro("7890000987651", "7890000987651"));
    }

    /** Imagem: stored, replaced on the next save, and gone once removed. */
    @Test
    void imagemGravadaTrocadaERemovida() {
        Produto p = novoProduto(dao, PREFIXO + " COM IMAGEM", "1.00", "2.00");
        ProdutoGUI.gravarImagem(p.getCodigo(), new byte[]{1, 2, 3});
        ProdutoGUI.gravarImagem(p.getCodigo(), new byte[]{4, 5});
        assertArrayEquals(new byte[]{4, 5}, new ProdutoImagemDAO().getImagemPorIDProduto(p.getCodigo()).getImagem());
        ProdutoGUI.gravarImagem(p.getCodigo(), null);
        assertNull(new ProdutoImagemDAO().getImagemPorIDProduto(p.getCodigo()));
    }

    /** F5: the copy is listed beside the original, with no stock, and opens like any product. */
    @Test
    void produtoDuplicadoApareceNaLista() {
        Produto p = novoProduto(dao, PREFIXO + " DUPLICADO", "1.00", "2.00");
        assertTrue(ProdutoView.duplicar(dao, new Empresa(1), p.getCodigo()));
        List<Produto> achados = dao.listarFiltro(PREFIXO + " DUPLICADO", PREFIXO + " DUPLICADO");
        achados.forEach(a -> ProdutoDAOTest.CRIADOS.add(a.getCodigo()));
        assertEquals(2, achados.size());
        Produto copia = achados.stream().filter(a -> a.getCodigo() != p.getCodigo()).findFirst().orElseThrow();
        assertEquals(0, BigDecimal.ZERO.compareTo(copia.getSaldo()));
        assertEquals(p.getDescricao(), dao.get(String.valueOf(copia.getCodigo())).getDescricao());
    }

    @AfterEach
    void limpar() throws Exception {
        ProdutoDAOTest.apagarProdutosDoTeste();
    }

    private static CodigoBarras codigoBarras(String codigo, String multiplicador, String unidade) {
        CodigoBarras cb = new CodigoBarras();
        cb.setCodigo_barras(codigo);
        cb.setMultiplicador(multiplicador);
        cb.setUnidade_medida(unidade);
        return cb;
    }

    private static List<String> texto(List<CodigoBarras> lista) {
        return lista.stream().map(cb -> cb.getCodigo_barras() + " " + cb.getMultiplicador() + " " + cb.getUnidade_medida().trim()).toList();
    }

    private static void executar(String sql) throws Exception {
        try (Connection con = ConexaoBanco.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.executeUpdate();
        }
    }
}
