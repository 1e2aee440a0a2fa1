/*
 * Checks the report screens against a live database reached through ConexaoBanco. The two
 * database-heavy tests insert one product, one NFC-e and one NFC-e item, all under the fixed code
 * CODIGO, through inserirVenda. They remove those rows in a finally block with apagarVenda. The
 * internal-report test compiles every internal report through RelatorioView, checks which
 * parameters are prompted, and fills each one with a single shared parameter map. The user-report
 * test inserts and deletes its own RELATORIO row, and the list-parameter test touches Swing
 * components only.
 */
package br.com.ixtarex.view.gui.relatorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.filtro.model.ItemComboBox;
import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.RelatorioDAO;
import br.com.ixtarex.classes.dao.UtilsDAO;
import br.com.ixtarex.classes.utilitario.jasper.JasperParam;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.swing.JComboBox;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Relatórios: os relatórios internos do RelatorioGUI (linhas de RELATORIO com RELATORIO_INTERNO
 * 'S') compilam, perguntam algo (senão o código não lhes passa nada) e recebem os valores do código
 * sem perguntá-los; a Apuração de Resultados soma o período; um relatório do usuário é cadastrado
 * no "Meus relatórios" e executado.
 */
class RelatorioTest {

    /**
     * One key for the product, the NFC-e and its item, so apagarVenda can delete all three by it;
     * a row already holding 91001 in any of those tables makes inserirVenda fail.
     */
    private static final int CODIGO = 91001;
    /**
     * Parameters the application fills in itself: any report that declares one must mark it as not
     * for prompting, so the user is never asked for it.
     */
    private static final Set<String> DO_CODIGO = Set.of("empresa", "ie", "cnpj", "valor_trib", "valor_subs",
            "subreport_dir", "total_receita_bruta", "total_descontos", "total_acrescimos", "total_custo_mercadoria");

    @Test
    void relatoriosInternosCompilamEPreenchemComOsParametrosDoCodigo() throws Exception {
        // Compared as a set, so order and repeated names are ignored, but an added, missing or
        // renamed internal report fails here before anything is compiled.
        List<Relatorio> internos = new RelatorioDAO().listarRelatoriosInternos();
        assertEquals(Set.of("Inventário", "Inventário com automação", "Inventário ICMS com automação",
                "Compras e Vendas (Produtos)", "Demostrativo de Resultados (DRE)",
                "Relação Analítica de Receitas e Despesas (Por conta)", "Relação Analítica de Receitas e Despesas (Por data)",
                "Apuração de Resultados", "Extrado do caixa (Por conta)", "Extrado do caixa (Por data / acumulado)"),
                internos.stream().map(Relatorio::getNome).collect(Collectors.toSet()));
        LocalDate hoje = LocalDate.now();
        // The sale gives "Compras e Vendas (Produtos)" a line to print; 10:00 today lies inside
        // the data_inicial and data_final window set below.
        inserirVenda(hoje.atTime(10, 0));
        try {
            // One map serves every report, holding both the code-supplied values and the dates a
            // user would otherwise be asked for.
            Map<String, Object> params = new HashMap<>();
            params.put("empresa", "EMPRESA DO TESTE");
            params.put("ie", "ISENTO");
            params.put("cnpj", "00000000000191");
            // Money goes in as pt-BR text such as "1.000,00", which is why the loop below requires
            // valor_ parameters to be declared as String.
            params.put("valor_trib", "1.000,00");
            params.put("valor_subs", "0,00");
            params.put("subreport_dir", "/tmp/");
            params.put("data_inicial", data(hoje.atStartOfDay()));
            // Ending at 23:59:59 rather than at midnight keeps the 10:00 sale inside the period.
            params.put("data_final", data(hoje.atTime(23, 59, 59)));
            params.put("data_inventario", data(hoje.atStartOfDay()));
            for (Relatorio relatorio : internos) {
                JasperReport report = RelatorioView.compilar(relatorio);
                // Every internal report must prompt for at least one parameter; the report name is
                // the assertion message, so a failure says which report broke.
                assertTrue(RelatorioView.temParametrosParaPerguntar(report), relatorio.getNome());
                for (JRParameter p : report.getParameters()) {
                    if (DO_CODIGO.contains(p.getName())) {
                        assertFalse(p.isForPrompting(), relatorio.getNome() + ": " + p.getName());
                    }
                    if (p.getName().startsWith("valor_")) {
                        assertEquals(String.class, p.getValueClass(), p.getName());
                    }
                }
                try (Connection con = ConexaoBanco.conexao()) {
                    // Each fill gets its own copy of the map and its own connection, so every
                    // report starts from the same parameters.
                    JasperPrint print = JasperFillManager.fillReport(report, new HashMap<>(params), con);
                    // Only this report's content is checked: its printed text must include the
                    // description of the inserted product.
                    if (relatorio.getNome().equals("Compras e Vendas (Produtos)")) {
                        assertTrue(textos(print).contains("PRODUTO DO TESTE RELATORIO"));
                    }
                }
            }
        } finally {
            // Runs even when an assertion fails, so the test sale does not linger for the next run
            // or the next test.
            apagarVenda();
        }
    }

