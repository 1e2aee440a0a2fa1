/*
 * Reads and writes rows of the PRODUTO table over JDBC, joining PRODUTO_ESTOQUE,
 * CODIGO_BARRAS_VENDAS, CFOP and UNIDADES_MEDIDA when a listing or lookup needs balances, barcodes
 * or unit symbols. Each public method opens a connection from ConexaoBanco into the shared conexao
 * field, prepares its SQL into the shared statment field, and closes both in its finally block.
 * SQL and driver-loading failures are shown through ErrorController and turned into a neutral
 * result (false, null, an empty or partly filled list, 0 or BigDecimal.ZERO) instead of being
 * thrown. Full loads resolve related records through other DAOs, while order and column names are
 * checked by validarOrdenacao and validarColunaProduto before they are spliced into SQL text.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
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
import br.com.ixtarex.classes.beans.enuns.ReducaoAdRem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds state only for the length of one call: conexao and statment are overwritten at the start
 * of every method, and processarParametros binds through statment, so the methods of one instance
 * rely on running one at a time.
 */
public class ProdutoDAO implements DAO<Produto> {

    /**
     * Connection of the call in progress, reassigned from ConexaoBanco.conexao() by every method
     * and closed in its finally block. validarColunaProduto reads this field, so it works only
     * after the calling method has opened the connection.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress. processarParametros binds values into this field, which
     * is why it only works right after listarFiltroPersonalizado has prepared its query.
     */
    private PreparedStatement statment;
    /**
     * Source of stock balances for getProdutoPorCB and the summary lookups, each of which passes 1
     * and the product code.
     */
    private ProdutoEstoqueDAO produtoEstoque;
    static Logger logger = LogManager.getLogger(ProdutoDAO.class);
    /**
     * Whitelist for listarOrder: only these names, compared in upper case, may appear as ORDER BY
     * columns, and they are the same five columns the listing query selects.
     */
    private static final List<String> COLUNAS_LISTAGEM = Arrays.asList("CODIGO", "DESCRICAO", "PRECO_VENDA", "PRECO_COMPRA", "SALDO");

    public ProdutoDAO(ProdutoEstoqueDAO produtoEstoque) {
        this.produtoEstoque = produtoEstoque;
    }

    /**
     * Binds the 48 placeholders in the order of the column list, with index advancing by one per
     * setter, so adding or moving a column means adding its setter at the same position. CODIGO is
     * not in the list, so the new row's code is whatever the table supplies. Returns true once
     * executeUpdate finishes and false after the error window is shown.
     */
    @Override
    public boolean inserir(Produto produto) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO PRODUTO (SITUACAO, DESCRICAO, FORNECEDOR, CATEGORIA, MARCA, UNIDADE, PRECO_COMPRA, "
                    + "MARKUP_VENDA, MARKUP_MINIMO, PRECO_VENDA, PRECO_MINIMO_VENDA, ESTO_IDEAL, "
                    + "ESTO_MINIMO, PESO, SALDO, ALERTASALDO, AUDITORIA, USABALANCA, ESERVICO, EPROPRIO, ORIGEM, "
                    + "CODIGO_SITUACAO_TRIBUTARIA, CODIGO_CST_SIMPLES_NACIONAL, ALIQUOTA_PERCENTUAL, FCP_PERCENTUAL, MVA_PERCENTUAL,  "
                    + "REDBC, REDBCST, DIFERIMENTO, PERCENTUAL_ORIGINARIO, "
                    + "ALIQUOTA_ADREM_ICMS, ALIQUOTA_ADREM_ICMS_RETENCAO, ALIQUOTA_ADREM_ICMS_RETIDO, PERCENTUAL_REDUCAO_ADREM, MOTIVO_REDUCAO_ADREM, "
                    + "CFOP, NCM, CEST, ANP, CODIGO_SITUACAO_PIS, PIS_PERCENTUAL, CODIGO_SITUACAO_COFINS, COFINS_PERCENTUAL, "
                    + "CODIGO_SITUACAO_IPI, IPI_PERCENTUAL, CODIGO_ENQUADRAMENTO_IPI, EUSOCONSUMO, INFORMACAO_ADICIONAL) "
                    + "VALUES (" + BibliotecaDAO.createQuestionParams(48) + ");";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, produto.getSituacao());
            statment.setString(index++, produto.getDescricao());
            // Optional relations such as supplier, category, brand and unit are stored as the text
            // of their code, so a supplier with code 7 stores "7"; a null relation stores SQL
            // NULL.
            statment.setString(index++, produto.getFornecedor() != null ? String.valueOf(produto.getFornecedor().getCodigo()) : null);
            statment.setString(index++, produto.getCategoria() != null ? String.valueOf(produto.getCategoria().getCodigo()) : null);
            statment.setString(index++, produto.getMarca() != null ? String.valueOf(produto.getMarca().getCodigo()) : null);
            statment.setString(index++, produto.getUnidade() != null ? String.valueOf(produto.getUnidade().getCodigo()) : null);
            statment.setBigDecimal(index++, produto.getPreco_compra());
            statment.setBigDecimal(index++, produto.getMarkup_venda());
            statment.setBigDecimal(index++, produto.getMarkup_minimo());
            statment.setBigDecimal(index++, produto.getPreco_venda());
            statment.setBigDecimal(index++, produto.getPreco_minimo_venda());
            statment.setBigDecimal(index++, produto.getEsto_ideal());

            statment.setBigDecimal(index++, produto.getEsto_minimo());
            statment.setBigDecimal(index++, produto.getPeso());
            statment.setBigDecimal(index++, produto.getSaldo());
            statment.setString(index++, produto.getAlertasaldo());
            statment.setString(index++, produto.getAuditoria());
            statment.setString(index++, produto.getUsaBalanca());
            statment.setString(index++, produto.getEServico());
            statment.setString(index++, produto.getEProprio());

            // The origin and the ICMS, Simples Nacional, PIS, COFINS and IPI situation enums are
            // dereferenced without a null check, so the product must carry all of them; a null one
            // throws NullPointerException, which the catch below does not handle.
            statment.setInt(index++, produto.getOrigem().getCodigo());
            statment.setInt(index++, produto.getCodigo_situacao_tributaria().getCodigo());
            statment.setInt(index++, produto.getCodigo_CST_simples_nacional().getCodigo());
            statment.setBigDecimal(index++, produto.getAliquota_percentual());
            statment.setBigDecimal(index++, produto.getFcp_percentual());

