/*
 * Records and checks dates in the CONTROLE_ENVIO_SPED table. inserir stores the database's current
 * date as a new row, and checaEnvioMes reports whether any stored date falls in the current month
 * of the current year. Each method opens its own connection from ConexaoBanco, closes it in
 * finally, and reports SQL or driver failures in an ErrorController window instead of throwing.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ControleEnvioSpedDAO {

    private Connection conexao;
    private PreparedStatement statment;

    public boolean checaEnvioMes() {
        try {
            conexao = ConexaoBanco.conexao();

            // Both the month and the year are compared, so only a row from the current month of
            // the current year counts as sent this month.
            String sql = "SELECT DATA_ENVIO FROM CONTROLE_ENVIO_SPED WHERE EXTRACT(MONTH FROM DATA_ENVIO) = EXTRACT(MONTH FROM CURRENT_DATE) AND EXTRACT(YEAR FROM DATA_ENVIO) = EXTRACT(YEAR FROM CURRENT_DATE)";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            // Any single matching row is enough; the date itself is not read.
            if (rs.next()) {

                return true;
            }

            return false;     
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_VERIFICAR.toString(), Mensagem.ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // An error also yields false, so a caller cannot tell a failed check from a month with
            // no row.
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

    public boolean inserir() {
        try {
            conexao = ConexaoBanco.conexao();

            // CURRENT_DATE is taken from the database, the same clock checaEnvioMes compares
            // against: a row inserted on the 15th makes checaEnvioMes return true for the rest of
            // that month and false from the first day of the next.
            String sql = "insert into CONTROLE_ENVIO_SPED (DATA_ENVIO) values (current_date)";

            statment = conexao.prepareStatement(sql);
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
}
