/*
 * Stores and reads brand records in the marca table through the DAO interface: insert, update,
 * delete, list all, fetch one and list by description substring. Every method opens a new
 * connection from ConexaoBanco, keeps it and the prepared statement in the instance fields, and
 * closes both in finally, so an instance should serve one call at a time. Errors are reported
 * through an ErrorController view instead of being thrown. After an error, the write methods
 * return false, get returns null, and the two list methods return whatever rows were read before
 * the failure.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Marca;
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

public class MarcaDAO implements DAO<Marca> {

    /**
     * Overwritten by each call and closed at its end; they hold nothing useful between calls.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Marca marca) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into marca (descricao) values (?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, marca.getDescricao());
            // The affected-row count is discarded, so true means only that the statement ran
            // without an exception.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean alterar(Marca marca) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE marca SET descricao = " + "?" + "WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, marca.getDescricao());
            statment.setInt(2, marca.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM marca WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public List<Marca> listar() {
        List<Marca> lista = new ArrayList<Marca>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from marca order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Marca m = new Marca();
                m.setCodigo(rs.getInt("codigo"));
                m.setDescricao(rs.getString("descricao"));
                lista.add(m);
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
    public Marca get(String codigo) {
        try {
            Marca m = new Marca();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM marca WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();
            // If no row matches, the empty Marca created above is returned rather than null. If
            // several rows match, the last row's values win.
            while (rs.next()) {
                m.setDescricao(rs.getString("descricao"));
                m.setCodigo(rs.getInt("codigo"));
            }
            return m;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Null is returned only after a driver or SQL error.
        return null;
    }

    @Override
    public List<Marca> listarFiltro(String nome) {
        List<Marca> lista = new ArrayList<Marca>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from marca where upper(descricao) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Marca m = new Marca();
                m.setCodigo(rs.getInt("codigo"));
                m.setDescricao(rs.getString("descricao"));
                lista.add(m);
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
        // lista is created before the try and never reassigned, so this method returns an empty or
        // partial list rather than null.
        return lista;
    }

}