            statment.setBigDecimal(index++, produto.getMva_percentual());
            statment.setBigDecimal(index++, produto.getRedBC());
            statment.setBigDecimal(index++, produto.getRedBCST());
            statment.setBigDecimal(index++, produto.getDiferimento());
            statment.setBigDecimal(index++, produto.getPercentual_originario());

            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms());
            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retencao());
            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retido());
            statment.setBigDecimal(index++, produto.getPercentual_reducao_adrem());
            statment.setString(index++, produto.getMotivo_reducao_adrem() != null ? String.valueOf(produto.getMotivo_reducao_adrem().getCodigo()) : null);

            statment.setString(index++, produto.getCfop() != null ? String.valueOf(produto.getCfop().getCodigo()) : null);
            // NCM is the only relation written through getCodigoNcm rather than getCodigo, and the
            // ANP code is already a string, so it is stored as it is.
            statment.setString(index++, produto.getNcm() != null ? String.valueOf(produto.getNcm().getCodigoNcm()) : null);
            statment.setString(index++, produto.getCest() != null ? String.valueOf(produto.getCest().getCodigo()) : null);
            statment.setString(index++, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
            statment.setInt(index++, produto.getCodigo_situacao_pis().getCodigo());

            statment.setBigDecimal(index++, produto.getPis_percentual());
            statment.setInt(index++, produto.getCodigo_situacao_cofins().getCodigo());
            statment.setBigDecimal(index++, produto.getCofins_percentual());
            statment.setInt(index++, produto.getCodigo_situacao_ipi().getCodigo());
            statment.setBigDecimal(index++, produto.getIpi_percentual());

            statment.setString(index++, produto.getCodigo_enquadramento_ipi() != null ? String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()) : null);
            // The use-and-consumption flag is stored as S or N; get reads it back with "S".equals,
            // so any other stored value comes back as false.
            statment.setString(index++, produto.isEUsoConsumo() ? "S" : "N");
            statment.setString(index++, produto.getInformacaoAdicional());
            // The affected row count is not inspected; reaching the return is treated as success.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Writes every column that inserir writes, in the same order, then binds the product code at
     * position 49 as the WHERE key. A code that matches no row updates nothing and still returns
     * true, because the row count is not inspected. The tax enums need the same non-null values as
     * in inserir.
     */
    @Override
    public boolean alterar(Produto produto) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO SET SITUACAO = ?, DESCRICAO = ?, FORNECEDOR = ?, CATEGORIA = ?, MARCA = ?, "
                    + "UNIDADE = ?, PRECO_COMPRA = ?, MARKUP_VENDA = ?, MARKUP_MINIMO = ?, PRECO_VENDA = ?, "
                    + "PRECO_MINIMO_VENDA = ?, ESTO_IDEAL = ?, ESTO_MINIMO = ?, "
                    + "PESO = ?, SALDO = ?, ALERTASALDO = ?, AUDITORIA = ?, USABALANCA = ?, ESERVICO = ?, EPROPRIO = ?, ORIGEM = ?, "
                    + "CODIGO_SITUACAO_TRIBUTARIA = ?, CODIGO_CST_SIMPLES_NACIONAL = ?, "
                    + "ALIQUOTA_PERCENTUAL = ?, FCP_PERCENTUAL = ?, MVA_PERCENTUAL = ?, "
                    + "REDBC = ?, REDBCST = ?, DIFERIMENTO = ?, PERCENTUAL_ORIGINARIO = ?, "
                    + "ALIQUOTA_ADREM_ICMS = ?, ALIQUOTA_ADREM_ICMS_RETENCAO = ?, ALIQUOTA_ADREM_ICMS_RETIDO = ?, PERCENTUAL_REDUCAO_ADREM = ?, MOTIVO_REDUCAO_ADREM = ?, "
                    + "CFOP = ?, NCM = ?, CEST = ?, ANP = ?, "
                    + "CODIGO_SITUACAO_PIS = ?, PIS_PERCENTUAL = ?, CODIGO_SITUACAO_COFINS = ?, COFINS_PERCENTUAL = ?, "
                    + "CODIGO_SITUACAO_IPI = ?, IPI_PERCENTUAL = ?, CODIGO_ENQUADRAMENTO_IPI = ?, "
                    + "EUSOCONSUMO = ?, INFORMACAO_ADICIONAL = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, produto.getSituacao());
            statment.setString(index++, produto.getDescricao());
            statment.setString(index++, produto.getFornecedor() != null ? String.valueOf(produto.getFornecedor().getCodigo()) : null);
            statment.setString(index++, produto.getCategoria() != null ? String.valueOf(produto.getCategoria().getCodigo()) : null);
            statment.setString(index++, produto.getMarca() != null ? String.valueOf(produto.getMarca().getCodigo()) : null);
            statment.setString(index++, produto.getUnidade() != null ? String.valueOf(produto.getUnidade().getCodigo()) : null);
            statment.setBigDecimal(index++, produto.getPreco_compra());
            statment.setBigDecimal(index++, produto.getMarkup_venda());
            statment.setBigDecimal(index++, produto.getMarkup_minimo());
            statment.setBigDecimal(index++, produto.getPreco_venda());
            statment.setBigDecimal(index++, produto.getPreco_minimo_venda());
            statment.setBigDecimal(index++, produto.getEsto_ideal());

            statment.setBigDecimal(index++, produto.getEsto_minimo());
            statment.setBigDecimal(index++, produto.getPeso());
            statment.setBigDecimal(index++, produto.getSaldo());
            statment.setString(index++, produto.getAlertasaldo());
            statment.setString(index++, produto.getAuditoria());
            statment.setString(index++, produto.getUsaBalanca());
            statment.setString(index++, produto.getEServico());
            statment.setString(index++, produto.getEProprio());

            statment.setInt(index++, produto.getOrigem().getCodigo());
            statment.setInt(index++, produto.getCodigo_situacao_tributaria().getCodigo());
            statment.setInt(index++, produto.getCodigo_CST_simples_nacional().getCodigo());
            statment.setBigDecimal(index++, produto.getAliquota_percentual());
            statment.setBigDecimal(index++, produto.getFcp_percentual());

            statment.setBigDecimal(index++, produto.getMva_percentual());
            statment.setBigDecimal(index++, produto.getRedBC());
            statment.setBigDecimal(index++, produto.getRedBCST());
            statment.setBigDecimal(index++, produto.getDiferimento());
            statment.setBigDecimal(index++, produto.getPercentual_originario());

            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms());
            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retencao());
            statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retido());
            statment.setBigDecimal(index++, produto.getPercentual_reducao_adrem());
            statment.setString(index++, produto.getMotivo_reducao_adrem() != null ? String.valueOf(produto.getMotivo_reducao_adrem().getCodigo()) : null);

            statment.setString(index++, produto.getCfop() != null ? String.valueOf(produto.getCfop().getCodigo()) : null);
            statment.setString(index++, produto.getNcm() != null ? String.valueOf(produto.getNcm().getCodigoNcm()) : null);
            statment.setString(index++, produto.getCest() != null ? String.valueOf(produto.getCest().getCodigo()) : null);
            statment.setString(index++, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
            statment.setInt(index++, produto.getCodigo_situacao_pis().getCodigo());

            statment.setBigDecimal(index++, produto.getPis_percentual());
            statment.setInt(index++, produto.getCodigo_situacao_cofins().getCodigo());
            statment.setBigDecimal(index++, produto.getCofins_percentual());
            statment.setInt(index++, produto.getCodigo_situacao_ipi().getCodigo());
            statment.setBigDecimal(index++, produto.getIpi_percentual());

            statment.setString(index++, produto.getCodigo_enquadramento_ipi() != null ? String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()) : null);
            statment.setString(index++, produto.isEUsoConsumo() ? "S" : "N");
            statment.setString(index++, produto.getInformacaoAdicional());
            // Bound after the 48 SET values so it lands on the single placeholder of WHERE CODIGO.
            statment.setInt(index++, produto.getCodigo());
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
     * Deletes only from PRODUTO, by code bound as a string; rows in other tables are not touched
     * by this method. Returns true even when no row had that code.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM PRODUTO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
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
     * Loads one product with all its columns and resolves each relation through another DAO.
     * Returns null both when no row has the code and after an error, so the result alone does not
     * tell the two apart.
     */
    @Override
    public Produto get(String CODIGO) {
        try {
            Produto produto = new Produto();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PRODUTO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            // The related DAOs are built once per call and reused for the lookups below; each
            // lookup runs its own query.
            ClienteDAO fornecedorDAO = new ClienteDAO();
            CategoriaDAO categoriaDAO = new CategoriaDAO();
            MarcaDAO marcaDAO = new MarcaDAO();
            UnidadeMedidaDAO unidadeDAO = new UnidadeMedidaDAO();
            CfopDAO cfopDAO = new CfopDAO();
            NcmDAO ncmDAO = new NcmDAO();

            CestDAO cestDAO = new CestDAO();
            AnpDAO anpDAO = new AnpDAO();
            UtilsDAO utilsDAO = new UtilsDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                //Dados Básicos
                produto.setSituacao(rs.getString("SITUACAO"));
                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                produto.setInformacaoAdicional(rs.getString("INFORMACAO_ADICIONAL"));
                // FORNECEDOR is read with getInt, which yields 0 for SQL NULL, so a product
                // without supplier asks getFornecedor for code 0.
                produto.setFornecedor(fornecedorDAO.getFornecedor(rs.getInt("FORNECEDOR")));
                // The lookups below parse the code as an int, so a product saved without category,
                // brand, unit or CFOP keeps that relation null instead of failing to load.
                produto.setCategoria(rs.getString("CATEGORIA") != null ? categoriaDAO.get(rs.getString("CATEGORIA")) : null);

                //Valores
                produto.setMarca(rs.getString("MARCA") != null ? marcaDAO.get(rs.getString("MARCA")) : null);
                produto.setUnidade(rs.getString("UNIDADE") != null ? unidadeDAO.get(rs.getString("UNIDADE")) : null);
                produto.setPreco_compra(rs.getBigDecimal("PRECO_COMPRA"));
                produto.setMarkup_venda(rs.getBigDecimal("MARKUP_VENDA"));
                produto.setMarkup_minimo(rs.getBigDecimal("MARKUP_MINIMO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("PRECO_MINIMO_VENDA"));
                produto.setEsto_ideal(rs.getBigDecimal("ESTO_IDEAL"));
                produto.setEsto_minimo(rs.getBigDecimal("ESTO_MINIMO"));
                produto.setPeso(rs.getBigDecimal("PESO"));

                //Estoque
                produto.setSaldo(BigDecimal.ZERO);//Não puxado do banco de dados
                produto.setAlertasaldo(rs.getString("ALERTASALDO"));
                produto.setAuditoria(rs.getString("AUDITORIA"));
                produto.setUsaBalanca(rs.getString("USABALANCA"));
                produto.setEServico(rs.getString("ESERVICO"));
                produto.setEProprio(rs.getString("EPROPRIO"));

                //ICMS
                produto.setOrigem(Origem.getByCodigo(rs.getInt("ORIGEM")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("CODIGO_CST_SIMPLES_NACIONAL")));
                produto.setAliquota_percentual(rs.getBigDecimal("ALIQUOTA_PERCENTUAL"));
                produto.setFcp_percentual(rs.getBigDecimal("FCP_PERCENTUAL"));

                produto.setMva_percentual(rs.getBigDecimal("MVA_PERCENTUAL"));
                produto.setRedBC(rs.getBigDecimal("REDBC"));
                produto.setRedBCST(rs.getBigDecimal("REDBCST"));
                produto.setDiferimento(rs.getBigDecimal("DIFERIMENTO"));
                produto.setPercentual_originario(rs.getBigDecimal("PERCENTUAL_ORIGINARIO"));

                produto.setAliquota_adrem_icms(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS"));
                produto.setAliquota_adrem_icms_retencao(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS_RETENCAO"));
                produto.setAliquota_adrem_icms_retido(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS_RETIDO"));
                produto.setPercentual_reducao_adrem(rs.getBigDecimal("PERCENTUAL_REDUCAO_ADREM"));
                produto.setMotivo_reducao_adrem(ReducaoAdRem.getByCodigo(rs.getInt("MOTIVO_REDUCAO_ADREM")));

                //Tributos Básicos
                produto.setCfop(rs.getString("CFOP") != null ? cfopDAO.get(rs.getString("CFOP")) : null);
                // NCM, CEST and ANP go to their DAOs without the null check used for CFOP above,
                // so a NULL column reaches those lookups as null.
                produto.setNcm(ncmDAO.get(rs.getString("NCM")));
                produto.setCest(cestDAO.get(rs.getString("CEST")));
                produto.setAnp(anpDAO.get(rs.getString("ANP")));
                produto.setCodigo_situacao_pis(CodigoSituacaoPis.getByCodigo(rs.getInt("CODIGO_SITUACAO_PIS")));
                produto.setPis_percentual(rs.getBigDecimal("PIS_PERCENTUAL"));
                produto.setCodigo_situacao_cofins(CodigoSituacaoCofins.getByCodigo(rs.getInt("CODIGO_SITUACAO_COFINS")));
                produto.setCofins_percentual(rs.getBigDecimal("COFINS_PERCENTUAL"));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("CODIGO_SITUACAO_IPI")));
                produto.setIpi_percentual(rs.getBigDecimal("IPI_PERCENTUAL"));
                // The IPI framework code is stored as text and is turned back into an object
                // through UtilsDAO.
                produto.setCodigo_enquadramento_ipi(utilsDAO.getEnquadramento(rs.getString("CODIGO_ENQUADRAMENTO_IPI")));

                //Flag de uso
                produto.setEUsoConsumo("S".equals(rs.getString("EUSOCONSUMO")));
                // Returning inside the if still runs the finally block, so the connection is
                // closed before the caller receives the product.
                return produto;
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
        return null;
    }

    /**
     * Default listing leaves out the service filter, so goods and services both appear.
     */
    @Override
    public List<Produto> listar() {
        return listar(false);
    }

    /**
     * Returns active products with their stock balance, ordered by code. The join written in WHERE
     * keeps only products that have a PRODUTO_ESTOQUE row, and since GROUP BY includes SALDO, a
     * product with two stock rows of different balances appears once per balance. With isServico
     * true only rows flagged ESERVICO = 'S' remain. After an error the list holds the rows read
     * before it.
     */
    public List<Produto> listar(boolean isServico) {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO "
                    + "FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO AND SITUACAO = 'A' ";
            // The service condition is appended before GROUP BY because WHERE conditions must
            // precede the grouping clause in SQL.
            if (isServico) {
                sql += "AND ESERVICO = 'S' ";
            }
            sql += "GROUP BY P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO ORDER BY CODIGO";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Produto produto = new Produto();
                produto.setCodigo(rs.getInt("codigo"));
                produto.setDescricao(rs.getString("descricao"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setSaldo(rs.getBigDecimal("saldo"));
                lista.add(produto);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Runs the same join, active filter and grouping as listar, but with no ORDER BY and no
     * service filter, so row order is whatever the database returns.
     */
    @Override
    public List<Produto> listarFiltro(String CODIGO) {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO AND SITUACAO = 'A' "
                    + "GROUP BY P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO ;";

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
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Returns the highest product code, read from the result by the label max, or 0 when the query
     * fails. MAX over an empty table is SQL NULL, which getInt turns into 0, so an empty table and
     * a failure give the same result.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "Select max(codigo) from produto;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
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
     * The order text is spliced into ORDER BY because column names cannot be bound as parameters,
     * so validarOrdenacao checks it first and throws SQLException on anything outside the listing
     * columns; the catch then shows the error and an empty list is returned. For example
     * "P.PRECO_VENDA DESC, CODIGO" is accepted, while "NOME" or "CODIGO DESCENDING" is rejected.
     */
    public List<Produto> listarOrder(String tipo) {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Validation runs after the connection is opened but before any SQL is prepared, so a
            // rejected value still leaves the connection to be closed in finally.
            validarOrdenacao(tipo);

            String sql = "SELECT P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO AND SITUACAO = 'A' "
                    + "GROUP BY P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, P.PRECO_COMPRA, PE.SALDO ORDER BY " + tipo;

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
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Overload that includes products that are not services.
     */
    public List<Produto> listarFiltro(String nome, String codigo_barras) {
        return listarFiltro(nome, codigo_barras, false);
    }

    /**
     * Searches active products by description in upper case on both sides, with the text wrapped
     * in % so it may match anywhere. Texts of up to 20 characters may also match a product whose
     * sales barcode equals codigo_barras; longer texts search the description only. PRECO_COMPRA
     * is not selected, so results carry code, description, sale price and balance only. A null
     * nome throws NullPointerException at the length check, which the catch does not handle.
     */
    public List<Produto> listarFiltro(String nome, String codigo_barras, boolean isServico) {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            if (nome.length() > 20) { //se fizer a busca por uma frase inteira entra nesse if, senão ele entra no else
                String sql = "SELECT P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, PE.SALDO FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO "
                        + "AND UPPER(DESCRICAO) LIKE UPPER(?) AND SITUACAO = 'A' ";

                if (isServico) {
                    sql += "AND ESERVICO = 'S' ";
                }

                statment = conexao.prepareStatement(sql);
                // Texts of 110 characters or more are cut to their first 110, so a 150-character
                // phrase is searched with only its first 110 characters between the % wildcards.
                nome = nome.length() >= 110 ? nome.substring(0, 110) : nome;
                statment.setString(1, "%" + nome + "%");
            } else {
                // The barcode subquery is compared with =, so it must return at most one product;
                // when one barcode belongs to two products the database reports an error and the
                // method ends with an empty list. A barcode with no match yields NULL, leaving
                // only the description condition to select rows.
                String sql = "SELECT P.CODIGO, P.DESCRICAO, P.PRECO_VENDA, PE.SALDO FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO "
                        + "AND (UPPER(DESCRICAO) LIKE UPPER(?) OR "
                        + "(P.CODIGO = (SELECT CODIGO_INTERNO_PRODUTO FROM CODIGO_BARRAS_VENDAS WHERE CODIGO_BARRAS = ?)) ) "
                        + "AND SITUACAO = 'A' ";

                if (isServico) {
                    sql += "AND ESERVICO = 'S' ";
                }

                statment = conexao.prepareStatement(sql);
                // With nome "cafe" and barcode "123", a row is kept when its description contains
                // CAFE in upper case or when its product owns barcode "123".
                statment.setString(1, "%" + nome + "%");
                statment.setString(2, codigo_barras);
            }

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Produto produto = new Produto();
                produto.setCodigo(rs.getInt("codigo"));
                produto.setDescricao(rs.getString("descricao"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setSaldo(rs.getBigDecimal("saldo"));
                lista.add(produto);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Builds the query in steps. First the enabled fixed filters are switched on. Then the active
     * custom expressions whose name matches a received parameter are appended. Then the situation
     * and order clauses are added. Finally the values are bound in the order their placeholders
     * appear in the text: CODIGO first, then the custom expressions. The binding order must match
     * the placeholder order, or values bind to the wrong condition.
     */
    public List<Produto> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // The code filter is switched off by an SQL line comment: on this single line
            // everything after the two dashes, including AND PRODUTO.CODIGO = ?, is ignored by the
            // database. Removing the marker turns the condition on. Every clause added later
            // starts with a line break so it lies past the comment and always applies; a clause
            // without that leading break would vanish whenever the code filter is off.
            String sql = "SELECT PRODUTO_ESTOQUE.SALDO, PRODUTO.* "
                    + "FROM PRODUTO, PRODUTO_ESTOQUE "
                    + "WHERE PRODUTO.CODIGO = PRODUTO_ESTOQUE.CODIGO_PRODUTO--FILTRO_CODIGO "
                    + "AND PRODUTO.CODIGO = ?";

            // Parameters without a usable value are dropped first, so they neither switch a filter
            // on nor get bound. Example: CODIGO with value 0 is removed, the marker stays, and
            // every active product is listed.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());

            // Names of the fixed filters that have a marker in the base query; only CODIGO exists,
            // so only a parameter named CODIGO can switch one on.
            List<String> filtros = Arrays.asList("CODIGO");
            // Names of every remaining parameter; a custom expression is appended only when its
            // name is among them.
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                if (filtros.contains(parametro.getName())) {
                    // replaceFirst reads its first argument as a regular expression; the marker
                    // has no special characters, so it is matched literally.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // Only when Biblioteca.verifica reports the list present, matching active expressions
            // are appended in the order of personalizados, each on a new line after AND, so their
            // placeholders follow the code placeholder in that same order.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // The situation clause is appended after all filters, on its own line, so inactive
            // products are excluded whichever filters are on.
            sql += "\nAND SITUACAO = 'A' ";
            sql += "ORDER BY PRODUTO.CODIGO";

            statment = conexao.prepareStatement(sql);
            // processarParametros binds into the statment field, so this call must come after
            // prepareStatement; it receives the same filter names, parameters and expressions that
            // built the SQL text.
            FiltroPersonalizadoDAO.vincularParametros(filtros, parametros, personalizados, this::processarParametros);

            ResultSet rs = statment.executeQuery();
            // Only code, description, sale price and balance are copied from the wider PRODUTO.*
            // row.
            while (rs.next()) {
                Produto produto = new Produto();
                produto.setCodigo(rs.getInt("codigo"));
                produto.setDescricao(rs.getString("descricao"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setSaldo(rs.getBigDecimal("saldo"));
                lista.add(produto);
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
     * Binds one parameter starting at position index and returns the next free position, so
     * bindings can be chained across several expressions. Most types fill one placeholder; a valid
     * DATE fills two, start then end. Example: a STRING at 2 binds 2 and returns 3; a DATE at 3
     * binds 3 and 4 and returns 5. A type with no branch, a DATE that fails verificarParametroData
     * or a null LIST value binds nothing and returns index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
            return index;
        }
        if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) parametro.getValue());
            return index;
        }
        if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are written as S or N, the same encoding the flag columns use elsewhere in
            // this class.
            statment.setString(index++, ((Boolean) parametro.getValue()) ? "S" : "N");
            return index;
        }
        if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // The value is cast to a list of LocalDateTime and its first two entries are sent as
            // yyyy-MM-dd HH:mm:ss text, so a custom date expression needs two placeholders, for
            // the start and the end of the range.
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
        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // A combo item binds its code when Biblioteca.verifica yields one, else the text of
            // its item, else an empty string.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;
        }
        return index;
    }

    /**
     * Splits the order text at commas, with any spaces around them, and checks each part: an
     * optional P or PE prefix before the last dot, a column from COLUNAS_LISTAGEM in any case, and
     * an optional ASC or DESC. Example: "pe.saldo desc , DESCRICAO" passes; "X.CODIGO", "CODIGO
     * DESCENDING" and "CODIGO ASC NULLS" fail. Blank text leaves an empty column name, which is
     * not in the list, so it fails too.
     */
    private static void validarOrdenacao(String tipo) throws SQLException {
        for (String item : tipo.trim().split("\\s*,\\s*")) {
            String[] partes = item.trim().split("\\s+");
            // lastIndexOf makes everything before the final dot the prefix, so "A.P.CODIGO" has
            // prefix "A.P" and fails the prefix check.
            int ponto = partes[0].lastIndexOf('.');
            String prefixo = ponto >= 0 ? partes[0].substring(0, ponto) : "";
            String coluna = partes[0].substring(ponto + 1);
            boolean prefixoValido = prefixo.isEmpty() || prefixo.equalsIgnoreCase("P") || prefixo.equalsIgnoreCase("PE");
            boolean direcaoValida = partes.length == 1
                    || (partes.length == 2 && (partes[1].equalsIgnoreCase("ASC") || partes[1].equalsIgnoreCase("DESC")));
            if (!prefixoValido || !direcaoValida || !COLUNAS_LISTAGEM.contains(coluna.toUpperCase())) {
                throw new SQLException("Ordenação inválida: " + tipo);
            }
        }
    }

    /**
     * Checks a column name against the PRODUTO columns the database reports, because the bulk
     * updates splice the name into SQL where it cannot be bound. The query with WHERE 1 = 0
     * returns no rows but still carries the column metadata. Matching ignores case, and an unknown
     * name throws SQLException, which the caller's catch turns into false.
     */
    private void validarColunaProduto(String coluna) throws SQLException {
        // This check closes its own statement and result set here, leaving the shared statment
        // field free for the update the caller prepares next.
        try (PreparedStatement consulta = conexao.prepareStatement("SELECT * FROM PRODUTO WHERE 1 = 0");
                ResultSet rs = consulta.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                if (meta.getColumnName(i).equalsIgnoreCase(coluna)) {
                    return;
                }
            }
        }
        throw new SQLException("Coluna inválida: " + coluna);
    }

    // Descarta parâmetros sem valor, intervalos de data vazios e códigos zerados
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        // A parameter whose name contains CODIGO is dropped only when its value equals the Integer
        // 0; a value of another type, such as the string "0" or a Long 0, is kept, since equals
        // compares types too.
        return !parametro.getName().contains("CODIGO") || !parametro.getValue().equals(0);
    }

    /**
     * A date range counts only when Biblioteca.verifica reports the list present; the list is cast
     * to LocalDateTime elements without a check.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Loads a product through one of its sales barcodes, without a situation filter, so inactive
     * products are found too. When no barcode matches, an empty Produto is returned; null comes
     * back only after an error. The balance comes from produtoEstoque, and tax fields are not
     * loaded.
     */
    public Produto getProdutoPorCB(String codigo_barras) {
        try {
            Produto produto = new Produto();
            conexao = ConexaoBanco.conexao();
            String sql = "select * from produto as p inner join codigo_barras_vendas as cbv on p.codigo = cbv.codigo_interno_produto where codigo_barras = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo_barras);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produto.setSituacao(rs.getString("situacao"));
                produto.setDescricao(rs.getString("descricao"));
                produto.setInformacaoAdicional(rs.getString("INFORMACAO_ADICIONAL"));

                // Category, brand and unit are resolved through new DAO instances on each call,
                // passing the stored code as read, with no null check.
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
            return produto;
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
        return null;
    }

    /**
     * Loads the price, unit and tax summary of the active product whose description equals the
     * given one. dao is cast to UnidadeMedidaDAO, so another DAO type throws ClassCastException,
     * which the catch does not handle. When several active products share the description, only
     * the first row returned is used; no match gives an empty Produto, not null.
     */
    public Produto getProdutoResumoPorDescricao(String descricao, DAO dao) {
        try {
            Produto produto = new Produto();
            UnidadeMedidaDAO unidadeDAO = (UnidadeMedidaDAO) dao;
            conexao = ConexaoBanco.conexao();
            String sql = "select * from produto where descricao = ? and situacao = 'A';";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, descricao);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produto.setDescricao(rs.getString("descricao"));
                produto.setInformacaoAdicional(rs.getString("INFORMACAO_ADICIONAL"));

                produto.setUnidade(unidadeDAO.get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));

                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));

                // A NULL PIS or COFINS situation column is mapped to the enum for code 0.
                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
                produto.setCodigo(rs.getInt("codigo"));
            }
            return produto;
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
        return null;
    }

    /**
     * Same summary as the description lookup, keyed instead by code bound as text and still
     * limited to active products.
     */
    public Produto getProdutoResumoPorCodigo(String codigo, DAO dao) {
        try {
            Produto produto = new Produto();
            UnidadeMedidaDAO unidadeDAO = (UnidadeMedidaDAO) dao;
            conexao = ConexaoBanco.conexao();
            String sql = "select * from produto where codigo = ? and situacao = 'A';";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produto.setDescricao(rs.getString("descricao"));
                produto.setInformacaoAdicional(rs.getString("INFORMACAO_ADICIONAL"));

                produto.setUnidade(unidadeDAO.get(rs.getString("unidade")));
                produto.setPreco_compra(rs.getBigDecimal("preco_compra"));
                produto.setMarkup_venda(rs.getBigDecimal("markup_venda"));
                produto.setMarkup_minimo(rs.getBigDecimal("markup_minimo"));
                produto.setPreco_venda(rs.getBigDecimal("preco_venda"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("preco_minimo_venda"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));

                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));

                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
                produto.setCodigo(rs.getInt("codigo"));
            }
            return produto;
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
        return null;
    }

    /**
     * Builds a lighter summary from joined tables: the CFOP text and unit symbol become new CFOP
     * and UnidadeMedida objects instead of full lookups. The joins are inner, so a product lacking
     * a sales barcode, a CFOP or a unit gives no row and the result is an empty Produto. A product
     * with several barcodes yields one row per barcode, and only the first row is read.
     */
    public Produto getProdutoResumoPorCodigo(String codigo) {
        try {
            Produto produto = new Produto();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT P.DESCRICAO, P.CODIGO, P.PRECO_VENDA, P.PRECO_COMPRA, CBV.CODIGO_BARRAS, "
                    + "C.CFOP, UM.SIMBOLO, P.NCM, P.CODIGO_SITUACAO_TRIBUTARIA, P.CODIGO_CST_SIMPLES_NACIONAL, P.aliquota_percentual, P.CODIGO_SITUACAO_IPI, "
                    + "P.CODIGO_SITUACAO_PIS, P.pis_percentual, P.CODIGO_SITUACAO_COFINS, P.COFINS_percentual "
                    + "FROM PRODUTO P, CODIGO_BARRAS_VENDAS CBV, CFOP C, UNIDADES_MEDIDA UM "
                    + "WHERE P.CODIGO = ? AND P.CODIGO = CBV.CODIGO_INTERNO_PRODUTO AND P.CFOP = C.CODIGO "
                    + "AND P.UNIDADE = UM.CODIGO AND SITUACAO = 'A';";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                produto.setPreco_compra(rs.getBigDecimal("PRECO_COMPRA"));
                produto.setSituacao(rs.getString("CODIGO_BARRAS"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                // CFOP is built from 1 and the text read from the CFOP table, while unit and NCM
                // wrap their read values; none of these runs another query.
                produto.setCfop(new CFOP(1, rs.getString("CFOP")));
                produto.setUnidade(new UnidadeMedida(rs.getString("SIMBOLO")));
                produto.setNcm(new NCM(rs.getString("NCM")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));

                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
            }
            return produto;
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
        return null;
    }

    /**
     * Starts from the barcode and applies the same joins and active filter as the code summary, so
     * the barcode must belong to an active product with a CFOP and a unit for any field to be
     * filled. PRECO_COMPRA is not selected, so the purchase price is left unset.
     */
    public Produto getProdutoResumoPorBarras(String barras) {
        try {
            Produto produto = new Produto();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT P.DESCRICAO, P.CODIGO, P.PRECO_VENDA, CBV.CODIGO_BARRAS, C.CFOP, UM.SIMBOLO, P.NCM, P.CODIGO_SITUACAO_TRIBUTARIA, "
                    + "P.CODIGO_CST_SIMPLES_NACIONAL, P.aliquota_percentual, P.CODIGO_SITUACAO_IPI, P.CODIGO_SITUACAO_PIS, "
                    + "P.pis_percentual, P.CODIGO_SITUACAO_COFINS, P.COFINS_percentual "
                    + "FROM CODIGO_BARRAS_VENDAS CBV, PRODUTO P, CFOP C, UNIDADES_MEDIDA UM "
                    + "WHERE CBV.codigo_barras = ? AND CBV.CODIGO_INTERNO_PRODUTO = P.CODIGO AND P.CFOP = C.CODIGO "
                    + "AND P.UNIDADE = UM.CODIGO AND SITUACAO = 'A';";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, barras);
            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                produto.setSituacao(rs.getString("CODIGO_BARRAS"));
                produto.setSaldo(produtoEstoque.getSaldoProdutoEstoque(1, rs.getInt("codigo")));
                produto.setCfop(new CFOP(1, rs.getString("CFOP")));
                produto.setUnidade(new UnidadeMedida(rs.getString("SIMBOLO")));
                produto.setNcm(new NCM(rs.getString("NCM")));
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("codigo_situacao_tributaria")));
                produto.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("codigo_CST_simples_nacional")));
                produto.setCodigo_situacao_ipi(CodigoSituacaoIpi.getByCodigo(rs.getInt("codigo_situacao_ipi")));

                produto.setCodigo_situacao_pis(rs.getString("codigo_situacao_pis") != null ? CodigoSituacaoPis.getByCodigo(rs.getInt("codigo_situacao_pis")) : CodigoSituacaoPis.getByCodigo(0));
                produto.setPis_percentual(rs.getBigDecimal("pis_percentual"));
                produto.setCodigo_situacao_cofins(rs.getString("codigo_situacao_cofins") != null ? CodigoSituacaoCofins.getByCodigo(rs.getInt("codigo_situacao_cofins")) : CodigoSituacaoCofins.getByCodigo(0));
                produto.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
            }
            return produto;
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
        return null;
    }

    /**
     * Reports whether an active product has this exact description; inactive products are not
     * counted. An error also ends in false, after the error window is shown.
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
            ErrorController.getViewError(ex, Mensagem.ERRO_VERIFICAR.toString(), Mensagem.ERRO_VERIFICAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return false;
    }

    //consulta os produtos ativos que usam balança, com seus códigos de barras
    public List<Produto> getProdutosPesaveis() {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // The join yields one row per barcode, so a weighable product with two sales barcodes
            // appears twice in the list.
            String sql = "SELECT CBV.CODIGO_BARRAS as CB, P.DESCRICAO as D, P.PRECO_VENDA as PV, P.UNIDADE AS U "
                    + "FROM PRODUTO P INNER JOIN CODIGO_BARRAS_VENDAS CBV ON P.CODIGO = CBV.CODIGO_INTERNO_PRODUTO "
                    + "WHERE P.USABALANCA = 'S' and situacao = 'A';";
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
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Copies a product with a single INSERT ... SELECT, so no Java object is read or built. CODIGO
     * is absent from both lists, so the copy's code is whatever the table supplies, and SALDO
     * comes from the saldo argument instead of the source row. Columns outside the list, such as
     * INFORMACAO_ADICIONAL and the ad rem fields, are not copied. A codigo that matches no product
     * inserts nothing and still returns true.
     */
    public boolean duplicarProduto(int codigo, BigDecimal saldo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO "
                    + "PRODUTO (SITUACAO, DESCRICAO, FORNECEDOR, CATEGORIA, MARCA, UNIDADE, PRECO_COMPRA, MARKUP_VENDA, MARKUP_MINIMO, "
                    + "PRECO_VENDA, PRECO_MINIMO_VENDA, ESTO_IDEAL, ESTO_MINIMO, PESO, SALDO, ALERTASALDO, AUDITORIA, USABALANCA, "
                    + "EPROPRIO, ESERVICO, ORIGEM, CODIGO_SITUACAO_TRIBUTARIA, CODIGO_CST_SIMPLES_NACIONAL, ALIQUOTA_PERCENTUAL, "
                    + "FCP_PERCENTUAL, MVA_PERCENTUAL, REDBC, REDBCST, DIFERIMENTO, CFOP, NCM, CEST, ANP, CODIGO_SITUACAO_IPI, IPI_PERCENTUAL, "
                    + "CODIGO_ENQUADRAMENTO_IPI, CODIGO_SITUACAO_PIS, PIS_PERCENTUAL, CODIGO_SITUACAO_COFINS, COFINS_PERCENTUAL, EUSOCONSUMO) "
                    + "SELECT SITUACAO, DESCRICAO, FORNECEDOR, CATEGORIA, MARCA, UNIDADE, PRECO_COMPRA, MARKUP_VENDA, MARKUP_MINIMO, PRECO_VENDA, "
                    + "PRECO_MINIMO_VENDA, ESTO_IDEAL, ESTO_MINIMO, PESO, ?, ALERTASALDO, AUDITORIA, USABALANCA, EPROPRIO, ESERVICO, ORIGEM, "
                    + "CODIGO_SITUACAO_TRIBUTARIA, CODIGO_CST_SIMPLES_NACIONAL, ALIQUOTA_PERCENTUAL, FCP_PERCENTUAL, MVA_PERCENTUAL, REDBC, REDBCST, DIFERIMENTO, "
                    + "CFOP, NCM, CEST, ANP, CODIGO_SITUACAO_IPI, IPI_PERCENTUAL, CODIGO_ENQUADRAMENTO_IPI, CODIGO_SITUACAO_PIS, PIS_PERCENTUAL, CODIGO_SITUACAO_COFINS, COFINS_PERCENTUAL, EUSOCONSUMO "
                    + "FROM PRODUTO WHERE PRODUTO.CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            // Placeholder 1 sits in the SELECT list at the SALDO position and placeholder 2 in the
            // WHERE, so the binding order follows their order in the text.
            statment.setBigDecimal(1, saldo);
            statment.setInt(2, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_DUPLICAR.toString(), Mensagem.ERRO_DUPLICAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Sets cost, markup and sale price of one product, and also writes markup into MARKUP_MINIMO
     * and the sale price into PRECO_MINIMO_VENDA, so afterwards the minimums equal the new values.
     * Example: custo 80, markup 25, venda 100 leaves MARKUP_MINIMO 25 and PRECO_MINIMO_VENDA 100.
     * Nothing is recomputed here; the caller supplies all three numbers.
     */
    public boolean alteraPrecoProduto(int codigo, BigDecimal custo, BigDecimal markup, BigDecimal venda) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO "
                    + "SET PRECO_COMPRA = ?, MARKUP_VENDA = ?, MARKUP_MINIMO = ?, PRECO_VENDA = ?, PRECO_MINIMO_VENDA = ? "
                    + "WHERE CODIGO = ?";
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
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Writes the same status value into one chosen column for every listed code in a single
     * UPDATE. The column name is checked against the real PRODUTO columns before being spliced in,
     * and an unknown name ends in false through the catch. status takes position 1, and the codes
     * follow from position 2, bound with setObject as strings.
     */
    public boolean alterarMultiplusProdutos(String status, String coluna, List<String> codigos) {
        // With no code the IN list would be "IN ()", which the database rejects; nothing to change.
        if (codigos.isEmpty()) {
            return false;
        }
        try {
            conexao = ConexaoBanco.conexao();
            validarColunaProduto(coluna);
            // One placeholder is built per code, so three codes give "IN (?, ?, ?)".
            String sql = String.format("UPDATE PRODUTO SET " + coluna + " = ? WHERE CODIGO IN (%s)", codigos.stream()
                    .map(v -> "?")
                    .collect(Collectors.joining(", ")));
            statment = conexao.prepareStatement(sql);
            statment.setString(1, status);
            int index = 2;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Writes one CST into both the PIS and COFINS situation columns, plus both percentages, for
     * all listed codes. No column name is spliced, so no column check is needed. The four values
     * take positions 1 to 4 and the codes start at 5, so two codes give a statement with six
     * placeholders.
     */
    public boolean alterarMultiplusProdutosPISCOFINS(String cst, BigDecimal percentualPis, BigDecimal percentualCofins, List<String> codigos) {
        if (codigos.isEmpty()) {
            return false;
        }
        try {
            conexao = ConexaoBanco.conexao();
            String sql = String.format("UPDATE PRODUTO SET CODIGO_SITUACAO_PIS = ?, CODIGO_SITUACAO_COFINS = ?, PIS_PERCENTUAL = ?, COFINS_PERCENTUAL = ? "
                    + " WHERE CODIGO IN (%s)", codigos.stream()
                    .map(v -> "?")
                    .collect(Collectors.joining(", ")));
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
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Sets one price column to a fixed value and recomputes MARKUP_VENDA in the same UPDATE for
     * all listed codes. valor is bound twice, at position 1 for the column and at 2 inside the
     * markup expression, and codes start at 3. In the branch for other columns, a new purchase
     * price of 50 with sale price 100 gives (100 * 100 / 50) - 100 = 100, and a valor of 0 makes
     * that expression divide by zero.
     */
    public boolean alterarMultiplusProdutosPrecoFixo(BigDecimal valor, String coluna, List<String> codigos) {
        if (codigos.isEmpty()) {
            return false;
        }
        try {
            conexao = ConexaoBanco.conexao();
            validarColunaProduto(coluna);
            // When the column is PRECO_VENDA, the markup uses the new sale price over the stored
            // purchase price. For any other column, the new value is treated as the purchase price
            // under the stored sale price. Example: purchase 80 and sale 100 gives (100 * 100 /
            // 80) - 100 = 25. A product without purchase price gets markup 0.
            String sql = String.format("UPDATE PRODUTO SET " + coluna + " = ?, MARKUP_VENDA = (%s) WHERE CODIGO IN (%s)",
                    coluna.equals("PRECO_VENDA") ? "IIF(PRECO_COMPRA = 0, 0, (? * 100 / PRECO_COMPRA) - 100)" : "(PRECO_VENDA * 100 / ?) - 100",
                    codigos.stream()
                            .map(v -> "?")
                            .collect(Collectors.joining(", ")));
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
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Sets colunaOrigem to colunaDestino plus markup percent of it, and stores markup itself in
     * MARKUP_VENDA, for all listed codes. Both names are checked against the PRODUTO columns
     * because they are spliced into the SQL text. Example: colunaDestino 80 with markup 25 gives
     * 80 + 80 * 25 / 100.0 = 100 in colunaOrigem. markup fills positions 1 and 2, and codes start
     * at 3.
     */
    public boolean alterarMultiplusProdutosMarkupSobrePrecoCompra(BigDecimal markup, String colunaOrigem, String colunaDestino, List<String> codigos) {
        if (codigos.isEmpty()) {
            return false;
        }
        try {
            conexao = ConexaoBanco.conexao();
            validarColunaProduto(colunaOrigem);
            validarColunaProduto(colunaDestino);
            String sql = String.format("UPDATE PRODUTO SET " + colunaOrigem + " = " + colunaDestino + " + (" + colunaDestino + " * ((?) / 100.0)), MARKUP_VENDA = (?) WHERE CODIGO IN (%s)",
                    codigos.stream()
                            .map(v -> "?")
                            .collect(Collectors.joining(", ")));
            statment = conexao.prepareStatement(sql);
            statment.setBigDecimal(1, markup);
            statment.setBigDecimal(2, markup);
            int index = 3;
            for (String codigo : codigos) {
                statment.setObject(index++, codigo);
            }
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns the code of the first product whose description matches, active or not, or 0 when
     * none matches or the query fails.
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
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return id;
    }

    /**
     * Reads the balance straight from PRODUTO_ESTOQUE for the first row of this product. Returns
     * BigDecimal.ZERO when no row exists or after an error, and null when that row's SALDO is SQL
     * NULL, since getBigDecimal returns null for NULL.
     */
    public BigDecimal getSaldoProdutoEstoque(int codigo_produto) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                return rs.getBigDecimal("SALDO");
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
        return BigDecimal.ZERO;
    }

}
