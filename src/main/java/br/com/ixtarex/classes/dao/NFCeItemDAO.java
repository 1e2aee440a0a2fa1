/*
 * Reads fiscal sale-item rows from the NFCE_ITEM table, and in one method from NFE_ITEM, and maps
 * them into NFCE_ITEM beans. Foreign keys for product, barcode, CFOP and users are resolved by
 * calling the matching DAOs, each of which does its own lookup while the current ResultSet is
 * still open. Every query method follows the same cycle: get a fresh connection from
 * ConexaoBanco.conexao(), keep it and the prepared statement in the two instance fields, and close
 * both in finally. Failures are not thrown to callers. They are shown through ErrorController's
 * error view, and the method then returns an empty or partial list, null, or 0, depending on the
 * method.
 */
package br.com.ixtarex.classes.dao;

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
import java.util.ArrayList;
import java.util.List;

public class NFCeItemDAO implements DAO<NFCE_ITEM> {

    /**
     * Holds the connection opened by the method that is running. Each call reassigns it and closes
     * it in its own finally block.
     */
    private Connection conexao;
    /**
     * Holds the statement of the method that is running. Closing it, which JDBC specifies also
     * closes its current ResultSet, is the only way the ResultSets in this class get closed.
     */
    private PreparedStatement statment;

    @Override
    public List<NFCE_ITEM> listar() {
        List<NFCE_ITEM> lista = new ArrayList<>();
        try {
            NFCE_ITEM nfce_item;

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE_ITEM ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                nfce_item = new NFCE_ITEM();
                nfce_item.setCodigo(rs.getInt("codigo"));
                nfce_item.setItem(rs.getInt("CODIGO_ITEM"));

                // A new ProdutoDAO, with its own ProdutoEstoqueDAO, is built for each row, so
                // every row costs one extra product lookup on top of this query.
                ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
                nfce_item.setCodigo_produto(produtoDAO.get(rs.getString("codigo_produto")));
                lista.add(nfce_item);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // After the dialog, control falls through to finally and then returns the list as it
            // stands, which may be empty.
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            // The null checks cover a failure inside ConexaoBanco.conexao() on a new instance,
            // when neither field has been set yet.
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
        return lista;
    }

    @Override
    public NFCE_ITEM get(String codigo) {
        try {
            NFCE_ITEM nfce_item = new NFCE_ITEM();

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE_ITEM WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setInt(1, Integer.parseInt(codigo));

            ResultSet rs = statment.executeQuery();
            // When no row matches, the bean created above is returned blank, not null, so callers
            // must check its fields rather than test for null.
            if (rs.next()) {
                nfce_item.setCodigo(rs.getInt("codigo"));
                nfce_item.setItem(rs.getInt("CODIGO_ITEM"));
                nfce_item.setCaixa(rs.getInt("CODIGO_CAIXA"));
                ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
                nfce_item.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));

                // Each related DAO runs its own lookup while rs is still open, so the connection
                // from ConexaoBanco must allow a second query before this one is done.
                CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
                nfce_item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("CODIGO_BARRAS")));

                CfopDAO cfopDAO = new CfopDAO();
                nfce_item.setCodigo_cfop(cfopDAO.get(rs.getString("CODIGO_CFOP")));

