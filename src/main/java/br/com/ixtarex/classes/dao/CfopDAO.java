/*
 * Reads and writes CFOP rows through JDBC, mapping them to CFOP beans. Each method opens its own
 * connection through ConexaoBanco, runs one prepared statement and closes the connection and
 * statement in finally, using the two shared fields below for that. ClassNotFoundException or
 * SQLException is shown in an ErrorController view and turned into false for writes or null for
 * reads. Single-row reads fill codigo, descricao, cfop, seqcfop and operacao, while the list
 * methods fill only codigo, cfop and descricao.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CFOP;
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
 * Implementação dos métodos da interface DAO para a classe CFOP.
 *
 */
public class CfopDAO implements DAO<CFOP> {

    /**
     * Set anew by each method and closed in its finally block, so after a call returns they hold
     * closed objects unless closing itself failed.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(CFOP cfop) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so cfop.getCodigo() is ignored and the row gets
            // whatever CODIGO the database assigns.
            String sql = "INSERT INTO CFOP (CFOP, DESCRICAO, OBSERVACAO, FATURAMENTO, FINANCEIRO, SEQCFOP, OPERACAO) VALUES (?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, cfop.getCfop());
            statment.setString(2, cfop.getDescricao());
            // OBSERVACAO, FATURAMENTO and FINANCEIRO are not taken from the bean: every insert
            // stores an empty observation, "1" and "0".
            statment.setString(3, "");
            statment.setString(4, "1");
            statment.setString(5, "0");
            statment.setInt(6, cfop.getSeqCfop());
            statment.setString(7, cfop.getOperacao());
            // The row count from executeUpdate is not read, so true means only that no exception
            // was thrown; the finally block closes the connection before this true reaches the
            // caller.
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

    @Override
    public boolean alterar(CFOP cfop) {
        try {
            conexao = ConexaoBanco.conexao();
            // The row is picked by CODIGO from cfop.getCodigo(), so the bean must carry the codigo
            // of an existing row; OBSERVACAO, FATURAMENTO and FINANCEIRO are left unchanged.
            String sql = "UPDATE CFOP SET CFOP = ?, DESCRICAO = ?, SEQCFOP = ?, OPERACAO = ? WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, cfop.getCfop());
            statment.setString(2, cfop.getDescricao());
            statment.setInt(3, cfop.getSeqCfop());
            statment.setString(4, cfop.getOperacao());
            statment.setInt(5, cfop.getCodigo());
            // True is returned even when no row has that CODIGO, since the updated count is not
            // read.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
    public boolean excluir(String codigo) {
        // Returns false without touching the database, so no CFOP can be deleted through this
        // class.
        return false;
    }

    @Override
    public List<CFOP> listar() {
        List<CFOP> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cfop order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CFOP cfop = new CFOP();
                // Only three fields are filled here; seqCfop and operacao stay unset, so get must
                // be used when those are needed.
                cfop.setCodigo(rs.getInt("codigo"));
                cfop.setCfop(rs.getString("cfop"));
                cfop.setDescricao(rs.getString("descricao"));
                lista.add(cfop);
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

    @Override
    public CFOP get(String codigo) {
        CFOP cfop;
        try {
            cfop = new CFOP();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CFOP WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            // codigo must be an integer string: "12" binds 12, while "abc" or null throws
            // NumberFormatException, which is not among the caught types and so reaches the caller
            // after the finally block closes the connection.
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();
            // With no matching row the returned CFOP has fields that were never set, not null;
            // with several rows, the last one read wins.
            while (rs.next()) {
                cfop.setCodigo(rs.getInt("codigo"));
                cfop.setDescricao(rs.getString("descricao"));
                cfop.setCfop(rs.getString("cfop"));
                cfop.setSeqCfop(rs.getInt("seqcfop"));
                cfop.setOperacao(rs.getString("operacao"));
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
        return cfop;
    }

    @Override
    public List<CFOP> listarFiltro(String nome) {
        List<CFOP> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from CFOP where upper(descricao) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            // Same search as CestDAO.listarFiltro: "venda" becomes %venda% and, through upper() on
            // both sides, matches descricao in any case.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CFOP cfop = new CFOP();
                cfop.setCodigo(rs.getInt("codigo"));
                cfop.setCfop(rs.getString("cfop"));
                cfop.setDescricao(rs.getString("descricao"));
                lista.add(cfop);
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

    /**
     * Obtem um cfop pelo número do CFOP.
     *
     * @param codigo número do CFOP.
     * @return CFOP encontrado.
     */
    public CFOP getCfop(String codigo) {
        CFOP cfop;
        try {
            cfop = new CFOP();
            conexao = ConexaoBanco.conexao();
            // The lookup is by the CFOP number column, not by CODIGO as in get.
            String sql = "SELECT * FROM CFOP WHERE cfop = ?";
            statment = conexao.prepareStatement(sql);
            // The number is parsed as an integer with no dots removed, unlike CestDAO.getCest:
            // "5102" binds 5102, but "5.102" throws NumberFormatException, which is not caught
            // here.
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();
            // if rather than while: only the first matching row is copied, and the bean stays
            // unfilled when there is none.
            if (rs.next()) {
                cfop.setCodigo(rs.getInt("codigo"));
                cfop.setDescricao(rs.getString("descricao"));
                cfop.setCfop(rs.getString("cfop"));
                cfop.setSeqCfop(rs.getInt("seqcfop"));
                cfop.setOperacao(rs.getString("operacao"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Any driver or database failure here is reported with the fixed title "CFOP inválido"
            // and an empty message, without the exception text the other methods append.
            ErrorController.getViewError(ex, "CFOP inválido", "", null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return cfop;
    }

}
