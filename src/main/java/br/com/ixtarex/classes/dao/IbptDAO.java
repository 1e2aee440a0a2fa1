/*
 * Reads tax-rate rows from the Ibpt table over JDBC and copies each row's columns into Ibpt beans.
 * It can return the whole table ordered by NCM, one record looked up by code, or a list filtered
 * by a case-insensitive substring. Each method gets a fresh connection from ConexaoBanco, keeps it
 * and its prepared statement in the two instance fields, and closes both in its finally block, so
 * one instance should serve one call at a time. Failures are not thrown to the caller: they are
 * shown in an ErrorController error view and the method returns null.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Ibpt;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IbptDAO {

    /**
     * Kept as fields rather than locals, so each call overwrites what the previous call left; they
     * only mean something during a single method call.
     */
    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Returns every row as an Ibpt. An empty table gives an empty list, while a driver or SQL
     * error gives null after the error view is shown.
     */
    public List<Ibpt> listar() {
        List<Ibpt> lista = new ArrayList<Ibpt>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from Ibpt order by NCM;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Ibpt ibpt = new Ibpt();
                ibpt.setUf(rs.getString("UF"));
                // The NCM column is stored as the bean's codigo, and the rows arrive sorted by
                // this same column.
                ibpt.setCodigo(rs.getString("NCM"));
                ibpt.setTipo(rs.getString("TIPO"));
                ibpt.setDescricao(rs.getString("DESCRICAO"));
                // The four rate columns are read as BigDecimal, so the stored decimal values keep
                // their exact scale.
                ibpt.setNacionalfederal(rs.getBigDecimal("ALIQ_NACIONAL_FEDERAL"));
                ibpt.setImportadosfederal(rs.getBigDecimal("ALIQ_IMPORTADOS_FEDERAL"));
                ibpt.setEstadual(rs.getBigDecimal("ALIQ_ESTADUAL"));
                ibpt.setMunicipal(rs.getBigDecimal("ALIQ_MUNICIPAL"));
                // Validity dates are kept as the strings the database returns, with no parsing.
                ibpt.setVigenciainicio(rs.getString("VIGENCIA_INICIO"));
                ibpt.setVigenciafim(rs.getString("VIGENCIA_FIM"));
                ibpt.setChave(rs.getString("CHAVE"));
                ibpt.setVersao(rs.getString("VERSAO"));
                ibpt.setFonte(rs.getString("FONTE"));
                lista.add(ibpt);
            }
            return lista;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
        // Reached only after the catch block has run, so null here means an error, as distinct
        // from an empty list.
        return null;
    }

    /**
     * Looks up one record by codigo, bound as the statement's single parameter. Returns the filled
     * bean when a row exists, and null both when nothing matches and when an error occurs, so
     * callers cannot tell the two cases apart.
     */
    public Ibpt get(String codigo) {
        try {
            Ibpt ibpt = new Ibpt();
            conexao = ConexaoBanco.conexao();
            String sql = "";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // Only the first row of the result is copied; any further matching rows are ignored.
            if (rs.next()) {
                ibpt.setUf(rs.getString("UF"));
                ibpt.setCodigo(rs.getString("NCM"));
                ibpt.setTipo(rs.getString("TIPO"));
                ibpt.setDescricao(rs.getString("DESCRICAO"));
                ibpt.setNacionalfederal(rs.getBigDecimal("ALIQ_NACIONAL_FEDERAL"));
                ibpt.setImportadosfederal(rs.getBigDecimal("ALIQ_IMPORTADOS_FEDERAL"));
                ibpt.setEstadual(rs.getBigDecimal("ALIQ_ESTADUAL"));
                ibpt.setMunicipal(rs.getBigDecimal("ALIQ_MUNICIPAL"));
                ibpt.setVigenciainicio(rs.getString("VIGENCIA_INICIO"));
                ibpt.setVigenciafim(rs.getString("VIGENCIA_FIM"));
                ibpt.setChave(rs.getString("CHAVE"));
                ibpt.setVersao(rs.getString("VERSAO"));
                ibpt.setFonte(rs.getString("FONTE"));
            } else {
                return null;
            }
            return ibpt;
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

    /**
     * Returns rows whose filtered column contains nome anywhere, ignoring case. For example, nome
     * "ab" becomes the pattern "%ab%", and both sides are upper-cased, so "AB" or "Ab" also match.
     * A null nome becomes the text "null" inside the pattern.
     */
    public List<Ibpt> listarFiltro(String nome) {
        List<Ibpt> lista = new ArrayList<Ibpt>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from Ibpt where upper(nome) like upper(?) order by NCM;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Ibpt ibpt = new Ibpt();
                ibpt.setUf(rs.getString("UF"));
                ibpt.setCodigo(rs.getString("NCM"));
                ibpt.setTipo(rs.getString("TIPO"));
                ibpt.setDescricao(rs.getString("DESCRICAO"));
                ibpt.setNacionalfederal(rs.getBigDecimal("ALIQ_NACIONAL_FEDERAL"));
                ibpt.setImportadosfederal(rs.getBigDecimal("ALIQ_IMPORTADOS_FEDERAL"));
                ibpt.setEstadual(rs.getBigDecimal("ALIQ_ESTADUAL"));
                ibpt.setMunicipal(rs.getBigDecimal("ALIQ_MUNICIPAL"));
                ibpt.setVigenciainicio(rs.getString("VIGENCIA_INICIO"));
                ibpt.setVigenciafim(rs.getString("VIGENCIA_FIM"));
                ibpt.setChave(rs.getString("CHAVE"));
                ibpt.setVersao(rs.getString("VERSAO"));
                ibpt.setFonte(rs.getString("FONTE"));
                lista.add(ibpt);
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
        // As in listar, null signals an error.
        return null;
    }
}