    /** The sale is dated at 10:00 of the last day: the totals take the whole period (date and time). */
    @Test
    void apuracaoDeResultadosSomaOPeriodo() throws Exception {
        LocalDate dia = LocalDate.now();
        inserirVenda(dia.atTime(10, 0));
        try {
            // The period runs from yesterday 00:00 to today 23:59:59, so the 10:00 sale is inside
            // it.
            Map<String, BigDecimal> totais = new UtilsDAO().getResultadoFinalApuracao(dia.minusDays(1).atStartOfDay(),
                    dia.atTime(23, 59, 59));
            assertEquals(0, new BigDecimal("2.00").compareTo(totais.get("total_descontos")));
            assertEquals(0, new BigDecimal("1.00").compareTo(totais.get("total_acrescimos")));
            // Discount 2.00 and addition 1.00 come straight from the item row; cost 40.00 is
            // quantity 4 times PRECO_CUSTO 10.00. compareTo ignores scale, so 40 and 40.00 both
            // pass.
            assertEquals(0, new BigDecimal("40.00").compareTo(totais.get("total_custo_mercadoria")));
        } finally {
            apagarVenda();
        }
    }

    /** Meus relatórios: CAMINHO absoluto (do seletor de arquivos) ou sob a pasta de trabalho. */
    @Test
    void relatorioDoUsuarioCadastradoEExecutado(@TempDir Path pasta) throws Exception {
        Path jrxml = pasta.resolve("meu.jrxml");
        // The source path is relative to the working directory, so the test has to run from the
        // project root; the copy gives CAMINHO an absolute path outside it.
        Files.copy(Path.of("jasper/estoque/inventario.jrxml"), jrxml);
        RelatorioDAO dao = new RelatorioDAO();
        Relatorio meu = new Relatorio();
        meu.setNome("RELATORIO DO TESTE RT");
        meu.setCaminho(jrxml.toString());
        assertTrue(dao.inserir(meu));
        // Taken as the code of the row just inserted.
        int codigo = dao.getUltimoCodigo();
        try {
            Relatorio salvo = dao.get(String.valueOf(codigo));
            assertFalse(salvo.isRelatorio_interno());
            assertTrue(dao.listar().stream().anyMatch(r -> r.getCodigo() == codigo));
            assertTrue(dao.listarRelatoriosInternos().stream().noneMatch(r -> r.getCodigo() == codigo));
            assertTrue(RelatorioView.temParametrosParaPerguntar(RelatorioView.compilar(salvo)));

            // With a CAMINHO starting with "/", getArquivo is expected to resolve it under
            // user.dir; both sides go through getAbsoluteFile so relative and absolute forms
            // compare equal.
            salvo.setCaminho("/jasper/estoque/inventario.jrxml");
            assertEquals(new File(System.getProperty("user.dir"), "jasper/estoque/inventario.jrxml").getAbsoluteFile(),
                    RelatorioView.getArquivo(salvo).getAbsoluteFile());
        } finally {
            // Removes the user's report row whatever the outcome of the checks above.
            assertTrue(dao.excluir(String.valueOf(codigo)));
        }
    }

