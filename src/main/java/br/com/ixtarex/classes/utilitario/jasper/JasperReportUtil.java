package br.com.ixtarex.classes.utilitario.jasper;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Static helpers that fill a Jasper report from the shared database connection and show it in a
 * modal dialog; any failure in the display methods is reported through ErrorController rather than
 * thrown.
 */
public class JasperReportUtil {

    /**
     * Para exibir um relatório Jasper que não possua parâmetros, basta utilizar
     * este metodo, onde ele automaticamente exibirá o relatório sem nenhum
     * parâmetro.
     *
     *
     *
     * @param report
     */
    public static void exibirRelatorio(JasperReport report) {
        try {
            // A fresh empty map is passed, so the report is filled with no parameters and falls
            // back to the defaults it declares.
            printerReport(report, new HashMap<>());
        } catch (JRException | ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, "Erro ao gerar relatório: ", ex.getMessage(), null).setVisible(true);
        }

    }

    /**
     * Para relatórios que necessitam de parâmetros para ser exibidso, crie o
     * mapa de parâmetros colocando como chave o nome do parâmetro, e o valor
     * como o conteudo atribuido a esta chave. Fique atento ao tipo de dado
     * utilizando, pois ele deve ser o mesmo tanto no mapa de parâmetros quanto
     * no relatório.
     *
     *
     *
     * @param report
     * @param parametros
     */
    public static void exibirRelatorioComParametros(JasperReport report, Map<String, Object> parametros) {
        // A parameter value whose type differs from the one declared in the report makes the fill
        // throw JRException, which lands in the first catch below.
        try {
            printerReport(report, parametros);
        } catch (JRException ex) {
            ErrorController.getViewError(ex, "Erro ao gerar relatório: ", ex.getMessage(), null).setVisible(true);
        } catch (SQLException | ClassNotFoundException | HeadlessException ex) {
            ErrorController.getViewError(ex, "Erro ao gerar relatório: ", ex.getMessage(), null).setVisible(true);
        }
    }

    /**
     * Throws instead of catching, so callers choose how to report errors. The dialog is modal, so
     * setVisible at the end blocks until the user closes it.
     */
    public static void printerReport(JasperReport report, Map<String, Object> parametros) throws SQLException, ClassNotFoundException, HeadlessException, JRException {
        // The fill runs the report query on the connection returned by ConexaoBanco, so database
        // failures surface here as SQLException before any window is created. The connection is
        // closed once the report is filled.
        JasperPrint jasperPrint;
        try (Connection conexao = ConexaoBanco.conexao()) {
            jasperPrint = JasperFillManager.fillReport(report, parametros, conexao);
        }
        // The second argument false means closing this viewer does not exit the JVM; only its
        // content pane is reused below.
        JasperViewer jrViewer = new JasperViewer(jasperPrint, false);
        // Swing's shared hidden frame acts as owner so the dialog has a parent even when no
        // window is open, as in the dashboard's chart dialogs.
        JDialog viewer = new JDialog((JFrame) null, "Visualização do Relatório", true);
        // A linha abaixo define as dimensõe do JDialog para preencher toda a área de trabalho
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        viewer.setSize(screenSize);
        viewer.setLocationRelativeTo(null);
        BibliotecaComponents.setEscComponent(viewer);
        // Loaded as a classpath resource; if the icon file is absent from the classpath the image
        // is empty but no exception is thrown.
        ImageIcon img = new ImageIcon(jasperPrint.getClass().getResource("/icons/icon_principal.png"));
        viewer.setIconImage(img.getImage());
        // Only the viewer's content pane is moved into the dialog, so the dialog's own title,
        // icon, size and Esc handling apply instead of the viewer window's.
        viewer.getContentPane().add(jrViewer.getContentPane());
        viewer.setVisible(true);
    }

    /**
     * Same flow as the JasperReport overload, but the engine loads the compiled report from the
     * given file path before filling it.
     */
    public static void printerReport(String path, Map<String, Object> parametros) throws SQLException, ClassNotFoundException, HeadlessException, JRException {
        JasperPrint jasperPrint;
        try (Connection conexao = ConexaoBanco.conexao()) {
            jasperPrint = JasperFillManager.fillReport(path, parametros, conexao);
        }
        JasperViewer jrViewer = new JasperViewer(jasperPrint, false);
        JDialog viewer = new JDialog((JFrame) null, "Visualização do Relatório", true);
        // A linha abaixo define as dimensõe do JDialog para preencher toda a área de trabalho
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        viewer.setSize(screenSize);
        viewer.setLocationRelativeTo(null);
        BibliotecaComponents.setEscComponent(viewer);
        ImageIcon img = new ImageIcon(jasperPrint.getClass().getResource("/icons/icon_principal.png"));
        viewer.setIconImage(img.getImage());
        viewer.getContentPane().add(jrViewer.getContentPane());
        viewer.setVisible(true);
    }

    /**
     * Responsável por retornar se o relatório Jasper possui parâmetros
     * (Query=true) ou (Query=false)
     *
     *
     * @param jasperReport
     * @return
     */
    public static boolean hasReportParameters(JasperReport jasperReport) {
        // Returns true for any declared parameter, including those the report engine adds on its
        // own, so a report with none of its own may still give true.
        return jasperReport.getParameters().length > 0;
    }

    /**
     * True only when the word has at least one character and every character other than
     * underscores is an uppercase letter; null or empty gives false.
     */
    public static boolean isUpperCase(String word) {
        if (word == null || word.isEmpty()) {
            return false;
        }

        // Underscores are removed first so constant-style names such as "DATA_INICIO" pass; a
        // string of only underscores becomes empty, the loop never runs, and true is returned.
        word = word.replace("_", "");  // Remove todos os underscores da string
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            // Digits and spaces are not uppercase letters, so "ANO2" returns false.
            if (!Character.isUpperCase(c)) {
                return false;
            }
        }
        return true;
    }
}
