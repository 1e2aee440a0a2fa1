/*
 * Stores and reads the rows of table FINALIZADOR_OPERACAO_PDV through JDBC: insert, update,
 * delete, copy, fetch by key, list all, list by partial key, list by dynamic filters, read the
 * highest key, and mark every row of one operation as cancelled. Each public method opens its own
 * connection from ConexaoBanco, keeps it and its statement in the two instance fields, runs one
 * statement and closes both in finally, so calls on one instance must not overlap. The read
 * methods rebuild rows with the same column-to-setter mapping and resolve foreign codes through
 * other DAOs. listarFiltroPersonalizado builds its SQL by uncommenting template lines, then binds
 * values through processarParametros or processarParametrosCustomizados. Failures are shown in an
 * error dialog and become false, null, zero or the rows collected so far instead of being thrown.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.financeiro.infra.dao.AdministradoraCartaoDAO;
import br.com.financeiro.infra.dao.CredenciadoraDAO;
import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.FinalizadorOperacaoPDV;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.beans.enuns.StatusFinalizador;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the generic DAO contract for FinalizadorOperacaoPDV. It also adds filtered listing,
 * duplication, a last-key lookup and cancellation by operation code.
 */
public class FinalizadorOperacaoPDVDAO implements DAO<FinalizadorOperacaoPDV> {

