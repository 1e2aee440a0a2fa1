/*
 * Reads and writes PRODUTO rows over JDBC. It joins PRODUTO_ESTOQUE, CODIGO_BARRAS_VENDAS, CFOP
 * and UNIDADES_MEDIDA for lookups and builds Produto beans either fully, by asking other DAOs for
 * related entities, or as partial summaries; stock balances come from the injected
 * ProdutoEstoqueDAO. Each public method that touches the database follows the same cycle: open a
 * connection from ConexaoBanco into the shared conexao field, prepare SQL into the shared statment
 * field, bind, execute, then close both in finally. SQL and driver-loading failures are shown
 * through ErrorController and turned into false, null, 0 or the list built so far instead of being
 * rethrown. Bulk updates that splice a column name or ORDER BY text into SQL first check it
 * against live table metadata via ehColuna and ordenacaoValida.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.NCM;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.UnidadeMedida;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoCofins;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoIpi;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoPis;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.beans.enuns.Origem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProdutoDAOOld implements DAO<Produto> {
    /**
     * Each call overwrites conexao and statment, and ehColuna replaces statment partway through a
     * call. One instance must therefore never run two methods at the same time or nest them.
     */
    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Supplies the saldo placed on Produto by get, getProdutoPorCB and every summary lookup,
     * always queried with first argument 1 and the product's CODIGO.
     */
    private ProdutoEstoqueDAO produtoEstoque;

    /**
     * The stock DAO is received rather than created, so the caller decides which ProdutoEstoqueDAO
     * instance supplies balances.
     */
    public ProdutoDAOOld(ProdutoEstoqueDAO produtoEstoque) {
        this.produtoEstoque = produtoEstoque;
    }

    /**
     * Inserts one product from the bean, binding 40 parameters in the column order of the INSERT
     * text; CODIGO is not listed, so the database supplies the new key. Fornecedor, categoria,
     * marca, unidade, origem, the tax enums, cfop and ncm must be non-null, because they are
     * dereferenced and a NullPointerException is not caught here; it leaves through the finally
     * block. Returns true once executeUpdate completes, and false after showing the ERRO_INSERIR
     * view.
     */
    @Override
    public boolean inserir(Produto produto) {
        try {
            conexao = ConexaoBanco.conexao();

            // The column list here, the one in alterar and the INSERT/SELECT pair in
            // duplicarProduto name the same 40 columns, so adding a column means touching all
            // three.
            String sql = "INSERT INTO PRODUTO (" +
                    "SITUACAO, " +
                     "DESCRICAO, " +
                     "FORNECEDOR, " +
                     "CATEGORIA, " +
                     "MARCA, " +
                     "UNIDADE, " +
                     "PRECO_COMPRA, " +
                     "MARKUP_VENDA, " +
                     "MARKUP_MINIMO, " +
                     "PRECO_VENDA, " +
                     "PRECO_MINIMO_VENDA, " +
                    "ESTO_IDEAL, " +
                    "ESTO_MINIMO, " +
                    "PESO, " +
                    "SALDO, " +
                    "ALERTASALDO, " +
                    "AUDITORIA, " +
                    "USABALANCA, " +
                    "ESERVICO, " +
                    "EPROPRIO, " +
                     "ORIGEM, " +
                     "CODIGO_SITUACAO_TRIBUTARIA, " +
                     "CODIGO_CST_SIMPLES_NACIONAL, " +
                     "ALIQUOTA_PERCENTUAL, " +
                     "FCP_PERCENTUAL, " +
                     "MVA_PERCENTUAL, " +
                     "REDBC, " +
                     "REDBCST, " +
                     "DIFERIMENTO, " +
                     "CFOP, " +
                     "NCM, " +
                     "CEST, " +
                     "ANP, " +
                     "CODIGO_SITUACAO_IPI, " +
                     "IPI_PERCENTUAL, " +
                     "CODIGO_ENQUADRAMENTO_IPI, " +
                     "CODIGO_SITUACAO_PIS, " +
                     "PIS_PERCENTUAL, " +
                     "CODIGO_SITUACAO_COFINS, " +
                     "COFINS_PERCENTUAL) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            // Placeholders are positional. Adding or removing a column means renumbering every
            // setX index that follows.
            statment = conexao.prepareStatement(sql);

            statment.setString(1, produto.getSituacao());
            statment.setString(2, produto.getDescricao());
            // Only the integer codes of the referenced fornecedor, categoria, marca and unidade
            // are stored, not the objects.
            statment.setInt(3, produto.getFornecedor().getCodigo());
            statment.setInt(4, produto.getCategoria().getCodigo());
            statment.setInt(5, produto.getMarca().getCodigo());
            statment.setInt(6, produto.getUnidade().getCodigo());
            statment.setBigDecimal(7, produto.getPreco_compra());
            statment.setBigDecimal(8, produto.getMarkup_venda());
            statment.setBigDecimal(9, produto.getMarkup_minimo());
            statment.setBigDecimal(10, produto.getPreco_venda());
            statment.setBigDecimal(11, produto.getPreco_minimo_venda());
            statment.setBigDecimal(12, produto.getEsto_ideal());
            statment.setBigDecimal(13, produto.getEsto_minimo());
            statment.setBigDecimal(14, produto.getPeso());
            statment.setBigDecimal(15, produto.getSaldo());
            statment.setString(16, produto.getAlertasaldo());
            statment.setString(17, produto.getAuditoria());
            statment.setString(18, produto.getUsaBalanca());
            statment.setString(19, produto.getEServico());
            statment.setString(20, produto.getEProprio());
            // Enum-typed fields are stored through their getCodigo integer, and get turns them
            // back with each enum's getByCodigo.
            statment.setInt(21, produto.getOrigem().getCodigo());
            statment.setInt(22, produto.getCodigo_situacao_tributaria().getCodigo());
            statment.setInt(23, produto.getCodigo_CST_simples_nacional().getCodigo());
            statment.setBigDecimal(24, produto.getAliquota_percentual());
            statment.setBigDecimal(25, produto.getFcp_percentual());
            statment.setBigDecimal(26, produto.getMva_percentual());
            statment.setBigDecimal(27, produto.getRedBC());
            statment.setBigDecimal(28, produto.getRedBCST());
            statment.setBigDecimal(29, produto.getDiferimento());
            statment.setInt(30, produto.getCfop().getCodigo());
            statment.setString(31, produto.getNcm().getCodigoNcm());
            // A missing CEST and a CEST whose code is 0 both become SQL NULL; any other code is
            // written as text, so code 1234 is stored as "1234".
            statment.setString(
                    32,
                    produto.getCest() == null || produto.getCest().getCodigo() == 0 ? null : String.valueOf(produto.getCest().getCodigo())
            );
            // A null ANP becomes SQL NULL; otherwise its code string is stored as is.
            statment.setString(33, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
            statment.setInt(34, produto.getCodigo_situacao_ipi().getCodigo());
            statment.setBigDecimal(35, produto.getIpi_percentual());
            // Only a null enquadramento becomes NULL here, so one with code 0 is stored as "0";
            // alterar writes NULL in both cases.
            statment.setString(36, produto.getCodigo_enquadramento_ipi() == null ? null : String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()));
            // The XX constant of CodigoSituacaoPis is written as SQL NULL instead of its code. get
            // and the summary lookups read a stored NULL back as CodigoSituacaoPis.getByCodigo(0).
            if (produto.getCodigo_situacao_pis() != CodigoSituacaoPis.XX) {
                statment.setInt(37, produto.getCodigo_situacao_pis().getCodigo());
            } else {
                statment.setNull(37, Types.INTEGER);
            }
            statment.setBigDecimal(38, produto.getPis_percentual());
            // Same rule for COFINS: XX becomes NULL, and any other value is stored by its integer
            // code.
            if (produto.getCodigo_situacao_cofins() != CodigoSituacaoCofins.XX) {
                statment.setInt(39, produto.getCodigo_situacao_cofins().getCodigo());
            } else {
                statment.setNull(39, Types.INTEGER);
            }
            statment.setBigDecimal(40, produto.getCofins_percentual());

            // The affected-row count is not inspected. Reaching the next line only means the
            // insert ran without an SQLException.
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            // Only ClassNotFoundException and SQLException are handled here. The text shown is the
            // fixed ERRO_INSERIR message without ex.getMessage(), whereas alterar appends it.
            String titulo = Mensagem.ERRO_INSERIR.toString();
            String mensagem = Mensagem.ERRO_INSERIR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            // Runs after both success and failure. Under JDBC, closing the connection first also
            // closes statements created from it, and calling close on an already closed statement
            // has no effect. A failure while closing shows the ERRO_CONEXAO view but does not
            // change the value already returned by try or catch.
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

    }

    /**
     * Rewrites all 40 editable columns of the row whose CODIGO equals produto.getCodigo(), with
     * the same binding rules as inserir, so a partly filled bean overwrites stored values with
     * whatever it holds. Returns true even when no row has that code, because the update count is
     * ignored.
     */
    @Override
    public boolean alterar(Produto produto) {
        try {

            conexao = ConexaoBanco.conexao();

            // The SET list keeps the INSERT column order of inserir, so parameters 1 to 40 bind
            // exactly as they do there.
            String sql = "UPDATE PRODUTO SET " +
                    "SITUACAO = ?, " +
                    "DESCRICAO = ?, " +
                    "FORNECEDOR = ?, " +
                    "CATEGORIA = ?, " +
                    "MARCA = ?, " +
                    "UNIDADE = ?, " +
                    "PRECO_COMPRA = ?, " +
                    "MARKUP_VENDA = ?, " +
                    "MARKUP_MINIMO = ?, " +
                    "PRECO_VENDA = ?, " +
                    "PRECO_MINIMO_VENDA = ?, " +
                    "ESTO_IDEAL = ?, " +
                    "ESTO_MINIMO = ?, " +
                    "PESO = ?, " +
                    "SALDO = ?, " +
                    "ALERTASALDO = ?, " +
                    "AUDITORIA = ?, " +
                    "USABALANCA = ?, " +
                    "ESERVICO = ?, " +
                    "EPROPRIO = ?, " +
                    "ORIGEM = ?, " +
                    "CODIGO_SITUACAO_TRIBUTARIA = ?, " +
                    "CODIGO_CST_SIMPLES_NACIONAL = ?, " +
                    "ALIQUOTA_PERCENTUAL = ?, " +
                    "FCP_PERCENTUAL = ?, " +
                    "MVA_PERCENTUAL = ?, " +
                    "REDBC = ?, " +
                    "REDBCST = ?, " +
                    "DIFERIMENTO = ?, " +
                    "CFOP = ?, " +
                    "NCM = ?, " +
                    "CEST = ?, " +
                    "ANP = ?, " +
                    "CODIGO_SITUACAO_IPI = ?, " +
                    "IPI_PERCENTUAL = ?, " +
                    "CODIGO_ENQUADRAMENTO_IPI = ?, " +
                    "CODIGO_SITUACAO_PIS = ?, " +
                    "PIS_PERCENTUAL = ?, " +
                    "CODIGO_SITUACAO_COFINS = ?, " +
                    "COFINS_PERCENTUAL = ? " +
                    "WHERE (CODIGO = ?);";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, produto.getSituacao());
            statment.setString(2, produto.getDescricao());
            statment.setInt(3, produto.getFornecedor().getCodigo());
            statment.setInt(4, produto.getCategoria().getCodigo());
            statment.setInt(5, produto.getMarca().getCodigo());
            statment.setInt(6, produto.getUnidade().getCodigo());
            statment.setBigDecimal(7, produto.getPreco_compra());
            statment.setBigDecimal(8, produto.getMarkup_venda());
            statment.setBigDecimal(9, produto.getMarkup_minimo());
            statment.setBigDecimal(10, produto.getPreco_venda());
            statment.setBigDecimal(11, produto.getPreco_minimo_venda());
            statment.setBigDecimal(12, produto.getEsto_ideal());
            statment.setBigDecimal(13, produto.getEsto_minimo());
            statment.setBigDecimal(14, produto.getPeso());
            statment.setBigDecimal(15, produto.getSaldo());
            statment.setString(16, produto.getAlertasaldo());
            statment.setString(17, produto.getAuditoria());
            statment.setString(18, produto.getUsaBalanca());
            statment.setString(19, produto.getEServico());
            statment.setString(20, produto.getEProprio());
            statment.setInt(21, produto.getOrigem().getCodigo());
            statment.setInt(22, produto.getCodigo_situacao_tributaria().getCodigo());
            statment.setInt(23, produto.getCodigo_CST_simples_nacional().getCodigo());
            statment.setBigDecimal(24, produto.getAliquota_percentual());
            statment.setBigDecimal(25, produto.getFcp_percentual());
            statment.setBigDecimal(26, produto.getMva_percentual());
            statment.setBigDecimal(27, produto.getRedBC());
            statment.setBigDecimal(28, produto.getRedBCST());
            statment.setBigDecimal(29, produto.getDiferimento());
            statment.setInt(30, produto.getCfop().getCodigo());
            statment.setString(31, produto.getNcm().getCodigoNcm());
            statment.setString(32, produto.getCest() == null || produto.getCest().getCodigo() == 0 ? null : String.valueOf(produto.getCest().getCodigo()));
            statment.setString(33, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
            statment.setInt(34, produto.getCodigo_situacao_ipi().getCodigo());
            statment.setBigDecimal(35, produto.getIpi_percentual());
            // Here both a null enquadramento and one with code 0 are written as NULL.
            statment.setString(36, produto.getCodigo_enquadramento_ipi() == null || produto.getCodigo_enquadramento_ipi().getCodigo() == 0 ? null : String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()));
            if (produto.getCodigo_situacao_pis() != CodigoSituacaoPis.XX) {
                statment.setInt(37, produto.getCodigo_situacao_pis().getCodigo());
            } else {
                statment.setNull(37, Types.INTEGER);
            }
            statment.setBigDecimal(38, produto.getPis_percentual());
            if (produto.getCodigo_situacao_cofins() != CodigoSituacaoCofins.XX) {
                statment.setInt(39, produto.getCodigo_situacao_cofins().getCodigo());
            } else {
                statment.setNull(39, Types.INTEGER);
            }
            statment.setBigDecimal(40, produto.getCofins_percentual());

            // Parameter 41 is the WHERE key. It comes after the 40 SET values because placeholders
            // are numbered left to right through the text.
            statment.setInt(41, produto.getCodigo());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            // Appends the driver's message to the text shown, so the user sees the database's
            // reason for the failure.
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }
    }

    @Override
    public boolean excluir(String codigo) {
        return false;
    }

    /**
     * Lists active products with their stock balance, ordered by CODIGO. The comma join keeps only
     * products that have at least one PRODUTO_ESTOQUE row. Because PE.SALDO is part of the GROUP
     * BY, a product with several stock rows of different balances appears once per distinct
     * balance. On error the error view is shown and whatever was collected is returned, normally
     * an empty list.
     */
    @Override
    public List<Produto> listar() {

        List<Produto> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT " +
                    "P.CODIGO, " +
                    "P.DESCRICAO, " +
                    "P.PRECO_VENDA, " +
                    "P.PRECO_COMPRA, " +
                    "PE.SALDO " +
                    "FROM " +
                    "PRODUTO P, " +
                    "PRODUTO_ESTOQUE PE " +
                    "WHERE " +
                    "P.CODIGO = PE.CODIGO_PRODUTO AND " +
                    "SITUACAO = 'A' " +
                    "GROUP BY " +
                    "P.CODIGO, " +
                    "P.DESCRICAO, " +
                    "P.PRECO_VENDA, " +
                    "P.PRECO_COMPRA, " +
                    "PE.SALDO " + "" +
                    "ORDER BY " +
                    "CODIGO";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Produto p = new Produto();

                // JDBC matches column labels case-insensitively, so the lowercase names here find
                // the uppercase columns of the SELECT.
                p.setCodigo(rs.getInt("codigo"));
                p.setDescricao(rs.getString("descricao"));
                p.setPreco_venda(rs.getBigDecimal("preco_venda"));
                p.setPreco_compra(rs.getBigDecimal("preco_compra"));
                // In listings the balance comes straight from PE.SALDO of the join, not from
                // ProdutoEstoqueDAO.
                p.setSaldo(rs.getBigDecimal("saldo"));


                lista.add(p);

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_LISTAR.toString();
            String mensagem = Mensagem.ERRO_LISTAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return lista;

    }

    /**
     * Loads one product by CODIGO with every field, resolving references by calling other DAOs
     * with the stored codes. Returns a fresh empty Produto when no row matches, and null only when
     * an SQLException or ClassNotFoundException occurs.
     */
    @Override
    public Produto get(String codigo) {

        Produto produto = null;

        try {

            // Created before the query, so a lookup that finds no row still returns this empty
            // bean rather than null.
            produto = new Produto();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM produto WHERE codigo = ?";

            statment = conexao.prepareStatement(sql);

            // The key is bound as text, while CODIGO is read back below with getInt.
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                produto.setSituacao(rs.getString("situacao"));
                produto.setDescricao(rs.getString("descricao"));
                // Each related DAO is created per call and runs its own query, so a single get
                // issues several more database round trips while this method's connection is still
                // open.
                produto.setFornecedor(new ClienteDAO().getFornecedor(rs.getInt("fornecedor")));
                produto.setCategoria(new CategoriaDAO().get(rs.getString("categoria")));
                produto.setMarca(new MarcaDAO().get(rs.getString("marca")));
                produto.setUnidade(new UnidadeMedidaDAO().get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setEsto_ideal(rs.getBigDecimal("esto_ideal"));
                produto.setEsto_minimo(rs.getBigDecimal("esto_minimo"));
                // The balance comes from ProdutoEstoqueDAO and not from the PRODUTO.SALDO column
                // that inserir and alterar write.
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setPeso(rs.getBigDecimal("peso"));
                produto.setAlertasaldo(rs.getString("alertasaldo"));
                produto.setAuditoria(rs.getString("auditoria"));
                produto.setUsaBalanca(rs.getString("usabalanca"));
                produto.setEServico(rs.getString("eservico"));
                produto.setEProprio(rs.getString("eproprio"));
                produto.setOrigem(Origem.getByCodigo(rs.getInt("origem")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setFcp_percentual(rs.getBigDecimal("fcp_percentual"));
                produto.setMva_percentual(rs.getBigDecimal("mva_percentual"));
                produto.setRedBC(rs.getBigDecimal("redbc"));
                produto.setRedBCST(rs.getBigDecimal("redbcst"));
                produto.setDiferimento(rs.getBigDecimal("diferimento"));
                produto.setCfop(new CfopDAO().get(rs.getString("cfop")));
                produto.setNcm(new NcmDAO().get(rs.getString("ncm")));
                produto.setCest(new CestDAO().get(rs.getString("cest")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));
                produto.setIpi_percentual(rs.getBigDecimal("ipi_percentual"));
                produto.setCodigo_enquadramento_ipi(new UtilsDAO().getEnquadramento(rs.getString("codigo_enquadramento_ipi")));
                // getInt would also give 0 for NULL, but the getString test makes explicit that a
                // stored NULL, the value written for XX, maps to getByCodigo(0).
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
                produto.setCodigo(rs.getInt("codigo"));


            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            // Returning from inside catch still runs the finally block, so the connection is
            // closed before null reaches the caller.
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }

    @Override
    public List<Produto> listarFiltro(String nome) {
        return null;
    }

    /**
     * Runs the same query as listar but with caller-supplied ORDER BY text, such as "P.DESCRICAO
     * DESC, 2". That text is concatenated into the SQL, so ordenacaoValida must approve it before
     * the statement is prepared. A rejected value raises SQLException, which the catch turns into
     * the error view and an empty list.
     */
    public List<Produto> listarOrder(String tipo) {

        List<Produto> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT " +
                    "P.CODIGO, " +
                    "P.DESCRICAO, " +
                    "P.PRECO_VENDA, " +
                    "P.PRECO_COMPRA, " +
                    "PE.SALDO " +
                    "FROM " +
                    "PRODUTO P, " +
                    "PRODUTO_ESTOQUE PE " +
                    "WHERE " +
                    "P.CODIGO = PE.CODIGO_PRODUTO AND " +
                    "SITUACAO = 'A' " +
                    "GROUP BY " +
                    "P.CODIGO, " +
                    "P.DESCRICAO, " +
                    "P.PRECO_VENDA, " +
                    "P.PRECO_COMPRA, " +
                    "PE.SALDO " +
                    "ORDER BY " + tipo;

            // The check comes after conexao is opened because ordenacaoValida calls ehColuna,
            // which prepares its metadata queries on that connection.
            if (!ordenacaoValida(tipo)) {
                throw new SQLException("Ordenação inválida: " + tipo);
            }

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Produto p = new Produto();

                p.setCodigo(rs.getInt("codigo"));
                p.setDescricao(rs.getString("descricao"));
                p.setPreco_venda(rs.getBigDecimal("preco_venda"));
                p.setPreco_compra(rs.getBigDecimal("preco_compra"));
                p.setSaldo(rs.getBigDecimal("saldo"));


                lista.add(p);

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_LISTAR.toString();
            String mensagem = Mensagem.ERRO_LISTAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return lista;

    }

    /**
     * Searches active products case-insensitively by description substring and includes each one's
     * stock balance. A nome of more than 20 characters searches the description only. A shorter
     * one also matches the product linked to codigo_barras, so nome "arroz" with codigo_barras
     * "789" returns descriptions containing ARROZ plus the product registered under barcode 789. A
     * null nome throws NullPointerException, which is not caught.
     */
    public List<Produto> listarFiltro(String nome, String codigo_barras) {

        List<Produto> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();

            String sql;

            // At 21 or more characters, for example a 25-character string, only this branch runs
            // and codigo_barras is ignored.
            if (nome.length() > 20) {

                sql = "SELECT " +
                        "P.CODIGO, " +
                        "P.DESCRICAO, " +
                        "P.PRECO_VENDA, " +
                        "PE.SALDO " +
                        "FROM " +
                        "PRODUTO P, " +
                        "PRODUTO_ESTOQUE PE " +
                        "WHERE " +
                        "P.CODIGO = PE.CODIGO_PRODUTO AND " +
                        "UPPER(DESCRICAO) LIKE UPPER(?) AND SITUACAO = 'A';";

                statment = conexao.prepareStatement(sql);

                // The % wildcards are added here, so any % or _ already inside nome also acts as a
                // LIKE wildcard.
                statment.setString(1, "%" + nome + "%");

            } else {

                // The barcode test uses a scalar subquery. If the barcode is linked to more than
                // one product, the database raises an error and the method returns an empty list.
                // If it is linked to none, the subquery yields NULL and only the description test
                // can match.
                sql = "SELECT " +
                        "P.CODIGO, " +
                        "P.DESCRICAO, " +
                        "P.PRECO_VENDA, " +
                        "PE.SALDO " +
                        "FROM " +
                        "PRODUTO P, " +
                        "PRODUTO_ESTOQUE PE " +
                        "WHERE " +
                        "P.CODIGO = PE.CODIGO_PRODUTO AND " +
                        "(UPPER(DESCRICAO) LIKE UPPER(?) OR " +
                        "(P.CODIGO = (SELECT CODIGO_INTERNO_PRODUTO FROM CODIGO_BARRAS_VENDAS WHERE CODIGO_BARRAS = ?)) ) AND SITUACAO = 'A';";

                statment = conexao.prepareStatement(sql);

                statment.setString(1, "%" + nome + "%");
                statment.setString(2, codigo_barras);

            }

            // Both branches leave their prepared statement in statment, so one execution path
            // serves either query.
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Produto p = new Produto();

                p.setCodigo(rs.getInt("codigo"));
                p.setDescricao(rs.getString("descricao"));
                p.setPreco_venda(rs.getBigDecimal("preco_venda"));
                // PRECO_COMPRA is not selected by either query, so preco_compra stays unset on
                // these beans.
                p.setSaldo(rs.getBigDecimal("saldo"));


                lista.add(p);

            }


        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_LISTAR.toString();
            String mensagem = Mensagem.ERRO_LISTAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return lista;

    }

    /**
     * Returns the highest CODIGO in PRODUTO. It returns 0 when the table is empty, because MAX
     * yields NULL and getInt maps NULL to 0, and also when the query fails.
     */
    public int getUltimoCodigo() {

        int id = 0;

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "Select max(codigo) from produto;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                // Reads the unaliased aggregate by the label max, which relies on the database
                // naming the MAX(codigo) column that way. Under another label getInt throws
                // SQLException and the method returns 0.
                id = rs.getInt("max");
            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return id;

    }

    /**
     * Finds the product linked to a barcode through CODIGO_BARRAS_VENDAS and fills its
     * descriptive, price and stock fields, but not fornecedor or any tax field. No status filter
     * is applied, so inactive products are returned too. Returns an empty Produto when the barcode
     * is unknown and null on error.
     */
    public Produto getProdutoPorCB(String codigo_barras) {

        Produto produto = null;

        try {

            produto = new Produto();

            conexao = ConexaoBanco.conexao();

            // SELECT * over the join also returns the barcode table's columns. When two columns
            // share a label, JDBC's getter by name returns the first matching column.
            String sql = "select * from produto as p inner join codigo_barras_vendas as cbv on p.codigo = cbv.codigo_interno_produto where codigo_barras = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo_barras);

            ResultSet rs = statment.executeQuery();

            // Uses while, so when several rows match, each one overwrites the same bean and the
            // last row's values are kept.
            while (rs.next()) {

                produto.setSituacao(rs.getString("situacao"));
                produto.setDescricao(rs.getString("descricao"));
                produto.setCategoria(new CategoriaDAO().get(rs.getString("categoria")));
                produto.setMarca(new MarcaDAO().get(rs.getString("marca")));
                produto.setUnidade(new UnidadeMedidaDAO().get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setEsto_ideal(rs.getBigDecimal("esto_ideal"));
                produto.setEsto_minimo(rs.getBigDecimal("esto_minimo"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setPeso(rs.getBigDecimal("peso"));
                produto.setAlertasaldo(rs.getString("alertasaldo"));
                produto.setAuditoria(rs.getString("auditoria"));
                produto.setUsaBalanca(rs.getString("usabalanca"));
                produto.setEProprio(rs.getString("eproprio"));
                produto.setEServico(rs.getString("eservico"));
                produto.setCodigo(rs.getInt("codigo"));

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }


    /**
     * Summary lookup of an active product by exact description. It fills prices, stock balance and
     * tax situation codes and resolves unidade through the dao argument. That argument must be a
     * UnidadeMedidaDAO; any other type throws ClassCastException, which is not caught. Returns an
     * empty Produto when nothing matches and null on SQL error.
     */
    public Produto getProdutoResumoPorDescricao(String descricao, DAO dao) {

        Produto produto = null;

        try {

            produto = new Produto();

            // The cast happens before the connection is opened, so a wrong DAO type fails without
            // acquiring a connection.
            UnidadeMedidaDAO unidadeDAO = (UnidadeMedidaDAO) dao;

            conexao = ConexaoBanco.conexao();

            String sql = "select * from produto where descricao = ? and situacao = 'A';";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, descricao);

            ResultSet rs = statment.executeQuery();

            // Only the first row is read. With duplicate descriptions, and no ORDER BY, the
            // database decides which row comes first.
            if (rs.next()) {

                produto.setDescricao(rs.getString("descricao"));
                produto.setUnidade(unidadeDAO.get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));
                // A stored NULL situation code comes back as getByCodigo(0), mirroring the
                // XX-to-NULL rule used when writing.
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCodigo(rs.getInt("codigo"));

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }

    /**
     * Gives the same summary as getProdutoResumoPorDescricao but keyed on CODIGO and restricted to
     * active rows. The same UnidadeMedidaDAO cast rule applies to dao.
     */
    public Produto getProdutoResumoPorCodigo(String codigo, DAO dao) {

        Produto produto = null;

        try {

            produto = new Produto();

            UnidadeMedidaDAO unidadeDAO = (UnidadeMedidaDAO) dao;

            conexao = ConexaoBanco.conexao();

            String sql = "select * from produto where codigo = ? and situacao = 'A';";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                produto.setDescricao(rs.getString("descricao"));
                produto.setUnidade(unidadeDAO.get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCodigo(rs.getInt("codigo"));

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }

    /**
     * Builds a sale-oriented summary by CODIGO in one query that joins the barcode, CFOP and unit
     * tables. It creates lightweight CFOP, UnidadeMedida and NCM objects from the joined values
     * instead of calling their DAOs. All joins are inner joins, so a product with no barcode, no
     * matching CFOP or no matching unit yields no row, and the method returns an empty Produto.
     */
    public Produto getProdutoResumoPorCodigo(String codigo) {

        Produto produto = null;

        try {

            produto = new Produto();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT " +
                    "P.CODIGO, " +
                    "P.PRECO_VENDA, " +
                    "CBV.CODIGO_BARRAS, " +
                    "C.CFOP, " +
                    "UM.SIMBOLO, " +
                    "P.NCM, " +
                    "P.CODIGO_SITUACAO_TRIBUTARIA, " +
                    "P.CODIGO_CST_SIMPLES_NACIONAL, " +
                    "P.aliquota_percentual, " +
                    "P.CODIGO_SITUACAO_IPI, " +
                    "P.CODIGO_SITUACAO_PIS, " +
                    "P.pis_percentual, " +
                    "P.CODIGO_SITUACAO_COFINS, " +
                    "P.COFINS_percentual " +
                    "FROM " +
                    "PRODUTO P, " +
                    "CODIGO_BARRAS_VENDAS CBV, " +
                    "CFOP C, " +
                    "UNIDADES_MEDIDA UM " +
                    "WHERE " +
                    "P.CODIGO = ? AND " +
                    "P.CODIGO = CBV.CODIGO_INTERNO_PRODUTO AND " +
                    "P.CFOP = C.CODIGO AND " +
                    "P.UNIDADE = UM.CODIGO AND " +
                    "SITUACAO = 'A';";


            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            // A product with several barcodes produces one row per barcode, and only the first of
            // them is read.
            if (rs.next()) {

                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                // The selected CODIGO_BARRAS value is stored in the bean's situacao field.
                produto.setSituacao(rs.getString("CODIGO_BARRAS"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCfop(new CFOP(1, rs.getString("CFOP")));
                produto.setUnidade(new UnidadeMedida(rs.getString("SIMBOLO")));
                produto.setNcm(new NCM(rs.getString("NCM")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }

    /**
     * Gives the same summary as getProdutoResumoPorCodigo(String) plus DESCRICAO, but looks the
     * product up by the barcode row in CODIGO_BARRAS_VENDAS. Inactive products, or missing CFOP or
     * unit rows, give an empty Produto; errors give null.
     */
    public Produto getProdutoResumoPorBarras(String barras) {

        Produto produto = null;

        try {

            produto = new Produto();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT " +
                    "P.DESCRICAO, " +
                    "P.CODIGO, " +
                    "P.PRECO_VENDA, " +
                    "CBV.CODIGO_BARRAS, " +
                    "C.CFOP, " +
                    "UM.SIMBOLO, " +
                    "P.NCM, " +
                    "P.CODIGO_SITUACAO_TRIBUTARIA, " +
                    "P.CODIGO_CST_SIMPLES_NACIONAL, " +
                    "P.aliquota_percentual, " +
                    "P.CODIGO_SITUACAO_IPI, " +
                    "P.CODIGO_SITUACAO_PIS, " +
                    "P.pis_percentual, " +
                    "P.CODIGO_SITUACAO_COFINS, " +
                    "P.COFINS_percentual " +
                    "FROM " +
                    "CODIGO_BARRAS_VENDAS CBV, " +
                    "PRODUTO P, " +
                    "CFOP C, " +
                    "UNIDADES_MEDIDA UM " +
                    "WHERE " +
                    "CBV.codigo_barras = ? AND " +
                    "CBV.CODIGO_INTERNO_PRODUTO = P.CODIGO AND " +
                    "P.CFOP = C.CODIGO AND " +
                    "P.UNIDADE = UM.CODIGO AND " +
                    "SITUACAO = 'A';";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, barras);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                // Because the WHERE clause fixes CBV.codigo_barras, the value stored here in
                // situacao always equals the barras argument.
                produto.setSituacao(rs.getString("CODIGO_BARRAS"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCfop(new CFOP(1, rs.getString("CFOP")));
                produto.setUnidade(new UnidadeMedida(rs.getString("SIMBOLO")));
                produto.setNcm(new NCM(rs.getString("NCM")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return null;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return produto;

    }


    /**
     * Reports whether an active product has exactly this description. Returning true from inside
     * try still runs finally, so the connection is closed. When no row matches, the result is
     * false; when an error occurs, the ERRO_VERIFICAR view is shown and the result is also false.
     */
    public boolean exists(String descricao) {

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "select * from produto where descricao = ? and situacao = 'A';";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, descricao);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                return true;
            }


        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_VERIFICAR.toString();
            String mensagem = Mensagem.ERRO_VERIFICAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return false;

    }

    /**
     * Lists active products flagged USABALANCA = 'S', with one entry per barcode row from the
     * inner join. A product with two barcodes therefore appears twice, and one with no barcode is
     * left out. The short aliases CB, D, PV and U are the labels the reads below must use.
     */
    public List<Produto> getProdutosPesaveis() {

        List<Produto> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT " +
                    "CBV.CODIGO_BARRAS as CB, " +
                    "P.DESCRICAO as D, " +
                    "P.PRECO_VENDA as PV, " +
                    "P.UNIDADE AS U " +
                    "FROM PRODUTO P " +
                    "INNER JOIN CODIGO_BARRAS_VENDAS CBV " +
                    "ON P.CODIGO = CBV.CODIGO_INTERNO_PRODUTO " +
                    "WHERE " +
                    "P.USABALANCA = 'S' " +
                    "and situacao = 'A';";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Produto p = new Produto();

                p.setCodigo(rs.getInt("CB"));
                p.setDescricao(rs.getString("D"));
                p.setPreco_venda(rs.getBigDecimal("PV"));
                p.setUsaBalanca(rs.getString("U"));

                lista.add(p);

            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_LISTAR.toString();
            String mensagem = Mensagem.ERRO_LISTAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return lista;

    }

    /**
     * Copies the row with the given CODIGO into a new PRODUTO row in a single INSERT ... SELECT.
     * Every listed column is taken from the source except SALDO, which is replaced by the saldo
     * argument; CODIGO is not listed, so the database assigns the copy's key. If no row has that
     * code, nothing is inserted and the method still returns true.
     */
    public boolean duplicarProduto(int codigo, BigDecimal saldo) {

        try {

            conexao = ConexaoBanco.conexao();

            // The SELECT list must match the INSERT column list position for position. Both put
            // EPROPRIO before ESERVICO, the reverse of the order used in inserir.
            String sql = "INSERT INTO PRODUTO (SITUACAO, " +
                    "DESCRICAO, " +
                    "FORNECEDOR, " +
                    "CATEGORIA, " +
                    "MARCA, " +
                    "UNIDADE, " +
                    "PRECO_COMPRA, " +
                    "MARKUP_VENDA, " +
                    "MARKUP_MINIMO, " +
                    "PRECO_VENDA, " +
                    "PRECO_MINIMO_VENDA, " +
                    "ESTO_IDEAL, " +
                    "ESTO_MINIMO, " +
                    "PESO, " +
                    "SALDO, " +
                    "ALERTASALDO, " +
                    "AUDITORIA, " +
                    "USABALANCA, " +
                    "EPROPRIO, " +
                    "ESERVICO, " +
                    "ORIGEM, " +
                    "CODIGO_SITUACAO_TRIBUTARIA, " +
                    "CODIGO_CST_SIMPLES_NACIONAL, " +
                    "ALIQUOTA_PERCENTUAL, " +
                    "FCP_PERCENTUAL, " +
                    "MVA_PERCENTUAL, " +
                    "REDBC, " +
                    "REDBCST, " +
                    "DIFERIMENTO, " +
                    "CFOP, " +
                    "NCM, " +
                    "CEST, " +
                    "ANP, " +
                    "CODIGO_SITUACAO_IPI, " +
                    "IPI_PERCENTUAL, " +
                    "CODIGO_ENQUADRAMENTO_IPI, " +
                    "CODIGO_SITUACAO_PIS, " +
                    "PIS_PERCENTUAL, " +
                    "CODIGO_SITUACAO_COFINS, " +
                    "COFINS_PERCENTUAL) " +
                    "SELECT " +
                    "SITUACAO, " +
                    "DESCRICAO, " +
                    "FORNECEDOR, " +
                    "CATEGORIA, " +
                    "MARCA, " +
                    "UNIDADE, " +
                    "PRECO_COMPRA, " +
                    "MARKUP_VENDA, " +
                    "MARKUP_MINIMO, " +
                    "PRECO_VENDA, " +
                    "PRECO_MINIMO_VENDA, " +
                    "ESTO_IDEAL, " +
                    "ESTO_MINIMO, " +
                    "PESO, " +
                    "?, " +
                    "ALERTASALDO, " +
                    "AUDITORIA, " +
                    "USABALANCA, " +
                    "EPROPRIO, " +
                    "ESERVICO, " +
                    "ORIGEM, " +
                    "CODIGO_SITUACAO_TRIBUTARIA, " +
                    "CODIGO_CST_SIMPLES_NACIONAL, " +
                    "ALIQUOTA_PERCENTUAL, " +
                    "FCP_PERCENTUAL, " +
                    "MVA_PERCENTUAL, " +
                    "REDBC, " +
                    "REDBCST, " +
                    "DIFERIMENTO, " +
                    "CFOP, " +
                    "NCM, " +
                    "CEST, " +
                    "ANP, " +
                    "CODIGO_SITUACAO_IPI, " +
                    "IPI_PERCENTUAL, " +
                    "CODIGO_ENQUADRAMENTO_IPI, " +
                    "CODIGO_SITUACAO_PIS, " +
                    "PIS_PERCENTUAL, " +
                    "CODIGO_SITUACAO_COFINS, " +
                    "COFINS_PERCENTUAL " +
                    "FROM PRODUTO " +
                    "WHERE PRODUTO.CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            // Placeholder 1 is the SALDO slot in the SELECT list and placeholder 2 the source
            // CODIGO in WHERE, following their left-to-right position in the text.
            statment.setBigDecimal(1, saldo);
            statment.setInt(2, codigo);
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_DUPLICAR.toString();
            String mensagem = Mensagem.ERRO_DUPLICAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }

    /**
     * Sets cost, markup and sale price for one product. markup is written to both MARKUP_VENDA and
     * MARKUP_MINIMO, and venda to both PRECO_VENDA and PRECO_MINIMO_VENDA, so the minimum values
     * end up equal to the regular ones. No arithmetic is done here, so the caller must pass a
     * consistent trio such as custo 10, markup 50 and venda 15.
     */
    public boolean alteraPrecoProduto(int codigo, BigDecimal custo, BigDecimal markup, BigDecimal venda) {

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "UPDATE PRODUTO SET PRECO_COMPRA = ?, MARKUP_VENDA = ?, MARKUP_MINIMO = ?, PRECO_VENDA = ?, PRECO_MINIMO_VENDA = ? WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);

            statment.setBigDecimal(1, custo);
            statment.setBigDecimal(2, markup);
            statment.setBigDecimal(3, markup);
            statment.setBigDecimal(4, venda);
            statment.setBigDecimal(5, venda);
            statment.setInt(6, codigo);

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }


    /**
     * Sets one column to the same text value for every product in codigos. For example, coluna
     * SITUACAO with status "A" and codes ["10","11"] runs UPDATE PRODUTO SET SITUACAO = ? WHERE
     * CODIGO IN (?, ?). The column is first checked against the table metadata; an unknown name
     * throws SQLException and the method returns false.
     */
    public boolean alterarMultiplusProdutos(String status, String coluna, List<String> codigos) {

        try {

            conexao = ConexaoBanco.conexao();

            // This must run after conexao is set, because ehColuna prepares its probe on that
            // connection. It also replaces statment, which is reassigned just below.
            if (!ehColuna("PRODUTO", coluna)) {
                throw new SQLException("Coluna inválida: " + coluna);
            }

            // One ? is generated per code. An empty codigos list produces IN (), which is not
            // valid SQL, so the update fails and false is returned.
            String sql = String.format("UPDATE PRODUTO SET " + coluna + " = ? WHERE CODIGO IN (%s)",
                    codigos.stream().map(v -> "?")
                            .collect(Collectors.joining(", "))
            );
            statment = conexao.prepareStatement(sql);

            statment.setString(1, status);

            // The index starts at 2 because placeholder 1 holds the new value. Codes are bound
            // with setObject as strings for the comparison with CODIGO.
            int index = 2;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }

    /**
     * Applies one situation code to both PIS and COFINS, plus a separate percentage for each, to
     * every listed product. The cst string is written as given, so the XX-to-NULL mapping of
     * inserir and alterar does not happen here. Placeholders 1 to 4 are the SET values, and codes
     * start at 5.
     */
    public boolean alterarMultiplusProdutosPISCOFINS(String cst, BigDecimal percentualPis, BigDecimal percentualCofins, List<String> codigos) {

        try {

            conexao = ConexaoBanco.conexao();

            String sql = String.format("UPDATE PRODUTO SET CODIGO_SITUACAO_PIS = ?, CODIGO_SITUACAO_COFINS = ?, PIS_PERCENTUAL = ?, COFINS_PERCENTUAL = ?  WHERE CODIGO IN (%s)", codigos.stream().map(v -> "?").collect(Collectors.joining(", ")));
            statment = conexao.prepareStatement(sql);

            statment.setString(1, cst);
            statment.setString(2, cst);
            statment.setBigDecimal(3, percentualPis);
            statment.setBigDecimal(4, percentualCofins);

            int index = 5;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }

    /**
     * Sets PRECO_VENDA, or another validated column, to a fixed value for the listed products and
     * recomputes MARKUP_VENDA in the same statement. For PRECO_VENDA the markup is (valor * 100 /
     * PRECO_COMPRA) - 100, so valor 15 over cost 10 gives 50. For any other column it is
     * (PRECO_VENDA * 100 / valor) - 100, so a stored sale price of 15 over a new valor of 10 also
     * gives 50.
     */
    public boolean alterarMultiplusProdutosPrecoFixo(BigDecimal valor, String coluna, List<String> codigos) {

        try {

            conexao = ConexaoBanco.conexao();

            if (!ehColuna("PRODUTO", coluna)) {
                throw new SQLException("Coluna inválida: " + coluna);
            }

            // SQL evaluates SET expressions against the row's values before the update, so the
            // other price in each formula is the stored one. Either formula contains exactly one
            // ?, which is why placeholder 2 also receives valor and the codes start at 3.
            String sql = String.format("UPDATE PRODUTO SET " + coluna + " = ?, MARKUP_VENDA = (%s) WHERE CODIGO IN (%s)",
                    coluna.equals("PRECO_VENDA") ? "(? * 100 / PRECO_COMPRA) - 100" : "(PRECO_VENDA * 100 / ?) - 100",
                    codigos.stream()
                            .map(v -> "?")
                            .collect(Collectors.joining(", "))
            );
            statment = conexao.prepareStatement(sql);

            statment.setBigDecimal(1, valor);
            statment.setBigDecimal(2, valor);

            int index = 3;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }

    /**
     * Sets the column named by colunaOrigem to the value of colunaDestino raised by markup
     * percent, and stores markup in MARKUP_VENDA. For example, colunaDestino PRECO_COMPRA holding
     * 20 with markup 25 writes 20 + 20 * (25 / 100.0) = 25 into colunaOrigem. Both names are
     * checked with ehColuna before being spliced into the SQL, and either unknown name ends in
     * false.
     */
    public boolean alterarMultiplusProdutosMarkupSobrePrecoCompra(BigDecimal markup, String colunaOrigem, String colunaDestino, List<String> codigos) {

        try {

            conexao = ConexaoBanco.conexao();

            if (!ehColuna("PRODUTO", colunaOrigem)) {
                throw new SQLException("Coluna inválida: " + colunaOrigem);
            }
            if (!ehColuna("PRODUTO", colunaDestino)) {
                throw new SQLException("Coluna inválida: " + colunaDestino);
            }

            String sql = String.format("UPDATE PRODUTO SET " + colunaOrigem + " = " + colunaDestino + " + (" + colunaDestino + " * ((?) / 100.0)), MARKUP_VENDA = (?) WHERE CODIGO IN (%s)",
                    codigos.stream()
                            .map(v -> "?")
                            .collect(Collectors.joining(", "))
            );
            statment = conexao.prepareStatement(sql);

            // Placeholder 1 is the percentage inside the price expression and placeholder 2 the
            // value for MARKUP_VENDA; both receive markup, and codes start at 3.
            statment.setBigDecimal(1, markup);
            statment.setBigDecimal(2, markup);

            int index = 3;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_ALTERAR.toString();
            String mensagem = Mensagem.ERRO_ALTERAR_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            return false;

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }


    }

    /**
     * Checks a column name against the live table by running SELECT * with WHERE 1 = 0, which
     * returns no rows but full metadata, then comparing each column name case-insensitively. It
     * requires conexao to be open, overwrites the shared statment and closes it before returning.
     * The tabela argument is spliced into the SQL; every caller in this class passes the literal
     * PRODUTO or PRODUTO_ESTOQUE.
     */
    private boolean ehColuna(String tabela, String coluna) throws SQLException {
        statment = conexao.prepareStatement("SELECT * FROM " + tabela + " WHERE 1 = 0");
        try (ResultSet rs = statment.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            // Metadata columns are numbered from 1, so the loop runs from 1 to getColumnCount()
            // inclusive.
            for (int i = 1; i <= md.getColumnCount(); i++) {
                if (md.getColumnName(i).equalsIgnoreCase(coluna)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (statment != null) statment.close();
        }
    }

    /**
     * Accepts ORDER BY text made of comma-separated items, each optionally followed by ASC or
     * DESC. An item is either a bare number, accepted as a positional reference, or a column name,
     * optionally prefixed with P. or PE., that exists in PRODUTO or PRODUTO_ESTOQUE. "P.DESCRICAO
     * DESC, 2" passes, while "DESCRICAO DOWN" fails on its second word. Null, blank text and items
     * of three or more words also fail.
     */
    private boolean ordenacaoValida(String tipo) throws SQLException {
        if (tipo == null || tipo.trim().isEmpty()) {
            return false;
        }
        // Splits on commas with any surrounding whitespace, then on runs of whitespace, so "
        // CODIGO asc " becomes ["CODIGO", "asc"], and asc passes because the comparison ignores
        // case.
        for (String item : tipo.trim().split("\\s*,\\s*")) {
            String[] partes = item.trim().split("\\s+");
            if (partes.length > 2 || (partes.length == 2
                    && !partes[1].equalsIgnoreCase("ASC") && !partes[1].equalsIgnoreCase("DESC"))) {
                return false;
            }
            String coluna = partes[0];
            // A number such as 3 is not range-checked. A position beyond the SELECT list is left
            // for the database to reject when listarOrder runs the query.
            if (coluna.matches("\\d+")) {
                continue;
            }
            int ponto = coluna.indexOf('.');
            if (ponto >= 0) {
                String prefixo = coluna.substring(0, ponto);
                // Only P and PE, the aliases in listarOrder's FROM clause, are allowed. The part
                // after the dot is then checked on its own, and it is accepted if it exists in
                // either table, whichever alias preceded it.
                if (!prefixo.equalsIgnoreCase("P") && !prefixo.equalsIgnoreCase("PE")) {
                    return false;
                }
                coluna = coluna.substring(ponto + 1);
            }
            // Each item can trigger up to two metadata queries, each preparing and closing a
            // statement on the open connection.
            if (!ehColuna("PRODUTO", coluna) && !ehColuna("PRODUTO_ESTOQUE", coluna)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the CODIGO of a product with exactly this description. There is no status filter, so
     * inactive products match too; 0 means no match or an error. With duplicate descriptions the
     * first row the database returns is used, since the query has no ordering.
     */
    public int getCodigoProdutoPorDescricao(String descricao) {

        int id = 0;

        try {

            conexao = ConexaoBanco.conexao();

            String sql = "select codigo from produto where descricao = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, descricao);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                id = rs.getInt("codigo");
            }

        } catch (ClassNotFoundException | SQLException ex) {

            String titulo = Mensagem.ERRO_OBTER.toString();
            String mensagem = Mensagem.ERRO_OBTER_MESSAGE.toString();
            ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);

        } finally {
            try {

                if (conexao != null) conexao.close();
                if (statment != null) statment.close();

            } catch (SQLException ex) {

                String titulo = Mensagem.ERRO_CONEXAO.toString();
                String mensagem = Mensagem.ERRO_CONEXAO_MESSAGE.toString();
                ErrorController.getViewError(ex, titulo, mensagem, null).setVisible(true);
            }

        }

        return id;

    }
}
