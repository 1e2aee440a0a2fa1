/*
 * Reads and writes account records (Conta) over JDBC, using the CONTA_RECEBER and CONTA_PAGAR
 * tables. The table comes from the bean's isIsRecebimento flag, from a table name the caller
 * passes, or is fixed to CONTA_RECEBER. Each database method gets a fresh connection from
 * ConexaoBanco, prepares one statement into the shared conexao and statment fields, and closes
 * both in its finally block. Failures are not thrown to the caller: they are shown in an
 * ErrorController window and become false, null or the list built so far. Read methods rebuild the
 * related empresa, usuario, cliente and tipo de pagamento objects by calling those DAOs for every
 * row.
 */
package br.com.ixtarex.classes.dao;

import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.ixtarex.classes.beans.Conta;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the DAO contract for Conta. inserir and alterar pick the table from the bean, while
 * excluir, listar and get(String) always work on CONTA_RECEBER. The extra overloads take the table
 * name as their first argument.
 */
public class ContaDAO implements DAO<Conta> {

    /**
     * Connection of the call in progress; each method assigns it from ConexaoBanco and closes it
     * in finally, so it carries nothing useful between calls.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress, closed alongside conexao; as an instance field it is
     * shared by all methods, so one ContaDAO should serve one call at a time.
     */
    private PreparedStatement statment;

