/*
 * Reads and writes the FINALIZADOR_TITULO_FINANCEIRO table through plain JDBC. Each row links a
 * row of FINALIZADOR_OPERACAO_PDV to a row of TITULO_FINANCEIRO, as the join in
 * listarFiltroPersonalizado shows. Each public method opens its own connection from ConexaoBanco,
 * keeps it and its prepared statement in two instance fields, and closes both in a finally block,
 * so one instance must not run two calls at once. Checked driver and SQL failures are not
 * rethrown: they open an error window from ErrorController and the method returns false, null, a
 * possibly partial list, or 0. listarFiltroPersonalizado builds its query by uncommenting optional
 * filter lines in a template, then binds values through two helpers that write into the shared
 * statement field and return the next placeholder index.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.financeiro.infra.beans.TipoPagamento;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;
import br.com.financeiro.infra.dao.AdministradoraCartaoDAO;
import br.com.financeiro.infra.dao.CredenciadoraDAO;
import br.com.financeiro.infra.dao.TituloFinanceiroDAO;
import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.FinalizadorOperacaoPDV;
import br.com.ixtarex.classes.beans.FinalizadorTituloFinanceiro;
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
 * Implements the project's DAO contract for FinalizadorTituloFinanceiro: the overridden methods
 * take and return whole beans, while row codes travel as strings.
 */
public class FinalizadorTituloFinanceiroDAO implements DAO<FinalizadorTituloFinanceiro> {

    /**
     * Connection of the call in progress; every public method overwrites it at the start and
     * closes it in its finally block, so it is never carried from one call to the next.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress; processarParametros and processarParametrosCustomizados
     * write into it, so they only work after listarFiltroPersonalizado has prepared it and before
     * its finally block closes it.
     */
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(FinalizadorTituloFinanceiroDAO.class);

