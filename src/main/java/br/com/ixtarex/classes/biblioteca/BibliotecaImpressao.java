/*
 * Fills compiled JasperReports templates from NF-e and MDF-e XML files and opens the result in a
 * maximized viewer. Each method builds an XML data source with an XPath expression that picks the
 * record nodes, passes image and notice text as report parameters, fills the report and shows it;
 * both NF-e variants also export a PDF first. Default paths are relative to the working directory
 * in user.dir.
 */
package br.com.ixtarex.classes.biblioteca;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class BibliotecaImpressao {

    public static void imprimirNFe(String logoPath, String danfePath, String pastaXml, String chaveAcesso) throws JRException, IOException {
        // Each det node under infNFe becomes one report record, so a note with three det nodes
        // gives three detail rows.
        String expressao = "//NFe/infNFe/det";
        String localpath = System.getProperty("user.dir")+ "/nfe";
        // A danfePath that verifica leaves empty falls back to the portrait template under
        // jasper/da.
        String arquivo = br.com.biblioteca.Biblioteca.verifica(danfePath).orElse(System.getProperty("user.dir")+ "/jasper/da/danfe_nfe_retrato.jasper");
        JRXmlDataSource xmlDataSource = new JRXmlDataSource(
                new File(localpath + "/documentos/" + pastaXml + "/" + chaveAcesso + ".xml"), expressao);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("Logo", logoPath);
        parameterMap.put("AVISO", "");
        JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, xmlDataSource);

        // The PDF is written to nfe/documentos/PDF under the access key's name before the viewer
        // opens.
        JasperExportManager.exportReportToPdfFile(jp, System.getProperty("user.dir")+ "/nfe/documentos/PDF/" + chaveAcesso + ".pdf");

        // false keeps the application running when the viewer window is closed.
        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JasperViewer.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }

    /**
     * Prints a mirror copy from any XML file, marked by the AVISO text, and writes the PDF beside
     * it, its ".xml" extension (in any case) replaced by ".pdf".
     */
    public static void imprimirNFeMirror(String logoPath, String danfePath, String pathAbsoluteFile) throws JRException, IOException {

        String expressao = "//NFe/infNFe/det";
        String localpath = System.getProperty("user.dir")+ "/nfe";
        String arquivo = br.com.biblioteca.Biblioteca.verifica(danfePath).orElse(System.getProperty("user.dir")+ "/jasper/da/danfe_nfe_retrato.jasper");
        JRXmlDataSource xmlDataSource = new JRXmlDataSource(
                new File(pathAbsoluteFile), expressao);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("Logo", logoPath);
        parameterMap.put("AVISO", "**NFE ESPELHO**");
        JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, xmlDataSource);

        System.out.println("imprimir: " + pathAbsoluteFile);

        // fim points at the last four characters; regionMatches compares them with .xml ignoring
        // case, so /tmp/a.XML becomes /tmp/a.pdf, /tmp/a.txt becomes /tmp/a.txt.pdf, and a path
        // under four characters (negative fim) also just gets .pdf appended.
        int fim = pathAbsoluteFile.length() - 4;
        String pdfPath = pathAbsoluteFile.regionMatches(true, fim, ".xml", 0, 4)
                ? pathAbsoluteFile.substring(0, fim) + ".pdf" : pathAbsoluteFile + ".pdf";
        JasperExportManager.exportReportToPdfFile(jp, pdfPath);

        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JasperViewer.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }

    /**
     * The MDF-e print uses fixed logo and template paths under mdfe, reads the ide node as its
     * source, and exports no PDF.
     */
    public static void imprimirMDFe(String pastaXml, String chaveAcesso) throws JRException, IOException {
        String expressao = "/mdfeProc/MDFe/infMDFe/ide";
        String localpath = System.getProperty("user.dir")+ "/mdfe";
        String pastaImg = localpath + "/logo/logo.png";
        String arquivo = localpath + "/jasper/DAMDFe.jasper";

        JRXmlDataSource xmlDataSource = new JRXmlDataSource(
                new File(localpath + "/documentos/" + pastaXml + "/" + chaveAcesso + ".xml"), expressao);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("img", pastaImg);

        JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, xmlDataSource);

        JasperViewer jv = new JasperViewer(jp, false);
        jv.setExtendedState(JasperViewer.MAXIMIZED_BOTH);
        jv.setVisible(true);
    }

}
