// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.classes.dao;

import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.nfe.classes.beans.TipoPagamento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes TIPO_PAGAMENTO(CODIGO generated, CODIGO_AUXILIAR, DESCRICAO, CODIGO_OPERADORA
 * nullable, a CLIENTE code). Each method opens and closes its own connection. Errors are shown in
 * a dialog and not thrown: get returns null, listar an empty list, the writers false.
 */
public class TipoPagamentoDAO {

    public TipoPagamento get(String codigo) {
        if (codigo == null) {
            return null;
        }
        Connection conexao = null;
        PreparedStatement statment = null;
        TipoPagamento tipoPagamento = null;
        Integer codigoOperadora = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("SELECT * FROM TIPO_PAGAMENTO WHERE CODIGO = ?");
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                tipoPagamento = preencher(rs);
                codigoOperadora = lerCodigoOperadora(rs);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            fechar(conexao, statment);
        }
        // The operadora is loaded after this connection is closed; ClienteDAO opens its own.
        if (tipoPagamento != null && codigoOperadora != null) {
            tipoPagamento.setOperadora(new ClienteDAO().get(String.valueOf(codigoOperadora)));
        }
        return tipoPagamento;
    }

    public List<TipoPagamento> listar() {
        List<TipoPagamento> lista = new ArrayList<>();
        List<Integer> operadoras = new ArrayList<>();
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("SELECT * FROM TIPO_PAGAMENTO ORDER BY CODIGO");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                lista.add(preencher(rs));
                operadoras.add(lerCodigoOperadora(rs));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return new ArrayList<>();
        } finally {
            fechar(conexao, statment);
        }
        ClienteDAO clienteDAO = new ClienteDAO();
        for (int i = 0; i < lista.size(); i++) {
            if (operadoras.get(i) != null) {
                lista.get(i).setOperadora(clienteDAO.get(String.valueOf(operadoras.get(i))));
            }
        }
        return lista;
    }

    public boolean inserir(TipoPagamento tipoPagamento) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("INSERT INTO TIPO_PAGAMENTO (CODIGO_AUXILIAR, DESCRICAO, CODIGO_OPERADORA) VALUES (?, ?, ?)");
            statment.setString(1, tipoPagamento.getCodigo_auxiliar());
            statment.setString(2, tipoPagamento.getDescricao());
            setOperadora(statment, 3, tipoPagamento);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            fechar(conexao, statment);
        }
    }

    public boolean alterar(TipoPagamento tipoPagamento) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("UPDATE TIPO_PAGAMENTO SET CODIGO_AUXILIAR = ?, DESCRICAO = ?, CODIGO_OPERADORA = ? WHERE CODIGO = ?");
            statment.setString(1, tipoPagamento.getCodigo_auxiliar());
            statment.setString(2, tipoPagamento.getDescricao());
            setOperadora(statment, 3, tipoPagamento);
            statment.setInt(4, tipoPagamento.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            fechar(conexao, statment);
        }
    }

    public boolean excluir(String codigo) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("DELETE FROM TIPO_PAGAMENTO WHERE CODIGO = ?");
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            fechar(conexao, statment);
        }
    }

    private TipoPagamento preencher(ResultSet rs) throws SQLException {
        TipoPagamento tipoPagamento = new TipoPagamento();
        tipoPagamento.setCodigo(rs.getInt("CODIGO"));
        tipoPagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
        tipoPagamento.setDescricao(rs.getString("DESCRICAO"));
        return tipoPagamento;
    }

    private Integer lerCodigoOperadora(ResultSet rs) throws SQLException {
        int codigoOperadora = rs.getInt("CODIGO_OPERADORA");
        return rs.wasNull() ? null : codigoOperadora;
    }

    private void setOperadora(PreparedStatement statment, int index, TipoPagamento tipoPagamento) throws SQLException {
        if (tipoPagamento.getOperadora() == null) {
            statment.setNull(index, Types.INTEGER);
        } else {
            statment.setInt(index, tipoPagamento.getOperadora().getCodigo());
        }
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