    /**
     * Inserts one row built from the bean and returns true once executeUpdate finishes, or false
     * after showing the insert error window. CODIGO is not in the column list, so the new row's
     * key comes from the column's default in the table; getUltimoCodigo reads the highest CODIGO
     * afterwards.
     */
    @Override
    public boolean inserir(FinalizadorTituloFinanceiro finalizadortitulofinanceiro) {

        try {

            this.conexao = ConexaoBanco.conexao();

            // Fourteen columns and fourteen placeholders; adding a column here means adding a
            // placeholder and a setter call in the same position below.
            String sql = "INSERT INTO FINALIZADOR_TITULO_FINANCEIRO "
                    + "(CODIGO_FINALIZADOR_OPERACAO_PDV, "
                    + "CODIGO_TITULO_FINANCEIRO,"
                    + " CODIGO_CAIXA,"
                    + " DATA_EMISSAO,"
                    + " CODIGO_FINALIZADOR,"
                    + " STATUS_FINALIZADOR,"
                    + " VALOR_TOTAL_LIQUIDO,"
                    + " VALOR_TOTAL_BRUTO,"
                    + " ACRESCIMO,"
                    + " DESCONTO,"
                    + " JUROS,"
                    + " MULTA,"
                    + " IMPOSTO,"
                    + " TAXA"
                    + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            this.statment = conexao.prepareStatement(sql);

            int index = 1;
            // Related objects are stored as their codes converted to text, and a null reference
            // binds SQL NULL instead of failing. The setter calls must follow the column list
            // above, since index advances by one per call and placeholders are matched by position
            // only.
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv().getCodigo_finalizador_operacao_pdv()) : null));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_caixa() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_caixa().getCodigo()) : null));
            // The emission date is written as text in the yyyy-MM-dd HH:mm:ss pattern, the same
            // pattern the read methods parse after cutting the stored text to 19 characters.
            statment.setString(index++, BibliotecaDatas.format(finalizadortitulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_finalizador() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_finalizador().getCodigo()) : null));
            // Status is kept as free text in this bean, while listarFiltroPersonalizado turns the
            // PDV finalizer's status into the StatusFinalizador enum.
            statment.setString(index++, finalizadortitulofinanceiro.getStatus_finalizador());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getValor_total_liquido());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getValor_total_bruto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getAcrescimo());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getDesconto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getJuros());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getMulta());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getImposto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getTaxa());

            // Returns true once the statement runs without an exception; the affected row count is
            // not checked.
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {

            // The connection is closed before its statement; an SQLException from either close
            // opens the connection error window but does not change the value already returned by
            // the try or catch.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }

    }

    /**
     * Overwrites the mapped columns of the row selected by CODIGO with the bean's values, bound in
     * the same order and with the same null handling as inserir. It returns false after showing
     * the alter error window when the driver or database reports a failure.
     */
    @Override
    public boolean alterar(FinalizadorTituloFinanceiro finalizadortitulofinanceiro) {

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "UPDATE FINALIZADOR_TITULO_FINANCEIRO "
                    + "SET CODIGO_FINALIZADOR_OPERACAO_PDV = ?, "
                    + "CODIGO_TITULO_FINANCEIRO = ?, "
                    + "CODIGO_CAIXA = ?, "
                    + "DATA_EMISSAO = ?, "
                    + "CODIGO_FINALIZADOR = ?, "
                    + "STATUS_FINALIZADOR = ?, "
                    + "VALOR_TOTAL_LIQUIDO = ?, "
                    + "VALOR_TOTAL_BRUTO = ?, "
                    + "ACRESCIMO = ?, "
                    + "DESCONTO = ?, "
                    + "JUROS = ?, "
                    + "MULTA = ?, "
                    + "IMPOSTO = ?, "
                    + "TAXA = ? "
                    + "WHERE CODIGO = ?;";

            this.statment = conexao.prepareStatement(sql);

            int index = 1;
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv().getCodigo_finalizador_operacao_pdv()) : null));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_caixa() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_caixa().getCodigo()) : null));
            statment.setString(index++, BibliotecaDatas.format(finalizadortitulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_finalizador() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_finalizador().getCodigo()) : null));
            statment.setString(index++, finalizadortitulofinanceiro.getStatus_finalizador());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getValor_total_liquido());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getValor_total_bruto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getAcrescimo());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getDesconto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getJuros());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getMulta());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getImposto());
            statment.setBigDecimal(index++, finalizadortitulofinanceiro.getTaxa());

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

    /**
     * Deletes the row whose codigo equals the given text and returns true once the statement runs,
     * also when no row had that code.
     */
    @Override
    public boolean excluir(String codigo) {

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM FINALIZADOR_TITULO_FINANCEIRO WHERE codigo = ?;";

            this.statment = conexao.prepareStatement(sql);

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

    /**
     * Loads one row by exact CODIGO and rebuilds each reference column into a full object through
     * that type's own DAO. Returns null when no row matches and also after a failure has been
     * shown in an error window.
     */
    @Override
    public FinalizadorTituloFinanceiro get(String CODIGO) {

        try {

            // The bean is created before the query but only returned when a row exists.
            FinalizadorTituloFinanceiro finalizadortitulofinanceiro = new FinalizadorTituloFinanceiro();

            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM FINALIZADOR_TITULO_FINANCEIRO WHERE CODIGO = ?";

            this.statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            // One DAO per referenced type, made once per call and reused for every reference
            // column below.
            FinalizadorOperacaoPDVDAO finalizadorOperacaoPDVDAO = new FinalizadorOperacaoPDVDAO();
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            CaixaDAO caixaDAO = new CaixaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                finalizadortitulofinanceiro.setCodigo_finalizador_operacao_pdv(finalizadorOperacaoPDVDAO.get(rs.getString("CODIGO_FINALIZADOR_OPERACAO_PDV")));
                finalizadortitulofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                finalizadortitulofinanceiro.setCodigo_caixa(caixaDAO.get(rs.getString("CODIGO_CAIXA")));
                // substring(0, 19) keeps exactly the 19 characters of the yyyy-MM-dd HH:mm:ss
                // pattern, dropping any fraction of a second or zone suffix in the stored text;
                // text shorter than 19 characters throws StringIndexOutOfBoundsException, which
                // the catch below, limited to ClassNotFoundException and SQLException, lets
                // through.
                finalizadortitulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadortitulofinanceiro.setCodigo_finalizador(tipoPagamentoDAO.get(rs.getString("CODIGO_FINALIZADOR")));
                finalizadortitulofinanceiro.setStatus_finalizador(rs.getString("STATUS_FINALIZADOR"));
                finalizadortitulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                finalizadortitulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                finalizadortitulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                finalizadortitulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                finalizadortitulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                finalizadortitulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                finalizadortitulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                finalizadortitulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));

                return finalizadortitulofinanceiro;
            } else {
                // No row with that code: the caller gets null, the same value as after a failure,
                // so the two cases cannot be told apart from the result.
                return null;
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

        // Reached only after a caught failure, because both branches of the if return from inside
        // the try.
        return null;

    }

    /**
     * Reads every row of the table, in the order the database returns them, with the same column
     * mapping as get.
     */
    @Override
    public List<FinalizadorTituloFinanceiro> listar() {

        // Created before the try so that a failure partway through still returns the rows mapped
        // before it, giving the caller a possibly partial list.
        List<FinalizadorTituloFinanceiro> lista = new ArrayList<>();

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM FINALIZADOR_TITULO_FINANCEIRO";

            this.statment = conexao.prepareStatement(sql);

            FinalizadorOperacaoPDVDAO finalizadorOperacaoPDVDAO = new FinalizadorOperacaoPDVDAO();
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            CaixaDAO caixaDAO = new CaixaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            ResultSet rs = statment.executeQuery();

            // Each row triggers four more lookups, one through each related DAO, so the cost grows
            // with the row count.
            while (rs.next()) {

                FinalizadorTituloFinanceiro finalizadortitulofinanceiro = new FinalizadorTituloFinanceiro();
                finalizadortitulofinanceiro.setCodigo_finalizador_operacao_pdv(finalizadorOperacaoPDVDAO.get(rs.getString("CODIGO_FINALIZADOR_OPERACAO_PDV")));
                finalizadortitulofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                finalizadortitulofinanceiro.setCodigo_caixa(caixaDAO.get(rs.getString("CODIGO_CAIXA")));
                finalizadortitulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadortitulofinanceiro.setCodigo_finalizador(tipoPagamentoDAO.get(rs.getString("CODIGO_FINALIZADOR")));
                finalizadortitulofinanceiro.setStatus_finalizador(rs.getString("STATUS_FINALIZADOR"));
                finalizadortitulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                finalizadortitulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                finalizadortitulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                finalizadortitulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                finalizadortitulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                finalizadortitulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                finalizadortitulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                finalizadortitulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));

                lista.add(finalizadortitulofinanceiro);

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
     * Same mapping as listar, but keeps only rows whose CODIGO contains the given text anywhere; a
     * null argument is concatenated as the text null.
     */
    @Override
    public List<FinalizadorTituloFinanceiro> listarFiltro(String CODIGO) {

        List<FinalizadorTituloFinanceiro> lista = new ArrayList<>();

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM FINALIZADOR_TITULO_FINANCEIRO WHERE CODIGO LIKE ?";

            this.statment = conexao.prepareStatement(sql);

            int index = 1;
            // Substring match on the code: for example the argument 1 yields the pattern %1% and
            // matches codes whose text is 1, 10 or 21.
            statment.setString(index++, "%" + CODIGO + "%");

            FinalizadorOperacaoPDVDAO finalizadorOperacaoPDVDAO = new FinalizadorOperacaoPDVDAO();
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            CaixaDAO caixaDAO = new CaixaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                FinalizadorTituloFinanceiro finalizadortitulofinanceiro = new FinalizadorTituloFinanceiro();
                finalizadortitulofinanceiro.setCodigo_finalizador_operacao_pdv(finalizadorOperacaoPDVDAO.get(rs.getString("CODIGO_FINALIZADOR_OPERACAO_PDV")));
                finalizadortitulofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                finalizadortitulofinanceiro.setCodigo_caixa(caixaDAO.get(rs.getString("CODIGO_CAIXA")));
                finalizadortitulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                finalizadortitulofinanceiro.setCodigo_finalizador(tipoPagamentoDAO.get(rs.getString("CODIGO_FINALIZADOR")));
                finalizadortitulofinanceiro.setStatus_finalizador(rs.getString("STATUS_FINALIZADOR"));
                finalizadortitulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                finalizadortitulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                finalizadortitulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                finalizadortitulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                finalizadortitulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                finalizadortitulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                finalizadortitulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                finalizadortitulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));

                lista.add(finalizadortitulofinanceiro);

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
     * Returns rows that pass the fixed filter (TITULO_CAIXA 'S', this table's status APROVADO,
     * TIPO_FINANCEIRO RECEITA, STATUS_FINANCEIRO ABERTO, payment type other than 1, and no
     * DATA_QUITACAO in this table), narrowed further by optional filters and custom SQL
     * expressions. Each result nests a FinalizadorOperacaoPDV and a TituloFinanceiro filled
     * straight from the joined columns, not through their own DAOs.
     */
    public List<FinalizadorTituloFinanceiro> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<FinalizadorTituloFinanceiro> lista = new ArrayList<>();

        try {
            this.conexao = ConexaoBanco.conexao();

            // Template query: each line starting with --FILTRO_ plus a parameter name is an SQL
            // line comment the database ignores until that marker is stripped, which exposes the
            // AND clause after it on the same line. Every optional line ends in a newline so a
            // comment never reaches the next line, and the date lines hold two placeholders for
            // BETWEEN.
            String sql = 
               "SELECT TITULO_FINANCEIRO.CODIGO, " +
               "TITULO_FINANCEIRO.TIPO_FINANCEIRO, " +
               "TITULO_FINANCEIRO.STATUS_FINANCEIRO," +
               "TITULO_FINANCEIRO.CODIGO_TITULO_ORIGINAL, " +
               "TITULO_FINANCEIRO.CODIGO_TITULO_RENEGOCIADO," +
               "TITULO_FINANCEIRO.CODIGO_EMPRESA, " +
               "TITULO_FINANCEIRO.CODIGO_CLIENTE_FORNECEDOR," +
               "TITULO_FINANCEIRO.CODIGO_CENTRO_RESULTADO, " +
               "TITULO_FINANCEIRO.CODIGO_NATUREZA," +
               "TITULO_FINANCEIRO.CODIGO_PLANO_CONTA, " +
               "TITULO_FINANCEIRO.CODIGO_CONTA_BANCARIA," +
               "TITULO_FINANCEIRO.CODIGO_CONTA_ORIGEM, " +
               "TITULO_FINANCEIRO.CODIGO_CONTA_DESTINO," +
               "TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO, " +
               "FINALIZADOR_TITULO_FINANCEIRO.VALOR_TOTAL_LIQUIDO," +
               "TITULO_FINANCEIRO.VALOR_TOTAL_BRUTO, " +
               "TITULO_FINANCEIRO.VALOR_QUITACAO, " +
               "TITULO_FINANCEIRO.ACRESCIMO," +
               "TITULO_FINANCEIRO.DESCONTO, " +
               "TITULO_FINANCEIRO.JUROS, " +
               "TITULO_FINANCEIRO.MULTA, " +
               "TITULO_FINANCEIRO.IMPOSTO," +
               "TITULO_FINANCEIRO.DATA_EMISSAO, " +
               "TITULO_FINANCEIRO.DATA_VENCIMENTO," +
               "TITULO_FINANCEIRO.DATA_QUITACAO, " +
               "TITULO_FINANCEIRO.DIAS_VENCIDOS, " +
               "TITULO_FINANCEIRO.TITULO_AUTOMATICO," +
               "TITULO_FINANCEIRO.TITULO_PROTEGIDO, " +
               "TITULO_FINANCEIRO.TITULO_CAIXA, " +
               "TITULO_FINANCEIRO.OBSERVACAO," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR_OPERACAO_PDV, " +
               "FINALIZADOR_OPERACAO_PDV.STATUS_FINALIZADOR," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_OPERACAO, " +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR," +
               "FINALIZADOR_OPERACAO_PDV.PARCELA, " +
               "FINALIZADOR_OPERACAO_PDV.VALOR, " +
               "FINALIZADOR_OPERACAO_PDV.DOCUMENTO," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_OPERADORA_CARTAO, " +
               "FINALIZADOR_OPERACAO_PDV.TEF_NSU," +
               "FINALIZADOR_OPERACAO_PDV.TEF_NOME_REDE, " +
               "FINALIZADOR_OPERACAO_PDV.TEF_TIPO_TRANSACAO," +
               "FINALIZADOR_OPERACAO_PDV.TEF_AUTORIZACAO, " +
               "FINALIZADOR_OPERACAO_PDV.TEF_TIPO_FINANCIAMENTO," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_DEVOLUCAO_VENDA, " +
               "FINALIZADOR_OPERACAO_PDV.VALOR_ACRESCIMO_FINANCEIRO," +
               "FINALIZADOR_OPERACAO_PDV.TEF_PARCELAS, " +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_TIPO_DOC_FINANCEIRO," +
               "FINALIZADOR_OPERACAO_PDV.VALOR_TROCO, " +
               "FINALIZADOR_OPERACAO_PDV.DEVOLUCAO_OFFLINE," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_CREDENCIADORA, " +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_USUARIO," +
               "FINALIZADOR_OPERACAO_PDV.CODIGO_CAIXA, " +
               "FINALIZADOR_TITULO_FINANCEIRO.TAXA, " +
               "FINALIZADOR_TITULO_FINANCEIRO.TAXA_PERCENTUAL, " +
               "TITULO_FINANCEIRO.CODIGO " +
               "FROM FINALIZADOR_TITULO_FINANCEIRO INNER JOIN TITULO_FINANCEIRO " +
               "ON TITULO_FINANCEIRO.CODIGO = FINALIZADOR_TITULO_FINANCEIRO.CODIGO_TITULO_FINANCEIRO \n" +
               "INNER JOIN FINALIZADOR_OPERACAO_PDV " +
               "ON FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR_OPERACAO_PDV = FINALIZADOR_TITULO_FINANCEIRO.CODIGO_FINALIZADOR_OPERACAO_PDV \n" +
               "WHERE TITULO_FINANCEIRO.TITULO_CAIXA = 'S' AND \n" +
               "      (FINALIZADOR_TITULO_FINANCEIRO.STATUS_FINALIZADOR = 'APROVADO') AND \n" +
               "      (TITULO_FINANCEIRO.TIPO_FINANCEIRO = 'RECEITA') AND \n" +
               "      (TITULO_FINANCEIRO.STATUS_FINANCEIRO = 'ABERTO') AND \n" +
               "      (TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO <> 1) AND \n" +
               "      (FINALIZADOR_TITULO_FINANCEIRO.DATA_QUITACAO IS NULL) \n" +
               "--FILTRO_CODIGO_FINALIZADOR_OPERACAO_PDV AND FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR_OPERACAO_PDV = ? \n" +
               "--FILTRO_STATUS_FINALIZADOR AND FINALIZADOR_OPERACAO_PDV.STATUS_FINALIZADOR = ? \n" +
               "--FILTRO_CODIGO_OPERACAO AND FINALIZADOR_OPERACAO_PDV.CODIGO_OPERACAO = ? \n" +
               "--FILTRO_CODIGO_OPERADORA_CARTAO AND FINALIZADOR_OPERACAO_PDV.CODIGO_OPERADORA_CARTAO = ? \n" +
               "--FILTRO_CODIGO_TIPO_DOC_FINANCEIRO AND FINALIZADOR_OPERACAO_PDV.CODIGO_TIPO_DOC_FINANCEIRO = ? \n" +
               "--FILTRO_CODIGO_CREDENCIADORA AND FINALIZADOR_OPERACAO_PDV.CODIGO_CREDENCIADORA = ? \n" +
               "--FILTRO_CODIGO_EMPRESA AND FINALIZADOR_OPERACAO_PDV.CODIGO_EMPRESA = ? \n" +
               "--FILTRO_CODIGO_USUARIO AND FINALIZADOR_OPERACAO_PDV.CODIGO_USUARIO = ? \n" +
               "--FILTRO_CODIGO_CAIXA AND FINALIZADOR_OPERACAO_PDV.CODIGO_CAIXA = ? \n" +
               "--FILTRO_CODIGO_FINALIZADOR AND FINALIZADOR_OPERACAO_PDV.CODIGO_FINALIZADOR = ? \n" +
               "--FILTRO_PARCELA AND FINALIZADOR_OPERACAO_PDV.PARCELA = ? \n" +
               "--FILTRO_VALOR AND FINALIZADOR_OPERACAO_PDV.VALOR = ? \n" +
               "--FILTRO_VALOR_ACRESCIMO_FINANCEIRO AND FINALIZADOR_OPERACAO_PDV.VALOR_ACRESCIMO_FINANCEIRO = ? \n" +
               "--FILTRO_VALOR_TROCO AND FINALIZADOR_OPERACAO_PDV.VALOR_TROCO = ? \n" +
               "--FILTRO_DOCUMENTO AND FINALIZADOR_OPERACAO_PDV.DOCUMENTO = ? \n" +
               "--FILTRO_TEF_NSU AND FINALIZADOR_OPERACAO_PDV.TEF_NSU = ? \n" +
               "--FILTRO_TEF_NOME_REDE AND FINALIZADOR_OPERACAO_PDV.TEF_NOME_REDE = ? \n" +
               "--FILTRO_TEF_AUTORIZACAO AND FINALIZADOR_OPERACAO_PDV.TEF_AUTORIZACAO = ? \n" +
               "--FILTRO_TEF_TIPO_TRANSACAO AND FINALIZADOR_OPERACAO_PDV.TEF_TIPO_TRANSACAO = ? \n" +
               "--FILTRO_TEF_TIPO_FINANCIAMENTO AND FINALIZADOR_OPERACAO_PDV.TEF_TIPO_FINANCIAMENTO = ? \n" +
               "--FILTRO_CODIGO_DEVOLUCAO_VENDA AND FINALIZADOR_OPERACAO_PDV.CODIGO_DEVOLUCAO_VENDA = ? \n" +
               "--FILTRO_TEF_PARCELAS AND FINALIZADOR_OPERACAO_PDV.TEF_PARCELAS = ? \n" +
               "--FILTRO_DEVOLUCAO_OFFLINE AND FINALIZADOR_OPERACAO_PDV.DEVOLUCAO_OFFLINE = ? \n" +
               "--FILTRO_CODIGO AND TITULO_FINANCEIRO.CODIGO = ? \n" +
               "--FILTRO_TIPO_FINANCEIRO AND TITULO_FINANCEIRO.TIPO_FINANCEIRO = ? \n" +
               "--FILTRO_STATUS_FINANCEIRO AND TITULO_FINANCEIRO.STATUS_FINANCEIRO <> ? \n" +
               "--FILTRO_CLIENTE_FORNECEDOR AND TITULO_FINANCEIRO.CODIGO_CLIENTE_FORNECEDOR = ? \n" +
               "--FILTRO_TIPO_PAGAMENTO AND TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO = ? \n" +
               "--FILTRO_DATA_EMISSAO AND TITULO_FINANCEIRO.DATA_EMISSAO BETWEEN ? AND ? \n" +
               "--FILTRO_DATA_VENCIMENTO AND TITULO_FINANCEIRO.DATA_VENCIMENTO BETWEEN ? AND ? \n" +
               "--FILTRO_DATA_QUITACAO AND TITULO_FINANCEIRO.DATA_QUITACAO BETWEEN ? AND ? ";

            // First pass only edits the SQL text: for each parameter whose name is in one of the
            // two lists and whose value passes verificarParametro, the matching marker is removed.
            // Names outside both lists leave the text untouched.
            for (Param parametro : parametros) {

                if (Arrays.asList(
                             "CODIGO_FINALIZADOR_OPERACAO_PDV",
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
                             "DEVOLUCAO_OFFLINE")
                             .contains(parametro.getName())) {

                    if (verificarParametro(parametro)) {
                        // replaceFirst reads its first argument as a regular expression; the names
                        // in these lists hold only letters and underscores, which match
                        // themselves, and only the first occurrence is stripped.
                        sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                    }
                }


                // These names enable the clauses on TITULO_FINANCEIRO columns; STATUS_FINANCEIRO
                // enables a not-equal clause, so it excludes one status rather than selecting it.
                if (Arrays.asList(
                            "CODIGO",
                            "TIPO_FINANCEIRO",
                            "STATUS_FINANCEIRO",
                            "CLIENTE_FORNECEDOR",
                            "TIPO_PAGAMENTO",
                            "DATA_QUITACAO")
                            .contains(parametro.getName())) {

                    if (verificarParametro(parametro)) {
                        sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                    }
                }
            }

            // Custom expressions are appended after the template, so they join the WHERE clause;
            // inactive ones are skipped and nothing is added when the list holds nothing.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // Each active expression becomes a new line starting with AND, and its text goes
                // into the SQL unchanged; reduce starts from the current sql, so with two active
                // expressions A and B the result is sql, then AND A, then AND B.
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo())
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // Prepared only after all text edits, because the placeholders are counted from the
            // final SQL.
            this.statment = conexao.prepareStatement(sql);

            // Second pass binds values in list order, so parametros must be ordered as their
            // uncommented clauses and any placeholders in the appended expressions appear in the
            // final text. Each helper returns the index after what it filled: a date range
            // starting at 3 fills 3 and 4 and returns 5.
            int index = 1;
            for (Param parametro : parametros) {

                // Non-custom parameters always go to processarParametros, which skips binding when
                // a DATE or LIST value is missing.
                if (!parametro.isCustomParam()) {

                    index = processarParametros(parametro, index);

                } else if (parametro.isAtivo()) {

                    // Custom parameters are bound only while active, with defaults supplied when
                    // the value is missing.
                    index = processarParametrosCustomizados(parametro, index);

                }

            }

            // Only the card operator and the accreditor are loaded through DAOs, once per row;
            // every other nested object is filled from the joined columns.
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();

            ResultSet rs = statment.executeQuery();

            // One output bean per joined row; a failure mid-loop keeps the beans already added.
            while (rs.next()) {
                FinalizadorOperacaoPDV finalizadoroperacaopdv = new FinalizadorOperacaoPDV();
                finalizadoroperacaopdv.setCodigo_finalizador_operacao_pdv(rs.getInt("CODIGO_FINALIZADOR_OPERACAO_PDV"));
                // StatusFinalizador.valueOf needs the stored text to equal a constant name
                // exactly; an unmatched or null value throws a runtime exception that the catch
                // below, limited to ClassNotFoundException and SQLException, lets through. The
                // same holds for TIPO_FINANCEIRO and STATUS_FINANCEIRO further down.
                finalizadoroperacaopdv.setStatus_finalizador(StatusFinalizador.valueOf(rs.getString("STATUS_FINALIZADOR")));
                finalizadoroperacaopdv.setCodigo_operadora_cartao(administradoraCartaoDAO.getSimples(rs.getString("CODIGO_OPERADORA_CARTAO")));
                finalizadoroperacaopdv.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                // The Caixa carries only its code. getInt returns 0 for SQL NULL, so the integer
                // fields below read 0 rather than null when the column is empty.
                finalizadoroperacaopdv.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                finalizadoroperacaopdv.setCodigo_finalizador(rs.getInt("CODIGO_FINALIZADOR"));
                finalizadoroperacaopdv.setParcela(rs.getInt("PARCELA"));
                finalizadoroperacaopdv.setValor(rs.getBigDecimal("VALOR"));
                finalizadoroperacaopdv.setValor_acrescimo_financeiro(rs.getBigDecimal("VALOR_ACRESCIMO_FINANCEIRO"));
                finalizadoroperacaopdv.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                finalizadoroperacaopdv.setDocumento(rs.getString("DOCUMENTO"));
                // Both dates of the PDV finalizer come from the TITULO_FINANCEIRO date columns in
                // the select list, cut to the 19 characters of the parse pattern.
                finalizadoroperacaopdv.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                finalizadoroperacaopdv.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                finalizadoroperacaopdv.setTef_nsu(rs.getInt("TEF_NSU"));
                finalizadoroperacaopdv.setTef_nome_rede(rs.getString("TEF_NOME_REDE"));
                finalizadoroperacaopdv.setTef_autorizacao(rs.getString("TEF_AUTORIZACAO"));
                finalizadoroperacaopdv.setTef_tipo_transacao(rs.getInt("TEF_TIPO_TRANSACAO"));
                finalizadoroperacaopdv.setTef_tipo_financiamento(rs.getInt("TEF_TIPO_FINANCIAMENTO"));
                finalizadoroperacaopdv.setCodigo_devolucao_venda(rs.getInt("CODIGO_DEVOLUCAO_VENDA"));
                finalizadoroperacaopdv.setTef_parcelas(rs.getInt("TEF_PARCELAS"));
                // DEVOLUCAO_OFFLINE becomes true only for the exact text S; N, null or any other
                // value gives false.
                finalizadoroperacaopdv.setDevolucao_offline("S".equals(rs.getString("DEVOLUCAO_OFFLINE")));
                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                // The original and renegotiated titles are objects built from their codes only,
                // holding 0 when the column is NULL.
                titulofinanceiro.setCodigo_titulo_renegociado(new TituloFinanceiro(rs.getInt("CODIGO_TITULO_RENEGOCIADO")));
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                titulofinanceiro.setCodigo_titulo_original(new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")));
                // The title's payment type is built from the PDV finalizer's CODIGO_FINALIZADOR
                // with an empty description, not from TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO,
                // which the query also selects.
                titulofinanceiro.setCodigo_tipo_pagamento(new TipoPagamento(rs.getInt("CODIGO_FINALIZADOR"), ""));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                // The title's dates use BibliotecaDatas.parse, while the outer bean's emission
                // date below uses parseWithTime on the same column text.
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));
                // The outer bean's caixa and finalizer references are left unset here; those codes
                // live only on the nested PDV finalizer.
                FinalizadorTituloFinanceiro finalizadortitulofinanceiro = new FinalizadorTituloFinanceiro();
                finalizadortitulofinanceiro.setCodigo_finalizador_operacao_pdv(finalizadoroperacaopdv);
                finalizadortitulofinanceiro.setCodigo_titulo_financeiro(titulofinanceiro);
                finalizadortitulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                // STATUS_FINALIZADOR appears in the select list only as
                // FINALIZADOR_OPERACAO_PDV.STATUS_FINALIZADOR, so this is the PDV finalizer's
                // status text.
                finalizadortitulofinanceiro.setStatus_finalizador(rs.getString("STATUS_FINALIZADOR"));
                finalizadortitulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                finalizadortitulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
                // TAXA, TAXA_PERCENTUAL and VALOR_TOTAL_LIQUIDO come from this table; the outer
                // bean's other amounts stay unset.
                finalizadortitulofinanceiro.setTaxa_percentual(rs.getBigDecimal("TAXA_PERCENTUAL"));
                lista.add(finalizadortitulofinanceiro);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

        // Empty when nothing matched or when the failure came before the first row.
        return lista;

    }

    /**
     * Binds a non-custom parameter by its ParamType and returns the next free placeholder index.
     * STRING, INTEGER, BOOLEAN and BIGDECIMAL each fill one placeholder; DATE fills two and LIST
     * one, each only when a value is present, matching the check that decided whether their clause
     * was uncommented. Any other type binds nothing.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {

            statment.setString(index++, (String) parametro.getValue());
            return index;
        }

        if (ParamType.INTEGER == parametro.getType()) {

            // The value must already be an Integer; unboxing a null value throws
            // NullPointerException.
            statment.setInt(index++, (Integer) parametro.getValue());
            return index;
        }

        if (ParamType.BOOLEAN == parametro.getType()) {

            // Booleans map to the S and N text used in these tables, the same text
            // DEVOLUCAO_OFFLINE is read back from.
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
            return index;

        }

        // A date filter is a list whose first two entries are the start and end of the BETWEEN
        // range, bound as formatted text in that order.
        if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {

            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;
        }

        if (ParamType.BIGDECIMAL == parametro.getType()) {

            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;

        }

        // A combo-box choice binds its code, falling back to the text of its item and then to an
        // empty string.
        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {

            ItemComboBox item = (ItemComboBox) parametro.getValue();
            statment.setString(index++, Biblioteca.verifica(item.getCodigo())
                    .orElse(Biblioteca.verifica(item.getItem().toString())
                    .orElse("")));
            return index;

        }

        // Reached for unknown types and for a DATE or LIST parameter without a value: the index
        // comes back unchanged.
        return index;
    }

    /**
     * Same dispatch as processarParametros for active custom parameters, except that a missing
     * value falls back to the parameter's default value and then to a fixed value: empty string,
     * 0, BigDecimal.ZERO or an empty ItemComboBox. BOOLEAN has no fallback, and DATE binds two
     * placeholders whatever the list holds.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {

        if (ParamType.STRING == parametro.getType()) {

            statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue())
                    .orElse(Biblioteca.verifica(parametro.getDefaultValue())
                    .orElse("")));
            return index;

        }

        if (ParamType.BOOLEAN == parametro.getType()) {

            // No fallback here: the value must be a non-null Boolean.
            statment.setString(index++, (boolean) parametro.getValue() ? "S" : "N");
            return index;

        }

        if (ParamType.INTEGER == parametro.getType()) {

            statment.setInt(index++, (Integer) Biblioteca.verifica(parametro.getValue())
                    .orElse(Biblioteca.verifica(parametro.getDefaultValue())
                    .orElse(0)));
            return index;

        }

        if (ParamType.DATE == parametro.getType()) {

            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            // An empty date list gets the current moment added twice, so the range starts and ends
            // at about the time of the call.
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;

        }

        if (ParamType.BIGDECIMAL == parametro.getType()) {

            statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal) parametro.getValue())
                    .orElse(Biblioteca.verifica((BigDecimal) parametro.getDefaultValue())
                    .orElse(BigDecimal.ZERO)));
            return index;

        }

        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {

            // The value, or else the default value, or else an empty ItemComboBox is used; this
            // branch is entered only with a non-null value.
            ItemComboBox item = ((ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("", ""))));

            statment.setString(index++, Biblioteca.verifica(item.getCodigo())
                    .orElse(Biblioteca.verifica(item.getItem().toString())
                    .orElse("")));
            return index;

        }

        return index;
    }

    /**
     * Decides whether an optional filter line is uncommented: a DATE parameter needs its value
     * list to pass Biblioteca.verifica, any other type only needs a non-null value.
     */
    private static boolean verificarParametro(Param parametro) {
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        return parametro.getValue() != null;
    }

    private static boolean verificarParametroData(Param parametro) {
        // The value is cast to a raw List; a DATE value of another type throws ClassCastException.
        return Biblioteca.verifica((List) parametro.getValue()).isPresent();
    }

    /**
     * Copies the row with the given CODIGO into a new row through INSERT ... SELECT inside the
     * database, so no bean is loaded. The copy gets its CODIGO from the column default, and
     * DATA_QUITACAO and TAXA_PERCENTUAL, absent from the column list, are not carried over. When
     * no row matches nothing is inserted and true is still returned.
     */
    public boolean duplicar(String codigo) {

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO FINALIZADOR_TITULO_FINANCEIRO "
                    + "(CODIGO_FINALIZADOR_OPERACAO_PDV, "
                    + "CODIGO_TITULO_FINANCEIRO,"
                    + " CODIGO_CAIXA,"
                    + " DATA_EMISSAO,"
                    + " CODIGO_FINALIZADOR,"
                    + " STATUS_FINALIZADOR,"
                    + " VALOR_TOTAL_LIQUIDO,"
                    + " VALOR_TOTAL_BRUTO,"
                    + " ACRESCIMO,"
                    + " DESCONTO,"
                    + " JUROS,"
                    + " MULTA,"
                    + " IMPOSTO,"
                    + " TAXA"
                    + ") SELECT CODIGO_FINALIZADOR_OPERACAO_PDV, "
                    + "CODIGO_TITULO_FINANCEIRO,"
                    + " CODIGO_CAIXA,"
                    + " DATA_EMISSAO,"
                    + " CODIGO_FINALIZADOR,"
                    + " STATUS_FINALIZADOR,"
                    + " VALOR_TOTAL_LIQUIDO,"
                    + " VALOR_TOTAL_BRUTO,"
                    + " ACRESCIMO,"
                    + " DESCONTO,"
                    + " JUROS,"
                    + " MULTA,"
                    + " IMPOSTO,"
                    + " TAXA"
                    + " FROM FINALIZADOR_TITULO_FINANCEIRO"
                    + " WHERE CODIGO = ?;";

            this.statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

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

    /**
     * Returns the highest CODIGO in the table, 0 for an empty table because getInt maps SQL NULL
     * to 0, and 0 after a failure.
     */
    public int getUltimoCodigo() {

        int codigo = 0;

        try {

            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT MAX(CODIGO) FROM FINALIZADOR_TITULO_FINANCEIRO;";

            this.statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                // The unaliased aggregate is read by the label max, so the result depends on the
                // database naming the MAX(CODIGO) column that way; adding an alias to the SQL
                // means changing this label too.
                codigo = rs.getInt("max");

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }

        }

        return codigo;

    }

    /**
     * Sets DATA_QUITACAO on every row that links the given PDV finalizer to the given title, the
     * pair of keys rather than CODIGO selecting the rows. Once set, those rows no longer pass the
     * DATA_QUITACAO IS NULL condition of listarFiltroPersonalizado.
     */
    public boolean alterarDataQuitacao(FinalizadorTituloFinanceiro finalizadortitulofinanceiro) {
        
            try {

                this.conexao = ConexaoBanco.conexao();

                String sql = "UPDATE FINALIZADOR_TITULO_FINANCEIRO "
                        + "SET DATA_QUITACAO = ? "
                        + "WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = ? AND "
                        + "CODIGO_TITULO_FINANCEIRO = ?;";

                this.statment = conexao.prepareStatement(sql);

                int index = 1;
            
                statment.setString(index++, BibliotecaDatas.format(finalizadortitulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss"));
                // If either reference is null its key binds as NULL, and an equality with NULL
                // matches no row, so the update changes nothing yet still returns true.
                statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_finalizador_operacao_pdv().getCodigo_finalizador_operacao_pdv()) : null));
                statment.setString(index++, (finalizadortitulofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(finalizadortitulofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null));

                statment.executeUpdate();

                // True means the statement ran, not that any row was changed.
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

}
