/*
 * Produces the application's printed and on-screen outputs: plain text sent to the default
 * printer, a receipt PDF written under the working directory and opened on the desktop, and
 * JasperReports reports filled from compiled .jasper files over a ConexaoBanco connection. Every
 * method is static, and the methods share no state with each other. Each method catches its own
 * checked failures and shows them in an ErrorController dialog instead of throwing them. The
 * report methods follow one pattern: put the arguments in a parameter map, pick a report file from
 * tipo, fill it, and show the result in a maximized JasperViewer.
 */
package br.com.ixtarex.classes.biblioteca;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.utilitario.CurrencyWriter;
import br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BarcodeCodabar;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class BibliotecaRelatorio {
    
        /**
         * Sends pTexto straight to the system's default print service as a single job. Nothing is
         * returned, so callers learn of a failure only through the dialog shown here.
         */
        public static void impressaoCupom(String pTexto){
        // getBytes() with no argument encodes in the platform default charset, so the printer
        // receives whatever bytes that charset gives for accented characters.
        try (InputStream print = new ByteArrayInputStream(pTexto.getBytes())) {
            // AUTOSENSE leaves it to the print service to work out the data format from the bytes
            // themselves.
            DocFlavor doc = DocFlavor.INPUT_STREAM.AUTOSENSE;
            SimpleDoc document = new SimpleDoc(print, doc, null);
            PrintService impressora = PrintServiceLookup.lookupDefaultPrintService();
            // Without this check the createPrintJob call below would run on a null reference; here
            // the method shows a dialog and returns before any job is built.
            if (impressora == null) {
                ErrorController.getViewError(new PrintException("Nenhuma impressora padrão configurada"), "Falha ao gerar impressão!","", null).setVisible(true);
                return;
            }
           
            // These attributes ask for a job named Impressao, printed portrait on A4 paper.
            PrintRequestAttributeSet printerAttributes = new HashPrintRequestAttributeSet();
            printerAttributes.add(new JobName("Impressao", null));
            printerAttributes.add(OrientationRequested.PORTRAIT);
            printerAttributes.add(MediaSizeName.ISO_A4);
            
            DocPrintJob printJob = impressora.createPrintJob();
            try {
                printJob.print(document, printerAttributes);
            } catch (PrintException e) {
                ErrorController.getViewError(e, "Falha ao gerar impressão!","", null).setVisible(true);
            }
        } catch (HeadlessException | IOException e) {
            ErrorController.getViewError(e, "Falha ao gerar impressão!","", null).setVisible(true);
        }
    }
    
    /**
     * Writes a receipt for valor received from client c to a new PDF and opens it with the
     * desktop's default viewer. When via is true, the page carries two identical copies marked 1°
     * Via and 2° Via; otherwise it carries one unmarked copy.
     */
    public static void impressaoRecibo(Empresa e, String valor, Cliente c, String referencia, String local, Date data, String nome, String cnpj, boolean via) {
        Calendar date = Calendar.getInstance();
        // The timestamp in the file name goes down to the second, so two receipts written in the
        // same second get the same name, and the second file replaces the first.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH mm ss");

        Locale localeBR = new Locale("pt", "BR");
        // With the pt-BR locale, MMMM spells out the Portuguese month name, placed between the
        // literal de words of the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy", localeBR);
        
        CurrencyWriter cw = CurrencyWriter.getInstance();
        
        com.itextpdf.text.Document d = new com.itextpdf.text.Document();
        FileOutputStream fos = null;
        try {
            String path = System.getProperty("user.dir") + "/recibo";
            File file = new File(path);
            // mkdirs creates the recibo folder, and any missing parents, the first time a receipt
            // is written.
            if(!file.exists()){
                file.mkdirs();
            }
            
            File pdf = new File(file.getAbsoluteFile() + "/recibo " + f.format(date.getTime()) + ".pdf");
            
            fos = new FileOutputStream(pdf);
            // The writer has to be attached to the document before open, or iText has no output to
            // send the content to.
            PdfWriter.getInstance(d, fos);
            d.open();
            
            // Relative widths 7 and 3 split the header row 70% and 30%, with the RECIBO label on
            // the left and the amount on the right.
            PdfPTable header = new PdfPTable(new float[]{7, 3});
            header.setWidthPercentage(100);
            
            Paragraph title = new Paragraph(e.getRazao_social());
            // The address and CNPJ lines are added to the title paragraph as a nested paragraph in
            // small Courier, so the title and the address are placed together each time the title
            // is added.
            Paragraph address = new Paragraph(e.getRua() + ", " + e.getNumero() + "\n" + e.getBairro() + " - " + e.getCep() + " - " + e.getCidadeIbge().getNome() + " - " + e.getUf() + "\nCNPJ: " + e.getCnpj() + "\n\n", FontFactory.getFont("Courier", 8));
            address.setAlignment(Element.ALIGN_CENTER);
            title.add(address);
            title.setAlignment(Element.ALIGN_CENTER);
            Paragraph recibo = new Paragraph("RECIBO", FontFactory.getFont("Courier", 12));
            header.addCell(recibo);
            Paragraph value = new Paragraph("R$: " + valor, FontFactory.getFont("Courier", 12));
            header.addCell(value);
            
            PdfPTable body = new PdfPTable(new float[]{10});
            body.setWidthPercentage(100);
            body.setSpacingBefore(10f);
            
            // valor is used twice: once as text in the header, and once here, parsed to a
            // BigDecimal and passed through the CurrencyWriter. It must therefore be in a form
            // that stringToBigDecimal accepts.
            Paragraph reference = new Paragraph("\nRecebi(emos) de " + c.getNome() + " a quantia de " + cw.write(BibliotecaBigDecimal.stringToBigDecimal(valor)) + "\n\nReferente a(o) " + referencia + "\n\n", FontFactory.getFont("Courier", 8));
            body.addCell(reference);
            Paragraph localDate = new Paragraph("\n" + local + ", " + sdf.format(data) + "\n\n_________________________________________________________\n" + nome + "\n" + cnpj, FontFactory.getFont("Courier", 8)); 
            localDate.setAlignment(Element.ALIGN_CENTER);
            
            // In both branches the same title, header, body and localDate objects are added, so
            // any change to one of these elements shows up in every copy.
            if(via){
                d.add(new Paragraph("1° Via"));
                d.add(title);
                d.add(header);
                d.add(body);
                d.add(localDate);
                d.add(new Paragraph("\n----------------------------------------------------------------------------------------------------------------------------------\n"));
                
                d.add(new Paragraph("2° Via"));
                d.add(title);
                d.add(header);
                d.add(body);
                d.add(localDate);
                d.add(new Paragraph("\n----------------------------------------------------------------------------------------------------------------------------------\n"));
            }else{                
                d.add(title);
                d.add(header);
                d.add(body);
                d.add(localDate);
                d.add(new Paragraph("\n----------------------------------------------------------------------------------------------------------------------------------\n"));
            }
            
            // The document is closed before opening the file, so the PDF is complete on disk when
            // the viewer reads it.
            d.close();
            
            Desktop.getDesktop().open(pdf);
        } catch (FileNotFoundException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar pdf","", null).setVisible(true);
        } catch (DocumentException | IOException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
        } finally {
            // After a normal run the document is already closed and isOpen is false. This close
            // only runs when an exception stopped the method partway through.
            if (d.isOpen()) {
                try {
                    d.close();
                } catch (RuntimeException ignored) {
                }
            }
            // The stream is closed last, and any error while closing it is ignored so that it
            // cannot hide the exception already reported.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    
    /**
     * Fills a sales report for the given date strings. tipo 0, 1 and 2 pick the general, cancelled
     * and completed variants. Any other value leaves src empty and passes it to the fill
     * unchanged.
     */
    public static void reportVendasPorPeriodo(String dt_inicial, String dt_final, int tipo){
        JasperPrint jp = null;
        java.util.HashMap params = new java.util.HashMap();
        params.put("DT_INICIAL", dt_inicial);
        params.put("DT_FINAL", dt_final);

        String src = "";
        try {
            switch (tipo) {
                case 0:
                    // These paths are joined with backslash separators, unlike the label reports,
                    // which build theirs with Paths.get.
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_periodo.jasper";
                    break;
                case 1:
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_periodo_cancelamento.jasper";
                    break;
                case 2:
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_periodo_concluida.jasper";
                    break;
                default:
                    break;
            }

            // ConexaoBanco.conexao() is called on every fill, and its ClassNotFoundException and
            // SQLException are caught next to JRException.
            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            // Returning here is what keeps the viewer from being built with a null JasperPrint.
            return;
        }
        // The second argument false means closing the viewer window does not end the application.
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * Per-client sales report. tipo 1 and 2 both use vendas_por_cliente_cc and differ only in
     * STATUS, S versus N. tipo 0 uses another file and sends no STATUS parameter at all.
     */
    public static void reportVendasPorClientePorPeriodo(String dt_inicial, String dt_final, int tipo){
        JasperPrint jp = null;
        java.util.HashMap params = new java.util.HashMap();
        params.put("DT_INICIAL", dt_inicial);
        params.put("DT_FINAL", dt_final);

        String src = "";
        
        try {
            switch (tipo) {
                case 0:
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_cliente.jasper";
                    break;
                case 1:
                    params.put("STATUS", "S");
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_cliente_cc.jasper";
                    break;
                case 2:
                    params.put("STATUS", "N");
                    src = System.getProperty("user.dir") + "\\jasper\\vendas_por_cliente_cc.jasper";
                    break;
                default:
                    break;
            }

            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * Purchases report with the same layout as the per-client sales method: tipo 0 is the plain
     * period report, and tipo 1 and 2 both fill compras_cc with STATUS S or N.
     */
    public static void reportComprasPorPeriodo(String dt_inicial, String dt_final, int tipo){
        JasperPrint jp = null;
        java.util.HashMap params = new java.util.HashMap();
        params.put("DT_INICIAL", dt_inicial);
        params.put("DT_FINAL", dt_final);

        String src = "";
        
        try {
            switch (tipo) {
                case 0:
                    src = System.getProperty("user.dir") + "\\jasper\\compras_por_periodo.jasper";
                    break;
                case 1:
                    params.put("STATUS", "S");
                    src = System.getProperty("user.dir") + "\\jasper\\compras_cc.jasper";
                    break;
                case 2:
                    params.put("STATUS", "N");
                    src = System.getProperty("user.dir") + "\\jasper\\compras_cc.jasper";
                    break;
                default:
                    break;
            }

            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * The instalment-sales report has only one file, so this method takes no tipo and always fills
     * crediarios.jasper.
     */
    public static void reportCrediario(String dt_inicial, String dt_final){
        JasperPrint jp = null;
        HashMap params = new HashMap();
        params.put("DT_INICIAL", dt_inicial);
        params.put("DT_FINAL", dt_final);

        
        try {            
            String src = System.getProperty("user.dir") + "\\jasper\\crediarios.jasper";
            
            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * Fills a sheet of labels for the codes in lista. tipo picks the Codabar, Code 128 or Code 39
     * layout, and the two flags are passed through for the report to show or hide the bars and the
     * text.
     */
    public static void reportEtiquetas(ArrayList<String> lista, int tipo, boolean showBarcode, boolean showInfo){
        JasperPrint jp = null;
        HashMap params = new HashMap();
        params.put("codigo", lista);
        params.put("showBarcode", showBarcode);
        params.put("showInfo", showInfo);

        String src = "";
        
        try {
            switch (tipo) {
                case 0:
                    // Paths.get joins the parts with the platform's separator.
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "codabar.jasper").toString();
                    break;
                case 1:
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "codabar128.jasper").toString();
                    break;
                case 2:
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "code39.jasper").toString();
                    break;
                default:
                    break;
            }

            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        // The labels are asked for from the modal product list, which would otherwise block the
        // viewer.
        jv.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * Overload for printing each label several times. It adds quantidade under the parameter name
     * show and uses the _mult versions of the same three layouts.
     */
    public static void reportEtiquetas(ArrayList<String> lista, int tipo, int quantidade, boolean showBarcode, boolean showInfo){
        JasperPrint jp = null;
        HashMap params = new HashMap();
        params.put("codigo", lista);
        params.put("show", quantidade);
        params.put("showBarcode", showBarcode);
        params.put("showInfo", showInfo);

        String src = "";
        
        try {
            switch (tipo) {
                case 0:
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "codabar_mult.jasper").toString();
                    break;
                case 1:
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "codabar128_mult.jasper").toString();
                    break;
                case 2:
                    src = Paths.get(System.getProperty("user.dir"), "jasper", "etiqueta", "code39_mult.jasper").toString();
                    break;
                default:
                    break;
            }

            jp = JasperFillManager.fillReport(src, params, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        // The labels are asked for from the modal product list, which would otherwise block the
        // viewer.
        jv.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }
    
    /**
     * Barcode image of one label, called from the jasper/etiqueta reports: tipo 0 is Codabar (with
     * the start and stop character A added), 1 is Code 128 and 2 is Code 39. iText draws the bars.
     */
    public static java.awt.Image imagemCodigoBarras(int tipo, String codigo) {
        // The nested condition sends every tipo other than 0 and 1, including negative numbers and
        // 3 or more, to Code 39. For example, tipo 5 gives a Barcode39.
        Barcode barcode = tipo == 0 ? new BarcodeCodabar() : tipo == 1 ? new Barcode128() : new Barcode39();
        // Only Codabar gets the wrapping: codigo 123 becomes A123A for tipo 0 and stays 123 for
        // the other types.
        barcode.setCode(tipo == 0 ? "A" + codigo + "A" : codigo);
        // Bars are drawn in black on a white background as an AWT image, which is the image type
        // this method returns to the report.
        return barcode.createAwtImage(Color.BLACK, Color.WHITE);
    }
    
    /**
     * Convenience form of the overload below, with the viewer not kept on top.
     */
    public static void report(HashMap map, String pathReport){
        report(map, pathReport, false);
    }
    
    /**
     * Fills any compiled report at pathReport with the caller's parameters and shows it maximized.
     */
    public static void report(HashMap map, String pathReport, boolean alwaysOnTop){
        JasperPrint jp = null;
        // The fill gets the caller's map itself, not a copy. Anything the fill adds to the
        // parameters is visible to the caller.
        try {
            jp = JasperFillManager.fillReport(pathReport, map, ConexaoBanco.conexao());
        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!","", null).setVisible(true);
            return;
        }
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JFrame.MAXIMIZED_BOTH);
        jv.setVisible(true);
        // Always-on-top is applied after the window is already visible, so it takes effect on the
        // shown viewer.
        jv.setAlwaysOnTop(alwaysOnTop);
    }
    
    
    /**
     * Passes the report and its parameters to JasperReportUtil.printerReport. Unlike the other
     * methods, the error dialog here is given the exception's own message as its detail text
     * instead of an empty string.
     */
    public static void viewerReportDialog(String pathReport, Map params) {
        try {
            JasperReportUtil.printerReport(pathReport, params);
        } catch (SQLException | ClassNotFoundException | HeadlessException | JRException ex) {
            ErrorController.getViewError(ex, "Falha ao gerar arquivo!", ex.getMessage(), null).setVisible(true);
        }
    }
}
