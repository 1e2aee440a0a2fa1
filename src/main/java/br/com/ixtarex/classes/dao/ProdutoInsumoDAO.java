/*
 * Reads and writes rows of the PRODUTO_INSUMO table, each linking a product to another product
 * used as its input, with a quantity, a loss percentage and a date. Every method opens a new
 * connection from ConexaoBanco, runs a single prepared statement and closes both in its finally
 * block. Database and driver failures are never thrown. They are shown in an ErrorController
 * window, and the caller gets false, a possibly partial list, or null instead. Read methods turn
 * both product codes of a row back into full objects through a fresh ProdutoDAO, so each row costs
 * two extra lookups.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.ProdutoInsumo;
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
 * The connection and statement live in fields that every method reassigns, so calls on one
 * instance must not overlap or they would close each other's resources.
 */
public class ProdutoInsumoDAO implements DAO<ProdutoInsumo> {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Both product codes are taken from the nested product objects, so either being null throws a
     * NullPointerException that the catch does not handle; the finally block still closes what was
     * opened. CODIGO is not among the inserted columns.
     */
    @Override
    public boolean inserir(ProdutoInsumo produtoInsumo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO PRODUTO_INSUMO (CODIGO_PRODUTO, CODIGO_PRODUTO_INSUMO, QUANTIDADE, PERCENTUAL_QUEBRA, DATA) VALUES (?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, produtoInsumo.getCodigo_produto().getCodigo());
            statment.setInt(2, produtoInsumo.getCodigo_produto_insumo().getCodigo());
            statment.setBigDecimal(3, produtoInsumo.getQuantidade());
            statment.setBigDecimal(4, produtoInsumo.getPercentual_quebra());
            statment.setString(5, produtoInsumo.getData());

            statment.executeUpdate();

            // Success here means only that executeUpdate did not throw; the affected row count is
            // not checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The driver or SQL error is shown to the user with its message appended, and false is
            // the only signal the caller gets.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // The finally block runs on success and failure alike, so each call releases its
                // connection; a failure while closing is reported separately as a connection
                // error.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }
    }

