/*
 * Builds the dashboard's three JFreeChart panels from DashboardDAO queries: a bar chart of revenue
 * for each month of the current year, a bar chart of revenue for each day of the current
 * Sunday-to-Saturday week, and a pie chart of today's sales split by description. Each
 * create*Panel method stores its dataset, chart and panel in fields. The matching update method
 * later clears and refills that same dataset in place and repaints, so it relies on the create
 * method having run first. A double-click on a panel opens a separate dialog holding a freshly
 * built, independent copy of the chart.
 */
package br.com.ixtarex.classes.graphics;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.FaturamentoDashboard;
import br.com.ixtarex.classes.dao.DashboardDAO;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.view.gui.Main;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.Year;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class DashboardGraphics {

    /**
     * Used for the short month names on the yearly chart and for the currency format of both bar
     * charts' value axes. The pie labels use the default locale instead.
     */
    private final Locale BR = new Locale("pt", "BR");
    /**
     * Painted as series 0 of both bar charts. The pie chart keeps JFreeChart's own section
     * colours.
     */
    private Color color;

    private DashboardDAO dashboardDAO;

    //##### GRÁFICOS FIXOS ############
    private ChartPanel invoiceChart;// faturamento anual por mes
    private ChartPanel weekPanel;// faturamento semanal
    private ChartPanel pieChartPanel;

    /**
     * Datasets and charts are kept as fields so the update methods can refill the very objects the
     * displayed charts already reference, instead of building new charts.
     */
    private DefaultCategoryDataset datasetInvoiceChart;
    private DefaultCategoryDataset datasetWeekPanel;
    private DefaultPieDataset datasetPieChartPanel;

    private JFreeChart chartInvoiceChart;
    private JFreeChart chartWeekPanel;
    private JFreeChart chartPieChartPanel;
    //#################################
    private final Main main;

    /**
     * main is only used to locate the window icon resource when a chart dialog is opened.
     */
    public DashboardGraphics(Main main, DashboardDAO dashboardDAO, Color color) {
        this.main = main;
        this.dashboardDAO = dashboardDAO;
        this.color = color;
    }
    
    /**
     * Fills a single row, "Semanal", with one column per slot from getWeekData. The column key is
     * the day-of-month number, so columns appear Sunday first, in insertion order. Adding to an
     * existing row and column key overwrites that value, and this method never clears the dataset.
     */
    private CategoryDataset createWeekDataset(DefaultCategoryDataset defaultCategoryDataset) {
        // Obter os dados de faturamento para a semana atual
        List<FaturamentoDashboard> faturamentosPorSemana = getWeekData();

        // Adicionar cada item ao conjunto de dados
        faturamentosPorSemana.forEach(faturamento -> {
            defaultCategoryDataset.addValue(faturamento.getFaturamento(), "Semanal", faturamento.getPeriodo());
        });

        return defaultCategoryDataset;
    }

    /**
     * getInvoiceData always returns twelve entries with periods 1 to 12. So Month.of always
     * receives a valid month, and the columns are the twelve short Portuguese month names in
     * calendar order.
     */
    private CategoryDataset createInvoiceDataset(DefaultCategoryDataset defaultCategoryDataset) {
        // Obter os dados de faturamento de cada mês do ano atual
        List<FaturamentoDashboard> faturamentosPorMes = getInvoiceData();

        // Adicionar cada item ao conjunto de dados
        faturamentosPorMes.forEach(faturamentoMes -> {
            defaultCategoryDataset.addValue(faturamentoMes.getFaturamento(), "Faturamento", Month.of(faturamentoMes.getPeriodo()).getDisplayName(TextStyle.SHORT, BR));
        });

        return defaultCategoryDataset;
    }

    /**
     * Keys each pie section by description. DefaultPieDataset.setValue replaces the value of an
     * existing key, so two rows with the same description leave only the later row's amount.
     * Nothing is cleared here; the caller clears the dataset first when refreshing.
     */
    private DefaultPieDataset createCurrentDayDataset(DefaultPieDataset datasetPieChartPanel) {

        List<FaturamentoDashboard> faturamentosPorDia = dashboardDAO.faturamentoPorDia();

        faturamentosPorDia.forEach(faturamentoDia -> {
            datasetPieChartPanel.setValue(faturamentoDia.getDescricao(), faturamentoDia.getFaturamento());
        });

        return datasetPieChartPanel;
    }

    //############### GRÁFICO DE BARRAS ###############
    private JFreeChart createInvoiceChart(CategoryDataset categoryDataset, String ano) {
        JFreeChart barChart = ChartFactory.createBarChart(
                "Faturamento do período " + ano,
                "FATURAMENTO",
                "",
                categoryDataset);
        barChart.removeLegend();
        CategoryPlot plot = barChart.getCategoryPlot();

        plot.setBackgroundPaint(Color.white);
        // White gridlines on the white background hide the gridlines entirely.
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setOutlineVisible(false);
        plot.setForegroundAlpha(0.9f);

        // Obtenha o renderizador da série para personalizar as barras
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setBarPainter(new StandardBarPainter());
        // Each bar shows its value as a label using the generator's default number format, not the
        // currency override set on the axis below.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(0.8);
        renderer.setSeriesPaint(0, color); // Cor personalizada
        // Configure o formato do eixo de valores
        NumberAxis numberAxis = (NumberAxis) plot.getRangeAxis();
        numberAxis.setNumberFormatOverride(NumberFormat.getCurrencyInstance(BR));
        // Leaves 10% headroom above the tallest bar so its value label is not clipped at the top
        // of the plot.
        numberAxis.setUpperMargin(0.1);
        return barChart;
    }

    /**
     * Calling this again replaces all three fields, so later refreshes reach only the most
     * recently created panel. The refresh item is appended after ChartPanel's built-in popup
     * entries, behind a separator.
     */
    public ChartPanel createInvoicePanel() {
        datasetInvoiceChart = new DefaultCategoryDataset();
        chartInvoiceChart = createInvoiceChart(createInvoiceDataset(datasetInvoiceChart), Year.now().toString());
        invoiceChart = new ChartPanel(chartInvoiceChart);

        JPopupMenu popupMenu = invoiceChart.getPopupMenu();
        JMenuItem atualizarItem = new JMenuItem("Atualizar Gráfico");
        atualizarItem.addActionListener((ActionEvent e) -> {
            updateInvoiceChart();
        });

        invoiceChart.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showChartDialog(0);
                }
            }
        });

        popupMenu.add(new JSeparator());
        popupMenu.add(atualizarItem);

        return invoiceChart;
    }

    /**
     * Merges the DAO rows into twelve zero-filled month slots. For example, if the DAO returns
     * rows for periods 3 and 7, then indices 2 and 6 hold those DAO objects and the other ten
     * months show 0.0. DAO rows whose period is outside 1 to 12 are dropped, and if two rows share
     * a month, findFirst keeps the first.
     */
    private List<FaturamentoDashboard> getInvoiceData() {
        List<FaturamentoDashboard> faturamentosPorMes = new ArrayList<>();

        //Pegar meses já salvos
        List<FaturamentoDashboard> faturamentosAnualMerged = dashboardDAO.faturamentoPorMes(Year.now().toString());

        //Sempre irá mostrar todos os meses até dezembro
        //Criar meses para pegar dos dados no bd, se existir
        for (int i = 0; i < 12; i++) {
            // Periods are 1-based month numbers, matching Month.of in createInvoiceDataset.
            faturamentosPorMes.add(new FaturamentoDashboard(i + 1, 0.0));
        }

        //Percorrer array e pegar dados do bd caso exista
        for (int i = 0; i < faturamentosPorMes.size(); i++) {
            FaturamentoDashboard faturamentoAtual = faturamentosPorMes.get(i);

            // The period is compared with ==, which matches by numeric value here because it is
            // used as an int month number by Month.of.
            FaturamentoDashboard faturamentoDashboard = faturamentosAnualMerged.stream().filter(faturamento -> faturamento.getPeriodo() == faturamentoAtual.getPeriodo()).findFirst().orElse(null);
            if (faturamentoDashboard != null) {
                faturamentosPorMes.set(i, faturamentoDashboard);
            }
        }

        return faturamentosPorMes;
    }
