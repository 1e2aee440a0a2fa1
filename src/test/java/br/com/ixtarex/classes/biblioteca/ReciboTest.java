/*
 * Checks receipt printing. impressaoRecibo writes a PDF into recibo/ under the working directory
 * and then tries to open it, which throws HeadlessException when run without a display. The test
 * records the folder's file names before the call and looks for the single new file afterwards. It
 * extracts page 1 with iText, checks the amount both as typed and in words, and deletes the file
 * in finally.
 */
package br.com.ixtarex.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import java.awt.HeadlessException;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Recibo (ReciboGUI's Confirmar): the PDF is written under recibo/ with the amount as typed and in
 * words, then opened through the desktop, which headless refuses.
 */
class ReciboTest {

    @Test
    void reciboGravaPdfComValorPorExtenso() throws Exception {
        File pasta = new File(System.getProperty("user.dir"), "recibo");
        // The folder may not exist before the first receipt; in that case the snapshot is empty
        // and any file found afterwards counts as new.
        List<String> antes = pasta.exists() ? Arrays.asList(pasta.list()) : List.of();
        // Company "1" must exist in the test database; its name and CNPJ also fill the issuer
        // fields.
        Empresa empresa = new EmpresaDAO().get("1");

        assertThrows(HeadlessException.class, () -> BibliotecaRelatorio.impressaoRecibo(empresa, "1.234,56",
                new Cliente("CLIENTE DO RECIBO"), "compra a prazo", "GOIANIA", new Date(),
                empresa.getRazao_social(), empresa.getCnpj(), false));

        // Only names missing from the snapshot are kept, so older receipts in the folder do not
        // interfere; exactly one is expected.
        File[] novos = pasta.listFiles((d, nome) -> !antes.contains(nome));
        assertEquals(1, novos.length);
        try {
            PdfReader pdf = new PdfReader(novos[0].getPath());
            // Runs of whitespace are collapsed because text extraction breaks lines where the
            // layout wraps, which would split the sentence checked below.
            String texto = PdfTextExtractor.getTextFromPage(pdf, 1).replaceAll("\\s+", " ");
            pdf.close();
            assertTrue(texto.contains("R$: 1.234,56"));
            // 1.234,56 reads as 1234 reais and 56 centavos, giving "mil duzentos e trinta e quatro
            // reais e cinquenta e seis centavos".
            assertTrue(texto.contains("Recebi(emos) de CLIENTE DO RECIBO a quantia de mil duzentos e trinta e quatro "
                    + "reais e cinquenta e seis centavos"));
        } finally {
            novos[0].delete();
        }
    }
}
