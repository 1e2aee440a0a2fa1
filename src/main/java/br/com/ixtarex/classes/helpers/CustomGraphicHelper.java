/*
 * Builds JFreeChart bar, line and pie charts from stored SQL queries and adds them to a host
 * panel. initGraficosCustomizados lists the active Grafico records and runs each query on its own
 * connection. It passes the result set to the create method that matches the chart type, then
 * wraps the chart in a ChartPanel with a refresh menu item, a double-click dialog and, for pies,
 * wheel rotation and click-to-explode. Refresh reruns the query and swaps only the plot's dataset
 * through the getData methods, so these must read the same columns as the create methods. Bar and
 * pie take a label from column 1 and a number from column 2, while line reads only column 1. SQL
 * and driver errors are shown through ErrorController rather than thrown.
 */
package br.com.ixtarex.classes.helpers;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.GraficoDAO;
import br.com.ixtarex.classes.error.ErrorController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.AbstractDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class CustomGraphicHelper {

    public static void initGraficosCustomizados(JPanel source, GraficoDAO graficoDAO, Color colorDefault) {
        List<Grafico> graficos = graficoDAO.listarAtivos();
        for (Grafico grafico : graficos) {
            // Each Grafico has its own try block, so a failing query skips only that chart. On
            // SQLException its wrapper panel is never added to source, and the loop goes on to the
            // next record.
            try {
                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());

                int novaAltura = (int) (panel.getHeight() * 0.9);
                panel.setPreferredSize(new Dimension(panel.getWidth(), novaAltura));

                // The connection, statement and result set close when this block ends. The create
                // methods copy every row into a dataset before returning, so the chart keeps no
                // reference to the result set.
                try (Connection conexao = ConexaoBanco.conexao();
                     Statement stmt = conexao.createStatement();
                     ResultSet rs = stmt.executeQuery(grafico.getQuery())) {

                    // If the type matches none of the cases, chart stays null and an empty wrapper
                    // panel is still added to source below.
                    JFreeChart chart = null;

                    switch (grafico.getTipo()) {
                        case BAR:
                            chart = createBarChart(grafico, rs, colorDefault);
                            break;
                        case LINE:
                            chart = createLineChart(grafico, rs, colorDefault);
                            break;
                        case PIE:
                            chart = createPieChart(grafico, rs, colorDefault);
                            break;
                    }

                    if (chart != null) {
                        ChartPanel chartPanel = new ChartPanel(chart);

                        JPopupMenu popupMenu = chartPanel.getPopupMenu();
                        JMenuItem atualizarItem = new JMenuItem("Atualizar Gráfico");
                        // The action captures this chartPanel and grafico, so a refresh rewrites
                        // the dataset of this same chart rather than building a new one.
                        atualizarItem.addActionListener(e -> updateChart(chartPanel, grafico));

                        chartPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                            @Override
                            public void mouseClicked(java.awt.event.MouseEvent e) {
                                // Only double clicks open the enlarged dialog; single clicks are
                                // left to ChartPanel and, for pies, to the section listener.
                                if (e.getClickCount() == 2) {
                                    showChartDialog(chartPanel, grafico, colorDefault);
                                }
                            }
                        });

                        popupMenu.add(new JSeparator());
                        popupMenu.add(atualizarItem);

                        // addMouseListenerPieChart casts the plot to PiePlot, so it must be called
                        // only for pie charts.
                        if (grafico.getTipo().equals(ChartType.PIE)) {
                            addMouseListenerPieChart(chartPanel);
                        }

                        panel.add(chartPanel, BorderLayout.CENTER);
                    }

                    source.add(panel);

                } catch (SQLException ex) {
                    ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
                }

            } catch (ClassNotFoundException ex) {
                ErrorController.getViewError(ex, "Erro ao obter painel de gráficos customizados! Verifique as consultas.", Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

        // The padding is based on the number of listed charts, not on panels actually added. A
        // chart that failed with SQLException still counts, so the filler may not make up a full
        // row of three.
        if (graficos.size() == 1) {
            source.add(new JPanel());
            source.add(new JPanel());
        } else if (graficos.size() == 2) {
            source.add(new JPanel());
        }
    }

    /**
     * Adds two behaviours that change the PiePlot in place: the mouse wheel rotates the pie, and
     * clicking a slice pulls it out of the circle.
     */
    private static void addMouseListenerPieChart(ChartPanel chartPanel) {
        JFreeChart chart = chartPanel.getChart();
        PiePlot piePlot = (PiePlot) chart.getPlot();

        chartPanel.addMouseWheelListener(e -> {
            // Each wheel notch turns the pie 5 degrees. For example, a start angle of 90 and a
            // rotation of 1 give 85, and a rotation of -1 gives 95.
            double rotationAngle = piePlot.getStartAngle() - e.getWheelRotation() * 5;
            piePlot.setStartAngle(rotationAngle);
        });

        chartPanel.addChartMouseListener(new ChartMouseListener() {
            // Holds the key of the slice exploded last. Each ChartPanel gets its own listener and
            // therefore its own memory, which keeps at most one slice pulled out per chart.
            private Comparable lastKey;

            @Override
            public void chartMouseClicked(ChartMouseEvent cme) {
                ChartEntity entity = cme.getEntity();
                if (entity instanceof PieSectionEntity) {
                    PieSectionEntity section = (PieSectionEntity) entity;
                    // The earlier slice is reset before the new one is set. Clicking the same
                    // slice again resets it and then explodes it again, so it stays out.
                    if (lastKey != null) {
                        piePlot.setExplodePercent(lastKey, 0.0);
                    }
                    Comparable key = section.getSectionKey();
                    // 0.1 pulls the clicked slice out by ten percent of the pie radius.
                    piePlot.setExplodePercent(key, 0.1);
                    lastKey = key;
                }
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent cme) {
            }
        });
    }

    /**
     * Reruns the Grafico query and replaces only the dataset of the existing plot, so the title,
     * colours, renderer and pie listeners stay as they are. SQL and driver errors open the error
     * view, and the old data stays on screen.
     */
    private static void updateChart(ChartPanel chartPanel, Grafico grafico) {
        try {
            try (Connection conexao = ConexaoBanco.conexao(); Statement stmtUpdate = conexao.createStatement(); ResultSet rsUpdate = stmtUpdate.executeQuery(grafico.getQuery())) {
                JFreeChart chart = chartPanel.getChart();
                // Each cast assumes the plot was built for the current grafico type; a chart
                // created as another type would fail the cast here.
                switch (grafico.getTipo()) {
                    case BAR:
                        CategoryPlot plot = (CategoryPlot) chart.getPlot();
                        plot.setDataset((CategoryDataset) getDataBar(rsUpdate));
                        break;
                    case LINE:
                        XYPlot plotLine = (XYPlot) chart.getPlot();
                        plotLine.setDataset((XYSeriesCollection) getDataLine(rsUpdate));
                        break;
                    case PIE:
                        PiePlot plotPie = (PiePlot) chart.getPlot();
                        plotPie.setDataset((DefaultPieDataset) getDataPie(rsUpdate));
                        break;
                }
                // Notifies the chart's listeners of the change, and repaint asks Swing to redraw
                // the panel with the new data.
                chart.fireChartChanged();
                chartPanel.repaint();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        } catch (ClassNotFoundException ex) {
            ErrorController.getViewError(ex, "Erro ao atualizar painel de gráficos customizados! Verifique as consultas.", Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
    }

    /**
     * Builds a one-series category dataset from the label in column 1 and the number in column 2.
     * A repeated label replaces its earlier value instead of adding a second bar.
     */
    private static AbstractDataset getDataBar(ResultSet rsUpdate) throws SQLException {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        while (rsUpdate.next()) {
            String category = rsUpdate.getString(1);
            // getDouble returns 0 for a SQL NULL, so null values become zero-height bars.
            Number value = rsUpdate.getDouble(2);
            dataset.addValue(value, "Valores", category);
        }
        return dataset;
    }

    /**
     * Uses only the first column; the x coordinate is the row's position. For example, rows 10, 20
     * and 5 become the points (1,10), (2,20) and (3,5).
     */
    private static AbstractDataset getDataLine(ResultSet rsUpdate) throws SQLException {
        XYSeries series = new XYSeries("Valores");
        int x = 1;
        while (rsUpdate.next()) {
            Number value = rsUpdate.getDouble(1);
            series.add(x++, value);
        }
        return new XYSeriesCollection(series);
    }

    /**
     * Reads the same columns as the bar dataset. setValue on an existing label overwrites it, so
     * duplicate labels leave one slice with the last value.
     */
    private static AbstractDataset getDataPie(ResultSet rsUpdate) throws SQLException {
        DefaultPieDataset dataset = new DefaultPieDataset();
        while (rsUpdate.next()) {
            String category = rsUpdate.getString(1);
            Number value = rsUpdate.getDouble(2);
            dataset.setValue(category, value);
        }
        return dataset;
    }

    private static JFreeChart createBarChart(Grafico grafico, ResultSet rs, Color colorDefault) throws SQLException {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        while (rs.next()) {
            String category = rs.getString(1);
            Number value = rs.getDouble(2);
            dataset.addValue(value, "Valores", category);
        }

        // The three booleans turn off the legend, turn on tooltips and turn off URLs. The single
        // series "Valores" therefore needs no legend.
        JFreeChart chart = ChartFactory.createBarChart(
                grafico.getNome(),
                "Categoria",
                "Valor",
                dataset,
                PlotOrientation.VERTICAL,
                false, true, false
        );

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        // Gridlines painted white on a white background are not visible, which leaves only the
        // bars and axes.
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setOutlineVisible(false);
        plot.setForegroundAlpha(0.9f);

        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setBarPainter(new StandardBarPainter());
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(0.8);
        // Series 0 is the only series, so every bar takes colorDefault.
        renderer.setSeriesPaint(0, colorDefault);

        return chart;
    }

    private static JFreeChart createLineChart(Grafico grafico, ResultSet rs, Color colorDefault) throws SQLException {

        // The first result column is plotted against the row index, starting at 1, as in
        // getDataLine.
        XYSeries series = new XYSeries("Valores");

        int x = 1;
        while (rs.next()) {
            Number value = rs.getDouble(1);
            series.add(x++, value);
        }

        XYSeriesCollection dataset = new XYSeriesCollection(series);

        return ChartFactory.createXYLineChart(
                grafico.getNome(),
                "Índice",
                "Valor",
                dataset
        );
    }

    private static JFreeChart createPieChart(Grafico grafico, ResultSet rs, Color colorDefault) throws SQLException {
        DefaultPieDataset dataset = new DefaultPieDataset();

        while (rs.next()) {
            String category = rs.getString(1);
            Number value = rs.getDouble(2);
            dataset.setValue(category, value);
        }

        // The flags show the legend and tooltips and leave out URLs, so each slice's label also
        // appears in the legend.
        JFreeChart chart = ChartFactory.createPieChart(
                grafico.getNome(),
                dataset,
                true,
                true,
                false
        );

        PiePlot piePlot = (PiePlot) chart.getPlot();
        piePlot.setOutlineVisible(false);
        piePlot.setBackgroundPaint(Color.white);
        // Labels show key, value and percentage. For example, slices A=30 and B=20 make A read "A:
        // 30 (60%)", formatted with the default locale's number and percent formats.
        piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                "{0}: {1} ({2})",
                NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()
        ));
        piePlot.setLabelBackgroundPaint(colorDefault);
        piePlot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        piePlot.setLabelPaint(Color.white);

        return chart;
    }

    /**
     * Opens a separate, larger copy of the chart. It is rebuilt from a fresh run of the query, so
     * it can show newer data than the panel that was double-clicked.
     */
    private static void showChartDialog(ChartPanel chartPanelOrigem, Grafico grafico, Color colorDefault) {
        try {
            // With no owner frame and modal false, the dialog does not block the main window, and
            // several dialogs can be open at once.
            JDialog dialog = new JDialog((JFrame) null, "Gráfico customizado", false);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            BibliotecaComponents.setEscComponent(dialog);
            // The leading slash resolves the icon from the classpath root. A failure here, like
            // any other exception in this method, ends in the catch below.
            ImageIcon img = new ImageIcon(chartPanelOrigem.getClass().getResource("/icons/icon_principal.png"));
            dialog.setIconImage(img.getImage());

            try (Connection conexao = ConexaoBanco.conexao(); Statement stmt = conexao.createStatement(); ResultSet rs = stmt.executeQuery(grafico.getQuery())) {

                JFreeChart chart = null;

                // Mesma lógica usada no panel principal
                switch (grafico.getTipo()) {
                    case BAR:
                        chart = createBarChart(grafico, rs, colorDefault);
                        break;
                    case LINE:
                        chart = createLineChart(grafico, rs, colorDefault);
                        break;
                    case PIE:
                        chart = createPieChart(grafico, rs, colorDefault);
                        break;
                }

                if (chart != null) {
                    // This copy gets the refresh item and the pie listeners but no double-click
                    // handler, so it cannot open further dialogs.
                    ChartPanel chartPanel = new ChartPanel(chart);

                    // Atualizar
                    JPopupMenu popupMenu = chartPanel.getPopupMenu();
                    JMenuItem atualizarItem = new JMenuItem("Atualizar Gráfico");
                    atualizarItem.addActionListener(e -> updateChart(chartPanel, grafico));
                    popupMenu.add(new JSeparator());
                    popupMenu.add(atualizarItem);

                    if (grafico.getTipo().equals(ChartType.PIE)) {
                        addMouseListenerPieChart(chartPanel);
                    }

                    dialog.add(chartPanel);

                }
            }

            // Packing happens after the connection is closed. If no chart was built, the dialog
            // still opens empty.
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);

        } catch (Exception ex) {
            // Catching Exception covers SQL and driver errors as well as any runtime failure while
            // building the dialog, and reports all of them through the same error view.
            ErrorController.getViewError(ex, "Erro ao atualizar painel de gráficos customizados! Verifique as consultas.", Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
    }
}
