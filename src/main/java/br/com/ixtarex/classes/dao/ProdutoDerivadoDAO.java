/*
 * Reads and writes rows of the PRODUTO_DERIVADO table, which links a product code to three
 * percentages and a starting value, using plain JDBC statements. Every method follows one path: it
 * gets a new connection from ConexaoBanco, stores it and its statement in the two instance fields,
 * binds parameters, runs the SQL and closes the connection and then the statement in a finally
 * block. Failures are not thrown to the caller. They open an ErrorController error view and become
 * false, null or a partly filled list. The fields hold only the latest call's connection and
 * statement, so one instance serves one call at a time.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.ProdutoDerivado;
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

public class ProdutoDerivadoDAO  implements DAO<ProdutoDerivado>{
    
    /**
     * Every method overwrites this on entry and closes it in its finally block. Between calls it
     * still refers to the last connection used.
     */
    private Connection conexao;
    /**
     * Holds the latest call's statement. It is closed after the connection and is not reset to
     * null afterwards.
     */
    private PreparedStatement statment;
    
    /**
     * Inserts one row from the bean. The product code comes from the nested product, and the
     * percentages and starting value are bound in column-list order, so getPercentual_glpnn fills
     * PERCENTUAL_GLGNN and getPercentual_glpni fills PERCENTUAL_GLGNI. The derivative's own codigo
     * is not bound.
     */
    @Override
    public boolean inserir(ProdutoDerivado produtoDerivado)  {
        try {
            
            // If this throws, conexao keeps its earlier value or stays null, and the finally block
            // then closes that one or skips it.
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO PRODUTO_DERIVADO (CODIGO_PRODUTO, PERCENTUAL_GLP, PERCENTUAL_GLGNN, PERCENTUAL_GLGNI, VALOR_PARTIDA) VALUES (?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            // getProduto() must return a product. A null here throws a NullPointerException, which
            // is not among the caught types, so it leaves the method after the finally block runs.
            statment.setInt(1, produtoDerivado.getProduto().getCodigo());
            statment.setBigDecimal(2, produtoDerivado.getPercentual_glp());
            statment.setBigDecimal(3, produtoDerivado.getPercentual_glpnn());
            statment.setBigDecimal(4, produtoDerivado.getPercentual_glpni());
            statment.setBigDecimal(5, produtoDerivado.getValor_partida());       
            statment.executeUpdate();
            // True only means the statement ran without an exception; the affected row count is
            // not checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The error view shows the message text, and the caller sees only false.
            ErrorController.getViewError(
                ex, 
                Mensagem.ERRO_INSERIR.toString(), 
                Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), 
                null
            ).setVisible(true); 
            return false;  
        }finally {
            // Runs on success and on failure, after the return value is chosen. A failed close
            // opens a second error view but does not change what the method returns.
            try {
                // If conexao.close() throws, control jumps to the catch and the statement close is
                // skipped.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }   
    }

    /**
     * Rewrites every column, including the product link, of the row whose CODIGO equals the bean's
     * own codigo, bound as parameter 6. Example: a bean with codigo 7 and product 12 points row 7
     * at product 12. Returns true even when no row has that codigo.
     */
    @Override
    public boolean alterar(ProdutoDerivado produtoDerivado) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO_DERIVADO SET CODIGO_PRODUTO = ?, PERCENTUAL_GLP = ?, PERCENTUAL_GLGNN = ?, PERCENTUAL_GLGNI = ?, VALOR_PARTIDA = ? WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, produtoDerivado.getProduto().getCodigo());
            statment.setBigDecimal(2, produtoDerivado.getPercentual_glp());
            statment.setBigDecimal(3, produtoDerivado.getPercentual_glpnn());
            statment.setBigDecimal(4, produtoDerivado.getPercentual_glpni());
            statment.setBigDecimal(5, produtoDerivado.getValor_partida());
            statment.setInt(6, produtoDerivado.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_ALTERAR.toString(),
                Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(),
                null
            ).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
    }

    /**
     * Deletes by product code rather than by the derivative's own code, so every derivative row of
     * that product is removed. The code is bound as text, and true is returned even when nothing
     * matched.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM produto_Derivado WHERE codigo_produto = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_EXCLUIR.toString(),
                Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(),
                null
            ).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }

    }

    /**
     * Returns every derivative ordered by codigo. Each bean carries only its codigo, because no
     * other column is read.
     */
    @Override
    public List<ProdutoDerivado> listar() {
        // Created before the try so that an error still yields a list, holding whatever rows were
        // read before the failure.
        List<ProdutoDerivado> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from produto_Derivado order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ProdutoDerivado c = new ProdutoDerivado();
                c.setCodigo(rs.getInt("codigo"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex, 
                Mensagem.ERRO_LISTAR.toString(), 
                Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), 
                null
            ).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex, 
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Looks up by product code and maps only the first matching row. Unlike getProdutoDerivado, it
     * leaves the product field unset. Returns null when no row matches or after an error view.
     */
    @Override
    public ProdutoDerivado get(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM produto_Derivado WHERE codigo_produto = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                ProdutoDerivado c = new ProdutoDerivado();
                c.setCodigo(rs.getInt("codigo"));       
                c.setPercentual_glp(rs.getBigDecimal("percentual_glp"));
                c.setPercentual_glpnn(rs.getBigDecimal("percentual_glgnn"));
                c.setPercentual_glpni(rs.getBigDecimal("percentual_glgni"));
                c.setValor_partida(rs.getBigDecimal("valor_partida"));
                // Returning from inside the try still runs the finally block, so the connection is
                // closed before the caller receives the bean.
                return c;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_OBTER.toString(), 
                Mensagem.ERRO_OBTER_MESSAGE.toString()+ ex.getMessage(),
                null
            ).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex, 
                    Mensagem.ERRO_CONEXAO.toString(), 
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        return null;
    }
    
    /**
     * Same lookup as get, but it also loads the product for the row's codigo_produto through a new
     * ProdutoDAO while this connection is still open.
     */
    public ProdutoDerivado getProdutoDerivado(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM produto_Derivado WHERE codigo_produto = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                ProdutoDerivado c = new ProdutoDerivado();
                c.setCodigo(rs.getInt("codigo"));
                // The nested lookup runs on its own DAO instance, built with a ProdutoEstoqueDAO,
                // so it does not replace this object's conexao or statment.
                c.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_produto")));    
                c.setPercentual_glp(rs.getBigDecimal("percentual_glp"));
                c.setPercentual_glpnn(rs.getBigDecimal("percentual_glgnn"));
                c.setPercentual_glpni(rs.getBigDecimal("percentual_glgni"));
                c.setValor_partida(rs.getBigDecimal("valor_partida"));
                return c;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_OBTER.toString(), 
                Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                null
            ).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(), 
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        return null;
    }
    
    /**
     * Updates the percentages and starting value of every row whose CODIGO_PRODUTO equals the
     * nested product's code, leaving the derivative code and the product link as they are. Unlike
     * alterar, it ignores the bean's codigo. Example: product 12 with two derivative rows has both
     * rows changed.
     */
    public boolean alterarProdutoDerivado(ProdutoDerivado produtoDerivado) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO_DERIVADO SET PERCENTUAL_GLP = ?, PERCENTUAL_GLGNN = ?, PERCENTUAL_GLGNI = ?, VALOR_PARTIDA = ? WHERE (CODIGO_PRODUTO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setBigDecimal(1, produtoDerivado.getPercentual_glp());
            statment.setBigDecimal(2, produtoDerivado.getPercentual_glpnn());
            statment.setBigDecimal(3, produtoDerivado.getPercentual_glpni());
            statment.setBigDecimal(4, produtoDerivado.getValor_partida());
            statment.setInt(5, produtoDerivado.getProduto().getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_ALTERAR.toString(),
                Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(),
                null
            ).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
    }

    /**
     * Lists the derivatives whose product description holds nome.
     */
    @Override
    public List<ProdutoDerivado> listarFiltro(String nome) {
        List<ProdutoDerivado> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select pd.codigo from produto_Derivado pd join produto p on p.codigo = pd.codigo_produto where upper(p.descricao) like upper(?) order by pd.codigo;";
            statment = conexao.prepareStatement(sql);
            // Wrapping nome in % makes a contains match, and upper on both sides ignores case:
            // "diesel" becomes "%diesel%" and matches "Oleo Diesel S10". A null nome becomes
            // "%null%" through string concatenation. Any % or _ inside nome acts as a LIKE
            // wildcard.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ProdutoDerivado c = new ProdutoDerivado();
                // Only pd.codigo is selected, so each bean carries nothing else, as in listar.
                c.setCodigo(rs.getInt("codigo"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex, 
                Mensagem.ERRO_LISTAR.toString(),
                Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), 
                null
            ).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex, 
                    Mensagem.ERRO_CONEXAO.toString(), 
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        return lista;
    }
}
