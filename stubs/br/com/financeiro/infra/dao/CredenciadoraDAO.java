// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.dao;

import br.com.financeiro.infra.beans.Credenciadora;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads CREDENCIADORA(CODIGO, NOME, CNPJ). Errors are shown in a dialog and not thrown; the getters then
 * return null. A null code (a NULL foreign key) gives null without a query.
 */
public class CredenciadoraDAO {

    /**
     * Loads one row by CODIGO, or null when there is no such row or on error.
     */
    public Credenciadora get(String codigo) {
        if (codigo == null) {
            return null;
        }
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("SELECT CODIGO, NOME, CNPJ FROM CREDENCIADORA WHERE CODIGO = ?");
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Credenciadora registro = new Credenciadora();
            registro.setCodigo(rs.getInt("CODIGO"));
            registro.setNome(rs.getString("NOME"));
            registro.setCnpj(rs.getString("CNPJ"));
            return registro;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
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

}