//########################## GRÁFICO DE BARRAS ##################################

    public JFreeChart createWeekChart(CategoryDataset categoryDataset) {
        JFreeChart barChart = ChartFactory.createBarChart(
                "Vendas da semana",
                "SEMANAL",
                "",
                categoryDataset);
        barChart.removeLegend();
        CategoryPlot plot = barChart.getCategoryPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setOutlineVisible(false);
        plot.setForegroundAlpha(0.9f);

        // Obtenha o renderizador da série para personalizar as barras
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setBarPainter(new StandardBarPainter());
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(0.8);
        renderer.setSeriesPaint(0, color); // Cor personalizada
        // Configure o formato do eixo de valores
        NumberAxis numberAxis = (NumberAxis) plot.getRangeAxis();
        numberAxis.setNumberFormatOverride(NumberFormat.getCurrencyInstance(BR));
        numberAxis.setUpperMargin(0.1);
        return barChart;
    }

    /**
     * Follows the same pattern as createInvoicePanel. The handler opens dialog type 1, and the
     * refresh item calls updateWeekChart.
     */
    public ChartPanel createWeekPanel() {
        datasetWeekPanel = new DefaultCategoryDataset();
        chartWeekPanel = createWeekChart(createWeekDataset(datasetWeekPanel));
        weekPanel = new ChartPanel(chartWeekPanel);
        weekPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showChartDialog(1);
                }
            }
        });

        JPopupMenu popupMenu = weekPanel.getPopupMenu();
        JMenuItem atualizarItem = new JMenuItem("Atualizar Gráfico");
        atualizarItem.addActionListener((ActionEvent e) -> {
            updateWeekChart();
        });
        popupMenu.add(new JSeparator());
        popupMenu.add(atualizarItem);
        return weekPanel;
    }

    /**
     * Slots are keyed by day of month, so the DAO's period must also be a day of month. For
     * example, a week whose Sunday is the 30th of a 31-day month gives slots 30, 31, 1, 2, 3, 4,
     * 5, and a DAO row with period 2 replaces the fourth slot (Wednesday). Rows for any other day
     * are ignored.
     */
    private List<FaturamentoDashboard> getWeekData() {
        List<FaturamentoDashboard> faturamentosPorSemana = createDaysOfWeek();
        
        //Pegar faturamento já salvo
        List<FaturamentoDashboard> faturamentosSemanalMerged = dashboardDAO.faturamentoPorSemana();
        
        //Percorrer array e pegar dados do bd caso exista
        for (int i = 0; i < faturamentosPorSemana.size(); i++) {
            FaturamentoDashboard faturamentoAtual = faturamentosPorSemana.get(i);
            
            FaturamentoDashboard faturamentoDashboard = faturamentosSemanalMerged.stream().filter(faturamento -> faturamento.getPeriodo() == faturamentoAtual.getPeriodo()).findFirst().orElse(null);
            if (faturamentoDashboard != null) {
                faturamentosPorSemana.set(i, faturamentoDashboard);
            }
        }
        
        return faturamentosPorSemana;
    }

