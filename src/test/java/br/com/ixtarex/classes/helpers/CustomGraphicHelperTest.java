/*
 * Drives GraficoDAO and CustomGraphicHelper end to end. A pie chart definition is stored and its
 * query checked for two columns; it is then duplicated, the copy switched off, and the dashboard
 * panel built. The original and the copy share one title, so finding exactly one chart with that
 * title is what shows the inactive copy was left out. Both rows are deleted in finally, the copy
 * only once duplicar has given it a code.
 */
package br.com.ixtarex.classes.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.dao.GraficoDAO;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.junit.jupiter.api.Test;

/**
 * Gráficos customizados (GraficoView/GraficoGUI): o gráfico cadastrado é duplicado e alterado, a
 * consulta é testada pelas colunas, e só os ativos entram no painel do dashboard.
 */
class CustomGraphicHelperTest {

    @Test
    void graficoAtivoDuplicadoEDesenhadoNoDashboard() {
        GraficoDAO dao = new GraficoDAO();
        Grafico grafico = new Grafico();
        grafico.setNome("GRAFICO DO TESTE CG");
        grafico.setDescricao("Tipos de pagamento");
        grafico.setTipo(ChartType.PIE);
        grafico.setAtivo(true);
        // The query is limited to two payment types, so the pie must hold exactly two slices.
        grafico.setQuery("SELECT DESCRICAO, CODIGO FROM TIPO_PAGAMENTO WHERE CODIGO IN (1, 3)");
        assertTrue(dao.inserir(grafico));
        // getUltimoCodigo is read right after each insert to learn the new row's code; any other
        // insert in between would make it point at the wrong row.
        int codigo = dao.getUltimoCodigo();
        // Zero means no copy was made, and the finally block then skips deleting it.
        int copia = 0;
        try {
            assertEquals(2, new TestarConsultaHelper(null).getColunasConsulta(grafico.getQuery()));

            assertTrue(dao.duplicar(String.valueOf(codigo)));
            copia = dao.getUltimoCodigo();
            Grafico duplicado = dao.get(String.valueOf(copia));
            assertEquals(grafico.getQuery(), duplicado.getQuery());
            duplicado.setAtivo(false);
            assertTrue(dao.alterar(duplicado));

            JPanel painel = new JPanel();
            CustomGraphicHelper.initGraficosCustomizados(painel, dao, Color.BLUE);
            List<ChartPanel> meus = new ArrayList<>();
            for (Component celula : painel.getComponents()) {
                // Each top-level component is cast to a JPanel cell whose children include the
                // chart panel; a different layout would make this cast fail.
                for (Component c : ((JPanel) celula).getComponents()) {
                    if (c instanceof ChartPanel && ((ChartPanel) c).getChart().getTitle().getText().equals("GRAFICO DO TESTE CG")) {
                        meus.add((ChartPanel) c);
                    }
                }
            }
            assertEquals(1, meus.size());
            assertEquals(2, ((PiePlot) meus.get(0).getChart().getPlot()).getDataset().getItemCount());
            // The panel holds other charts besides this one, so only a lower bound is checked.
            assertTrue(painel.getComponentCount() >= 3);
        } finally {
            assertTrue(dao.excluir(String.valueOf(codigo)));
            if (copia > 0) {
                assertTrue(dao.excluir(String.valueOf(copia)));
            }
        }
    }
}
