/*
 * Reads and writes rows of the CAIXA table over JDBC and maps each row to a Caixa bean. The ATIVO
 * flag is stored as "S" or "N" in the table and held as a boolean in the bean. Every method opens
 * its own connection from ConexaoBanco, prepares one statement and closes both in a finally block,
 * so no connection lasts beyond a call. Failures are not thrown: they are shown through
 * ErrorController and reach the caller as false or null. Each read also looks up the fiscal
 * document series of the row through SerieDAO.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.beans.PontoVenda;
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

public class CaixaDAO implements DAO<Caixa> {

    /**
     * Each method overwrites these at its start and closes them in its finally block, so between
     * calls they point only at the last call's closed connection and statement.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Caixa caixa) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            // Point of sale and fiscal series are always written as the fixed value 1, not taken
            // from the bean. Only the cash register number, the PDV identification and the active
            // flag come from caixa.
            sql = "INSERT INTO CAIXA (CODIGO_PONTO_VENDA, NUMERO_CAIXA, CODIGO_SERIE_DOCUMENTO_FISCAL, IDENTIFICACAO_PDV, ATIVO) VALUES (1, ?, 1, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, caixa.getNumero_caixa());
            statment.setInt(2, caixa.getIdentificacao_pdv());
            // The boolean is stored as "S" for true and "N" for false. The readers below map it
            // back with "S".equals.
            statment.setString(3, caixa.isAtivo() ? "S" : "N");
            statment.executeUpdate();
            // The finally block still runs after this return and closes the resources. A failure
            // while closing is only shown to the user and does not change the true already
            // returned.
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) {
                    conexao.close();
                }
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(Caixa caixa) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            // The row is matched by CODIGO, and point of sale and series are left as they were. A
            // code with no row updates nothing, and the method still returns true because the
            // affected row count is not checked.
            sql = "UPDATE CAIXA SET NUMERO_CAIXA = ?, IDENTIFICACAO_PDV = ?, ATIVO = ? WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, caixa.getNumero_caixa());
            statment.setInt(2, caixa.getIdentificacao_pdv());
            statment.setString(3, caixa.isAtivo() ? "S" : "N");
            statment.setInt(4, caixa.getCodigo());
            statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean excluir(String codigo) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "DELETE FROM CAIXA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            // The code is bound as text, exactly as received. If no row has that code, the method
            // still returns true, since the count from executeUpdate is ignored.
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
    public List<Caixa> listar() {
        List<Caixa> lista = new ArrayList<>();
        ResultSet rs;
        // One SerieDAO serves the whole loop, and each row triggers its own series lookup by the
        // code read from that row.
        SerieDAO s = new SerieDAO();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from Caixa order by codigo;";
            statment = conexao.prepareStatement(sql);
            rs = statment.executeQuery();
            while (rs.next()) {
                Caixa caixa = new Caixa();
                caixa.setCodigo(rs.getInt("codigo"));
                // Only the code is filled into PontoVenda; no other point-of-sale data is loaded
                // here.
                caixa.setCodigo_ponto_venda(new PontoVenda(rs.getInt("codigo_ponto_venda")));
                caixa.setNumero_caixa(rs.getInt("numero_caixa"));
                caixa.setCodigo_serie_documento_fiscal(s.get(rs.getString("codigo_serie_documento_fiscal")));
                caixa.setIdentificacao_pdv(rs.getInt("identificacao_pdv"));
                // "S".equals turns a NULL or any unexpected ATIVO value into inactive instead of
                // throwing. For example, "N" and NULL both give false.
                caixa.setAtivo("S".equals(rs.getString("ATIVO")));
                lista.add(caixa);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
            // On failure the caller gets null, while a table with no rows gives an empty list, so
            // callers must tell the two apart.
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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    @Override
    public Caixa get(String codigo) {
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CAIXA WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            rs = statment.executeQuery();
            // Only the first row is read. With no match the method returns null, the same value it
            // returns after an error that has already been shown.
            if (rs.next()) {
                Caixa encontrado = new Caixa();
                encontrado.setCodigo(rs.getInt("codigo"));
                encontrado.setCodigo_ponto_venda(new PontoVenda(rs.getInt("codigo_ponto_venda")));
                encontrado.setNumero_caixa(rs.getInt("numero_caixa"));
                encontrado.setCodigo_serie_documento_fiscal(new SerieDAO().get(rs.getString("CODIGO_SERIE_DOCUMENTO_FISCAL")));
                encontrado.setIdentificacao_pdv(rs.getInt("identificacao_pdv"));
                encontrado.setAtivo("S".equals(rs.getString("ATIVO")));

                return encontrado;
            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<Caixa> listarFiltro(String CODIGO) {
        List<Caixa> lista = new ArrayList<>();
        ResultSet rs;
        SerieDAO s = new SerieDAO();
        try {
            conexao = ConexaoBanco.conexao();
            // The code is matched as a text pattern. For example, input 3 becomes %3%, which
            // matches codes such as 3, 13 and 30 when read as text. A null input becomes the
            // literal pattern %null%.
            String sql = "select * from Caixa where CODIGO LIKE ? order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + CODIGO + "%");
            rs = statment.executeQuery();
            while (rs.next()) {
                Caixa caixa = new Caixa();
                caixa.setCodigo(rs.getInt("codigo"));
                caixa.setCodigo_ponto_venda(new PontoVenda(rs.getInt("codigo_ponto_venda")));
                caixa.setNumero_caixa(rs.getInt("numero_caixa"));
                caixa.setCodigo_serie_documento_fiscal(s.get(rs.getString("codigo_serie_documento_fiscal")));
                caixa.setIdentificacao_pdv(rs.getInt("identificacao_pdv"));
                caixa.setAtivo("S".equals(rs.getString("ATIVO")));
                lista.add(caixa);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }
}
