/*
 * Reads and writes rows of the RELATORIO table as Relatorio beans over JDBC. Every method opens a
 * fresh connection from ConexaoBanco, runs one prepared statement, then closes the connection and
 * statement in a finally block. Errors are never thrown to the caller: each failure opens an
 * ErrorController error window, and the method returns false, null, an empty list or 0 instead.
 * The boolean internal flag is stored as "S" or "N", and the list methods split rows by that flag,
 * with internal reports kept out of the general listings.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RelatorioDAO implements DAO<Relatorio> {

    /**
     * Shared by all methods and replaced on each call, so the finally blocks close whatever the
     * current call opened.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(RelatorioDAO.class);

    @Override
    public boolean inserir(Relatorio relatorio) {
        boolean inserido;
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO RELATORIO (NOME, CAMINHO, RELATORIO_INTERNO) VALUES (?, ?, ?);";

            // Parameters are bound in placeholder order through the incrementing index, so a
            // column added to the SQL needs its setter at the matching position.
            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, relatorio.getNome());
            statment.setString(index++, relatorio.getCaminho());
            // The flag is written as "S" for true and "N" otherwise; readers map only an exact "S"
            // back to true, so a null or any other stored value reads as false.
            statment.setString(index++, (relatorio.isRelatorio_interno() ? "S" : "N"));

            // The update count is not checked, so true means the statement ran without an
            // exception, not that a row was confirmed.
            statment.executeUpdate();
            inserido = true;
        } catch (ClassNotFoundException | SQLException ex) {
            inserido = false;
            // On failure the driver's message is appended to the user-facing text, and the method
            // still returns normally with false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);

        } finally {
            // Runs on both success and failure; a close error gets its own connection-error window
            // but does not change the value already decided.
            try {
                if (conexao != null) {
                    conexao.close();
                }
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return inserido;
    }

    @Override
    public boolean alterar(Relatorio relatorio) {
        boolean alterado;
        try {
            conexao = ConexaoBanco.conexao();

            // Every column except CODIGO is overwritten, so the bean must carry its full state,
            // not just the changed fields.
            String sql = "UPDATE RELATORIO SET NOME = ?, CAMINHO = ?, RELATORIO_INTERNO = ? WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, relatorio.getNome());
            statment.setString(index++, relatorio.getCaminho());
            statment.setString(index++, (relatorio.isRelatorio_interno() ? "S" : "N"));
            // The fourth placeholder is the WHERE key, bound last to match its position in the
            // SQL.
            statment.setInt(index++, relatorio.getCodigo());

            // A code matching no row updates nothing and still yields true, because the
            // affected-row count is ignored.
            statment.executeUpdate();
            alterado = true;
        } catch (ClassNotFoundException | SQLException ex) {
            alterado = false;
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return alterado;
    }

    @Override
    public boolean excluir(String codigo) {
        boolean excluido;
        try {
            conexao = ConexaoBanco.conexao();

            // The code comes in as a String and is bound with setString, which leaves it to the
            // database to compare it with CODIGO.
            String sql = "DELETE FROM RELATORIO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            // Deleting a code that does not exist raises no error, so the result is true there as
            // well.
            statment.executeUpdate();
            excluido = true;
        } catch (ClassNotFoundException | SQLException ex) {
            excluido = false;
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return excluido;
    }

    @Override
    public Relatorio get(String CODIGO) {
        Relatorio relatorio;
        try {
            // The bean is built before the query so that the found branch can fill it in; the miss
            // and error paths replace it with null.
            relatorio = new Relatorio();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM RELATORIO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            ResultSet rs = statment.executeQuery();
            // Only the first row is read, since CODIGO is expected to identify at most one report.
            if (rs.next()) {
                relatorio.setCodigo(rs.getInt("CODIGO"));
                relatorio.setNome(rs.getString("NOME"));
                relatorio.setCaminho(rs.getString("CAMINHO"));
                relatorio.setRelatorio_interno(("S".equals(rs.getString("RELATORIO_INTERNO"))));

            } else {
                // Callers must test for null, which means either that no row matched or that the
                // query failed.
                relatorio = null;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            relatorio = null;
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return relatorio;
    }

    @Override
    public List<Relatorio> listar() {
        // Created before the try block so that a failure still returns an empty list rather than
        // null.
        List<Relatorio> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            // Only non-internal reports ("N") are listed, with no ORDER BY, so row order is
            // whatever the database returns.
            String sql = "SELECT * FROM RELATORIO WHERE relatorio_interno = 'N'";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Relatorio relatorio = new Relatorio();
                relatorio.setCodigo(rs.getInt("CODIGO"));
                relatorio.setNome(rs.getString("NOME"));
                relatorio.setCaminho(rs.getString("CAMINHO"));
                relatorio.setRelatorio_interno(("S".equals(rs.getString("RELATORIO_INTERNO"))));

                lista.add(relatorio);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    @Override
    public List<Relatorio> listarFiltro(String CODIGO) {
        List<Relatorio> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            // CODIGO is matched as text with wildcards on both sides, and internal reports are
            // excluded just as in listar.
            String sql = "SELECT * FROM RELATORIO WHERE CODIGO LIKE ? AND relatorio_interno = 'N'";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            // Substring match: an input of "3" gives "%3%", which matches codes 3, 13 and 30. An
            // empty input gives "%%" and matches every non-internal row, while a null input
            // becomes the literal text "%null%".
            statment.setString(index++, "%" + CODIGO + "%");

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Relatorio relatorio = new Relatorio();
                relatorio.setCodigo(rs.getInt("CODIGO"));
                relatorio.setNome(rs.getString("NOME"));
                relatorio.setCaminho(rs.getString("CAMINHO"));
                relatorio.setRelatorio_interno(("S".equals(rs.getString("RELATORIO_INTERNO"))));

                lista.add(relatorio);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    public boolean duplicar(String codigo) {
        boolean duplicado;
        try {
            conexao = ConexaoBanco.conexao();

            // Copies the name, path and flag of the source row into a new row in a single INSERT
            // ... SELECT. CODIGO is not in the column list, so the copy's code is left to the
            // table's own default.
            String sql = "INSERT INTO RELATORIO (NOME, CAMINHO, RELATORIO_INTERNO) SELECT NOME, CAMINHO, RELATORIO_INTERNO FROM RELATORIO WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            // If the source code matches no row, the SELECT yields nothing, no row is inserted,
            // and true is still returned.
            statment.executeUpdate();
            duplicado = true;
        } catch (ClassNotFoundException | SQLException ex) {
            duplicado = false;
            // Reuses the insert error messages, since a duplication is reported to the user as a
            // failed insert.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return duplicado;

    }

    /**
     * Returns the highest CODIGO in the table, for example after inserir or duplicar, when the
     * caller needs the code of the newest row.
     */
    public int getUltimoCodigo() {
        // Stays 0 when the query fails; an empty table also yields 0, because MAX returns SQL NULL
        // and getInt maps NULL to 0.
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM RELATORIO;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the column label max rather than by position, so it
                // depends on the label the database gives MAX(CODIGO).
                codigo = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, these error texts do not append the exception message.
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }

    /**
     * The counterpart of listar: it returns only internal reports ("S"), sorted by NOME. Every row
     * it returns therefore has the internal flag set to true.
     */
    public List<Relatorio> listarRelatoriosInternos() {
        List<Relatorio> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM RELATORIO WHERE relatorio_interno = 'S' ORDER BY NOME";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            // Each row is mapped onto a new bean, so the list holds independent objects, one per
            // report.
            while (rs.next()) {
                Relatorio relatorio = new Relatorio();
                relatorio.setCodigo(rs.getInt("CODIGO"));
                relatorio.setNome(rs.getString("NOME"));
                relatorio.setCaminho(rs.getString("CAMINHO"));
                relatorio.setRelatorio_interno(("S".equals(rs.getString("RELATORIO_INTERNO"))));

                lista.add(relatorio);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }
}