    /**
     * A LIST option with no "code - text" form sends its text; one with it sends the code. A list
     * parameter with no default gets an empty combo that sends null.
     */
    @Test
    void parametroDeListaEnviaOCodigoOuOTexto() {
        JasperParam uf = new JasperParam("uf_lista", "UF", ParamType.LIST, "GO;SP", List.of("GO", "SP"));
        // The combo is built by hand, so its items do not depend on the parameter's own options:
        // the first has no code and the second has code "1".
        JComboBox<ItemComboBox> combo = new JComboBox<>(new ItemComboBox[]{new ItemComboBox(null, "SP"), new ItemComboBox("1", "Aberto")});
        // With no code, the item's text "SP" is sent.
        assertEquals("SP", RelatorioParamGUI.getValueFromComponent(combo, uf));
        combo.setSelectedIndex(1);
        // With a code, "1" is sent instead of the text "Aberto".
        assertEquals("1", RelatorioParamGUI.getValueFromComponent(combo, uf));

        JasperParam semOpcoes = new JasperParam("uf_lista", "UF", ParamType.LIST, null, null);
        // With no default and no options, createComponent yields a combo with nothing selected,
        // which gives null.
        assertNull(RelatorioParamGUI.getValueFromComponent(RelatorioParamGUI.createComponent(semOpcoes), semOpcoes));
    }

    private static Date data(LocalDateTime data) {
        // Uses the system default zone, the same one Timestamp.valueOf uses in inserirVenda, so
        // the sale time and the report dates line up.
        return Date.from(data.atZone(ZoneId.systemDefault()).toInstant());
    }

    private static String textos(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        print.getPages().forEach(p -> {
            for (JRPrintElement e : p.getElements()) {
                if (e instanceof JRPrintText) {
                    // Every text element of every page is joined with a '|' separator, so the
                    // search cannot join the end of one field to the start of the next.
                    sb.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        });
        return sb.toString();
    }

    /** A product sold (4 x cost 10.00, discount 2.00, addition 1.00) in one NFC-e. */
    private static void inserirVenda(LocalDateTime quando) throws Exception {
        try (Connection con = ConexaoBanco.conexao()) {
            // SALDO 5 and PRECO_COMPRA 10.00; CODIGO is passed as the only bound value.
            executar(con, "INSERT INTO PRODUTO (CODIGO, SITUACAO, DESCRICAO, CATEGORIA, PRECO_COMPRA, SALDO, CODIGO_CST_SIMPLES_NACIONAL) "
                    + "VALUES (?, 'A', 'PRODUTO DO TESTE RELATORIO', 1, 10.00, 5, 102)", CODIGO);
            executar(con, "INSERT INTO NFCE (CODIGO_NOTA_FISCAL, DATA_EMISSAO, VALOR_TOTAL, VALOR_DINHEIRO, STATUS) "
                    + "VALUES (?, ?, 100.00, 100.00, 'A')", CODIGO, Timestamp.valueOf(quando));
            // The same CODIGO serves as the item's own key, its NFC-e and its product; CANCELADO
            // 'N' keeps the item in the totals.
            executar(con, "INSERT INTO NFCE_ITEM (CODIGO, CODIGO_NFCE, CODIGO_PRODUTO, QUANTIDADE, VALOR_TOTAL_LIQUIDO, "
                    + "VALOR_DESCONTO, VALOR_ACRESCIMO, PRECO_CUSTO, CANCELADO) VALUES (?, ?, ?, 4, 100.00, 2.00, 1.00, 10.00, 'N')",
                    CODIGO, CODIGO, CODIGO);
        }
    }

    private static void apagarVenda() throws Exception {
        try (Connection con = ConexaoBanco.conexao()) {
            // The item goes first, then the note and product it refers to.
            executar(con, "DELETE FROM NFCE_ITEM WHERE CODIGO = ?", CODIGO);
            executar(con, "DELETE FROM NFCE WHERE CODIGO_NOTA_FISCAL = ?", CODIGO);
            executar(con, "DELETE FROM PRODUTO WHERE CODIGO = ?", CODIGO);
        }
    }

    private static void executar(Connection con, String sql, Object... valores) throws Exception {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                // JDBC parameter indexes start at 1; setObject passes the Integer and Timestamp
                // values as they are.
                ps.setObject(i + 1, valores[i]);
            }
            ps.executeUpdate();
        }
    }
}
