/*
 * Reads ANP codes and names from the ANP table over JDBC. listar returns every row, listarFiltro
 * returns those whose name contains a text, and get returns the row with a given code; each maps
 * the nome column into descricao. inserir, alterar and excluir return false without touching the
 * database. Each read opens a fresh connection through ConexaoBanco into the shared instance
 * fields and closes it in finally. On a driver or SQL error it shows an error view and returns
 * null, so null means failure while an empty list means no rows.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.ANP;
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

public class AnpDAO implements DAO<ANP> {

    /**
     * Both fields are overwritten by each query method, so they hold only the handles of the call
     * in progress.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(ANP objeto) {
        return false;
    }

    @Override
    public boolean alterar(ANP objeto) {
        return false;
    }

    @Override
    public boolean excluir(String codigo) {
        return false;
    }

    @Override
    public List<ANP> listar() {
        List<ANP> lista = new ArrayList<>();
        try {

            conexao = ConexaoBanco.conexao();

            String sql = "select * from ANP order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            // Each row becomes a new ANP; a table with no rows leaves the list empty rather than
            // null.
            while (rs.next()) {
                ANP anp = new ANP();
                anp.setCodigo(rs.getString("codigo"));
                anp.setDescricao(rs.getString("nome"));
                lista.add(anp);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // The finally block still runs before this null is returned, closing whatever was
            // opened.
            return null;
        } finally {
            // The connection is closed before the statement. An exception while closing shows a
            // connection-error view and does not change the value returned.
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

        return lista;
    }

    @Override
    public ANP get(String codigo) {
        // Created up front, so an unknown code returns an ANP with no fields set rather than null;
        // null comes only from the catch.
        ANP anp = new ANP();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM ANP WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();

            // If several rows share the code, each one overwrites the previous values, leaving the
            // final row's values.
            while (rs.next()) {
                anp.setCodigo(rs.getString("codigo"));
                anp.setDescricao(rs.getString("nome"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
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

        return anp;
    }
    
    @Override
    public List<ANP> listarFiltro(String nome) {
        List<ANP> lista = new ArrayList<>();
        try {

            conexao = ConexaoBanco.conexao();

            String sql = "select * from ANP where upper(nome) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            // The text is wrapped in % and both sides are upper-cased, giving a case-insensitive
            // substring match, so gas matches GASOLINA. A null argument becomes the pattern
            // %null%.
            statment.setString(1, "%"+nome+"%");

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                ANP anp = new ANP();
                anp.setCodigo(rs.getString("codigo"));
                anp.setDescricao(rs.getString("nome"));
                lista.add(anp);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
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

        return lista;
    }

}
