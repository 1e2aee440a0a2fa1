/*
 * Builds a chart from the table's selected rows and shows it in a modal dialog. The rows are read
 * through the model, cells with the same name have their values summed, and the sums go into a
 * category dataset for bar and line charts or a pie dataset for pie charts. exportToChart is the
 * only entry point: it checks the selection, builds the dataset and the chart, styles it, and
 * wraps it in a ChartPanel. For pies it also adds mouse rotation and slice highlighting.
 */
package br.com.ixtarex.classes.tablemanager.helpers;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.error.ErrorController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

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
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class ChartHelper {

    /**
     * Only the bar chart's value axis uses this locale, to format its labels as Brazilian
     * currency.
     */
    private static final Locale LOCALE = new Locale("pt", "BR");

    /**
     * Returns one series, "Valores", with one category per distinct name, holding the sum of that
     * name's values. Both the name and value cells must be non-null, because toString is called on
     * each.
     */
    private static CategoryDataset createDataset(JTable table, TableModel tableModel, int nameColumnIndex, int valueColumnIndex) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        int[] selectedRows = table.getSelectedRows();

        // The TreeMap gives categories in ascending name order. For example, rows ("B",5),
        // ("A",10), ("A",2.5) become A=12.5 then B=5.
        Map<String, BigDecimal> valueMap = new TreeMap<>();
        // Selected rows are view indices, which differ from model indices once the table is sorted
        // or filtered.
        for (int viewRow : selectedRows) {
            int modelRow = table.convertRowIndexToModel(viewRow); // Converte o índice da linha
            String name = tableModel.getValueAt(modelRow, nameColumnIndex).toString();
            BigDecimal bigValue = BibliotecaBigDecimal.stringToBigDecimalOrZero(tableModel.getValueAt(modelRow, valueColumnIndex).toString());
            // A name that repeats adds its value to the running sum instead of replacing it.
            valueMap.merge(name, bigValue, BigDecimal::add);
        }

        valueMap.entrySet().forEach(entry -> dataset.addValue(entry.getValue(), "Valores", entry.getKey()));

        return dataset;
    }

    /**
     * Aggregates the same way as createDataset, but into a HashMap, so the slice order follows
     * hash order rather than name order.
     */
    private static DefaultPieDataset createPieDataset(JTable table, TableModel tableModel, int nameColumnIndex, int valueColumnIndex) {
        DefaultPieDataset pieDataset = new DefaultPieDataset();
        int[] selectedRows = table.getSelectedRows();

        Map<String, BigDecimal> valueMap = new HashMap<>();
        for (int viewRow : selectedRows) {
            int modelRow = table.convertRowIndexToModel(viewRow); // Converte o índice da linha
            String name = tableModel.getValueAt(modelRow, nameColumnIndex).toString();
            BigDecimal bigValue = BibliotecaBigDecimal.stringToBigDecimalOrZero(tableModel.getValueAt(modelRow, valueColumnIndex).toString());
            valueMap.merge(name, bigValue, BigDecimal::add);
        }

        valueMap.entrySet().forEach(entry -> pieDataset.setValue(entry.getKey(), entry.getValue()));

        return pieDataset;
    }

    public static void exportToChart(JTable table, TableModel tableModel, int nameColumnIndex, int valueColumnIndex, ChartType chartType) {
        int[] selectedRows = table.getSelectedRows();
        // With nothing selected, the user sees an error dialog and no dataset or chart is built.
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(table, "Nenhuma linha selecionada.", "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }

        CategoryDataset dataset = null;
        // Pie charts need a pie dataset, built in the PIE case, so the category dataset is only
        // made for the other types.
        if (ChartType.PIE != chartType) {
            dataset = createDataset(table, tableModel, nameColumnIndex, valueColumnIndex);
        }

        JFreeChart chart = null;
        switch (chartType) {
            case BAR:
                chart = ChartFactory.createBarChart("Gráfico de Barras", "Descrição", "Valores", dataset, PlotOrientation.VERTICAL, true, true, false);
                // There is only one series, so the legend would show only the label "Valores".
                chart.removeLegend();
                CategoryPlot plot = (CategoryPlot) chart.getPlot();
                plot.setBackgroundPaint(Color.white);
                plot.setDomainGridlinePaint(Color.white);
                plot.setRangeGridlinePaint(Color.white);
                plot.setOutlineVisible(false);
                plot.setForegroundAlpha(0.9f);
                // The flat StandardBarPainter replaces the renderer's default painter. Item labels
                // then print each bar's value above it.
                BarRenderer renderer = (BarRenderer) plot.getRenderer();
                renderer.setBarPainter(new StandardBarPainter());
                renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
                renderer.setBaseItemLabelsVisible(true);
                renderer.setItemLabelAnchorOffset(0.8);
                renderer.setSeriesPaint(0, new Color(45, 105, 145));

                NumberAxis numberAxis = (NumberAxis) plot.getRangeAxis();
                numberAxis.setNumberFormatOverride(NumberFormat.getCurrencyInstance(LOCALE));
                // Leaves 10% headroom above the tallest bar so its value label is not clipped.
                numberAxis.setUpperMargin(0.1);
                break;
            case LINE:
                chart = ChartFactory.createLineChart("Gráfico de Linhas", "Descrição", "Valores", dataset, PlotOrientation.VERTICAL, true, true, false);
                break;
            case PIE:
                DefaultPieDataset pieDataset = createPieDataset(table, tableModel, nameColumnIndex, valueColumnIndex);
                chart = ChartFactory.createPieChart("Gráfico de Pizza", pieDataset, true, true, false);
                PiePlot piePlot = (PiePlot) chart.getPlot();
                // Labels show key, value and percentage. For example, A=12.5 out of a total of
                // 17.5 reads "A: 12.5 (71%)", with separators depending on the default locale.
                piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})",
                        NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
                piePlot.setLabelBackgroundPaint(new Color(45, 105, 145));
                piePlot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
                piePlot.setLabelPaint(Color.white);
                break;
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        if (ChartType.PIE == chartType) {
            PiePlot piePlot = (PiePlot) chart.getPlot();
            chartPanel.addMouseWheelListener(e -> {
                // Each wheel notch turns the pie by 5 degrees. Scrolling down (positive rotation)
                // lowers the angle, so a start angle of 90 becomes 85 after one notch.
                double rotationAngle = piePlot.getStartAngle() - e.getWheelRotation() * 5;
                piePlot.setStartAngle(rotationAngle);
            });
            chartPanel.addChartMouseListener(new ChartMouseListener() {
                // Holds the slice currently pulled out, so that only one slice is exploded at a
                // time.
                private Comparable lastKey;

                @Override
                public void chartMouseClicked(ChartMouseEvent cme) {
                    ChartEntity entity = cme.getEntity();
                    // Clicks outside a slice, such as on the title or the background, leave the
                    // current explosion as it is.
                    if (entity instanceof PieSectionEntity) {
                        PieSectionEntity section = (PieSectionEntity) entity;

                        // Remove a expansão da fatia anterior, se houver
                        if (lastKey != null) {
                            piePlot.setExplodePercent(lastKey, 0);
                        }

                        Comparable key = section.getSectionKey();
                        // Clicking the slice that is already exploded resets it and then sets it
                        // again, so it stays out.
                        piePlot.setExplodePercent(key, .10); // expande a fatia clicada
                        lastKey = key; // atualiza a última chave clicada
                    }
                }

                @Override
                public void chartMouseMoved(ChartMouseEvent cme) {
                    // Não faz nada
                }
            });
        }

        try {
            // The dialog has no owner and is modal, so setVisible(true) blocks until the dialog is
            // closed.
            JDialog chartDialog = new JDialog((Frame) null, "Gráfico", true);
            BibliotecaComponents.setEscComponent(chartDialog);
            ImageIcon img = new javax.swing.ImageIcon(ChartHelper.class.getResource("/icons/icon_principal.png"));
            chartDialog.setIconImage(img.getImage());
            chartDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            chartDialog.add(chartPanel);
            // The dialog takes the ChartPanel's preferred size, and the null argument on the next
            // line centres it on the screen.
            chartDialog.pack();
            chartDialog.setLocationRelativeTo(null);
            chartDialog.setVisible(true);
        } catch (Exception error) {
            // Any exception raised while setting up or showing the dialog is reported through
            // ErrorController instead of being thrown to the caller.
            ErrorController.getViewError(error,"Erro ao exibir gráfico", error.getMessage(), null).setVisible(true);            
        }
    }   
           
    
}
