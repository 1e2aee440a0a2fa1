/*
 * Maps rows of the categoria table, each holding a code and a description, to Categoria beans. It
 * supports insert, update, delete, single lookup, full listing and listing filtered by
 * description. Each method opens its own connection from ConexaoBanco, uses one prepared statement
 * and closes both in finally. Errors are shown through ErrorController with a Mensagem title and
 * detail text rather than thrown. Unlike CaixaDAO, the list methods here then return what they had
 * collected instead of null.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Categoria;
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

public class CategoriaDAO implements DAO<Categoria> {

    /**
     * Each call overwrites these and closes them in its finally block.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Categoria categoria) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            // Only the description is supplied; the code column is left for the database to fill.
            sql = "insert into categoria (descricao) values (?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, categoria.getDescricao());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(Categoria categoria) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "UPDATE categoria SET descricao = ? WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, categoria.getDescricao());
            // The description binds to the first placeholder and the code to the WHERE clause, so
            // the set calls must follow that order.
            statment.setInt(2, categoria.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean excluir(String codigo) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "DELETE FROM categoria WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            // A code with no matching row still returns true, because the row count from
            // executeUpdate is ignored.
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<Categoria> listar() {
        List<Categoria> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from categoria order by codigo;";
            statment = conexao.prepareStatement(sql);
            rs = statment.executeQuery();
            while (rs.next()) {
                Categoria c = new Categoria();
                c.setCodigo(rs.getInt("codigo"));
                c.setDescricao(rs.getString("descricao"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // No null is returned here. On error the caller gets the rows read before the failure,
            // possibly none. An empty result can therefore mean either no categories or a failure
            // already shown to the user.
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
    public Categoria get(String codigo) {
        ResultSet rs;
        Categoria c;
        try {
            // The bean is created before the query, so a code with no row returns an empty
            // Categoria rather than null. Null is returned only after a caught error.
            c = new Categoria();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM categoria WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            // For text such as "abc" or null, Integer.parseInt throws NumberFormatException. That
            // exception is not among the caught ones, so it reaches the caller after finally
            // closes the connection and statement already opened.
            statment.setInt(1, Integer.parseInt(codigo));
            rs = statment.executeQuery();
            // If several rows matched, the values of the last one would be kept.
            while (rs.next()) {
                c.setDescricao(rs.getString("descricao"));
                c.setCodigo(rs.getInt("codigo"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return c;
    }

    @Override
    public List<Categoria> listarFiltro(String nome) {
        List<Categoria> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            // Applying upper to both sides makes the match case-insensitive. For example, nome
            // "beb" becomes %beb% and matches a description such as "Bebidas". A null nome becomes
            // the pattern %null%.
            String sql = "select * from categoria where upper(descricao) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            rs = statment.executeQuery();
            while (rs.next()) {
                Categoria c = new Categoria();
                c.setCodigo(rs.getInt("codigo"));
                c.setDescricao(rs.getString("descricao"));
                lista.add(c);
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