                UsuarioDAO usuarioDAO = new UsuarioDAO();
                nfce_item.setUsuario_vendedor(usuarioDAO.get(rs.getString("CODIGO_USUARIO_VENDEDOR")));
                nfce_item.setUnidade_medida(rs.getString("SIGLA_UN"));
                nfce_item.setQuantidade(rs.getBigDecimal("quantidade"));
                // The column names and setter names don't line up one to one: the unit value comes
                // from valor_unitario_total and the total from valor_total_liquido. Keep these
                // pairs if the schema or the bean changes.
                nfce_item.setVlr_unitario(rs.getBigDecimal("valor_unitario_total"));
                nfce_item.setVlr_unitario_subtotal(rs.getBigDecimal("valor_unitario_subtotal"));
                nfce_item.setVlr_total(rs.getBigDecimal("valor_total_liquido"));
                nfce_item.setCancelada(rs.getString("CANCELADO"));
                nfce_item.setString_ECF(rs.getString("STRING_ECF"));
                nfce_item.setUsuario_desconto(new UsuarioDAO().get(rs.getString("CODIGO_USUARIO_DESCONTO")));
                nfce_item.setVlr_desconto(rs.getBigDecimal("valor_desconto"));
                nfce_item.setVlr_acrescimo(rs.getBigDecimal("VALOR_ACRESCIMO"));
                nfce_item.setIcms_perc(rs.getBigDecimal("ALIQUOTA_ICMS"));
                nfce_item.setPreco_custo(rs.getBigDecimal("PRECO_CUSTO"));
                nfce_item.setVlr_ajustado(rs.getBigDecimal("VALOR_AJUSTE"));
                nfce_item.setNum_serie(rs.getString("NUMERO_SERIE"));
                nfce_item.setObservacao(rs.getString("OBSERVACAO"));
                // getInt returns 0 for SQL NULL, so a row with no tax situation code is looked up
                // as code 0 in both enums.
                nfce_item.setCst(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA_ICMS")));
                nfce_item.setCstSimplesNacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("CODIGO_SIT_TRIB_SN")));
                nfce_item.setIcms_pred(rs.getBigDecimal("PERCENTUAL_REDUCAO_BASE_ICMS"));
                nfce_item.setIcms_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_ICMS"));
                nfce_item.setIcms_vlr(rs.getBigDecimal("VALOR_ICMS"));
                nfce_item.setPis_cst(rs.getString("CODIGO_SIT_TRIB_PIS"));
                nfce_item.setPis_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_PIS"));
                nfce_item.setPis_perc(rs.getBigDecimal("ALIQUOTA_PIS"));
                nfce_item.setPis_vlr(rs.getBigDecimal("VALOR_PIS"));
                nfce_item.setCofins_cst(rs.getString("CODIGO_SIT_TRIB_COFINS"));
                nfce_item.setCofins_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_COFINS"));
                nfce_item.setCofins_perc(rs.getBigDecimal("ALIQUOTA_COFINS"));
                nfce_item.setCofins_vlr(rs.getBigDecimal("VALOR_COFINS"));
                nfce_item.setFcp_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_FCP"));
                nfce_item.setFcp_perc(rs.getBigDecimal("ALIQUOTA_FCP"));
                nfce_item.setFcp_vlr(rs.getBigDecimal("VALOR_FCP"));
            }

            // The return happens inside try, but finally still closes the connection and statement
            // before the caller gets the bean.
            return nfce_item;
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
        // Reached only after a caught exception, so null here means an error, not a missing row.
        return null;
    }

    /**
     * Lists every item whose NUMERO_SERIE equals codigo, ordered by CODIGO and filled in as fully
     * as in get. Unlike listar, the list is created inside the try, so an error returns null
     * instead of a partial list.
     */
    public List<NFCE_ITEM> listarItensPorNFCe(String codigo) {
        try {
            List<NFCE_ITEM> lista = new ArrayList<>();
            NFCE_ITEM nfce_item;
            
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE_ITEM WHERE NUMERO_SERIE = ? ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            
            // codigo is parsed before binding, so "0012" binds as 12. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            statment.setInt(1, Integer.parseInt(codigo));
            
            ResultSet rs = statment.executeQuery();
            // The related DAOs are created once and reused for every row, instead of being built
            // again per row as in listar and get.
            ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
            CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
            CfopDAO cfopDAO = new CfopDAO();
            UsuarioDAO usuarioDAO = new UsuarioDAO();
            while (rs.next()) {
                nfce_item = new NFCE_ITEM();
                
                nfce_item.setCodigo(rs.getInt("codigo"));
                nfce_item.setItem(rs.getInt("CODIGO_ITEM"));
                nfce_item.setCaixa(rs.getInt("CODIGO_CAIXA"));
                nfce_item.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                nfce_item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("CODIGO_BARRAS")));
                nfce_item.setCodigo_cfop(cfopDAO.get(rs.getString("CODIGO_CFOP")));
                nfce_item.setUsuario_vendedor(usuarioDAO.get(rs.getString("CODIGO_USUARIO_VENDEDOR")));
                nfce_item.setUnidade_medida(rs.getString("SIGLA_UN"));
                nfce_item.setQuantidade(rs.getBigDecimal("quantidade"));
                nfce_item.setVlr_unitario(rs.getBigDecimal("valor_unitario_total"));
                nfce_item.setVlr_unitario_subtotal(rs.getBigDecimal("valor_unitario_subtotal"));
                nfce_item.setVlr_total(rs.getBigDecimal("valor_total_liquido"));
                nfce_item.setCancelada(rs.getString("CANCELADO"));
                nfce_item.setString_ECF(rs.getString("STRING_ECF"));
                nfce_item.setUsuario_desconto(usuarioDAO.get(rs.getString("CODIGO_USUARIO_DESCONTO")));
                nfce_item.setVlr_desconto(rs.getBigDecimal("valor_desconto"));
                nfce_item.setVlr_acrescimo(rs.getBigDecimal("VALOR_ACRESCIMO"));
                nfce_item.setIcms_perc(rs.getBigDecimal("ALIQUOTA_ICMS"));
                nfce_item.setPreco_custo(rs.getBigDecimal("PRECO_CUSTO"));
                nfce_item.setVlr_ajustado(rs.getBigDecimal("VALOR_AJUSTE"));
                nfce_item.setNum_serie(rs.getString("NUMERO_SERIE"));
                nfce_item.setObservacao(rs.getString("OBSERVACAO"));
                nfce_item.setCst(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA_ICMS")));
                nfce_item.setCstSimplesNacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("CODIGO_SIT_TRIB_SN")));
                nfce_item.setIcms_pred(rs.getBigDecimal("PERCENTUAL_REDUCAO_BASE_ICMS"));
                nfce_item.setIcms_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_ICMS"));
                nfce_item.setIcms_vlr(rs.getBigDecimal("VALOR_ICMS"));
                nfce_item.setPis_cst(rs.getString("CODIGO_SIT_TRIB_PIS"));
                nfce_item.setPis_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_PIS"));
                nfce_item.setPis_perc(rs.getBigDecimal("ALIQUOTA_PIS"));
                nfce_item.setPis_vlr(rs.getBigDecimal("VALOR_PIS"));
                nfce_item.setCofins_cst(rs.getString("CODIGO_SIT_TRIB_COFINS"));
                nfce_item.setCofins_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_COFINS"));
                nfce_item.setCofins_perc(rs.getBigDecimal("ALIQUOTA_COFINS"));
                nfce_item.setCofins_vlr(rs.getBigDecimal("VALOR_COFINS"));
                nfce_item.setFcp_bc(rs.getBigDecimal("VALOR_BASE_CALCULO_FCP"));
                nfce_item.setFcp_perc(rs.getBigDecimal("ALIQUOTA_FCP"));
                nfce_item.setFcp_vlr(rs.getBigDecimal("VALOR_FCP"));
                
                lista.add(nfce_item);
            }
            // Returns an empty list, not null, when the serial number matches no rows.
            return lista;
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
        // Reached only after a caught exception.
        return null;
    }

    @Override
    public List<NFCE_ITEM> listarFiltro(String codigo) {
        List<NFCE_ITEM> lista = new ArrayList<>();
        try {
            NFCE_ITEM nfce_item;

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFCE_ITEM WHERE CODIGO = ? ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            // codigo is bound as a string without parsing, so no NumberFormatException can come
            // from this method. Matching it against CODIGO is left to the driver and the database.
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                nfce_item = new NFCE_ITEM();
                nfce_item.setCodigo(rs.getInt("codigo"));
                nfce_item.setItem(rs.getInt("CODIGO_ITEM"));

                ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
                nfce_item.setCodigo_produto(produtoDAO.get(rs.getString("codigo_produto")));
                lista.add(nfce_item);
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
     * Reads rows from NFE_ITEM by CODIGO_NFE and maps them into NFCE_ITEM beans with only the
     * code, the item number and the product. In this table the item number is in the column named
     * item, not CODIGO_ITEM.
     */
    public List<NFCE_ITEM> listarItensPorNFe(String codigo_nfe) {
        List<NFCE_ITEM> lista = new ArrayList<>();
        try {
            NFCE_ITEM nfce_item;

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM NFE_ITEM WHERE CODIGO_NFE = ? ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            // codigo_nfe is bound as a string, as in listarFiltro.
            statment.setString(1, codigo_nfe);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                nfce_item = new NFCE_ITEM();
                nfce_item.setCodigo(rs.getInt("codigo"));
                nfce_item.setItem(rs.getInt("item"));

                // As in listar, a product lookup runs for each row through a newly built
                // ProdutoDAO.
                ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
                nfce_item.setCodigo_produto(produtoDAO.get(rs.getString("codigo_produto")));
                lista.add(nfce_item);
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
     * Returns the highest CODIGO in NFCE_ITEM. For example, with codes 1, 2 and 7 it returns 7.
     */
    public int getLastId() {
        // Stays 0 when the query fails, so callers can't tell an error apart from an empty table.
        int id = 0;
        try {
            conexao = ConexaoBanco.conexao();
            // The aggregate has no alias, and the read below depends on the result column being
            // labelled MAX. If this SQL changes, that label must stay the same.
            String sql = "SELECT MAX(CODIGO) FROM NFCE_ITEM;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // An aggregate query without GROUP BY gives exactly one row, so this loop runs once.
            while (rs.next()) {
                // On an empty table MAX yields SQL NULL, and getInt turns that into 0.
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
        // The value is returned after finally has closed both resources, so it doesn't depend on
        // the connection after this point.
        return id;
    }

    @Override
    public boolean inserir(NFCE_ITEM t) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean alterar(NFCE_ITEM t) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean excluir(String codigo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