    /**
     * CODIGO_PRODUTO is not in the SET list, so an existing link can change its input, quantity,
     * loss and date but never moves to another product.
     */
    @Override
    public boolean alterar(ProdutoInsumo produtoInsumo) {
        try {
            conexao = ConexaoBanco.conexao();
            // The row is located by its own codigo column, so the product's other inputs are left
            // as they are.
            String sql = "UPDATE PRODUTO_INSUMO SET CODIGO_PRODUTO_INSUMO = ?, QUANTIDADE = ?, PERCENTUAL_QUEBRA = ?, DATA = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, produtoInsumo.getCodigo_produto_insumo().getCodigo());
            statment.setBigDecimal(2, produtoInsumo.getQuantidade());
            statment.setBigDecimal(3, produtoInsumo.getPercentual_quebra());
            statment.setString(4, produtoInsumo.getData());
            statment.setInt(5, produtoInsumo.getCodigo());

            // Only exactly one changed row counts as success; zero rows return false even though
            // the update was executed.
            return statment.executeUpdate() == 1;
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
     * Matches on CODIGO_PRODUTO_INSUMO alone, so every product that uses the given input loses
     * that link, not just one product; e.g. code "7" removes input 7 from all products. The code
     * is bound as a string, and true is returned even when no row matched.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM PRODUTO_INSUMO WHERE CODIGO_PRODUTO_INSUMO = ?;";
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
     * Removes one link: the input codigoInsumo of the product codigoProduto only.
     */
    public boolean excluir(int codigoProduto, int codigoInsumo) {
        // As with the single-key delete, true is returned even if no row had this product and
        // input pair.
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM PRODUTO_INSUMO WHERE CODIGO_PRODUTO = ? AND CODIGO_PRODUTO_INSUMO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigoProduto);
            statment.setInt(2, codigoInsumo);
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

    @Override
    public List<ProdutoInsumo> listar() {
        // The list is created before the try, so a failure part way through the loop returns the
        // rows already read instead of an empty result.
        List<ProdutoInsumo> lista = new ArrayList<>();
        // ProdutoDAO needs a ProdutoEstoqueDAO to be built; a new pair is made on each call and
        // used to resolve both product columns of every row.
        ProdutoDAO pDAO = new ProdutoDAO(new ProdutoEstoqueDAO());

        try {
            //CRIA A CONEXAO      
            conexao = ConexaoBanco.conexao();

            //CRIA A QUERY
            String sql = "select * from PRODUTO_INSUMO order by codigo;";

            //EXECUTA A QUERY
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            //RETORNA DA QUERY
            while (rs.next()) {
                ProdutoInsumo c = new ProdutoInsumo();
                c.setCodigo(rs.getInt("codigo"));
                // Codes are read as strings because ProdutoDAO.get takes a string; the owning
                // product and the input product are looked up separately, even when many rows
                // share the same product.
                c.setCodigo_produto(pDAO.get(rs.getString("codigo_produto")));
                c.setCodigo_produto_insumo(pDAO.get(rs.getString("codigo_produto_insumo")));
                c.setQuantidade(rs.getBigDecimal("quantidade"));
                c.setPercentual_quebra(rs.getBigDecimal("percentual_quebra"));
                c.setData(rs.getString("data"));

                lista.add(c);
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
        //RETORNA LISTA
        return lista;

    }

    @Override
    public ProdutoInsumo get(String codigo) {
        // The object is created up front, so when no row matches it is returned with its fields
        // unset rather than null; e.g. get("42") with no row 42 yields a blank ProdutoInsumo.
        ProdutoInsumo c = new ProdutoInsumo();
        ProdutoDAO pDAO = new ProdutoDAO(new ProdutoEstoqueDAO());

        try {
            //CRIA CONEXAO
            conexao = ConexaoBanco.conexao();

            //CRIA A QUERY
            String sql = "SELECT * FROM PRODUTO_INSUMO WHERE codigo = ?";

            //EXECUTA A QUERY
            statment = conexao.prepareStatement(sql);
            // A code that is not a number throws NumberFormatException, which the catch does not
            // handle, so it reaches the caller; the finally still closes the connection.
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();

            //RETORNA O RESULTADO
            if (rs.next()) {
                c.setCodigo(rs.getInt("codigo"));
                c.setCodigo_produto(pDAO.get(rs.getString("codigo_produto")));
                c.setCodigo_produto_insumo(pDAO.get(rs.getString("codigo_produto_insumo")));
                c.setQuantidade(rs.getBigDecimal("quantidade"));
                c.setPercentual_quebra(rs.getBigDecimal("percentual_quebra"));
                c.setData(rs.getString("data"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // Null is returned only for database or driver failures, which lets the caller tell
            // them apart from a missing row; the finally block still runs before the return.
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }
        //RETORNA O ITEM
        return c;
    }

    @Override
    public List<ProdutoInsumo> listarFiltro(String produto) {
        List<ProdutoInsumo> lista = new ArrayList<>();
        ProdutoDAO pDAO = new ProdutoDAO(new ProdutoEstoqueDAO());

        try {
            //CRIA A CONEXAO      
            conexao = ConexaoBanco.conexao();

            //CRIA A QUERY
            String sql = "select * from PRODUTO_INSUMO where codigo_produto = ? order by codigo;";

            //EXECUTA A QUERY
            statment = conexao.prepareStatement(sql);
            // The product code is bound as a string against the CODIGO_PRODUTO column, matching
            // how excluir(String) binds its code.
            statment.setString(1, produto);
            ResultSet rs = statment.executeQuery();

            //RETORNA DA QUERY
            while (rs.next()) {
                ProdutoInsumo c = new ProdutoInsumo();
                c.setCodigo(rs.getInt("codigo"));
                c.setCodigo_produto(pDAO.get(rs.getString("codigo_produto")));
                c.setCodigo_produto_insumo(pDAO.get(rs.getString("codigo_produto_insumo")));
                c.setQuantidade(rs.getBigDecimal("quantidade"));
                c.setPercentual_quebra(rs.getBigDecimal("percentual_quebra"));
                c.setData(rs.getString("data"));

                lista.add(c);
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
        //RETORNA LISTA
        return lista;
    }
}
