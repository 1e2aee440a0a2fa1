/*
 * Exercises the label report and the barcode helper against the test database. The first test
 * inserts a product and fills the compiled codabar_mult.jasper with that product's code and the
 * flags the label screen uses. It then counts the product's description texts on page one. The
 * finally block deletes the row by description, so a failed assertion leaves nothing behind. The
 * second test renders one barcode image for each of the types 0 to 2.
 */
package br.com.ixtarex.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.ProdutoDAO;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import java.awt.Image;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.jupiter.api.Test;

/**
 * Produtos → Etiquetas: the label sheet that reportEtiquetas opens (jasper/etiqueta/*.jasper,
 * compiled by the build) prints, for "10 códigos" (show 8), ten labels of each chosen product.
 */
class BibliotecaRelatorioTest {

    @Test
    void etiquetasDosProdutosEscolhidos() throws Exception {
        ProdutoDAO dao = new ProdutoDAO(new ProdutoEstoqueDAO());
        Produto p = new Produto();
        try (Connection con = ConexaoBanco.conexao()) {
            con.createStatement().executeUpdate(
                    "INSERT INTO PRODUTO (SITUACAO, DESCRICAO, PRECO_VENDA) VALUES ('A', 'ETIQUETA DO TESTE PE', 9.90)");
            // The database assigns the code on insert, so it is read back through the distinctive
            // description.
            p.setCodigo(dao.getCodigoProdutoPorDescricao("ETIQUETA DO TESTE PE"));

            Map<String, Object> params = new HashMap<>();
            // The report takes the product codes as a list of strings; one entry here gives one
            // product's labels.
            params.put("codigo", new ArrayList<>(List.of(String.valueOf(p.getCodigo()))));
            // Show 8 is the value behind the "10 códigos" option, which is why the count below
            // expects ten descriptions.
            params.put("show", 8);
            params.put("showBarcode", true);
            params.put("showInfo", true);
            String src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "codabar_mult.jasper").toString();
            // The report runs its own query on the same connection that did the insert.
            JasperPrint folha = JasperFillManager.fillReport(src, params, con);

            // Each label prints the description once, so the number of matching text elements
            // equals the number of labels: 1 product × 10 = 10.
            long descricoes = folha.getPages().get(0).getElements().stream()
                    .filter(e -> e instanceof JRPrintText && "ETIQUETA DO TESTE PE".equals(((JRPrintText) e).getFullText()))
                    .count();
            assertEquals(10, descricoes);
            // With showBarcode on, the barcode comes out as an element whose class name contains
            // "Image".
            assertTrue(folha.getPages().get(0).getElements().stream().map(JRPrintElement::getClass)
                    .anyMatch(c -> c.getSimpleName().contains("Image")));
        } finally {
            try (Connection con = ConexaoBanco.conexao()) {
                con.createStatement().executeUpdate("DELETE FROM PRODUTO WHERE DESCRICAO = 'ETIQUETA DO TESTE PE'");
            }
        }
    }

    @Test
    void codigoDeBarrasDosTresTipos() {
        // Codabar needs its start/stop characters, which the helper adds; Code 39 takes digits too.
        for (int tipo = 0; tipo <= 2; tipo++) {
            Image imagem = BibliotecaRelatorio.imagemCodigoBarras(tipo, "7891234567895");
            // ImageIcon loads the image before it reports a size, so a positive width means the
            // helper produced a non-empty barcode for this type.
            assertTrue(new javax.swing.ImageIcon(imagem).getIconWidth() > 0);
        }
    }
}
