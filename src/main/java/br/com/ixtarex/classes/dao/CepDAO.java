/*
 * Looks up a postal code in a separate database reached through ConexaoBancoCEP and fills a CEP
 * bean with state, city, street and district. The connection is opened and closed within the
 * single call. Errors are shown through ErrorController instead of thrown.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CEP;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBancoCEP;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CepDAO {

    private Connection conexao;
    private PreparedStatement statment;

    public CEP get(String codigo) {
        ResultSet rs;
        CEP cep;
        try {
            // The bean is created before the query, so an unknown code yields a CEP with no fields
            // set instead of null; null means the lookup failed with a caught error.
            cep = new CEP();
            conexao = ConexaoBancoCEP.conexao();
            String sql = "SELECT * FROM CEP WHERE cep = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            rs = statment.executeQuery();
            
            // If more than one row matches, the fields of the last one are kept.
            while (rs.next()) {
                cep.setUf(rs.getString("UF"));
                cep.setCidade(rs.getString("CIDADE"));
                cep.setRua(rs.getString("RUA"));
                cep.setBairro(rs.getString("BAIRRO"));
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
        return cep;
    }
}