//######################## GRÁFICO PIZZA ##############################
    public ChartPanel createPieChartPanel() {
        datasetPieChartPanel = new DefaultPieDataset();
        createCurrentDayDataset(datasetPieChartPanel);
        // The flags turn on the legend and tooltips and leave URLs off.
        chartPieChartPanel = ChartFactory.createPieChart("Vendas do dia", datasetPieChartPanel, true, true, false);

        PiePlot piePlot = (PiePlot) chartPieChartPanel.getPlot();
        piePlot.setOutlineVisible(false);
        piePlot.setBackgroundPaint(Color.white);
        // {0} is the section key, {1} the amount and {2} its share of the total. Both formats come
        // from the default locale, not BR.
        piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        piePlot.setLabelBackgroundPaint(new Color(45, 105, 145));
        piePlot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        piePlot.setLabelPaint(Color.white);

        pieChartPanel = new ChartPanel(chartPieChartPanel);

        pieChartPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showChartDialog(2);
                }
            }
        });

        // Each wheel notch turns the pie by 5 degrees. For example, a rotation of +2 notches
        // lowers the start angle by 10, and scrolling the other way raises it.
        pieChartPanel.addMouseWheelListener((MouseWheelEvent e) -> {
            double rotationAngle = piePlot.getStartAngle() - (e.getWheelRotation() * 5.0);
            piePlot.setStartAngle(rotationAngle);
        });

        pieChartPanel.addChartMouseListener(new ChartMouseListener() {
            // lastKey remembers the pulled-out section for this panel only, so that at most one
            // section is exploded at a time.
            private Comparable lastKey;

            public void chartMouseClicked(ChartMouseEvent cme) {
                ChartEntity entity = cme.getEntity();
                if (entity instanceof PieSectionEntity) {
                    PieSectionEntity section = (PieSectionEntity) entity;
                    // Resets the previous section before exploding the clicked one by 10% of the
                    // radius. Clicking the same section again resets it and then explodes it
                    // again, so it stays pulled out.
                    if (lastKey != null) {
                        piePlot.setExplodePercent(lastKey, 0.0);
                    }
                    Comparable key = section.getSectionKey();
                    piePlot.setExplodePercent(key, 0.1);
                    lastKey = key;
                }
            }

            public void chartMouseMoved(ChartMouseEvent cme) {
            }
        });

        JPopupMenu popupMenu = pieChartPanel.getPopupMenu();
        JMenuItem atualizarItem = new JMenuItem("Atualizar Gráfico");
        atualizarItem.addActionListener((ActionEvent e) -> {
            updateCurrentDayChart();
        });
        popupMenu.add(new JSeparator());
        popupMenu.add(atualizarItem);

        return pieChartPanel;
    }
