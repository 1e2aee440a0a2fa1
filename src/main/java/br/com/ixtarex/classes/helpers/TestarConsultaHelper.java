/*
 * Runs an SQL text typed for a chart, either to count its result columns or to show every returned
 * row in a table. testarConsulta collects the column names and all rows into vectors and then
 * calls mostrarTabela, which shows them in a modal dialog owned by the GraficoGUI given to the
 * constructor. The two private getters wrap SQLException in RuntimeException so they can be used
 * inside streams. testarConsulta unwraps that again and reports it through ErrorController.
 */
package br.com.ixtarex.classes.helpers;

import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.view.gui.grafico.GraficoGUI;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TestarConsultaHelper {

    private final GraficoGUI graficoGUI;

    public TestarConsultaHelper(GraficoGUI graficoGUI) {
        this.graficoGUI = graficoGUI;
    }

    /**
     * Executes the query only to read its metadata. On any SQL or driver error it shows the error
     * view and returns -1, so callers must treat a negative count as a failure.
     */
    public int getColunasConsulta(String sql) {
        try (Connection conexao = ConexaoBanco.conexao();
             Statement stmt = conexao.createStatement();
             ResultSet rs = stmt.executeQuery(sql)) {
            return rs.getMetaData().getColumnCount();

        } catch (SQLException | ClassNotFoundException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return -1;
        }
    }

    // Método que executa a consulta e mostra o resultado
    public void testarConsulta(String sql) {
        try (Connection conexao = ConexaoBanco.conexao();
             Statement stmt = conexao.createStatement();
             ResultSet rs = stmt.executeQuery(sql)) {

            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();

            // Column indexes in JDBC start at 1, so rangeClosed(1, columnCount) covers every
            // column.
            List<String> columnNames = IntStream.rangeClosed(1, columnCount).mapToObj(i -> getColumnName(metaData, i)).collect(Collectors.toList());

            List<Vector<Object>> rows = new ArrayList<>();
            while (rs.next()) {
                // SQLException from a single cell is rethrown as RuntimeException, which the catch
                // below unwraps and reports.
                Vector<Object> row = IntStream.rangeClosed(1, columnCount).mapToObj(i -> getColumnValue(rs, i)).collect(Collectors.toCollection(Vector::new));
                rows.add(row);
            }

            mostrarTabela(columnNames, rows);
        } catch (SQLException | ClassNotFoundException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } catch (RuntimeException ex) {
            // Only wrapped SQL errors from the stream getters are reported here; any other runtime
            // exception is rethrown to the caller unchanged.
            if (!(ex.getCause() instanceof SQLException)) {
                throw ex;
            }
            SQLException causa = (SQLException) ex.getCause();
            ErrorController.getViewError(causa, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + causa.getMessage(), null).setVisible(true);
        }
    }

    // Método auxiliar para pegar o nome da coluna
    private String getColumnName(ResultSetMetaData metaData, int index) {
        try {
            return metaData.getColumnName(index);
        } catch (SQLException e) {
            throw new RuntimeException("Erro ao obter nome da coluna", e);
        }
    }

    // Método auxiliar para pegar o valor da célula
    private Object getColumnValue(ResultSet rs, int index) {
        try {
            return rs.getObject(index);
        } catch (SQLException e) {
            throw new RuntimeException("Erro ao obter valor da coluna", e);
        }
    }

    // Exibe as linhas da consulta em uma JTable dentro de um JDialog
    private void mostrarTabela(List<String> columnNames, List<Vector<Object>> rows) {
        // JTable's constructor takes Vectors, so the lists are copied into them. An empty query
        // result still opens the dialog, with headers and no rows.
        Vector<String> columnVector = new Vector<>(columnNames);
        Vector<Vector<Object>> rowVector = new Vector<>(rows);
        JTable table = new JTable(rowVector, columnVector);
        JScrollPane scrollPane = new JScrollPane(table);

        // The dialog is modal, so setVisible(true) below blocks until the user closes it. The
        // Fechar button disposes it, and the connection stays open until then because this call
        // runs inside the try block.
        JDialog dialog = new JDialog(graficoGUI, "Resultados da Consulta", true);
        dialog.setLayout(new BorderLayout());
        dialog.add(scrollPane, BorderLayout.CENTER);

        JButton btnFechar = new JButton("Fechar");
        btnFechar.addActionListener(e -> dialog.dispose());
        dialog.add(btnFechar, BorderLayout.SOUTH);

        dialog.setSize(800, 600);
        dialog.setLocationRelativeTo(graficoGUI);
        dialog.setVisible(true);
    }
}