    /**
     * Connection of the call in progress. Each public method replaces it at entry and closes it in
     * finally, so a second call on the same instance while one is running would overwrite it.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress. processarParametros and processarParametrosCustomizados
     * write into it, so they may only run after listarFiltroPersonalizado has prepared it and
     * before finally closes it.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(FinalizadorOperacaoPDVDAO.class);

    /**
     * Inserts one row with 24 placeholders, bound in exactly the order of the INSERT column list
     * through a running index. Adding or moving a column means changing the column list, the
     * placeholder count and the setter order together. The key column is not listed, so its value
     * comes from the database. Returns false after the error dialog if anything fails.
     */
    @Override
    public boolean inserir(FinalizadorOperacaoPDV finalizadoroperacaopdv) {
        try {
            // The catch lists ClassNotFoundException because ConexaoBanco.conexao declares it;
            // Java would reject catching a checked exception that nothing in the try can throw.
            this.conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO FINALIZADOR_OPERACAO_PDV (CODIGO_OPERACAO, STATUS_FINALIZADOR, CODIGO_OPERADORA_CARTAO, CODIGO_TIPO_DOC_FINANCEIRO, CODIGO_CREDENCIADORA, CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CAIXA, CODIGO_FINALIZADOR, PARCELA, VALOR, VALOR_ACRESCIMO_FINANCEIRO, VALOR_TROCO, DOCUMENTO, DATA_VENCIMENTO, DATA_EMISSAO, TEF_NSU, TEF_NOME_REDE, TEF_AUTORIZACAO, TEF_TIPO_TRANSACAO, TEF_TIPO_FINANCIAMENTO, CODIGO_DEVOLUCAO_VENDA, TEF_PARCELAS, DEVOLUCAO_OFFLINE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1;
            // Each nested reference is stored as the text of its code, or as SQL NULL when the
            // reference object is absent, so a missing reference is written as an empty column
            // rather than causing a failure at this step.
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_operacao() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_operacao().getCodigo()) : null);
            // The status is stored by its enum constant name, which the readers turn back into the
            // enum with StatusFinalizador.valueOf. No null check guards this call, so the status
            // must be set before inserting.
            this.statment.setString(index++, finalizadoroperacaopdv.getStatus_finalizador().name());
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_operadora_cartao() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_credenciadora() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_credenciadora().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_empresa() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
            // Unlike the other references, the user is keyed by getId, not getCodigo.
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_usuario() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_usuario().getId()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_caixa() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_caixa().getCodigo()) : null);
            this.statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
            this.statment.setInt(index++, finalizadoroperacaopdv.getParcela());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_acrescimo_financeiro());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_troco());
            this.statment.setString(index++, finalizadoroperacaopdv.getDocumento());
            // The due date is optional and becomes SQL NULL when absent. Both dates are written as
            // text in the 19-character pattern yyyy-MM-dd HH:mm:ss, the same pattern the readers
            // cut back to with substring(0, 19).
            this.statment.setString(index++, finalizadoroperacaopdv.getData_vencimento() == null ? null : BibliotecaDatas.format(finalizadoroperacaopdv.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            // Unlike the due date, the emission date has no null branch here.
            this.statment.setString(index++, BibliotecaDatas.format(finalizadoroperacaopdv.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_nsu());
            this.statment.setString(index++, finalizadoroperacaopdv.getTef_nome_rede());
            this.statment.setString(index++, finalizadoroperacaopdv.getTef_autorizacao());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_transacao());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_financiamento());
            this.statment.setInt(index++, finalizadoroperacaopdv.getCodigo_devolucao_venda());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_parcelas());
            // The boolean is stored as S or N. Readers treat only an exact S as true, so any other
            // stored value reads back as false.
            this.statment.setString(index++, finalizadoroperacaopdv.isDevolucao_offline() ? "S" : "N");
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The exception is not rethrown. The dialog shows the message and the caller only sees
            // false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage() , null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) {
                    this.conexao.close();
                }
                if (this.statment != null) {
                    this.statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Rewrites every column of the row whose key matches. It binds the same 24 values in the same
     * order as inserir, then the key as the 25th placeholder. Returns true even when no row has
     * that key, because the update count is not checked.
     */
    @Override
    public boolean alterar(FinalizadorOperacaoPDV finalizadoroperacaopdv) {
        try {
            this.conexao = ConexaoBanco.conexao();
            // The SET list must keep the INSERT column order so the shared setter sequence below
            // lines up. For example, VALOR is the 11th SET column and the 11th value bound.
            String sql = "UPDATE FINALIZADOR_OPERACAO_PDV SET CODIGO_OPERACAO = ?, STATUS_FINALIZADOR = ?, CODIGO_OPERADORA_CARTAO = ?, CODIGO_TIPO_DOC_FINANCEIRO = ?, CODIGO_CREDENCIADORA = ?, CODIGO_EMPRESA = ?, CODIGO_USUARIO = ?, CODIGO_CAIXA = ?, CODIGO_FINALIZADOR = ?, PARCELA = ?, VALOR = ?, VALOR_ACRESCIMO_FINANCEIRO = ?, VALOR_TROCO = ?, DOCUMENTO = ?, DATA_VENCIMENTO = ?, DATA_EMISSAO = ?, TEF_NSU = ?, TEF_NOME_REDE = ?, TEF_AUTORIZACAO = ?, TEF_TIPO_TRANSACAO = ?, TEF_TIPO_FINANCIAMENTO = ?, CODIGO_DEVOLUCAO_VENDA = ?, TEF_PARCELAS = ?, DEVOLUCAO_OFFLINE = ? WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1;
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_operacao() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_operacao().getCodigo()) : null);
            this.statment.setString(index++, finalizadoroperacaopdv.getStatus_finalizador().name());
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_operadora_cartao() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_operadora_cartao().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_tipo_doc_financeiro().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_credenciadora() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_credenciadora().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_empresa() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_empresa().getCodigo()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_usuario() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_usuario().getId()) : null);
            this.statment.setString(index++, (finalizadoroperacaopdv.getCodigo_caixa() != null) ? String.valueOf(finalizadoroperacaopdv.getCodigo_caixa().getCodigo()) : null);
            this.statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador());
            this.statment.setInt(index++, finalizadoroperacaopdv.getParcela());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_acrescimo_financeiro());
            this.statment.setBigDecimal(index++, finalizadoroperacaopdv.getValor_troco());
            this.statment.setString(index++, finalizadoroperacaopdv.getDocumento());
            this.statment.setString(index++, finalizadoroperacaopdv.getData_vencimento() == null ? null : BibliotecaDatas.format(finalizadoroperacaopdv.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, BibliotecaDatas.format(finalizadoroperacaopdv.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_nsu());
            this.statment.setString(index++, finalizadoroperacaopdv.getTef_nome_rede());
            this.statment.setString(index++, finalizadoroperacaopdv.getTef_autorizacao());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_transacao());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_tipo_financiamento());
            this.statment.setInt(index++, finalizadoroperacaopdv.getCodigo_devolucao_venda());
            this.statment.setInt(index++, finalizadoroperacaopdv.getTef_parcelas());
            this.statment.setString(index++, finalizadoroperacaopdv.isDevolucao_offline() ? "S" : "N");
             // The key goes last because its placeholder, in the WHERE clause, follows the 24 SET
             // placeholders.
             this.statment.setInt(index++, finalizadoroperacaopdv.getCodigo_finalizador_operacao_pdv());
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage() , null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes by key, bound as text. Returns true whether or not a row matched, and false only
     * when the connection or the statement fails.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, codigo);
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage() , null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Loads one row by key. It resolves the operation, card operator, document type,
     * credenciadora, company and user references through their DAOs' get methods. The cash
     * register is only a new Caixa carrying the stored code. Returns null when no row matches or
     * on error.
     */
    @Override
    public FinalizadorOperacaoPDV get(String CODIGO_FINALIZADOR_OPERACAO_PDV) {
        FinalizadorOperacaoPDV finalizadoroperacaopdv = new FinalizadorOperacaoPDV();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, CODIGO_FINALIZADOR_OPERACAO_PDV);
            NFCeDAO operacaoDAO = new NFCeDAO();
            AdministradoraCartaoDAO operadoraCartaoDAO = new AdministradoraCartaoDAO();
            TipoPagamentoDAO tipoDocFinanceiroDAO = new TipoPagamentoDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            EmpresaDAO empresaDAO = new EmpresaDAO();
            UsuarioDAO usuarioDAO = new UsuarioDAO();

            ResultSet rs = this.statment.executeQuery();
            // The loop body returns on the first row, so it acts as an if. The object created
            // before the try is returned only when a row exists.
            while (rs.next()) {
                finalizadoroperacaopdv.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                // valueOf needs the column to hold an exact constant name, as inserir writes it. A
                // null or unknown name throws an unchecked exception, which the catch clause here
                // does not cover.
                finalizadoroperacaopdv.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                // Each reference is looked up by the text of its stored code, the reverse of how
                // inserir writes it.
                finalizadoroperacaopdv.setCodigo_operacao(operacaoDAO.get(rs.getString("CODIGO_OPERACAO")));
                finalizadoroperacaopdv.setCodigo_operadora_cartao(operadoraCartaoDAO.get(rs.getString("CODIGO_OPERADORA_CARTAO")));
                finalizadoroperacaopdv.setCodigo_tipo_doc_financeiro(tipoDocFinanceiroDAO.get(rs.getString("CODIGO_TIPO_DOC_FINANCEIRO")));
                finalizadoroperacaopdv.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                finalizadoroperacaopdv.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                finalizadoroperacaopdv.setCodigo_usuario(usuarioDAO.get(rs.getString("CODIGO_USUARIO")));
                // Only the code is kept for the cash register, while the other references above
                // are fetched through their DAOs.
                finalizadoroperacaopdv.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                finalizadoroperacaopdv.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizadoroperacaopdv.setParcela(rs.getInt("PARCELA"));
                finalizadoroperacaopdv.setValor(rs.getBigDecimal("VALOR"));
                finalizadoroperacaopdv.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizadoroperacaopdv.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizadoroperacaopdv.setDocumento(rs.getString("DOCUMENTO"));
                // Stored dates are cut to their first 19 characters, the length of yyyy-MM-dd
                // HH:mm:ss. This drops anything after the seconds, such as fractions. A non-null
                // value shorter than 19 characters would make substring throw.
                finalizadoroperacaopdv.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizadoroperacaopdv.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizadoroperacaopdv.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizadoroperacaopdv.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizadoroperacaopdv.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizadoroperacaopdv.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizadoroperacaopdv.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                finalizadoroperacaopdv.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
                return finalizadoroperacaopdv;
            }
            return null;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);

            }
        }
    }

    /**
     * Returns every row of the table, mapped as in get, in whatever order the database yields,
     * since the query has no ORDER BY. Each row makes six helper get calls, one per resolved
     * reference. If an error happens mid-way, the list keeps the rows mapped before the failure.
     */
    @Override
    public List<FinalizadorOperacaoPDV> listar() {
        List<FinalizadorOperacaoPDV> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FINALIZADOR_OPERACAO_PDV";
            this.statment = this.conexao.prepareStatement(sql);
            // The helper DAOs are created once per call and reused for every row instead of once
            // per row.
            NFCeDAO operacaoDAO = new NFCeDAO();
            AdministradoraCartaoDAO operadoraCartaoDAO = new AdministradoraCartaoDAO();
            TipoPagamentoDAO tipoDocFinanceiroDAO = new TipoPagamentoDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            EmpresaDAO empresaDAO = new EmpresaDAO();
            UsuarioDAO usuarioDAO = new UsuarioDAO();

            ResultSet rs = this.statment.executeQuery();
            while (rs.next()) {
                FinalizadorOperacaoPDV finalizadoroperacaopdv = new FinalizadorOperacaoPDV();
                finalizadoroperacaopdv.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                finalizadoroperacaopdv.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                finalizadoroperacaopdv.setCodigo_operacao(operacaoDAO.get(rs.getString("CODIGO_OPERACAO")));
                finalizadoroperacaopdv.setCodigo_operadora_cartao(operadoraCartaoDAO.get(rs.getString("CODIGO_OPERADORA_CARTAO")));
                finalizadoroperacaopdv.setCodigo_tipo_doc_financeiro(tipoDocFinanceiroDAO.get(rs.getString("CODIGO_TIPO_DOC_FINANCEIRO")));
                finalizadoroperacaopdv.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                finalizadoroperacaopdv.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                finalizadoroperacaopdv.setCodigo_usuario(usuarioDAO.get(rs.getString("CODIGO_USUARIO")));
                finalizadoroperacaopdv.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                finalizadoroperacaopdv.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizadoroperacaopdv.setParcela(rs.getInt("PARCELA"));
                finalizadoroperacaopdv.setValor(rs.getBigDecimal("VALOR"));
                finalizadoroperacaopdv.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizadoroperacaopdv.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizadoroperacaopdv.setDocumento(rs.getString("DOCUMENTO"));
                finalizadoroperacaopdv.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizadoroperacaopdv.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizadoroperacaopdv.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizadoroperacaopdv.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizadoroperacaopdv.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizadoroperacaopdv.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizadoroperacaopdv.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                finalizadoroperacaopdv.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
                lista.add(finalizadoroperacaopdv);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached on both the success and the error path, so callers get an empty list, never
        // null, when the query fails before the first row.
        return lista;
    }

    /**
     * Matches the argument as text anywhere inside the key. For example, 12 becomes %12% and
     * matches keys 12, 112 and 120. Any % or _ in the argument also acts as a wildcard.
     */
    @Override
    public List<FinalizadorOperacaoPDV> listarFiltro(String CODIGO_FINALIZADOR_OPERACAO_PDV) {
        List<FinalizadorOperacaoPDV> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV LIKE ?";
            this.statment = this.conexao.prepareStatement(sql);
            // String concatenation turns a null argument into the pattern %null%. An empty
            // argument gives %%, which matches every non-null key.
            this.statment.setString(1, "%" + CODIGO_FINALIZADOR_OPERACAO_PDV + "%");
            NFCeDAO operacaoDAO = new NFCeDAO();
            AdministradoraCartaoDAO operadoraCartaoDAO = new AdministradoraCartaoDAO();
            TipoPagamentoDAO tipoDocFinanceiroDAO = new TipoPagamentoDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            EmpresaDAO empresaDAO = new EmpresaDAO();
            UsuarioDAO usuarioDAO = new UsuarioDAO();

            ResultSet rs = this.statment.executeQuery();
            while (rs.next()) {
                FinalizadorOperacaoPDV finalizadoroperacaopdv = new FinalizadorOperacaoPDV();
                finalizadoroperacaopdv.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                finalizadoroperacaopdv.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                finalizadoroperacaopdv.setCodigo_operacao(operacaoDAO.get(rs.getString("CODIGO_OPERACAO")));
                finalizadoroperacaopdv.setCodigo_operadora_cartao(operadoraCartaoDAO.get(rs.getString("CODIGO_OPERADORA_CARTAO")));
                finalizadoroperacaopdv.setCodigo_tipo_doc_financeiro(tipoDocFinanceiroDAO.get(rs.getString("CODIGO_TIPO_DOC_FINANCEIRO")));
                finalizadoroperacaopdv.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                finalizadoroperacaopdv.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                finalizadoroperacaopdv.setCodigo_usuario(usuarioDAO.get(rs.getString("CODIGO_USUARIO")));
                finalizadoroperacaopdv.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                finalizadoroperacaopdv.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizadoroperacaopdv.setParcela(rs.getInt("PARCELA"));
                finalizadoroperacaopdv.setValor(rs.getBigDecimal("VALOR"));
                finalizadoroperacaopdv.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizadoroperacaopdv.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizadoroperacaopdv.setDocumento(rs.getString("DOCUMENTO"));
                finalizadoroperacaopdv.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizadoroperacaopdv.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizadoroperacaopdv.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizadoroperacaopdv.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizadoroperacaopdv.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizadoroperacaopdv.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizadoroperacaopdv.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                finalizadoroperacaopdv.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
                lista.add(finalizadoroperacaopdv);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Builds a query from a template whose filter lines start disabled, enables those whose
     * parameter has a value, appends active custom expressions, binds values and maps the rows.
     * Binding follows the order of parametros, not the order of the template. Callers must
     * therefore supply enabled parameters in the order their placeholders appear in the final SQL.
     */
    public List<FinalizadorOperacaoPDV> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<FinalizadorOperacaoPDV> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            // The base condition always excludes rows whose CODIGO_FINALIZADOR is 1. This string
            // has no trailing newline, so the first template line continues right after the 1.
            String sql = "SELECT * FROM FINALIZADOR_OPERACAO_PDV WHERE FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR <> 1";
            // Each filter line starts with --, so the database reads it as an SQL comment up to
            // its trailing newline. Removing the --FILTRO_ marker with its name leaves a live AND
            // condition. For example, a STATUS_FINALIZADOR parameter with a value turns its line
            // into AND FINALIZADOR_OPERACAO_PDV.STATUS_FINALIZADOR = ?.
            sql += "--FILTRO_CODIGO_FINALIZADOR_OPERACAO_PDV AND FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR_OPERACAO_PDV = ? \n";
            sql += "--FILTRO_STATUS_FINALIZADOR AND FINALIZADOR_OPERACAO_PDV.STATUS_FINALIZADOR = ? \n";
            sql += "--FILTRO_CODIGO_OPERACAO AND FINALIZADOR_OPERACAO_PDV.CODIGO_OPERACAO = ? \n";
            sql += "--FILTRO_CODIGO_OPERADORA_CARTAO AND FINALIZADOR_OPERACAO_PDV.CODIGO_OPERADORA_CARTAO = ? \n";
            sql += "--FILTRO_CODIGO_TIPO_DOC_FINANCEIRO AND FINALIZADOR_OPERACAO_PDV.CODIGO_TIPO_DOC_FINANCEIRO = ? \n";
            sql += "--FILTRO_CODIGO_CREDENCIADORA AND FINALIZADOR_OPERACAO_PDV.CODIGO_CREDENCIADORA = ? \n";
            sql += "--FILTRO_CODIGO_EMPRESA AND FINALIZADOR_OPERACAO_PDV.CODIGO_EMPRESA = ? \n";
            sql += "--FILTRO_CODIGO_USUARIO AND FINALIZADOR_OPERACAO_PDV.CODIGO_USUARIO = ? \n";
            sql += "--FILTRO_CODIGO_CAIXA AND FINALIZADOR_OPERACAO_PDV.CODIGO_CAIXA = ? \n";
            sql += "--FILTRO_CODIGO_FINALIZADOR AND FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR = ? \n";
            sql += "--FILTRO_PARCELA AND FINALIZADOR_OPERACAO_PDV.PARCELA = ? \n";
            sql += "--FILTRO_VALOR AND FINALIZADOR_OPERACAO_PDV.VALOR = ? \n";
            sql += "--FILTRO_VALOR_ACRESCIMO_FINANCEIRO AND FINALIZADOR_OPERACAO_PDV.VALOR_ACRESCIMO_FINANCEIRO = ? \n";
            sql += "--FILTRO_VALOR_TROCO AND FINALIZADOR_OPERACAO_PDV.VALOR_TROCO = ? \n";
            sql += "--FILTRO_DOCUMENTO AND FINALIZADOR_OPERACAO_PDV.DOCUMENTO = ? \n";
            // Date filters use BETWEEN with two placeholders, so one date parameter fills two
            // positions.
            sql += "--FILTRO_DATA_VENCIMENTO AND FINALIZADOR_OPERACAO_PDV.DATA_VENCIMENTO BETWEEN ? AND ? \n";
            sql += "--FILTRO_DATA_EMISSAO AND FINALIZADOR_OPERACAO_PDV.DATA_EMISSAO BETWEEN ? AND ? \n";
            sql += "--FILTRO_TEF_NSU AND FINALIZADOR_OPERACAO_PDV.TEF_NSU = ? \n";
            sql += "--FILTRO_TEF_NOME_REDE AND FINALIZADOR_OPERACAO_PDV.TEF_NOME_REDE = ? \n";
            sql += "--FILTRO_TEF_AUTORIZACAO AND FINALIZADOR_OPERACAO_PDV.TEF_AUTORIZACAO = ? \n";
            sql += "--FILTRO_TEF_TIPO_TRANSACAO AND FINALIZADOR_OPERACAO_PDV.TEF_TIPO_TRANSACAO = ? \n";
            sql += "--FILTRO_TEF_TIPO_FINANCIAMENTO AND FINALIZADOR_OPERACAO_PDV.TEF_TIPO_FINANCIAMENTO = ? \n";
            sql += "--FILTRO_CODIGO_DEVOLUCAO_VENDA AND FINALIZADOR_OPERACAO_PDV.CODIGO_DEVOLUCAO_VENDA = ? \n";
            sql += "--FILTRO_TEF_PARCELAS AND FINALIZADOR_OPERACAO_PDV.TEF_PARCELAS = ? \n";
            sql += "--FILTRO_DEVOLUCAO_OFFLINE AND FINALIZADOR_OPERACAO_PDV.DEVOLUCAO_OFFLINE = ? \n";
            // CODIGO, TIPO_FINANCEIRO, STATUS_FINANCEIRO, CLIENTE_FORNECEDOR, TIPO_PAGAMENTO and
            // DATA_QUITACAO are not in the name list below, so the name loop never uncomments
            // their lines. For a shared name such as DATA_EMISSAO, replaceFirst hits the earlier
            // FINALIZADOR_OPERACAO_PDV line first.
            sql += "--FILTRO_CODIGO AND TITULO_FINANCEIRO.CODIGO = ? \n";
            sql += "--FILTRO_TIPO_FINANCEIRO AND TITULO_FINANCEIRO.TIPO_FINANCEIRO = ? \n";
            sql += "--FILTRO_STATUS_FINANCEIRO AND TITULO_FINANCEIRO.STATUS_FINANCEIRO <> ? \n";
            sql += "--FILTRO_CLIENTE_FORNECEDOR AND TITULO_FINANCEIRO.CODIGO_CLIENTE_FORNECEDOR = ? \n";
            sql += "--FILTRO_TIPO_PAGAMENTO AND TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO = ? \n";
            sql += "--FILTRO_DATA_EMISSAO AND TITULO_FINANCEIRO.DATA_EMISSAO BETWEEN ? AND ? \n";
            sql += "--FILTRO_DATA_VENCIMENTO AND TITULO_FINANCEIRO.DATA_VENCIMENTO BETWEEN ? AND ? \n";
            // The last line has no trailing newline, which is why custom expressions are appended
            // with a leading newline; otherwise they would fall inside this comment.
            sql += "--FILTRO_DATA_QUITACAO AND TITULO_FINANCEIRO.DATA_QUITACAO BETWEEN ? AND ? ";

            // Only names in this list can uncomment a template line. A non-custom parameter
            // outside the list that has a value is still bound by the loop below, so it needs a
            // placeholder of its own in the SQL.
            for (Param parametro : parametros) {
                if (Arrays.asList("CODIGO_FINALIZADOR_OPERACAO_PDV",
                        "STATUS_FINALIZADOR",
                        "CODIGO_OPERACAO",
                        "CODIGO_OPERADORA_CARTAO",
                        "CODIGO_TIPO_DOC_FINANCEIRO",
                        "CODIGO_CREDENCIADORA",
                        "CODIGO_EMPRESA",
                        "CODIGO_USUARIO",
                        "CODIGO_CAIXA",
                        "CODIGO_FINALIZADOR",
                        "PARCELA",
                        "VALOR",
                        "VALOR_ACRESCIMO_FINANCEIRO",
                        "VALOR_TROCO",
                        "DOCUMENTO",
                        "DATA_VENCIMENTO",
                        "DATA_EMISSAO",
                        "TEF_NSU",
                        "TEF_NOME_REDE",
                        "TEF_AUTORIZACAO",
                        "TEF_TIPO_TRANSACAO",
                        "TEF_TIPO_FINANCIAMENTO",
                        "CODIGO_DEVOLUCAO_VENDA",
                        "TEF_PARCELAS",
                        "DEVOLUCAO_OFFLINE").contains(parametro.getName())) {
                    // For non-custom parameters, this uses the same test as the binding loop, so
                    // each line made live gets exactly the values bound for it.
                    if (verificarParametro(parametro)) {
                        // replaceFirst reads its first argument as a regular expression. The
                        // listed names hold only letters and underscores, and the hyphens stand
                        // outside any character class, so the marker matches literally.
                        sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                    }
                }
            }
            // Only active custom filters are appended, each as AND plus its expression on a new
            // line. reduce starts from the current SQL, so the expressions follow the template in
            // stream order. Any placeholders they contain come after all template placeholders.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql  = personalizados.stream().filter(p -> p.isAtivo()).map(p -> "\n AND " + p.getExpressao()).reduce(sql, String::concat);
            }
            // The statement is prepared only once the SQL text is final, because placeholder
            // positions come from this text.
            this.statment = this.conexao.prepareStatement(sql);
            // index is the next free placeholder. Each binder returns it advanced by the positions
            // it filled: one for most types, two for DATE.
            int index = 1;
            for (Param parametro : parametros) {
                // Custom parameters are bound only when active, with defaults filling in missing
                // values. Other parameters are bound only when verificarParametro finds a value.
                if (parametro.isCustomParam()) {
                    if (parametro.isAtivo()) {
                        index = processarParametrosCustomizados(parametro, index);
                    }
                } else if (verificarParametro(parametro)) {
                    index = processarParametros(parametro, index);
                }
            }
            // This mapping uses only the CredenciadoraDAO. Unlike get and listar, it does not set
            // the operation, card operator, document type, company or user references of the
            // returned objects.
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            ResultSet rs = this.statment.executeQuery();
            while (rs.next()) {
                FinalizadorOperacaoPDV finalizadoroperacaopdv = new FinalizadorOperacaoPDV();
                finalizadoroperacaopdv.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                finalizadoroperacaopdv.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                finalizadoroperacaopdv.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                finalizadoroperacaopdv.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                finalizadoroperacaopdv.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizadoroperacaopdv.setParcela(rs.getInt("PARCELA"));
                finalizadoroperacaopdv.setValor(rs.getBigDecimal("VALOR"));
                finalizadoroperacaopdv.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizadoroperacaopdv.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizadoroperacaopdv.setDocumento(rs.getString("DOCUMENTO"));
                finalizadoroperacaopdv.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadoroperacaopdv.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizadoroperacaopdv.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizadoroperacaopdv.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizadoroperacaopdv.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizadoroperacaopdv.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizadoroperacaopdv.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizadoroperacaopdv.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                finalizadoroperacaopdv.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
                lista.add(finalizadoroperacaopdv);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Binds one non-custom parameter at index and returns the next free position. Each cast
     * follows the declared ParamType, so the value must be a String, Integer, Boolean, a list of
     * LocalDateTime bounds, a BigDecimal or an ItemComboBox. For example, a DATE parameter at
     * index 3 fills positions 3 and 4 and returns 5. A type no branch handles fills nothing and
     * returns index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            this.statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            this.statment.setInt(index++, (Integer)parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans use the same S and N encoding the table stores for DEVOLUCAO_OFFLINE.
            this.statment.setString(index++, (boolean) parametro.getValue() ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            this.statment.setString(index++, dataIniFormatada);
            this.statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            this.statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // Prefers the item's code, falls back to the text of its item, and binds an empty
            // string when verifica yields neither.
            this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }

    /**
     * Keeps the positional contract of processarParametros, but for custom parameters it falls
     * back from the value to the default value, then to a fixed value: empty string, 0,
     * BigDecimal.ZERO or an empty ItemComboBox. BOOLEAN has no fallback, so its value must be set.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            this.statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            this.statment.setString(index++, (boolean) parametro.getValue() ? "S" : "N");
        } else if (ParamType.INTEGER == parametro.getType()) {
            this.statment.setInt(index++, (Integer) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
        }else if (ParamType.DATE == parametro.getType()) {
            // An empty date list is filled with the current time read twice, so both BETWEEN
            // bounds fall at the moment of the call.
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            this.statment.setString(index++, dataIniFormatada);
            this.statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            this.statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal)parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal)parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            // This branch runs only for a non-null value. The code, then the item text, then an
            // empty string is bound, as in processarParametros.
            ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("", "")));
            this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }

    /**
     * Decides whether a parameter counts as given: a DATE parameter when verifica yields its list,
     * any other type when its value is non-null. Both loops in listarFiltroPersonalizado call it.
     * Changing it changes both which template lines go live and which non-custom values get bound.
     */
    private static boolean verificarParametro(Param parametro) {
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        } else {
            return parametro.getValue() != null;
        }
    }

    /**
     * Passing this check does not count the list's entries, while processarParametros reads
     * positions 0 and 1.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Copies one row with a single INSERT ... SELECT. Every column except the key is listed in the
     * same order on both sides, so each value lands in its own column and the source key is not
     * copied. Returns true even when no row has the given key, since the insert count is not
     * checked.
     */
    public boolean duplicar(String codigo) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO FINALIZADOR_OPERACAO_PDV (CODIGO_OPERACAO, STATUS_FINALIZADOR, CODIGO_OPERADORA_CARTAO, CODIGO_TIPO_DOC_FINANCEIRO, CODIGO_CREDENCIADORA, CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CAIXA, CODIGO_FINALIZADOR, PARCELA, VALOR, VALOR_ACRESCIMO_FINANCEIRO, VALOR_TROCO, DOCUMENTO, DATA_VENCIMENTO, DATA_EMISSAO, TEF_NSU, TEF_NOME_REDE, TEF_AUTORIZACAO, TEF_TIPO_TRANSACAO, TEF_TIPO_FINANCIAMENTO, CODIGO_DEVOLUCAO_VENDA, TEF_PARCELAS, DEVOLUCAO_OFFLINE) SELECT CODIGO_OPERACAO, STATUS_FINALIZADOR, CODIGO_OPERADORA_CARTAO, CODIGO_TIPO_DOC_FINANCEIRO, CODIGO_CREDENCIADORA, CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CAIXA, CODIGO_FINALIZADOR, PARCELA, VALOR, VALOR_ACRESCIMO_FINANCEIRO, VALOR_TROCO, DOCUMENTO, DATA_VENCIMENTO, DATA_EMISSAO, TEF_NSU, TEF_NOME_REDE, TEF_AUTORIZACAO, TEF_TIPO_TRANSACAO, TEF_TIPO_FINANCIAMENTO, CODIGO_DEVOLUCAO_VENDA, TEF_PARCELAS, DEVOLUCAO_OFFLINE FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, codigo);
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage() , null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns the highest key in the table. It also returns 0 when the table is empty, because
     * getInt maps the SQL NULL from MAX over no rows to 0, and when the query fails; 0 alone does
     * not tell these cases apart.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO_FINALIZADOR_OPERACAO_PDV) FROM FINALIZADOR_OPERACAO_PDV;";
            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = this.statment.executeQuery();
            // An if is enough because MAX without GROUP BY yields exactly one row. The unaliased
            // aggregate column is read by the label max.
            if (rs.next()) {
                codigo = rs.getInt("max");
            }
            return codigo;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }
    
    /**
     * Marks every row of one operation as CANCELADO in one UPDATE, leaving the rows and their
     * other columns in place. The operation code is bound as an int. Returns true even when the
     * operation has no rows.
     */
    public boolean cancelarByNFCe(int codigo) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE FINALIZADOR_OPERACAO_PDV SET STATUS_FINALIZADOR = ? WHERE CODIGO_OPERACAO = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, StatusFinalizador.CANCELADO.name());
            this.statment.setInt(2, codigo);
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage() , null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

}
