package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Serie;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import javax.swing.text.MaskFormatter;
import org.junit.jupiter.api.Test;

/**
 * Administração → Séries: a série cadastrada aparece na lista e na pesquisa, é alterada, e depois
 * de excluída (EXCLUIDO = 'S') some das duas, inclusive da pesquisa, e da busca por modelo.
 */
class SerieDAOTest {

    private static final String CNPJ = "98765432000198";

    @Test
    void serieExcluidaSomeDaListaEDaPesquisa() throws Exception {
        SerieDAO dao = new SerieDAO();
        try {
            Serie s = new Serie();
            s.setCnpj(CNPJ);
            s.setModelo("65");
            s.setSerie("987");
            s.setSequencia("1");
            s.setExcluido("N");
            assertTrue(dao.inserir(s));
            Serie gravada = doTeste(dao.listarFiltro("987"));

            gravada.setSequencia("42");
            assertTrue(dao.alterar(gravada));
            assertEquals("42", dao.get(String.valueOf(gravada.getCodigo())).getSequencia());

            assertTrue(dao.excluir(String.valueOf(gravada.getCodigo())));
            assertFalse(dao.listar().stream().anyMatch(x -> CNPJ.equals(x.getCnpj())));
            assertFalse(dao.listarFiltro("987").stream().anyMatch(x -> CNPJ.equals(x.getCnpj())));
            assertEquals("001", dao.getPorModelo("65").getSerie());
        } finally {
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM SERIE_DOCUMENTO_FISCAL WHERE CNPJ = ?")) {
                ps.setString(1, CNPJ);
                ps.executeUpdate();
            }
        }
    }

    /** The seeded series fits SerieGUI's "###" mask, so Alterar shows and saves it as it is. */
    @Test
    void serieInicialCabeNaMascaraDaTela() throws Exception {
        String serie = new SerieDAO().get("1").getSerie();
        assertEquals(serie, new MaskFormatter("###").stringToValue(serie));
    }

    private static Serie doTeste(List<Serie> lista) {
        return lista.stream().filter(x -> CNPJ.equals(x.getCnpj())).findFirst().orElseThrow();
    }
}