    @Override
    public boolean inserir(Conta contareceber) {
        // A true isIsRecebimento writes to CONTA_RECEBER and false to CONTA_PAGAR. The name is
        // built into the SQL text because JDBC cannot bind table names as parameters.
        String tabela = contareceber.isIsRecebimento() ? "CONTA_RECEBER" : "CONTA_PAGAR";
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so the bean's own codigo is ignored here. The
            // eleven placeholders follow the column order exactly.
            String sql = "INSERT INTO " + tabela + " (CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CLIENTE, CODIGO_TIPO_PAGAMENTO, DATA_EMISSAO, DATA_VENCIMENTO, HORA_EMISSAO, VALOR_TOTAL, VALOR_SUBTOTAL, DESCRICAO, FINALIZADO) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            // Empresa, usuario, cliente and tipoPagamento must all be set. A null one throws
            // NullPointerException, which the catch below (SQL and driver-loading errors only)
            // does not handle, though finally still runs.
            statment.setInt(1, contareceber.getEmpresa().getCodigo());
            statment.setInt(2, contareceber.getUsuario().getId());
            statment.setInt(3, contareceber.getCliente().getCodigo());
            statment.setInt(4, contareceber.getTipoPagamento().getCodigo());
            // Dates and time are bound as strings, so they must already be in a form the database
            // columns accept; nothing is parsed or checked here.
            statment.setString(5, contareceber.getData());
            statment.setString(6, contareceber.getData_vencimento());
            statment.setString(7, contareceber.getHora());
            statment.setBigDecimal(8, contareceber.getValor_total());
            statment.setBigDecimal(9, contareceber.getValor_subtotal());
            statment.setString(10, contareceber.getDescricao());
            statment.setString(11, contareceber.getFinalizado());
            // The affected-row count is not checked; reaching the return means only that the
            // statement executed without an SQLException.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The error window shows the driver's message appended to the standard text, and the
            // caller only sees false.
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // The null checks cover a failure in ConexaoBanco.conexao() or prepareStatement before
            // a field was first assigned. If an earlier call had already set a field, its already
            // closed object is closed again, which JDBC treats as having no effect.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(Conta contareceber) {
        // Same table choice as inserir, so a Conta must keep its isIsRecebimento value between
        // insert and update, or the update targets the other table.
        String tabela = contareceber.isIsRecebimento() ? "CONTA_RECEBER" : "CONTA_PAGAR";
        try {
            conexao = ConexaoBanco.conexao();
            // Rewrites every column of the row. Placeholders 1 to 11 match inserir, and 12 is the
            // CODIGO used in the WHERE clause.
            String sql = "UPDATE " + tabela + " SET CODIGO_EMPRESA = ?, CODIGO_USUARIO = ?, CODIGO_CLIENTE = ?, CODIGO_TIPO_PAGAMENTO = ?, DATA_EMISSAO = ?, DATA_VENCIMENTO = ?, HORA_EMISSAO = ?, VALOR_TOTAL = ?, VALOR_SUBTOTAL = ?, DESCRICAO = ?, FINALIZADO = ? "
                    + "WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, contareceber.getEmpresa().getCodigo());
            statment.setInt(2, contareceber.getUsuario().getId());
            statment.setInt(3, contareceber.getCliente().getCodigo());
            statment.setInt(4, contareceber.getTipoPagamento().getCodigo());
            statment.setString(5, contareceber.getData());
            statment.setString(6, contareceber.getData_vencimento());
            statment.setString(7, contareceber.getHora());
            statment.setBigDecimal(8, contareceber.getValor_total());
            statment.setBigDecimal(9, contareceber.getValor_subtotal());
            statment.setString(10, contareceber.getDescricao());
            statment.setString(11, contareceber.getFinalizado());
            // If no row has this codigo, the update changes nothing and the method still returns
            // true.
            statment.setInt(12, contareceber.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString()
                     + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // Always deletes from CONTA_RECEBER, whatever kind of account the codigo belongs to;
            // no overload here takes a table name for deletion.
            String sql = "DELETE FROM CONTA_RECEBER WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            // codigo is bound as a string, although the other methods read the codigo column back
            // with getInt.
            statment.setString(1, codigo);
            statment.executeUpdate();
            // Returns true even when no row matched the codigo.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<Conta> listar() {
        // Created before the try so a failure still returns a list: empty if the query failed, or
        // holding the rows read before an error inside the loop.
        List<Conta> lista = (new ArrayList<>());
        try {
            conexao = ConexaoBanco.conexao();
            // Fixed to CONTA_RECEBER; payable accounts can only be listed through listarFiltro
            // with a table name.
            String sql = "select * from CONTA_RECEBER order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // The related DAOs are made once and reused for every row, so each row costs four
            // further lookups. They are separate objects, so their calls never touch this DAO's
            // conexao and statment fields while the result set is open.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            UsuarioDAO usuarioDAO = new UsuarioDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            while (rs.next()) {
                Conta c = new Conta();
                c.setCodigo(rs.getInt("codigo"));
                c.setEmpresa(empresaDAO.get(rs.getString("codigo_empresa")));
                c.setUsuario(usuarioDAO.get(rs.getString("codigo_usuario")));
                // Here cliente comes from getSimple with an int code, whereas both get methods
                // below use ClienteDAO.get with a string.
                c.setCliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setTipoPagamento(tipoPagamentoDAO.get(rs.getString("codigo_tipo_pagamento")));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_total"));
                c.setValor_subtotal(rs.getBigDecimal("valor_subtotal"));
                c.setDescricao(rs.getString("descricao"));
                c.setFinalizado(rs.getString("finalizado"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    @Override
    public Conta get(String codigo) {
        // Returned as is when no row matches, so a missing codigo yields an empty Conta rather
        // than null; null is kept for errors.
        Conta c = new Conta();
        try {
            conexao = ConexaoBanco.conexao();
            // Fixed to CONTA_RECEBER; get(String, String) reads from a named table instead.
            String sql = "SELECT * FROM CONTA_RECEBER WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is read; any others are ignored.
            if (rs.next()) {
                c.setCodigo(rs.getInt("codigo"));
                c.setEmpresa(new EmpresaDAO().get(rs.getString("codigo_empresa")));
                c.setUsuario(new UsuarioDAO().get(rs.getString("codigo_usuario")));
                c.setCliente(new ClienteDAO().get(rs.getString("codigo_cliente")));
                c.setTipoPagamento(new TipoPagamentoDAO().get(rs.getString("codigo_tipo_pagamento")));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_total"));
                c.setValor_subtotal(rs.getBigDecimal("valor_subtotal"));
                c.setDescricao(rs.getString("descricao"));
                c.setFinalizado(rs.getString("finalizado"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return c;
    }

    @Override
    public List<Conta> listarFiltro(String nome) {
        // Any call throws; filtering by date range and status is done by the four-argument
        // overload.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Same mapping as get(String), but on the table the caller names. The name is concatenated
     * into the SQL, so the caller must pass an exact table name such as CONTA_RECEBER or
     * CONTA_PAGAR. The result is an empty Conta when no row matches and null on error.
     */
    public Conta get(String tabela, String codigo) {
        Conta c = new Conta();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM " + tabela + " WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                c.setCodigo(rs.getInt("codigo"));
                c.setEmpresa(new EmpresaDAO().get(rs.getString("codigo_empresa")));
                c.setUsuario(new UsuarioDAO().get(rs.getString("codigo_usuario")));
                c.setCliente(new ClienteDAO().get(rs.getString("codigo_cliente")));
                c.setTipoPagamento(new TipoPagamentoDAO().get(rs.getString("codigo_tipo_pagamento")));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_total"));
                c.setValor_subtotal(rs.getBigDecimal("valor_subtotal"));
                c.setDescricao(rs.getString("descricao"));
                c.setFinalizado(rs.getString("finalizado"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return c;
    }

    /**
     * tabela is concatenated into the SQL like in get(String, String). finalizada must not be
     * null; an empty string means no filter on finalizado ("N" open, "S" settled).
     */
    public List<Conta> listarFiltro(String tabela, String datainicial, String datafinal, String finalizada) {
        List<Conta> lista = (new ArrayList<>());
        try {
            conexao = ConexaoBanco.conexao();
            // Both bounds are sent as strings for the database to compare with data_emissao.
            // BETWEEN includes both ends of the range.
            String sql = "select * from " + tabela + " where data_emissao between (?) and (?)";
            // The status clause and its third placeholder are added together. With finalizada ""
            // the statement has two parameters, with "S" it has three, and the check is repeated
            // below so index 3 is set only when it exists. A null finalizada throws
            // NullPointerException, which the catch does not handle.
            if (!finalizada.equals("")) {
                sql += " AND finalizado = ?";
            }
            statment = conexao.prepareStatement(sql);
            statment.setString(1, datainicial);
            statment.setString(2, datafinal);
            if (!finalizada.equals("")) {
                statment.setString(3, finalizada);
            }

            ResultSet rs = statment.executeQuery();
            // Only cliente and tipoPagamento are loaded, so empresa and usuario stay unset on the
            // Conta objects this method returns.
            ClienteDAO clienteDAO = new ClienteDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            while (rs.next()) {
                Conta c = new Conta();
                c.setCodigo(rs.getInt("codigo"));
                c.setCliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setTipoPagamento(tipoPagamentoDAO.get(rs.getString("codigo_tipo_pagamento")));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_total"));
                c.setValor_subtotal(rs.getBigDecimal("valor_subtotal"));
                c.setDescricao(rs.getString("descricao"));
                c.setFinalizado(rs.getString("finalizado"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * valorPago overwrites valor_subtotal and quitado sets finalizado (the status the listings show
     * and filter) for the row with this codigo; valor_total is not changed.
     */
    public boolean alterarConta(String tabela, int codigo, BigDecimal valorPago, String quitado) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE " + tabela + " SET valor_subtotal = ?, finalizado = ? WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setBigDecimal(1, valorPago);
            statment.setString(2, quitado);
            statment.setInt(3, codigo);
            // Returning true means only that the update ran; an unknown codigo changes no row and
            // still returns true.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    public boolean alterarDataVencimento(String tabela, int codigo, String data) {
        try {
            // Parsing happens before any connection is opened, so a malformed date fails without
            // touching the database. SimpleDateFormat is lenient by default, so an out-of-range
            // day such as 32 rolls into the next month instead of raising ParseException.
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(data);
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE " + tabela + " SET data_vencimento = ? WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            // The parsed date is written back as year-month-day text. Day and month get two digits
            // each even if they were typed with one.
            statment.setString(1, new SimpleDateFormat("yyyy-MM-dd").format(date));
            statment.setInt(2, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException | ParseException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

}
