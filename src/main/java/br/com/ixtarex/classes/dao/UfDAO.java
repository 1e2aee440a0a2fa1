/*
 * Maps rows of the UF table, keyed by the UF code, to Uf beans over JDBC, opening a new connection
 * for each call. Each method prepares a parameterized statement, binds values, executes it and
 * copies UF, NOME and ID_IBGE between column and bean, then closes connection and statement in
 * finally. Unlike the series table, rows here are removed with a real DELETE, and no column hides
 * them from queries. Errors are reported through an ErrorController window and turn into a false
 * or null return.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Uf;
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

public class UfDAO implements DAO<Uf> {

    /**
     * Each call overwrites these fields with its own connection and statement, and its finally
     * block closes whatever they hold at that point.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Uf uf) {
        try {
            conexao = ConexaoBanco.conexao();
            // All three columns are bound as strings, ID_IBGE included. Any SQLException, such as
            // one from a rejected key, lands in the catch below, and the method returns false.
            String sql = "INSERT INTO UF (UF, NOME, ID_IBGE) VALUES (?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, uf.getUf());
            statment.setString(2, uf.getNome());
            statment.setString(3, uf.getId_ibge());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                // A failure while closing shows a separate connection error window; the return
                // value was already decided by the try or catch.
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean alterar(Uf uf) {
        try {
            conexao = ConexaoBanco.conexao();
            // UF is only the WHERE key and is not in SET, so this method changes the name and IBGE
            // id but never the code. Changing a code takes excluir followed by inserir. The key is
            // parameter 3, bound after the two SET values to follow the placeholder order.
            String sql = "UPDATE UF SET NOME = ?, ID_IBGE = ? WHERE (UF = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, uf.getNome());
            statment.setString(2, uf.getId_ibge());
            statment.setString(3, uf.getUf());
            statment.executeUpdate();
            // true whether or not a row with that UF existed, because the update count is not
            // read.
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
            // Hard delete by UF code. Unquoted SQL identifiers are case-insensitive, so Uf here
            // names the same table and column as UF elsewhere.
            String sql = "DELETE FROM Uf WHERE Uf = ?;";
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
    public List<Uf> listar() {
        // An empty table gives an empty list, sorted by code when rows exist; null is returned
        // only after the catch has shown an error.
        List<Uf> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM UF ORDER BY UF;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Uf uf = new Uf();
                uf.setUf(rs.getString("uf"));
                uf.setNome(rs.getString("nome"));
                uf.setId_ibge(rs.getString("id_ibge"));
                lista.add(uf);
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

    @Override
    public Uf get(String uf) {
        Uf u;
        try {
            u = new Uf();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM UF WHERE UF = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, uf);
            ResultSet rs = statment.executeQuery();
            // Each row read overwrites the same Uf, so if several rows share the code, the last
            // one wins. With none, the Uf created above is returned with no setter called, not
            // null.
            while (rs.next()) {
                u.setUf(rs.getString("uf"));
                u.setNome(rs.getString("nome"));
                u.setId_ibge(rs.getString("id_ibge"));
            }
            return u;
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
    public List<Uf> listarFiltro(String nome) {
        List<Uf> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // upper() on both sides makes the name match ignore case. For example, nome "sul"
            // becomes "%sul%", compared as "%SUL%", and matches a NOME such as "Rio Grande do
            // Sul". The filter works on the name, not on the UF code.
            String sql = "select * from Uf where upper(nome) like upper(?) order by uf;";
            statment = conexao.prepareStatement(sql);
            // A null nome becomes the text "%null%" through Java string concatenation, so it finds
            // only names containing that word.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Uf u = new Uf();
                u.setUf(rs.getString("uf"));
                u.setNome(rs.getString("nome"));
                u.setId_ibge(rs.getString("id_ibge"));
                lista.add(u);
            }
            return lista;
        } catch (ClassNotFoundException | SQLException ex) {
           ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            try {
                // The connection is closed before the statement, and both are closed even after a
                // successful return. A null conexao or statment from a failed open is
                // skipped here.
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
