/*
 * Ties a custom filter to the GRAFICO table and checks that it narrows the chart list. The test
 * confirms the catalog lists GRAFICO, inserts a chart and a filter whose expression compares
 * GRAFICO.NOME, and takes each code from getUltimoCodigo right after its insert. It loads the
 * filters of the GRAFICO screen and passes them, with parameter values, to
 * GraficoDAO.listarFiltroPersonalizado. The finally block deletes the filter and then the chart.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.beans.enuns.Telas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Filtros personalizados: o filtro definido sobre uma tabela (nome como o catálogo lista, sem os
 * espaços do CHAR) aparece no "Filtro" da tela dessa tabela e filtra a lista (GraficoView).
 */
class FiltroPersonalizadoDAOTest {

    @Test
    void filtroDaTabelaFiltraAListaDaTela() {
        // The filter's table name must equal a name returned by listarTabelas, so GRAFICO must
        // appear there exactly, with no trailing padding.
        assertTrue(new UtilsDAO().listarTabelas().contains("GRAFICO"));
        FiltroPersonalizadoDAO filtroDAO = new FiltroPersonalizadoDAO();
        GraficoDAO graficoDAO = new GraficoDAO();
        Grafico grafico = new Grafico();
        grafico.setNome("GRAFICO DO TESTE FP");
        grafico.setTipo(ChartType.BAR);
        grafico.setQuery("SELECT DESCRICAO, CODIGO FROM TIPO_PAGAMENTO");
        assertTrue(graficoDAO.inserir(grafico));
        // Assumes no other chart is inserted between inserir and this call, since the code is read
        // as the latest one.
        int codigoGrafico = graficoDAO.getUltimoCodigo();
        FiltroPersonalizado filtro = new FiltroPersonalizado();
        filtro.setAtivo(true);
        filtro.setNome("NOME_DO_TESTE_FP");
        filtro.setDescricao("Nome do gráfico");
        filtro.setTabela("GRAFICO");
        filtro.setExpressao("GRAFICO.NOME = ?");
        filtro.setTipo(ParamType.STRING);
        assertTrue(filtroDAO.inserir(filtro));
        int codigoFiltro = filtroDAO.getUltimoCodigo();
        try {
            assertEquals("GRAFICO", filtroDAO.get(String.valueOf(codigoFiltro)).getTabela());
            // The screen key is the enum constant's name; the new filter must be among the filters
            // returned for it.
            List<FiltroPersonalizado> daTela = filtroDAO.listarFiltroPersonalizado(Telas.GRAFICO.name());
            assertTrue(daTela.stream().anyMatch(f -> f.getCodigo() == codigoFiltro));

            // CODIGO is given a type but no value, and the result still holds the one chart, so a
            // parameter without a value does not restrict the list.
            Param codigo = new Param();
            codigo.setName("CODIGO");
            codigo.setType(ParamType.INTEGER);
            Param nome = new Param();
            // Named after the filter, not a column, so this value "GRAFICO DO TESTE FP" goes to
            // that filter's GRAFICO.NOME comparison.
            nome.setName("NOME_DO_TESTE_FP");
            nome.setType(ParamType.STRING);
            nome.setValue("GRAFICO DO TESTE FP");
            List<Grafico> achados = graficoDAO.listarFiltroPersonalizado(List.of(codigo, nome), daTela);
            assertEquals(1, achados.size());
            assertEquals(codigoGrafico, achados.get(0).getCodigo());
        } finally {
            // Filter first, then the chart it was tested on. Both deletes are asserted, so a
            // failed cleanup also fails the test.
            assertTrue(filtroDAO.excluir(String.valueOf(codigoFiltro)));
            assertTrue(graficoDAO.excluir(String.valueOf(codigoGrafico)));
        }
    }
}
