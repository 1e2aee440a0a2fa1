/*
 * Drops a database table and, on request, its sequence, both named from a Java class's simple name
 * through buildNameTable. The conexao and statment fields are shared by dropTable, dropGenerator
 * and closeConexao: each drop opens a connection into them and closes it in its finally block. SQL
 * failures are shown in an error view and reported as false.
 */
package br.com.ixtarex.classes.biblioteca;

import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.AjusteDAO;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BibliotecaDDL {

    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(AjusteDAO.class);

    /**
     * Drops the table whose name is built from the class's simple name. When dropGenerator is true
     * the matching sequence is dropped too; the table-drop connection is closed here in either
     * case.
     */
    public boolean dropTable(Class table, boolean dropGenerator) {

        try {

            conexao = ConexaoBanco.conexao();
            String sql = "DROP TABLE " + br.com.biblioteca.Biblioteca.buildNameTable(table.getSimpleName());
            statment = conexao.prepareStatement(sql);
            statment.executeUpdate();
            // The finally block still runs after this return: the connection is closed first,
            // because dropGenerator overwrites both fields, then the sequence is dropped even if
            // the table drop failed, and its result never changes the value returned.
            return true;

        } catch (SQLException | ClassNotFoundException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {

            closeConexao();
            if (dropGenerator) {
                try {
                    dropGenerator(table);
                } catch (ClassNotFoundException ex) {
                    ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
                }
            }

        }

    }

    public boolean dropGenerator(Class table) throws ClassNotFoundException {

        try {

            conexao = ConexaoBanco.conexao();
            // If buildNameTable gave PRODUTO, the statement is DROP SEQUENCE GEN_PRODUTO_ID; with
            // the semicolon sent as part of the SQL.
            String generatorStatement = String.format("GEN_%s_ID;", br.com.biblioteca.Biblioteca.buildNameTable(table.getSimpleName()));
            String sql = "DROP SEQUENCE " + generatorStatement;
            statment = conexao.prepareStatement(sql);
            statment.executeUpdate();
            return true;

        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {

            closeConexao();
        }

    }

    /**
     * A null field means nothing was opened and is skipped; a close failure is shown in an error
     * view rather than thrown.
     */
    private void closeConexao() {
        try {
            if (conexao != null) {
                conexao.close();
            }
            if (statment != null) {
                statment.close();
            }
        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
        }
    }

}
