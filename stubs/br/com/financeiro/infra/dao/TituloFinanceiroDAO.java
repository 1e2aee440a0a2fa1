// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.dao;

import br.com.financeiro.infra.beans.TipoPagamento;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;

/**
 * Reads, writes and deletes TITULO_FINANCEIRO. Errors are shown in a dialog and not thrown; get then
 * returns null, and inserir and excluir false.
 */
public class TituloFinanceiroDAO {

    /**
     * Inserts the title (CODIGO comes from the database) and stores the new code in it. Null
     * references and dates are written as NULL.
     */
    public boolean inserir(TituloFinanceiro titulo) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CONTA_ORIGEM, "
                    + "CODIGO_CONTA_DESTINO, CODIGO_TIPO_PAGAMENTO, VALOR_TOTAL_BRUTO, VALOR_QUITACAO, DATA_EMISSAO, DATA_VENCIMENTO, "
                    + "DATA_QUITACAO, OBSERVACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statment = conexao.prepareStatement(sql, new String[]{"CODIGO"});
            statment.setString(1, titulo.getTipo_financeiro() != null ? titulo.getTipo_financeiro().name() : null);
            statment.setString(2, titulo.getStatus_financeiro() != null ? titulo.getStatus_financeiro().name() : null);
            statment.setObject(3, titulo.getCodigo_cliente_fornecedor() > 0 ? titulo.getCodigo_cliente_fornecedor() : null, Types.INTEGER);
            statment.setObject(4, titulo.getCodigo_conta_origem() != null ? titulo.getCodigo_conta_origem().getCodigo() : null, Types.INTEGER);
            statment.setObject(5, titulo.getCodigo_conta_destino() != null ? titulo.getCodigo_conta_destino().getCodigo() : null, Types.INTEGER);
            statment.setObject(6, titulo.getCodigo_tipo_pagamento() != null ? titulo.getCodigo_tipo_pagamento().getCodigo() : null, Types.INTEGER);
            statment.setBigDecimal(7, titulo.getValor_total_bruto());
            statment.setBigDecimal(8, titulo.getValor_quitacao());
            statment.setTimestamp(9, toTimestamp(titulo.getData_emissao()));
            statment.setTimestamp(10, toTimestamp(titulo.getData_vencimento()));
            statment.setTimestamp(11, toTimestamp(titulo.getData_quitacao()));
            statment.setString(12, titulo.getObservacao());
            statment.executeUpdate();
            ResultSet rs = statment.getGeneratedKeys();
            if (rs.next()) {
                titulo.setCodigo(rs.getInt(1));
            }
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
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

    /**
     * Loads one title by CODIGO, or null when there is no such row or on error. The linked
     * original/renegotiated titles carry only their code (null when the column is NULL); the
     * payment type carries its code and description.
     */
    public TituloFinanceiro get(String codigo) {
        if (codigo == null) {
            return null;
        }
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT T.*, TP.DESCRICAO AS DESCRICAO_TIPO_PAGAMENTO FROM TITULO_FINANCEIRO T "
                    + "LEFT JOIN TIPO_PAGAMENTO TP ON TP.CODIGO = T.CODIGO_TIPO_PAGAMENTO WHERE T.CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (!rs.next()) {
                return null;
            }
            TituloFinanceiro titulo = new TituloFinanceiro();
            titulo.setCodigo(rs.getInt("CODIGO"));
            String tipo = rs.getString("TIPO_FINANCEIRO");
            titulo.setTipo_financeiro(tipo != null ? TipoFinanceiro.valueOf(tipo.trim()) : null);
            String status = rs.getString("STATUS_FINANCEIRO");
            titulo.setStatus_financeiro(status != null ? StatusFinanceiro.valueOf(status.trim()) : null);
            int original = rs.getInt("CODIGO_TITULO_ORIGINAL");
            titulo.setCodigo_titulo_original(rs.wasNull() ? null : new TituloFinanceiro(original));
            int renegociado = rs.getInt("CODIGO_TITULO_RENEGOCIADO");
            titulo.setCodigo_titulo_renegociado(rs.wasNull() ? null : new TituloFinanceiro(renegociado));
            int tipoPagamento = rs.getInt("CODIGO_TIPO_PAGAMENTO");
            titulo.setCodigo_tipo_pagamento(rs.wasNull() ? null : new TipoPagamento(tipoPagamento, rs.getString("DESCRICAO_TIPO_PAGAMENTO")));
            titulo.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
            titulo.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
            titulo.setData_emissao(toLocalDateTime(rs.getTimestamp("DATA_EMISSAO")));
            titulo.setData_vencimento(toLocalDateTime(rs.getTimestamp("DATA_VENCIMENTO")));
            titulo.setData_quitacao(toLocalDateTime(rs.getTimestamp("DATA_QUITACAO")));
            titulo.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
            titulo.setObservacao(rs.getString("OBSERVACAO"));
            return titulo;
        } catch (ClassNotFoundException | SQLException | IllegalArgumentException ex) {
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

    /**
     * Deletes the title with this CODIGO. Returns false only after an error has been shown.
     */
    public boolean excluir(int codigo) {
        Connection conexao = null;
        PreparedStatement statment = null;
        try {
            conexao = ConexaoBanco.conexao();
            statment = conexao.prepareStatement("DELETE FROM TITULO_FINANCEIRO WHERE CODIGO = ?");
            statment.setInt(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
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

    private Timestamp toTimestamp(LocalDateTime data) {
        return data != null ? Timestamp.valueOf(data) : null;
    }

    private LocalDateTime toLocalDateTime(Timestamp timestamp) {
        return timestamp != null ? timestamp.toLocalDateTime() : null;
    }

}
