/*
 * Reads fiscal consumer-note records from the NFCE table (and, in one overload, from NFE joined
 * with CLIENTE) and turns each row into NFCE or NFCE_ITEM beans, filling linked objects such as
 * company, client, city, users and payment type through other DAOs. Every query method follows the
 * same path: open a connection from ConexaoBanco, prepare SQL with ? placeholders, bind the
 * parameters, map the rows, then close the connection and statement in finally. The connection and
 * statement live in two instance fields that each call overwrites, so one instance should serve
 * one call at a time. Caught ClassNotFoundException and SQLException are shown through
 * ErrorController rather than thrown, and the caller gets null, an empty or partly filled list, or
 * 0, depending on the method.
 */
package br.com.ixtarex.classes.dao;

import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.NFCE;
import br.com.ixtarex.classes.beans.NFCE_ITEM;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Contem os metodos para a consulta dos dados da tabela NFCE no banco
 */
public class NFCeDAO implements DAO<NFCE> {

    //usado para gerar a conexao
    private Connection conexao;
    //usado para a passagem dos parametros da SQL
    private PreparedStatement statment;

    @Override
    public boolean inserir(NFCE t) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean alterar(NFCE t) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean excluir(String codigo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lists notes whose DATA_EMISSAO matches the current moment, mapping only the summary columns
     * (code, emission date, number, key, status and the three money totals). Company, client and
     * other linked objects stay unset on these beans.
     */
    @Override
    public List<NFCE> listar() {
        // Created before the try, so a caught error returns this list empty or holding the rows
        // mapped before the failure, but never null.
        List<NFCE> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE WHERE DATA_EMISSAO = ? ORDER BY CODIGO_NOTA_FISCAL;";
            statment = conexao.prepareStatement(sql);
            // The current time is bound as text with second precision in the yyyy-MM-dd HH:mm:ss
            // layout, and the comparison with the column is left to the database.
            statment.setString(1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                NFCE nfce = new NFCE();
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setStatus(rs.getString("STATUS"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                nfce.setValor_despesas(rs.getBigDecimal("VALOR_DESPESAS_ACESSORIAS"));
                nfce.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                lista.add(nfce);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                // The null checks cover a first call on this instance that fails before either
                // field has been assigned.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Loads one note by its numeric key with every column. Linked records are resolved through
     * EmpresaDAO, ClienteDAO.getSimple, CidadeIbgeDAO, UsuarioDAO and TipoPagamentoDAO, each
     * taking the key stored in the row.
     */
    @Override
    public NFCE get(String codigo) {
        NFCE nfce = null;
        // One UsuarioDAO serves both the registering-user lookup and the cancelling-user lookup
        // below.
        UsuarioDAO uDAO = new UsuarioDAO();
        try {
            // The bean is created before the query, so when no row matches, the caller gets an
            // NFCE with every field unset rather than null. Null is returned only after a caught
            // database or driver error.
            nfce = new NFCE();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE WHERE CODIGO_NOTA_FISCAL = ?";
            statment = conexao.prepareStatement(sql);
            // codigo must parse as an int: "12" binds 12, while "12a" or "" throws
            // NumberFormatException. That exception is not caught here and reaches the caller
            // after finally has closed the resources.
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();
            // A loop rather than a single read: if several rows shared the key, each would
            // overwrite the same bean and the last one would win.
            while (rs.next()) {
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                // New EmpresaDAO, ClienteDAO, CidadeIbgeDAO and TipoPagamentoDAO instances are
                // built for each lookup, unlike the list method below, which builds them once.
                nfce.setCodigo_empresa(new EmpresaDAO().get(rs.getString("CODIGO_EMPRESA")));
                nfce.setCodigo_cliente(new ClienteDAO().getSimple(rs.getInt("CODIGO_CLIENTE")));
                nfce.setCodigo_cidade_cliente(new CidadeIbgeDAO().get(rs.getString("CODIGO_CIDADE_CLIENTE")));
                nfce.setCodigo_usuario(uDAO.get(rs.getString("CODIGO_USUARIO_CADASTRO")));
                nfce.setModelo_doc_fiscal(rs.getString("CODIGO_MODELO_DOCUMENTO_FISCAL"));
                nfce.setPonto_venda(rs.getString("CODIGO_PONTO_VENDA"));
                nfce.setOperacao(rs.getString("CODIGO_OPERACAO"));
                nfce.setCodigo_situacao_doc_fiscal(rs.getString("CODIGO_SITUACAO_DOC_FISCAL"));
                nfce.setSerie_nfe(rs.getString("CODIGO_SERIE_DOCUMENTO_FISCAL"));
                nfce.setCodigo_usuario_cancelamento(uDAO.get(rs.getString("CODIGO_USUARIO_CANCELAMENTO")));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setData_saida(rs.getString("DATA_ENTRADA_SAIDA"));
                nfce.setNome_cliente(rs.getString("NOME_CLIENTE"));
                nfce.setCpf_cliente(rs.getString("CPF_CLIENTE"));
                nfce.setCnpj_cliente(rs.getString("CNPJ_CLIENTE"));
                nfce.setEndereco_cliente(rs.getString("LOGRADOURO_CLIENTE"));
                nfce.setNumero_cliente(rs.getString("NUMERO_ENDERECO_CLIENTE"));
                nfce.setBairro_cliente(rs.getString("BAIRRO_CLIENTE"));
                nfce.setComplemento_cliente(rs.getString("COMPLEMENTO_CLIENTE"));
                nfce.setIe_cliente(rs.getString("IE_CLIENTE"));
                nfce.setCodigo_tipo_pagamento(new TipoPagamentoDAO().get(rs.getString("TIPO_PAGAMENTO")));
                // Read with getInt, so an SQL NULL in TIPO_FRETE arrives as 0.
                nfce.setTipo_frete(rs.getInt("TIPO_FRETE"));
                // getBigDecimal returns null for SQL NULL, so these money and tax fields can be
                // null rather than zero.
                nfce.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                nfce.setValor_seguro(rs.getBigDecimal("VALOR_SEGURO"));
                nfce.setValor_despesas(rs.getBigDecimal("VALOR_DESPESAS_ACESSORIAS"));
                nfce.setData_hora_cadastro(rs.getString("DATA_HORA_CADASTRO"));
                nfce.setSync(rs.getString("SYNC"));
                nfce.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                nfce.setIcms_bc(rs.getBigDecimal("ICMS_BC"));
                nfce.setIcms_vlr(rs.getBigDecimal("ICMS_VLR"));
                nfce.setIpi_bc(rs.getBigDecimal("IPI_BC"));
                nfce.setIpi_vlr(rs.getBigDecimal("IPI_VLR"));
                nfce.setPis_bc(rs.getBigDecimal("PIS_BC"));
                nfce.setPis_vlr(rs.getBigDecimal("PIS_VLR"));
                nfce.setCofins_bc(rs.getBigDecimal("COFINS_BC"));
                nfce.setCofins_vlr(rs.getBigDecimal("COFINS_VLR"));
                nfce.setData_hora_cancelamento(rs.getString("DATA_HORA_CANCELAMENTO"));
                nfce.setMotivo_cancelamento(rs.getString("MOTIVO_CANCELAMENTO"));
                nfce.setProtocolo(rs.getString("PROTOCOLO"));
                nfce.setMotivo(rs.getString("MOTIVO"));
                nfce.setStatus(rs.getString("STATUS"));
                nfce.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                nfce.setValor_crediario(rs.getBigDecimal("VALOR_CREDIARIO"));
                nfce.setValor_credito(rs.getBigDecimal("VALOR_CREDITO"));
                nfce.setValor_debito(rs.getBigDecimal("VALOR_DEBITO"));
                nfce.setValor_dinheiro(rs.getBigDecimal("VALOR_DINHEIRO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            //em caso de erro nenhuma nota e retornada
            nfce = null;
            // Because nfce was reset to null just above, a caller can tell an error (null) apart
            // from a missing note (an empty bean).
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return nfce;
    }

    /**
     * Same full mapping as get(String), but the note is identified by the pair of note code and
     * cash register code. Both are bound as strings, so no parsing happens in Java and any
     * conversion is left to the database.
     */
    public NFCE get(String codigo, String codigo_caixa) {
        NFCE nfce = null;
        UsuarioDAO uDAO = new UsuarioDAO();
        try {
            // As in get(String), no matching row yields an empty bean, and only a caught error
            // yields null.
            nfce = new NFCE();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE WHERE CODIGO_NOTA_FISCAL = ? AND CODIGO_CAIXA = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.setString(2, codigo_caixa);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is mapped, and any further rows are ignored.
            if (rs.next()) {
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                nfce.setCodigo_empresa(new EmpresaDAO().get(rs.getString("CODIGO_EMPRESA")));
                nfce.setCodigo_cliente(new ClienteDAO().getSimple(rs.getInt("CODIGO_CLIENTE")));
                nfce.setCodigo_cidade_cliente(new CidadeIbgeDAO().get(rs.getString("CODIGO_CIDADE_CLIENTE")));
                nfce.setCodigo_usuario(uDAO.get(rs.getString("CODIGO_USUARIO_CADASTRO")));
                nfce.setModelo_doc_fiscal(rs.getString("CODIGO_MODELO_DOCUMENTO_FISCAL"));
                nfce.setPonto_venda(rs.getString("CODIGO_PONTO_VENDA"));
                nfce.setOperacao(rs.getString("CODIGO_OPERACAO"));
                nfce.setCodigo_situacao_doc_fiscal(rs.getString("CODIGO_SITUACAO_DOC_FISCAL"));
                nfce.setSerie_nfe(rs.getString("CODIGO_SERIE_DOCUMENTO_FISCAL"));
                nfce.setCodigo_usuario_cancelamento(uDAO.get(rs.getString("CODIGO_USUARIO_CANCELAMENTO")));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setData_saida(rs.getString("DATA_ENTRADA_SAIDA"));
                nfce.setNome_cliente(rs.getString("NOME_CLIENTE"));
                nfce.setCpf_cliente(rs.getString("CPF_CLIENTE"));
                nfce.setCnpj_cliente(rs.getString("CNPJ_CLIENTE"));
                nfce.setEndereco_cliente(rs.getString("LOGRADOURO_CLIENTE"));
                nfce.setNumero_cliente(rs.getString("NUMERO_ENDERECO_CLIENTE"));
                nfce.setBairro_cliente(rs.getString("BAIRRO_CLIENTE"));
                nfce.setComplemento_cliente(rs.getString("COMPLEMENTO_CLIENTE"));
                nfce.setIe_cliente(rs.getString("IE_CLIENTE"));
                nfce.setCodigo_tipo_pagamento(new TipoPagamentoDAO().get(rs.getString("TIPO_PAGAMENTO")));
                nfce.setTipo_frete(rs.getInt("TIPO_FRETE"));
                nfce.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                nfce.setValor_seguro(rs.getBigDecimal("VALOR_SEGURO"));
                nfce.setValor_despesas(rs.getBigDecimal("VALOR_DESPESAS_ACESSORIAS"));
                nfce.setData_hora_cadastro(rs.getString("DATA_HORA_CADASTRO"));
                nfce.setSync(rs.getString("SYNC"));
                nfce.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                nfce.setIcms_bc(rs.getBigDecimal("ICMS_BC"));
                nfce.setIcms_vlr(rs.getBigDecimal("ICMS_VLR"));
                nfce.setIpi_bc(rs.getBigDecimal("IPI_BC"));
                nfce.setIpi_vlr(rs.getBigDecimal("IPI_VLR"));
                nfce.setPis_bc(rs.getBigDecimal("PIS_BC"));
                nfce.setPis_vlr(rs.getBigDecimal("PIS_VLR"));
                nfce.setCofins_bc(rs.getBigDecimal("COFINS_BC"));
                nfce.setCofins_vlr(rs.getBigDecimal("COFINS_VLR"));
                nfce.setData_hora_cancelamento(rs.getString("DATA_HORA_CANCELAMENTO"));
                nfce.setMotivo_cancelamento(rs.getString("MOTIVO_CANCELAMENTO"));
                nfce.setProtocolo(rs.getString("PROTOCOLO"));
                nfce.setMotivo(rs.getString("MOTIVO"));
                nfce.setStatus(rs.getString("STATUS"));
                nfce.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                nfce.setValor_crediario(rs.getBigDecimal("VALOR_CREDIARIO"));
                nfce.setValor_credito(rs.getBigDecimal("VALOR_CREDITO"));
                nfce.setValor_debito(rs.getBigDecimal("VALOR_DEBITO"));
                nfce.setValor_dinheiro(rs.getBigDecimal("VALOR_DINHEIRO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            //em caso de erro nenhuma nota e retornada
            nfce = null;
            // nfce was set to null just above, which separates this error path from the empty-bean
            // result of a missing note.
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return nfce;
    }

    /**
     * Lists every note whose DATA_EMISSAO lies between the two bounds, both ends included as
     * BETWEEN defines, with the same full mapping and linked lookups as get.
     */
    public List<NFCE> nfePorPeriodoESeq(String data_inicio, String data_fim) {
        List<NFCE> lista = null;
        try {
            // The list is created inside the try and replaced by null on a caught error, so
            // callers must check for null as well as for an empty list.
            lista = new ArrayList<>();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE WHERE DATA_EMISSAO BETWEEN (?) AND (?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_fim);
            ResultSet rs = statment.executeQuery();
            // The lookup DAOs are built once and reused for all rows, instead of one new set per
            // row.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            CidadeIbgeDAO cidadeIbgeDAO = new CidadeIbgeDAO();
            UsuarioDAO uDAO = new UsuarioDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            // Each row gets its own NFCE, appended only after all of its fields are set.
            while (rs.next()) {
                NFCE nfce = new NFCE();
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                nfce.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                nfce.setCodigo_cliente(clienteDAO.getSimple(rs.getInt("CODIGO_CLIENTE")));
                nfce.setCodigo_cidade_cliente(cidadeIbgeDAO.get(rs.getString("CODIGO_CIDADE_CLIENTE")));
                nfce.setCodigo_usuario(uDAO.get(rs.getString("CODIGO_USUARIO_CADASTRO")));
                nfce.setModelo_doc_fiscal(rs.getString("CODIGO_MODELO_DOCUMENTO_FISCAL"));
                nfce.setPonto_venda(rs.getString("CODIGO_PONTO_VENDA"));
                nfce.setOperacao(rs.getString("CODIGO_OPERACAO"));
                nfce.setCodigo_situacao_doc_fiscal(rs.getString("CODIGO_SITUACAO_DOC_FISCAL"));
                nfce.setSerie_nfe(rs.getString("CODIGO_SERIE_DOCUMENTO_FISCAL"));
                nfce.setCodigo_usuario_cancelamento(uDAO.get(rs.getString("CODIGO_USUARIO_CANCELAMENTO")));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setData_saida(rs.getString("DATA_ENTRADA_SAIDA"));
                nfce.setNome_cliente(rs.getString("NOME_CLIENTE"));
                nfce.setCpf_cliente(rs.getString("CPF_CLIENTE"));
                nfce.setCnpj_cliente(rs.getString("CNPJ_CLIENTE"));
                nfce.setEndereco_cliente(rs.getString("LOGRADOURO_CLIENTE"));
                nfce.setNumero_cliente(rs.getString("NUMERO_ENDERECO_CLIENTE"));
                nfce.setBairro_cliente(rs.getString("BAIRRO_CLIENTE"));
                nfce.setComplemento_cliente(rs.getString("COMPLEMENTO_CLIENTE"));
                nfce.setIe_cliente(rs.getString("IE_CLIENTE"));
                nfce.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("TIPO_PAGAMENTO")));
                nfce.setTipo_frete(rs.getInt("TIPO_FRETE"));
                nfce.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                nfce.setValor_seguro(rs.getBigDecimal("VALOR_SEGURO"));
                nfce.setValor_despesas(rs.getBigDecimal("VALOR_DESPESAS_ACESSORIAS"));
                nfce.setData_hora_cadastro(rs.getString("DATA_HORA_CADASTRO"));
                nfce.setSync(rs.getString("SYNC"));
                nfce.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                nfce.setIcms_bc(rs.getBigDecimal("ICMS_BC"));
                nfce.setIcms_vlr(rs.getBigDecimal("ICMS_VLR"));
                nfce.setIpi_bc(rs.getBigDecimal("IPI_BC"));
                nfce.setIpi_vlr(rs.getBigDecimal("IPI_VLR"));
                nfce.setPis_bc(rs.getBigDecimal("PIS_BC"));
                nfce.setPis_vlr(rs.getBigDecimal("PIS_VLR"));
                nfce.setCofins_bc(rs.getBigDecimal("COFINS_BC"));
                nfce.setCofins_vlr(rs.getBigDecimal("COFINS_VLR"));
                nfce.setData_hora_cancelamento(rs.getString("DATA_HORA_CANCELAMENTO"));
                nfce.setMotivo_cancelamento(rs.getString("MOTIVO_CANCELAMENTO"));
                nfce.setProtocolo(rs.getString("PROTOCOLO"));
                nfce.setMotivo(rs.getString("MOTIVO"));
                nfce.setStatus(rs.getString("STATUS"));
                nfce.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                nfce.setValor_crediario(rs.getBigDecimal("VALOR_CREDIARIO"));
                nfce.setValor_credito(rs.getBigDecimal("VALOR_CREDITO"));
                nfce.setValor_debito(rs.getBigDecimal("VALOR_DEBITO"));
                nfce.setValor_dinheiro(rs.getBigDecimal("VALOR_DINHEIRO"));
                lista.add(nfce);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            //em caso de erro nenhuma lista e retornada
            lista = null;
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Searches notes whose document number contains the given digits. Each result is a light bean
     * holding only the note code and a client loaded through ClienteDAO.getSimple.
     */
    @Override
    public List<NFCE> listarFiltro(String codigo) {
        List<NFCE> lista = new ArrayList<>();
        ClienteDAO clienteDAO = new ClienteDAO();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE WHERE UPPER(NUMERO_DOCUMENTO_FISCAL) LIKE (?) ORDER BY CODIGO_NOTA_FISCAL;";
            statment = conexao.prepareStatement(sql);
            // codigo is parsed to an int and turned back into text, so leading zeros drop. For
            // example, "007" becomes the pattern %7%, which also matches numbers such as 17 or 70.
            // A non-numeric or empty value throws NumberFormatException, which is not caught here.
            statment.setString(1, "%" + Integer.parseInt(codigo) + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                NFCE nfe = new NFCE();
                nfe.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                // JDBC matches column labels case-insensitively, so the lower-case name reads
                // CODIGO_CLIENTE.
                nfe.setCodigo_cliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                lista.add(nfe);
            }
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
        return lista;
    }

    /**
     * Returns the highest CODIGO_NOTA_FISCAL in NFCE. It returns 0 when the table is empty,
     * because MAX yields SQL NULL and getInt turns that into 0, and also when an error was caught.
     */
    public int getLastId() {
        int id = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO_NOTA_FISCAL) FROM NFCE;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                // The aggregate has no alias and is read by the label MAX. If the database labels
                // it otherwise, getInt raises SQLException, which is reported, and 0 is returned.
                id = rs.getInt("MAX");
            }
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
        return id;
    }

    /**
     * Lists notes from the NFE table joined to CLIENTE between two emission dates, optionally
     * narrowed to one NUMERO_NFE. Only summary fields are filled, plus a Cliente built from the
     * client's name.
     */
    public List<NFCE> nfePorPeriodoESeq(String data_inicio, String data_fim, String seq) {
        List<NFCE> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT N.CODIGO, N.NUMERO_NFE, C.NOME, N.DATA_EMISSAO, N.DATA_DIGITACAO, N.VALOR_TOTAL, N.STATUS_NFE, N.CHAVE_NFE FROM NFE N, CLIENTE C WHERE DATA_EMISSAO BETWEEN (?) AND (?) AND N.CODIGO_CLIENTE = C.CODIGO ";
            // seq must not be null. An empty string skips the number filter, leaving only two
            // placeholders. The base text ends with a space, so the optional AND clause can attach
            // without one.
            if (!seq.equals("")) {
                sql += "AND NUMERO_NFE = (?)";
            }
            // Appended after the optional clause so that the number filter stays inside WHERE.
            sql += " ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_fim);
            // The same test as above decides whether the third placeholder exists, keeping the SQL
            // text and the bindings in step. Binding index 3 without the clause would raise
            // SQLException.
            if (!seq.equals("")) {
                statment.setString(3, seq);
            }
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                NFCE nfe = new NFCE();
                nfe.setCodigo(rs.getInt("codigo"));
                nfe.setNumero_nfe(rs.getString("numero_nfe"));
                // The client is built from its name alone, with no further lookup.
                nfe.setCodigo_cliente(new Cliente(rs.getString("NOME")));
                nfe.setData_emissao(rs.getString("data_emissao"));
                // DATA_DIGITACAO is stored through setData_saida on the bean.
                nfe.setData_saida(rs.getString("data_digitacao"));
                nfe.setValor_total(rs.getBigDecimal("valor_total"));
                nfe.setChave_nfe(rs.getString("chave_nfe"));
                lista.add(nfe);
            }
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
        return lista;
    }

    /**
     * Loads the non-cancelled items of one note on one register. It joins NFCE_ITEM to NFCE and
     * resolves product, barcode, CFOP and users through their DAOs. A caught error returns the
     * items mapped so far, possibly none.
     */
    public ArrayList<NFCE_ITEM> getItemNFe(String codigo, String codigo_caixa) {

        ArrayList<NFCE_ITEM> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // The join requires the item's NUMERO_SERIE to equal the note's
            // NUMERO_DOCUMENTO_FISCAL and also matches register and note code. An item whose
            // columns disagree with its note in any of the three is not returned, and CANCELADO =
            // 'N' drops cancelled items.
            String sql = "SELECT * FROM NFCE_ITEM\n"
                    + "INNER JOIN NFCE\n"
                    + "ON NFCE_ITEM.NUMERO_SERIE = NFCE.NUMERO_DOCUMENTO_FISCAL\n"
                    + "AND NFCE_ITEM.CODIGO_CAIXA = NFCE.CODIGO_CAIXA\n"
                    + "AND NFCE_ITEM.CODIGO_NFCE = NFCE.CODIGO_NOTA_FISCAL\n"
                    + "WHERE NFCE.CODIGO_NOTA_FISCAL = ?\n"
                    + "AND NFCE.CODIGO_CAIXA = ?\n"
                    + "AND NFCE_ITEM.CANCELADO = 'N'";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.setString(2, codigo_caixa);
            ResultSet rs = statment.executeQuery();
            // Lookup DAOs are created once per call and shared by all rows. ProdutoDAO receives
            // this same ProdutoEstoqueDAO instance.
            UsuarioDAO usuarioDAO = new UsuarioDAO();
            ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
            ProdutoDAO produtoDAO = new ProdutoDAO(produtoEstoqueDAO);
            CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
            CfopDAO cfopDAO = new CfopDAO();
            // The company with code "1" is read once per call. Its CRT decides the Simples
            // Nacional CST for every item below.
            Empresa empresa = new EmpresaDAO().get("1");
            while (rs.next()) {
                NFCE_ITEM item = new NFCE_ITEM();
                item.setCodigo(rs.getInt("codigo"));
                item.setItem(rs.getInt("CODIGO_ITEM"));
                // CODIGO_CAIXA exists in both joined tables, but the join forces the two values to
                // be equal, so reading it by name gives the same number either way.
                item.setCaixa(rs.getInt("CODIGO_CAIXA"));
                item.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("CODIGO_BARRAS")));
                item.setCodigo_cfop(cfopDAO.get(rs.getString("CODIGO_CFOP")));
                item.setUsuario_vendedor(usuarioDAO.get(rs.getString("CODIGO_USUARIO_VENDEDOR")));
                item.setUnidade_medida(rs.getString("SIGLA_UN"));
                item.setQuantidade(rs.getBigDecimal("quantidade"));
                // The names cross over here: the unit price comes from VALOR_UNITARIO_TOTAL, the
                // product value from VALOR_UNITARIO_SUBTOTAL and the item total from
                // VALOR_TOTAL_LIQUIDO.
                item.setVlr_unitario(rs.getBigDecimal("valor_unitario_total"));
                item.setVlr_produto(rs.getBigDecimal("valor_unitario_subtotal"));
                item.setVlr_total(rs.getBigDecimal("valor_total_liquido"));
                item.setCancelada(rs.getString("CANCELADO"));
                item.setString_ECF(rs.getString("STRING_ECF"));
                item.setUsuario_desconto(usuarioDAO.get(rs.getString("CODIGO_USUARIO_DESCONTO")));
                item.setVlr_desconto(rs.getBigDecimal("valor_desconto"));
                item.setVlr_acrescimo(rs.getBigDecimal("VALOR_ACRESCIMO"));
                item.setIcms_perc(rs.getBigDecimal("ALIQUOTA_ICMS"));
                item.setPreco_custo(rs.getBigDecimal("PRECO_CUSTO"));
                item.setVlr_ajustado(rs.getBigDecimal("VALOR_AJUSTE"));
                item.setNum_serie(rs.getString("NUMERO_SERIE"));
                item.setObservacao(rs.getString("OBSERVACAO"));
                // The ICMS situation code is stored as an int and turned into its enum through
                // CodigoSituacaoTribuaria.getByCodigo.
                item.setCst(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA_ICMS")));
                // When the company's CRT is "1", every item gets the company's configured Simples
                // Nacional CST. For any other CRT, the item's own CODIGO_SIT_TRIB_SN is used. For
                // example, with company code 102 and row code 500, CRT "1" gives 102 and CRT "3"
                // gives 500.
                item.setCstSimplesNacional(empresa.getCrt().equals("1") ? CodigoCSTSimplesNacional.getByCodigo(empresa.getCstSimplesNacional().getCodigo()) : CodigoCSTSimplesNacional.getByCodigo(rs.getInt("CODIGO_SIT_TRIB_SN")));
                item.setIcms_pred(rs.getBigDecimal("PERCENTUAL_REDUCAO_BASE_ICMS"));
                item.setIcms_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_ICMS"));
                item.setIcms_vlr(rs.getBigDecimal("VALOR_ICMS"));
                item.setPis_cst(rs.getString("CODIGO_SIT_TRIB_PIS"));
                item.setPis_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_PIS"));
                item.setPis_perc(rs.getBigDecimal("ALIQUOTA_PIS"));
                item.setPis_vlr(rs.getBigDecimal("VALOR_PIS"));
                item.setCofins_cst(rs.getString("CODIGO_SIT_TRIB_COFINS"));
                item.setCofins_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_COFINS"));
                item.setCofins_perc(rs.getBigDecimal("ALIQUOTA_COFINS"));
                item.setCofins_vlr(rs.getBigDecimal("VALOR_COFINS"));
                item.setFcp_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_FCP"));
                item.setFcp_perc(rs.getBigDecimal("ALIQUOTA_FCP"));
                item.setFcp_vlr(rs.getBigDecimal("VALOR_FCP"));
                lista.add(item);
            }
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
        return lista;
    }

    /**
     * Lists sales between two date-times, optionally filtered by user, by a set of clients and by
     * status. The SQL text and its bindings are built in step, and each optional clause adds
     * placeholders only when its filter is present.
     */
    public List<NFCE> listarVendaFiltro(String data_hora_inicio, String data_hora_fim, String codigo_usuario, List<String> codigo_cliente, String status) {
        List<NFCE> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT CODIGO_NOTA_FISCAL, CODIGO_CAIXA, CODIGO_CLIENTE, DATA_EMISSAO, NUMERO_DOCUMENTO_FISCAL, CHAVE, STATUS, SUM(VALOR_TOTAL_DESCONTO) AS DESCONTO, SUM(VALOR_DESPESAS_ACESSORIAS) AS DESPESAS, SUM(VALOR_TOTAL) AS TOTAL FROM NFCE WHERE DATA_EMISSAO BETWEEN (?) AND (?)";
            // codigo_usuario and status must not be null, and an empty string turns their filter
            // off. codigo_cliente may be null or empty to turn the client filter off.
            if (!codigo_usuario.equals("")) {
                sql += " AND CODIGO_USUARIO = (?)";
            }
            // Computed once so that the clause text and the bindings below follow the same
            // decision.
            boolean filtraClientes = codigo_cliente != null && !codigo_cliente.isEmpty();
            if (filtraClientes) {
                //um parametro para cada cliente do filtro
                sql = sql + " AND CODIGO_CLIENTE in (" + String.join(", ", java.util.Collections.nCopies(codigo_cliente.size(), "?")) + ")";
            }
            if (!status.equals("")) {
                sql += " AND STATUS = ?";
            }
            // The summed columns are also listed in GROUP BY, so each group holds rows equal in
            // every selected column. Each SUM is therefore the row value times the number of such
            // identical rows, and distinct notes stay separate.
            sql = sql + " GROUP BY CODIGO_NOTA_FISCAL, CODIGO_CAIXA, CODIGO_CLIENTE, DATA_EMISSAO, NUMERO_DOCUMENTO_FISCAL, CHAVE, STATUS, VALOR_TOTAL_DESCONTO, VALOR_DESPESAS_ACESSORIAS, VALOR_TOTAL;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_hora_inicio);
            statment.setString(2, data_hora_fim);
            // indice tracks the next free placeholder. For example, user "5", clients ["10","11"]
            // and status "A" bind the dates at 1 and 2, the user at 3, the clients at 4 and 5, and
            // the status at 6. With no user filter, the clients start at 3.
            int indice = 3;
            if (!codigo_usuario.equals("")) {
                statment.setString(indice++, codigo_usuario);
            }
            if (filtraClientes) {
                for (String cliente : codigo_cliente) {
                    statment.setString(indice++, cliente);
                }
            }
            if (!status.equals("")) {
                // Status is always the last placeholder, so indice needs no increment here.
                statment.setString(indice, status);
            }
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                NFCE nfce = new NFCE();
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                // Caixa and Cliente are built from their codes only, with no lookup, so their
                // other fields stay unset.
                nfce.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                nfce.setCodigo_cliente(new Cliente(rs.getInt("CODIGO_CLIENTE")));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setStatus(rs.getString("STATUS"));
                // Totals come from the SUM aliases rather than the raw columns.
                nfce.setValor_descontos(rs.getBigDecimal("DESCONTO"));
                nfce.setValor_despesas(rs.getBigDecimal("DESPESAS"));
                nfce.setValor_total(rs.getBigDecimal("TOTAL"));
                lista.add(nfce);
            }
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
        return lista;
    }
}
