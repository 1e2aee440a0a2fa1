/*
 * Builds and runs a SELECT on any table from column names and clause text, and returns each row as
 * a map from the given column text to its value. consultar opens a connection, assembles the SQL,
 * binds positional values, copies the rows, and closes the result, statement and connection
 * through closed. On error it shows an ErrorController view and returns null. main runs one sample
 * query against Cliente and prints each row's nome.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericoDAO {

    /**
     * tabela, colunas, where, groupBy and orderBy go into the SQL text as given, and only
     * parametros are sent as bound values. Example: Cliente with {nome, cidade}, where ativo = ?,
     * orderBy nome and parameter S gives SELECT nome, cidade FROM Cliente WHERE ativo = ? ORDER BY
     * nome.
     */
    public static List<Map> consultar(String tabela, String[] colunas, String where, String orderBy, String groupBy, Object... parametros) {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            conn = ConexaoBanco.conexao();
            StringBuilder sql = new StringBuilder("SELECT ");

            // Adiciona colunas
            for (int i = 0; i < colunas.length; i++) {
                sql.append(colunas[i]);
                // The comma goes only between names, so {a, b, c} gives a, b, c with no trailing
                // comma.
                if (i < colunas.length - 1) {
                    sql.append(", ");
                }
            }

            // Adiciona tabela principal
            sql.append(" FROM ").append(tabela);

            // Adiciona cláusula WHERE
            if (where != null && !where.isEmpty()) {
                sql.append(" WHERE ").append(where);
            }

            // Adiciona cláusula GROUP BY
            if (groupBy != null && !groupBy.isEmpty()) {
                // GROUP BY is appended before ORDER BY because SQL requires that order, even
                // though the method takes orderBy first.
                sql.append(" GROUP BY ").append(groupBy);
            }

            // Adiciona cláusula ORDER BY
            if (orderBy != null && !orderBy.isEmpty()) {
                sql.append(" ORDER BY ").append(orderBy);
            }

            stmt = conn.prepareStatement(sql.toString());
            // Binds the values of the ? marks in where, in order.
            for (int i = 0; i < parametros.length; i++) {
                // JDBC placeholders count from 1, hence i + 1. If the number of values differs
                // from the number of ? marks, the driver fails and the catch handles it.
                stmt.setObject(i + 1, parametros[i]);
            }

            result = stmt.executeQuery();

            List<Map> results = new ArrayList<>();
            while (result.next()) {
                Map<String, Object> resultMap = new HashMap<>();
                for (int i = 0; i < colunas.length; i++) {
                    // Values are read by position and stored under the colunas text as written, so
                    // an entry such as count(*) is also the map key.
                    resultMap.put(colunas[i], result.getObject(i + 1));
                }
                results.add(resultMap);
            }

            return results;
        } catch (SQLException | ClassNotFoundException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // null rather than an empty list signals failure, which lets callers tell it apart
            // from a query with no rows.
            return null;
        } finally {
            try {
                closed(result, stmt, conn);
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Closes in the reverse order of opening (result set, statement, connection) and skips any
     * that were never created.
     */
    private static void closed(ResultSet result, PreparedStatement stmt, Connection conn) throws SQLException {

        if (result != null) {
            result.close();
        }
        if (stmt != null) {
            stmt.close();
        }
        if (conn != null) {
            conn.close();
        }
    }

    public static void main(String[] args) {

        String[] colunas = {"nome"}; // Colunas a serem selecionadas
        String where = ""; // Cláusula WHERE
        String orderBy = ""; // Cláusula ORDER BY
        String groupBy = ""; // Cláusula GROUP BY

        // consultar skips the empty clause strings, and no values are passed, so this runs SELECT
        // nome FROM Cliente.
        List consultarBanco = GenericoDAO.consultar("Cliente", colunas, where, orderBy, groupBy);
        if (consultarBanco != null) {
            consultarBanco.forEach((t) -> {
                // The cast to HashMap matches the map type consultar builds for each row.
                System.out.println(((HashMap) t).get("nome"));
            });
        } else {
            System.out.println("Erro ao consultar o banco de dados.");
        }

    }
}
