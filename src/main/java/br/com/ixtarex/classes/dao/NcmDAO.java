/*
 * Reads NCM rows from the NCM table through JDBC and maps the codigo_ncm, descricao_ncm and
 * codigo_cest columns of each row onto NCM objects. Every query method opens its own connection
 * from ConexaoBanco, stores it and the prepared statement in the two instance fields, and closes
 * both in its finally block, so no connection outlives a call. A ClassNotFoundException or
 * SQLException is not rethrown: it is shown through ErrorController, and the method then returns
 * null.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.NCM;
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

public class NcmDAO implements DAO<NCM>
{

    /**
     * Every query method reassigns this before use and closes it in its finally block, so the
     * value is never read from one call to the next.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(NCM ncm)
    {
        return false;
    }

    @Override
    public boolean alterar(NCM ncm)
    {
        return false;
    }

    @Override
    public boolean excluir(String codigo)
    {
        return false;
    }

    @Override
    public List<NCM> listar()
    {
        // Filled one row at a time. On a caught failure this list is discarded and the method
        // falls through to return null, so callers get null rather than an empty list.
        List<NCM> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from NCM order by codigo_ncm;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                NCM ncm = new NCM();

                ncm.setCodigoNcm(rs.getString("codigo_ncm"));
                ncm.setDescricaNCM(rs.getString("descricao_ncm"));
                ncm.setCodigoCest(rs.getString("codigo_cest"));

                lista.add(ncm);
            }
            return lista;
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
        return null;
    }

    @Override
    public NCM get(String codigo)
    {
        try {
            // Created before the query so that a code with no matching row yields an NCM whose
            // setters were never called, rather than null. Null comes back only after a caught
            // error.
            NCM ncm = new NCM();

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NCM WHERE codigo_ncm = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();

            // If more than one row matches, each pass overwrites the same object, so the last row
            // read wins.
            while (rs.next()) {
                ncm.setCodigoNcm(rs.getString("codigo_ncm"));
                ncm.setDescricaNCM(rs.getString("descricao_ncm"));
                ncm.setCodigoCest(rs.getString("codigo_cest"));
            }
            return ncm;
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
        return null;

    }

    @Override
    public List<NCM> listarFiltro(String nome)
    {
        List<NCM> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Both sides go through upper() and the parameter is wrapped in % on each end, so this
            // is a case-insensitive substring search on the description. For nome "cafe" the
            // parameter is "%cafe%". A null nome becomes "%null%", and any % or _ inside nome acts
            // as a wildcard.
            String sql = "select * from NCM where upper(descricao_ncm) like upper(?) order by codigo_ncm;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                NCM ncm = new NCM();

                ncm.setCodigoNcm(rs.getString("codigo_ncm"));
                ncm.setDescricaNCM(rs.getString("descricao_ncm"));
                ncm.setCodigoCest(rs.getString("codigo_cest"));

                lista.add(ncm);
            }
            return lista;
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
        return null;
    }

    public NCM getNcm(String codigo)
    {
        try {
            NCM ncm = new NCM();

            conexao = ConexaoBanco.conexao();
            // compares the code ignoring the dots of the stored format
            String sql = "SELECT * FROM NCM WHERE REPLACE(CODIGO_NCM, '.', '') = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                ncm.setCodigoNcm(rs.getString("codigo_ncm"));
                ncm.setDescricaNCM(rs.getString("descricao_ncm"));
                ncm.setCodigoCest(rs.getString("codigo_cest"));
            }
            // As in get, a code with no match returns an NCM with no fields set.
            return ncm;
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
        return null;
    }
}
