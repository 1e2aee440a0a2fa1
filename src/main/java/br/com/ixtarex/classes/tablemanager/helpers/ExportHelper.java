/*
 * Writes the selected rows of a JTable to a tab-separated text file, a CSV file or a PDF table,
 * and asks the user where to save. Each writer shows a message and returns without writing when no
 * row is selected. The text and CSV writers read the model through view-to-model index conversion
 * and pass IOException to the caller. The PDF writer reads through the table's view methods, sizes
 * its columns from every model row, and reports its own success or failure in dialogs.
 */
package br.com.ixtarex.classes.tablemanager.helpers;

import br.com.ixtarex.classes.beans.enuns.FileExportType;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ExportHelper {

    public static void saveSelectedRowsToTxt(JTable table, File file) throws IOException {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(null, "Nenhuma linha selecionada.");
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            TableModel model = table.getModel();
            for (int row : selectedRows) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    // Row and column indices are converted from view to model, so the visible
                    // column order is written.
                    Object value = model.getValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col));
                    // Every value, including the last in a row, is followed by a tab. Null cells
                    // are written as empty text.
                    writer.write((value != null ? value.toString() : "") + "\t");
                }
                writer.newLine();
            }
        }
    }

    public static void saveSelectedRowsToCsv(JTable table, File file) throws IOException {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(null, "Nenhuma linha selecionada.");
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            TableModel model = table.getModel();
            for (int row : selectedRows) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    Object value = model.getValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col));
                    // Values that contain a comma, a quote or a line break are quoted.
                    writer.write(escapeCsv(value != null ? value.toString() : "") + (col < table.getColumnCount() - 1 ? "," : ""));
                }
                writer.newLine();
            }
        }
    }

    public static void saveSelectedRowsToPdf(JTable table, File file) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(null, "Nenhuma linha selecionada.");
            return;
        }
        Document document = new Document();
        // Tables with more than five columns use landscape A4 with 10pt left and right margins and
        // 36pt top and bottom margins.
        if (table.getColumnCount() > 5) {
            document.setPageSize(PageSize.A4.rotate());
            document.setMargins(10, 10, 36, 36);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The writer must be attached before document.open, or the content would not reach the
            // stream.
            PdfWriter.getInstance(document, out);
            document.open();

            // Helvetica is a built-in PDF font and is not embedded. CP1252 covers Portuguese
            // accented characters.
            BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            Font headerFont = new Font(bf, 10, Font.BOLD, new BaseColor(45, 105, 145));
            Font cellFont = new Font(bf, 10, Font.NORMAL);

            TableModel model = table.getModel();
            int columnCount = table.getColumnCount();
            // One width per view column, matching the PDF table, which has one column per view
            // column; setWidths throws DocumentException if the counts differ.
            float[] columnWidths = calculateColumnWidths(table, model, columnCount);

            PdfPTable pdfTable = new PdfPTable(table.getColumnCount());
            pdfTable.setWidths(columnWidths);
            pdfTable.setWidthPercentage(100);

            for (int col = 0; col < table.getColumnCount(); col++) {
                String columnName = table.getColumnName(col);
                // Headers are cut to 10 characters, so "Quantidade total" becomes "Quantidade".
                columnName = columnName.length() > 10 ? columnName.substring(0, 10) : columnName;
                PdfPCell cell = new PdfPCell(new Phrase(columnName, headerFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setPadding(6);
                pdfTable.addCell(cell);
            }

            for (int row : selectedRows) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    // JTable.getValueAt takes view indices, so the PDF matches the displayed row
                    // and column order without any conversion.
                    Object cellValue = table.getValueAt(row, col);
                    String cellText = cellValue == null ? "" : cellValue.toString();
                    PdfPCell cell = new PdfPCell(new Phrase(cellText, cellFont));
                    cell.setPadding(2);
                    pdfTable.addCell(cell);
                }
            }

            document.add(pdfTable);
            JOptionPane.showMessageDialog(null, "Exportado para PDF com sucesso.");
        } catch (DocumentException | IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao exportar para PDF.");
        } finally {
            try {
                // RuntimeExceptions from close are only printed, so that the output stream below
                // is still closed.
                document.close();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static String escapeCsv(String text) {
        if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
            // Inner quotes are doubled and the whole value is quoted. For example, a,b becomes
            // "a,b" and 5" becomes "5""".
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * The widths are relative, because the PDF table is stretched to 100% of the page width. Each
     * width is the widest cell in that column across all model rows, measured with the table's
     * font, plus 10.
     */
    private static float[] calculateColumnWidths(JTable table, TableModel model, int columnCount) {
        float[] columnWidths = new float[columnCount];
        // A 1x1 image exists only to get a Graphics object that can measure text without a visible
        // component.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = image.getGraphics();
        FontMetrics metrics = graphics.getFontMetrics(table.getFont());

        for (int col = 0; col < columnCount; col++) {
            int modelCol = table.convertColumnIndexToModel(col);
            // Reading row 0 is safe here because a non-empty selection means the model has at
            // least one row. This seed measures the text even when it is numeric.
            Object firstValue = model.getValueAt(0, modelCol);
            int maxWidth = firstValue != null ? metrics.stringWidth(firstValue.toString()) : 0;
            for (int row = 0; row < model.getRowCount(); row++) {
                Object value = model.getValueAt(row, modelCol);
                if (value != null) {
                    // Integer cells count as a fixed 60 pixels. For a column holding "7" and a
                    // 40-pixel-wide text, the maximum is 60 and the width becomes 70.
                    int width = canBeNumber(value) ? 60 : metrics.stringWidth(value.toString());
                    if (width > maxWidth) {
                        maxWidth = width;
                    }
                }
            }
            columnWidths[col] = maxWidth + 10;
        }
        return columnWidths;
    }

    private static boolean canBeNumber(Object value) {
        try {
            // Only text that Integer.parseInt accepts qualifies. "3.5", "1,000" and values outside
            // the int range return false.
            Integer.parseInt(value.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static File askForSaveLocation(Component parent, FileExportType fileType) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Salvar como " + fileType);
        int userSelection = fileChooser.showSaveDialog(parent);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fileChooser.getSelectedFile();
            // The match is case-sensitive. If the name lacks the text that
            // FileExportType.getExtension returns, that text is appended to the absolute path.
            if (!fileToSave.getName().endsWith(FileExportType.getExtension(fileType))) {
                return new File(fileToSave.getAbsolutePath() + FileExportType.getExtension(fileType));
            }
            return fileChooser.getSelectedFile();
        }
        // Cancelling or closing the chooser returns null, which callers must check for.
        return null;
    }

}
