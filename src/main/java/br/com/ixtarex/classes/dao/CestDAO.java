/*
 * Reads CEST rows from the database into CEST beans, while inserir, alterar and excluir return
 * false without touching the database. Each query method opens a connection through ConexaoBanco,
 * prepares and runs one statement, copies the codigo, cest and descricao columns into beans, then
 * closes the connection and statement in its finally block. On ClassNotFoundException or
 * SQLException it shows an ErrorController view and returns null, so callers must tell null
 * (failure) apart from an empty list or an unfilled bean (no rows).
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CEST;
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

/**
 * Implementação dos métodos da interface DAO para a classe CEST.
 *
 */
public class CestDAO implements DAO<CEST> {

    /**
     * Both fields are reassigned at the start of every query method and closed in its finally
     * block, so calls made on one instance share them.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(CEST cest) {
        // Returns false without any database access, so a CEST cannot be stored through this
        // class; alterar and excluir below do the same.
        return false;
    }

    @Override
    public boolean alterar(CEST cest) {
        return false;
    }

    @Override
    public boolean excluir(String codigo) {
        return false;
    }

    @Override
    public List<CEST> listar() {
        // The list is created before the try, so a query that succeeds but finds no rows returns
        // an empty list rather than null.
        List<CEST> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cest order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CEST cest = new CEST();
                cest.setCodigo(rs.getInt("codigo"));
                cest.setCest(rs.getString("cest"));
                cest.setDescricao(rs.getString("descricao"));
                lista.add(cest);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // The finally block still runs before this null reaches the caller, closing whatever
            // was opened.
            return null;
        } finally {
            try {
                // If ConexaoBanco.conexao() or prepareStatement threw, conexao or statment may be
                // null or still hold the previous call's objects, so each is closed only when it
                // is not null.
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
    public CEST get(String codigo) {
        CEST cest;
        try {
            // The bean is created before the query, so when no row has the given codigo the method
            // returns a CEST whose fields were never set, not null.
            cest = new CEST();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CEST WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // The loop overwrites the same bean for each row, so if several rows match, the last
            // one read is returned.
            while (rs.next()) {
                cest.setCodigo(rs.getInt("codigo"));
                cest.setCest(rs.getString("cest"));
                cest.setDescricao(rs.getString("descricao"));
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
        return cest;
    }

    /**
     * Obtem um CEST pelo número do CEST (os pontos são removidos).
     *
     * @param codigo número do CEST.
     * @return CEST encontrado.
     */
    public CEST getCest(String codigo) {
        CEST cest;
        try {
            cest = new CEST();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CEST WHERE cest = ?";
            statment = conexao.prepareStatement(sql);
            // Dots are removed before binding, so 01.001.00 is searched as 0100100; a null codigo
            // throws NullPointerException here, which the catch does not handle.
            statment.setString(1, codigo.replace(".", ""));
            ResultSet rs = statment.executeQuery();
            // As in get, the last matching row wins and the bean stays unfilled when nothing
            // matches.
            while (rs.next()) {
                cest.setCodigo(rs.getInt("codigo"));
                cest.setCest(rs.getString("cest"));
                cest.setDescricao(rs.getString("descricao"));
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
        return cest;
    }

    @Override
    public List<CEST> listarFiltro(String nome) {
        List<CEST> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // upper() on both the column and the parameter makes the match ignore case.
            String sql = "select * from CEST where upper(descricao) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            // The filter is wrapped in % so it matches anywhere in descricao: "mineral" becomes
            // %mineral% and finds "AGUA MINERAL"; an empty nome gives %% and matches every
            // non-null descricao, and a null nome becomes the text %null%.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CEST cest = new CEST();
                cest.setCodigo(rs.getInt("codigo"));
                cest.setCest(rs.getString("cest"));
                cest.setDescricao(rs.getString("descricao"));
                lista.add(cest);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