//####################################################

    private List<FaturamentoDashboard> createDaysOfWeek() {
        List<FaturamentoDashboard> lista = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The week runs Sunday to Saturday whatever the locale, like the SQL of
        // DashboardDAO.faturamentoPorSemana (WEEKDAY 0 = Sunday). Moves the calendar back to this
        // week's Sunday, so the seven slots always start on that day.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        Date fromDate = calendar.getTime();

        // Converter para LocalDate para percorrer os dias da semana
        LocalDate startOfWeek = BibliotecaDatas.toLocalDate(fromDate);

        for (int i = 0; i < 7; i++) {
            LocalDate currentDay = startOfWeek.plusDays(i);
            // Only the day of month is kept, not the month or year, which is why getWeekData
            // matches DAO rows by that number alone.
            lista.add(new FaturamentoDashboard(currentDay.getDayOfMonth(), 0.0));
        }

        return lista;
    }

    private void updateInvoiceChart() {
        // Clearing first drops keys the new query no longer returns. The dataset helpers only add
        // or overwrite values. The DAO query then runs on the calling thread, which is the Swing
        // event thread when the refresh comes from the popup item.
        datasetInvoiceChart.clear();
        createInvoiceDataset(datasetInvoiceChart);
        // Notifies the chart's listeners explicitly after the refill, then repaints the panel so
        // the change shows at once.
        chartInvoiceChart.fireChartChanged();
        invoiceChart.repaint();
    }

    private void updateWeekChart() {
        datasetWeekPanel.clear();
        createWeekDataset(datasetWeekPanel);
        chartWeekPanel.fireChartChanged();
        weekPanel.repaint();
    }

    private void updateCurrentDayChart() {
        // Matters most for the pie chart: without clearing, a description missing from today's new
        // query would keep its old slice.
        datasetPieChartPanel.clear();
        createCurrentDayDataset(datasetPieChartPanel);
        chartPieChartPanel.fireChartChanged();
        pieChartPanel.repaint();
    }

    /**
     * The dataset and chart are local, so this copy is never refreshed by the update methods. It
     * also gets no double-click handler or refresh item, so a dialog cannot open further dialogs.
     */
    public ChartPanel createNewInvoicePanel() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        JFreeChart chart = createInvoiceChart(createInvoiceDataset(dataset), Year.now().toString());
        return new ChartPanel(chart);
    }

    public ChartPanel createNewWeekPanel() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        JFreeChart chart = createWeekChart(createWeekDataset(dataset));
        return new ChartPanel(chart);
    }

    /**
     * Repeats createPieChartPanel's styling, wheel rotation and explode-on-click behaviour on a
     * new dataset. It leaves out the double-click dialog and the refresh item.
     */
    public ChartPanel createNewPieChartPanel() {
        DefaultPieDataset data = new DefaultPieDataset();
        createCurrentDayDataset(data);

        JFreeChart chart = ChartFactory.createPieChart("Vendas do dia", data, true, true, false);

        PiePlot piePlot = (PiePlot) chart.getPlot();
        piePlot.setOutlineVisible(false);
        piePlot.setBackgroundPaint(Color.white);
        piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        piePlot.setLabelBackgroundPaint(new Color(45, 105, 145));
        piePlot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        piePlot.setLabelPaint(Color.white);

        ChartPanel panel = new ChartPanel(chart);

        panel.addMouseWheelListener((MouseWheelEvent e) -> {
            double rotationAngle = piePlot.getStartAngle() - (e.getWheelRotation() * 5.0);
            piePlot.setStartAngle(rotationAngle);
        });
        panel.addChartMouseListener(new ChartMouseListener() {
            private Comparable lastKey;

            public void chartMouseClicked(ChartMouseEvent cme) {
                ChartEntity entity = cme.getEntity();
                if (entity instanceof PieSectionEntity) {
                    PieSectionEntity section = (PieSectionEntity) entity;
                    if (lastKey != null) {
                        piePlot.setExplodePercent(lastKey, 0.0);
                    }
                    Comparable key = section.getSectionKey();
                    piePlot.setExplodePercent(key, 0.1);
                    lastKey = key;
                }
            }

            public void chartMouseMoved(ChartMouseEvent cme) {
            }
        });
        return panel;
    }

    /**
     * The type values match the double-click handlers: 0 is the yearly chart, 1 the weekly chart
     * and 2 today's pie. Each dialog queries the DAO again through the createNew* methods.
     */
    private void showChartDialog(int type) {
        try {
            // The dialog is non-modal and has Swing's shared hidden frame as its owner. Closing it
            // disposes only the dialog.
            JDialog dialog = new JDialog((JFrame) null, "Gráfico", false);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            BibliotecaComponents.setEscComponent(dialog);
            // The icon is loaded through Main's class resource lookup, so the path is resolved
            // from the classpath root.
            ImageIcon img = new ImageIcon(main.getClass().getResource("/icons/icon_principal.png"));

            dialog.setIconImage(img.getImage());

            ChartPanel panel = null;
            switch (type) {
                case 0:
                    panel = createNewInvoicePanel();
                    break;
                case 1:
                    panel = createNewWeekPanel();
                    break;
                case 2:
                    panel = createNewPieChartPanel();
                    break;
            }

            // The dialog opens at 800 by 600 pixels, centred on the screen because no component is
            // given for setLocationRelativeTo.
            dialog.add(panel);
            dialog.setSize(800, 600);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        } catch (Exception ex) {
            // Any exception while building the dialog, including one from the DAO query, is shown
            // in the application's error view instead of escaping the mouse handler.
            ErrorController.getViewError(ex, "Erro ao montar painel de gráfico!", ex.getMessage(), null).setVisible(true);
        }
    }
    
    /**
     * Runs three separate DAO queries, one after another. It uses the fields set by
     * createInvoicePanel, createWeekPanel and createPieChartPanel, so all three must have been
     * called beforehand.
     */
    public void updateAllCharts() {//atualizar todos os gráficos
        updateInvoiceChart();
        updateWeekChart();
        updateCurrentDayChart();
    }
}
