// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.dao;

import br.com.financeiro.infra.beans.Conta;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CONTA(CODIGO, DESCRICAO). Errors are shown in a dialog and not thrown: get then returns
 * null and the listings an empty list.
 */
public class ContaDAO {

    public List<Conta> listar() {
        return listarFiltro("");
    }

    /**
     * Accounts whose description contains the text (any case), ordered by code.
     */
    public List<Conta> listarFiltro(String descricao) {
        List<Conta> lista = new ArrayList<>();
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("SELECT CODIGO, DESCRICAO FROM CONTA WHERE UPPER(DESCRICAO) LIKE UPPER(?) ORDER BY CODIGO");
            statment.setString(1, "%" + descricao + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                lista.add(preencher(rs));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            fechar(conexao, statment);
        }
        return lista;
    }

    /**
     * Loads one account by CODIGO, or null when there is no such row or on error.
     */
    public Conta get(String codigo) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("SELECT CODIGO, DESCRICAO FROM CONTA WHERE CODIGO = ?");
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            return rs.next() ? preencher(rs) : null;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            fechar(conexao, statment);
        }
    }

    private Conta preencher(ResultSet rs) throws SQLException {
        Conta conta = new Conta();
        conta.setCodigo(rs.getInt("CODIGO"));
        conta.setDescricao(rs.getString("DESCRICAO"));
        return conta;
    }

    private void fechar(Connection conexao, PreparedStatement statment) {
        try {
            if (statment != null) {
                statment.close();
            }
            if (conexao != null) {
                conexao.close();
            }
        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
    }

}
