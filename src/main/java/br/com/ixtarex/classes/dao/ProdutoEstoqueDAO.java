/*
 * Reads and writes per-company product stock balances in PRODUTO_ESTOQUE over JDBC, logs stock
 * movements in ESTOQUE, runs stock-related stored procedures, and sums values over PRODUTO and
 * PRODUTO_INVENTARIO. Each method that touches the database opens a fresh connection from
 * ConexaoBanco and stores it and its prepared statement in the two instance fields. It runs its
 * statement and closes both in its finally block. The only chaining is
 * inserirRegistroMovimentacaoEstoque calling inserirSincronizacaoProdutoEstoque. Caught SQL and
 * driver errors are shown through an ErrorController error view, and the method then returns
 * false, null, a list, zero or its starting value instead of throwing. Rows read back have their
 * company and product codes resolved into full objects through EmpresaDAO and ProdutoDAO.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Estoque;
import br.com.ixtarex.classes.beans.ProdutoEstoque;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProdutoEstoqueDAO implements DAO<ProdutoEstoque> {

    /**
     * Set at the start of each database method and closed in its finally block, so a value left by
     * an earlier call is replaced, never reused.
     */
    private Connection conexao;
    /**
     * Holds the statement of the call in progress; a chained call, such as the sync procedure run
     * from the movement insert, overwrites it with its own.
     */
    private PreparedStatement statment;

    /**
     * Adds one balance row for a company and product pair and returns true once the insert runs. A
     * null company or product reference throws a NullPointerException, which the catch does not
     * handle, though the finally block still closes what was opened.
     */
    @Override
    public boolean inserir(ProdutoEstoque produtoestoque) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO "
                    + "PRODUTO_ESTOQUE (CODIGO_EMPRESA, CODIGO_PRODUTO, SALDO, DATA_ULTIMA_ATUALIZACAO) "
                    + "VALUES (?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql);
  
            this.statment.setInt(1, produtoestoque.getCodigo_empresa().getCodigo());
            this.statment.setInt(2, produtoestoque.getCodigo_produto().getCodigo());
            this.statment.setBigDecimal(3, produtoestoque.getSaldo());
            // The date is sent as text in the yyyy-MM-dd HH:mm:ss pattern that listar and get
            // parse back, so changing the pattern on one side means changing it on the other.
            this.statment.setString(4, BibliotecaDatas.format(produtoestoque.getData_ultima_atualizacao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            // A database or driver failure is shown to the user with the driver's message appended
            // and reaches the caller only as false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // Failures while closing get their own error view and do not change the value already
            // chosen in the try or catch block.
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
     * Overwrites saldo and the update date of the row keyed by company and product codes. The
     * count from executeUpdate is ignored, so when no such row exists nothing changes and the
     * method still returns true; inserir must have created the row for the update to take effect.
     */
    @Override
    public boolean alterar(ProdutoEstoque produtoestoque) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO_ESTOQUE SET SALDO = ?, DATA_ULTIMA_ATUALIZACAO = ? "
                    + "WHERE (CODIGO_EMPRESA = ?) AND (CODIGO_PRODUTO = ?);";
            this.statment = this.conexao.prepareStatement(sql);

            this.statment.setBigDecimal(1, produtoestoque.getSaldo());
            this.statment.setString(2, BibliotecaDatas.format(produtoestoque.getData_ultima_atualizacao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setInt(3, produtoestoque.getCodigo_empresa().getCodigo());
            this.statment.setInt(4, produtoestoque.getCodigo_produto().getCodigo());
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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

    @Override
    public boolean excluir(String codigo) {
        return false;
    }

    /**
     * Loads every balance row ordered by product code. A failure part-way keeps the rows already
     * read, so the caller may get a partial list; with no rows, or a failure before the loop, the
     * list is empty, never null.
     */
    @Override
    public List<ProdutoEstoque> listar() {
        List<ProdutoEstoque> lista = new ArrayList<>();
        
        try { 
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from produto_estoque order by codigo_produto";
            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // Both DAOs are built once, before the loop, and reused; each row still makes one get
            // call on each of them.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());

            while (rs.next()) {
                ProdutoEstoque produtoestoque = new ProdutoEstoque();
                produtoestoque.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                produtoestoque.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                produtoestoque.setSaldo(rs.getBigDecimal("SALDO"));
                // substring(0, 19) keeps just the 19 characters the yyyy-MM-dd HH:mm:ss pattern
                // covers, so a stored value with milliseconds, 23 characters long, is cut back to
                // 19 before parsing. A non-null value shorter than 19 characters makes substring
                // throw StringIndexOutOfBoundsException, which the catch does not handle; a null
                // column leaves the date null.
                produtoestoque.setData_ultima_atualizacao(rs.getString("DATA_ULTIMA_ATUALIZACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_ULTIMA_ATUALIZACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                
                lista.add(produtoestoque);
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
     * Looks up a balance by product code alone, so when several companies hold the same product
     * only the first row returned is used. Returns null both when no row matches and after a
     * caught failure, so callers cannot tell the two apart.
     */
    @Override
    public ProdutoEstoque get(String codigo_produto) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = ?";

            this.statment = this.conexao.prepareStatement(sql);
            // The code is bound as the string received, while inserts and updates bind product
            // codes with setInt.
            this.statment.setString(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                ProdutoEstoque produtoestoque = new ProdutoEstoque();
                produtoestoque.setCodigo_empresa(new EmpresaDAO().get(rs.getString("CODIGO_EMPRESA")));
                produtoestoque.setCodigo_produto(new ProdutoDAO(this).get(rs.getString("CODIGO_PRODUTO")));
                produtoestoque.setSaldo(rs.getBigDecimal("SALDO"));
                produtoestoque.setData_ultima_atualizacao(rs.getString("DATA_ULTIMA_ATUALIZACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_ULTIMA_ATUALIZACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                
                
                // Returning from inside try still runs the finally block, so the connection and
                // statement are closed before the caller gets the object.
                return produtoestoque;
            }else{
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    @Override
    public List<ProdutoEstoque> listarFiltro(String nome) {
        return null;
    }
    
     /**
      * Reads the highest codigo in produto_estoque through the result label max. An aggregate
      * query yields one row, so the loop body runs once. A SQL NULL maximum, as on an empty table,
      * comes back from getInt as 0, the same value returned after a caught failure.
      */
     public int getUltimoCodigo() {
        int id = 0;
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "Select max(codigo) from produto_estoque;";
            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                id = rs.getInt("max");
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
        return id;
    }

    /**
     * Updates an existing row rather than adding one: saldo is replaced with the given value and
     * the date is taken from the database clock via current_timestamp, not from the caller. Like
     * alterar, it returns true even when no row matches the pair.
     */
    public boolean inserirNovoSaldoProdutoEstoque(int codigo_empresa, int codigo_produto, BigDecimal saldo) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE produto_estoque SET saldo = ?, data_ultima_atualizacao = current_timestamp WHERE codigo_empresa = ? AND codigo_produto = ?";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setBigDecimal(1, saldo);
            this.statment.setInt(2, codigo_empresa);
            this.statment.setInt(3, codigo_produto);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Adjusts the balance relative to its current value in one statement, so the arithmetic runs
     * on the stored value rather than on one the caller read earlier. The operacao text is placed
     * between saldo and the placeholder as is, so it has to be an SQL arithmetic operator: with
     * operacao "-" and quantidade 3 a balance of 10 becomes 7, and with "+" it becomes 13.
     */
    public boolean alterarSaldoProdutoEstoque(int codigo_empresa, int codigo_produto, BigDecimal quantidade, String operacao) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE produto_estoque SET saldo = saldo "+operacao+" ?, data_ultima_atualizacao = current_timestamp WHERE codigo_empresa = ? AND codigo_produto = ?";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setBigDecimal(1, quantidade);
            this.statment.setInt(2, codigo_empresa);
            this.statment.setInt(3, codigo_produto);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Sums preco_compra times saldo over PRODUTO rows whose codigo_cst_simples_nacional equals
     * csosn; two products at 2.50 with saldo 4 and at 10.00 with saldo 1 give 20.00. A sum over no
     * matching rows is SQL NULL, so getBigDecimal returns null and replaces the starting zero; the
     * zero is returned only when a failure is caught before the loop assigns a value.
     */
    public BigDecimal totalTrib(String csosn) {
        BigDecimal valor = new BigDecimal("0");
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "select sum(preco_compra * saldo) from produto where codigo_cst_simples_nacional = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, csosn);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                valor = rs.getBigDecimal("SUM");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return valor;
    }
    
    /**
     * Same computation and null or zero rules as totalTrib, but summed over produto_inventario
     * instead of produto.
     */
    public BigDecimal totalTribAuto( String csosn) {
        BigDecimal valor = new BigDecimal("0");
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "select sum(preco_compra * saldo) from produto_inventario where codigo_cst_simples_nacional = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, csosn);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                valor = rs.getBigDecimal("SUM");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return valor;
    }
    
    /**
     * Sets SALDO to 0 on every row of PRODUTO, with no filter; the per-company balances in
     * PRODUTO_ESTOQUE are left as they are.
     */
    public boolean zerarEstoque() {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PRODUTO SET SALDO = 0;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Runs the AJUSTE_AUTO_ESTOQUE procedure with the given value through executeUpdate; what it
     * changes is decided inside the database, and true here only means the call raised no error.
     */
    public boolean ajusteAutoEstoque(BigDecimal valor) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "EXECUTE PROCEDURE AJUSTE_AUTO_ESTOQUE(?) ";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setBigDecimal(1, valor);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Overload that also passes a CST code to AJUSTE_AUTO_ESTOQUE_ICMS; the binding order, value
     * first and code second, has to match the procedure's parameters.
     */
    public boolean ajusteAutoEstoque(BigDecimal valor, String cst) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "EXECUTE PROCEDURE AJUSTE_AUTO_ESTOQUE_ICMS(?, ?);";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setBigDecimal(1, valor);
            this.statment.setString(2, cst);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Runs the parameterless INSERT_PRODUTO_INVENTARIO procedure and returns true if it raised no
     * error.
     */
    public boolean insertProdutoEstoqueInventario() {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "EXECUTE PROCEDURE INSERT_PRODUTO_INVENTARIO;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Returns the balance for one company and product pair. A missing row and a caught failure
     * both fall through to BigDecimal.ZERO, so zero can mean there is no stock row as well as an
     * empty balance; a row whose SALDO is NULL returns null.
     */
    public BigDecimal getSaldoProdutoEstoque(int codigo_empresa, int codigo_produto) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_EMPRESA = ? AND CODIGO_PRODUTO = ?";

            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setInt(1, codigo_empresa);
            this.statment.setInt(2, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
        
                return rs.getBigDecimal("SALDO");
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Logs one stock movement in ESTOQUE, then calls the sync procedure for the product from its
     * finally block. That call runs whether the insert succeeded or failed, after this method's
     * connection is closed, and it reassigns conexao and statment with its own; its result never
     * changes the boolean returned here.
     */
    public boolean inserirRegistroMovimentacaoEstoque(Estoque estoque) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO "
                    + "ESTOQUE (CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_PRODUTO, QUANTIDADE, DATA_ENTRADA, OPERACAO) "
                    + "VALUES (?, ?, ?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql);
  
            // index++ numbers the placeholders in the order of the column list, so the setter
            // lines must stay in the same order as the columns.
            int index = 1;
            // Company, user and product codes are sent as text, or as SQL NULL when the reference
            // is missing, rather than dereferenced unchecked as inserir does.
            this.statment.setString(index++, estoque.getCodigo_empresa() != null ? String.valueOf(estoque.getCodigo_empresa().getCodigo()) : null);
            this.statment.setString(index++, estoque.getCodigo_usuario() != null ? String.valueOf(estoque.getCodigo_usuario().getId()) : null);
            this.statment.setString(index++, estoque.getCodigo_produto() != null ? String.valueOf(estoque.getCodigo_produto().getCodigo()) : null);
            this.statment.setBigDecimal(index++, estoque.getQuantidade());
            this.statment.setString(index++, BibliotecaDatas.format(estoque.getData_entrada(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, estoque.getOperacao());
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
                // Runs only when the movement names a product; the operation code "10" is passed
                // as is, together with that product's code.
                if (estoque.getCodigo_produto() != null) {
                    inserirSincronizacaoProdutoEstoque("10", estoque.getCodigo_produto().getCodigo());
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
    
    /**
     * Calls SYNC_PROCEDURE with an operation code and a record number on a connection of its own.
     * When run from inserirRegistroMovimentacaoEstoque it is separate from the insert's
     * connection, and its failure is shown in its own error view without altering that caller's
     * result.
     */
    public boolean inserirSincronizacaoProdutoEstoque(String operacao,int registro) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "EXECUTE PROCEDURE SYNC_PROCEDURE(?, ?)";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, operacao);
            this.statment.setInt(2, registro);
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
