/*
 * Reads and writes rows of SERIE_DOCUMENTO_FISCAL as Serie beans through JDBC, opening a fresh
 * connection for each call. Every method takes the same path: get a connection from ConexaoBanco,
 * prepare a parameterized statement, bind the bean or key, execute, copy the columns back into
 * Serie objects, then close connection and statement in finally. Deleting only sets EXCLUIDO =
 * 'S'; the list, filter and model queries keep rows with EXCLUIDO = 'N', while get by key reads
 * either kind. Failures are not thrown to the caller: they open an error window, and the method
 * returns false or null.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Serie;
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

public class SerieDAO implements DAO<Serie> {

    /**
     * Each call sets these two fields and its finally block reads them back to close them; every
     * method of the instance reuses the same pair, so each call replaces what the previous one
     * left.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Serie t) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so its value is left to the database. A row shows
            // up later in listar, listarFiltro and getPorModelo only when the bean's excluido
            // value is 'N', because those queries filter on it.
            String sql = "INSERT INTO SERIE_DOCUMENTO_FISCAL (CNPJ, MODELO_DOCUMENTO_FISCAL, CODIGO_SERIE_DOCUMENTO_FISCAL, SEQUENCIA, EXCLUIDO) " +
                    "VALUES (?, ?, ?, ?, ?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, t.getCnpj());
            statment.setString(2, t.getModelo());
            statment.setString(3, t.getSerie());
            statment.setString(4, t.getSequencia());
            statment.setString(5, t.getExcluido());
            statment.executeUpdate();
            // true only means executeUpdate finished without an exception; the row count it
            // returns is not checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The error surfaces as a visible window built by ErrorController, not as an
            // exception. Control then runs the finally block and reaches return false.
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            // On later calls the fields can still hold the previous call's objects, which are
            // already closed; under JDBC, calling close on a closed Connection or Statement has no
            // effect.
            try {
                // If ConexaoBanco.conexao() threw, conexao is still null on a first call, so each
                // resource is only closed when it was set.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                // A failure while closing gets its own connection error window, separate from the
                // insert error, and does not change the value the method returns.
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean alterar(Serie t) {
        // Rewrites CNPJ, model, series code and sequence on the row whose CODIGO equals the bean's
        // codigo, which is bound with setInt. EXCLUIDO is not in SET, so a flagged row stays
        // flagged. If no row has that CODIGO, nothing changes and the method still returns true.
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE SERIE_DOCUMENTO_FISCAL " +
                    "SET CNPJ = ?, " +
                    "MODELO_DOCUMENTO_FISCAL = ?, " +
                    "CODIGO_SERIE_DOCUMENTO_FISCAL = ?, " +
                    "SEQUENCIA = ?" +
                    "WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, t.getCnpj());
            statment.setString(2, t.getModelo());
            statment.setString(3, t.getSerie());
            statment.setString(4, t.getSequencia());
            statment.setInt(5, t.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // Soft delete: the row stays in the table with EXCLUIDO = 'S'. That hides it from
            // listar, listarFiltro and getPorModelo, but get still returns it.
            String sql = "UPDATE SERIE_DOCUMENTO_FISCAL SET EXCLUIDO = 'S' WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public List<Serie> listar() {
        // The list is created before the try, so a table with no unflagged rows gives an empty
        // list; null comes only from the error path at the end.
        List<Serie> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM SERIE_DOCUMENTO_FISCAL WHERE EXCLUIDO = 'N' ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            // rs is never closed by name. Under JDBC, closing statment in finally also closes the
            // ResultSet it produced.
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Serie s = new Serie();
                s.setCodigo(rs.getInt("codigo"));
                s.setCnpj(rs.getString("cnpj"));
                s.setModelo(rs.getString("modelo_documento_fiscal"));
                s.setSerie(rs.getString("codigo_serie_documento_fiscal"));
                s.setSequencia(rs.getString("sequencia"));
                lista.add(s);
            }
            // The finally block runs after this return value is fixed, so the list is already
            // complete when the connection closes.
            return lista;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        // Reached only after the catch block has shown its error window.
        return null;
    }

    @Override
    public Serie get(String codigo) {
        // This query has no EXCLUIDO condition, so a row flagged by excluir is still returned. If
        // no row matches, no setter is called and an empty Serie comes back instead of null; null
        // here means an error window was shown.
        Serie s;
        try {
            s = new Serie();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM SERIE_DOCUMENTO_FISCAL WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                s.setCodigo(rs.getInt("codigo"));
                s.setCnpj(rs.getString("cnpj"));
                s.setModelo(rs.getString("modelo_documento_fiscal"));
                s.setSerie(rs.getString("codigo_serie_documento_fiscal"));
                s.setSequencia(rs.getString("sequencia"));
            }
            return s;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return null;
    }

    @Override
    public List<Serie> listarFiltro(String nome) {
        List<Serie> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // CAST: Firebird types the parameter as the VARCHAR(3) column, so "%12%" was refused
            // as a string truncation.
            String sql = "SELECT * FROM SERIE_DOCUMENTO_FISCAL WHERE EXCLUIDO = 'N' AND CODIGO_SERIE_DOCUMENTO_FISCAL LIKE CAST(? AS VARCHAR(20)) ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            // Matches nome anywhere inside the series code. For example, nome "1" becomes "%1%"
            // and matches series "1", "10" and "21". A null nome becomes the text "%null%" through
            // Java string concatenation.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Serie s = new Serie();
                s.setCodigo(rs.getInt("codigo"));
                s.setCnpj(rs.getString("cnpj"));
                s.setModelo(rs.getString("modelo_documento_fiscal"));
                s.setSerie(rs.getString("codigo_serie_documento_fiscal"));
                s.setSequencia(rs.getString("sequencia"));
                lista.add(s);
            }
            return lista;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Loads a Serie by fiscal document model, excluded rows left out. When several rows share the
     * model, each row overwrites the fields, so the one with the highest CODIGO wins.
     */
    public Serie getPorModelo(String modelo) {
        Serie s;
        try {
            s = new Serie();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM SERIE_DOCUMENTO_FISCAL WHERE EXCLUIDO = 'N' AND modelo_documento_fiscal = ? ORDER BY CODIGO";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, modelo);
            ResultSet rs = statment.executeQuery();
            // Each row overwrites the same Serie, and rows come in CODIGO order, which gives the
            // "last wins" result described above.
            while (rs.next()) {
                s.setCodigo(rs.getInt("codigo"));
                s.setCnpj(rs.getString("cnpj"));
                s.setModelo(rs.getString("modelo_documento_fiscal"));
                s.setSerie(rs.getString("codigo_serie_documento_fiscal"));
                s.setSequencia(rs.getString("sequencia"));
            }
            // With no matching row, this is the Serie created above with no setter called; null is
            // returned only after an error window.
            return s;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return null;
    }

}
