/*
 * Reads and writes rows of the codigo_barras_vendas table, each tying a product's internal code to
 * a barcode, a multiplier and a unit of measure. Every method opens its own connection from
 * ConexaoBanco, runs one prepared statement, and closes both in a finally block. Rows read back
 * become CodigoBarras objects whose product is loaded through ProdutoDAO. Database failures are
 * not thrown to the caller. Instead each method shows an error view from getViewError and then
 * returns a fallback of false, null, zero, or an empty or partly filled list.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CodigoBarras;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import static br.com.ixtarex.classes.beans.enuns.Mensagem.*;
import static br.com.ixtarex.classes.error.ErrorController.getViewError;

/**
 * Implements the generic DAO contract for CodigoBarras and adds lookups by product id and by
 * barcode text, plus unit-of-measure checks for one barcode.
 */
public class CodigoBarrasDAO implements DAO<CodigoBarras> {

    /**
     * Shared by every method. Each call reassigns both fields, so they only hold the objects of
     * the call in progress, and the finally blocks close whatever they point to at that moment.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(CodigoBarras objeto) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into codigo_barras_vendas"
                    + " (codigo_interno_produto, codigo_barras, multiplicador, unidade_medida)"
                    + "values (?, ?, ?, ?)";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, objeto.getProduto().getCodigo());
            statment.setString(2, objeto.getCodigo_barras());
            statment.setString(3, objeto.getMultiplicador());
            statment.setString(4, objeto.getUnidade_medida());

            // The update count is not checked. Reaching the next line means the database accepted
            // the row.
            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // Any SQL or driver-loading failure, such as a rejected duplicate barcode, shows this
            // fixed title with empty detail text, and the method then falls through to return
            // false.
            getViewError(ex, "Cogido de barras já existe ou invalido!", "", null).setVisible(true);
        } finally {
            // Runs after success and after failure alike. Each close is guarded because conexao
            // stays null when ConexaoBanco.conexao() itself threw before assignment.
            try {
                if (conexao != null) {
                    conexao.close();
                }
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean alterar(CodigoBarras objeto) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE codigo_barras_vendas "
                    + "SET codigo_interno_produto = ?, codigo_barras = ?, multiplicador = ?, unidade_medida = ?"
                    + "WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, objeto.getProduto().getCodigo());
            statment.setString(2, objeto.getCodigo_barras());
            statment.setString(3, objeto.getMultiplicador());
            statment.setString(4, objeto.getUnidade_medida());
            statment.setInt(5, objeto.getCodigo());

            statment.executeUpdate();

            // True even when no row matched, because the update count is ignored. For example,
            // codigo 999 with no such row still returns true.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_ALTERAR.toString(), ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public boolean excluir(String parametro) {
        return false;
    }

    /**
     * Deletes the row whose codigo equals parametro. The key is bound as text with setString, so
     * converting it to the column's type is left to the database. As in alterar, true only means
     * the statement ran, not that a row was removed.
     */
    public boolean excluirCB(String parametro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM codigo_barras_vendas WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, parametro);
            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_EXCLUIR.toString(), ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    @Override
    public List<CodigoBarras> listar() {
        List<CodigoBarras> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from codigo_barras_vendas order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CodigoBarras cb = new CodigoBarras();
                cb.setCodigo(rs.getInt("codigo"));
                // Builds a fresh ProdutoDAO with a ProdutoEstoqueDAO for each row and looks the
                // product up by its code read as text. Listing 50 rows therefore makes 50 separate
                // product lookups.
                cb.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_interno_produto")));
                cb.setCodigo_barras(rs.getString("codigo_barras"));
                cb.setMultiplicador(rs.getString("multiplicador"));
                cb.setUnidade_medida(rs.getString("unidade_medida"));

                lista.add(cb);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_LISTAR.toString(), ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Never null. After an error it holds whatever rows were mapped before the failure, or
        // none.
        return lista;
    }

    @Override
    public CodigoBarras get(String parametro) {
        try {
            CodigoBarras cb = new CodigoBarras();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM codigo_barras_vendas WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            // parametro must parse as an int. For example, "abc" raises NumberFormatException,
            // which the catch clause does not list, so it reaches the caller after the finally
            // block runs.
            statment.setInt(1, Integer.parseInt(parametro));
            ResultSet rs = statment.executeQuery();

            // codigo is the key, so at most one row is expected. If none matches, cb keeps the
            // defaults of a new CodigoBarras and is still returned.
            while (rs.next()) {
                cb.setCodigo(rs.getInt("codigo"));
                cb.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_interno_produto")));
                cb.setCodigo_barras(rs.getString("codigo_barras"));
                cb.setMultiplicador(rs.getString("multiplicador"));
                cb.setUnidade_medida(rs.getString("unidade_medida"));
            }

            // A non-null result means the query ran. null is returned only after an error was
            // shown.
            return cb;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    @Override
    public List<CodigoBarras> listarFiltro(String parametro) {
        return null;
    }

    /**
     * Same mapping as listar, limited to the rows of one product, ordered by codigo. An empty list
     * means either no barcodes for that product or an error.
     */
    public List<CodigoBarras> listarCBProduto(int id_produto) {
        List<CodigoBarras> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from codigo_barras_vendas where codigo_interno_produto = ? order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id_produto);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CodigoBarras cb = new CodigoBarras();
                cb.setCodigo(rs.getInt("codigo"));
                cb.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_interno_produto")));
                cb.setCodigo_barras(rs.getString("codigo_barras"));
                cb.setMultiplicador(rs.getString("multiplicador"));
                cb.setUnidade_medida(rs.getString("unidade_medida"));

                lista.add(cb);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_LISTAR.toString(), ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Finds the row for a barcode as scanned or typed. If several rows share the text, the loop
     * overwrites cb each time, so the last row in result order wins.
     */
    public CodigoBarras getCodigoBarrasPorCodigoBarras(String parametro) {
        try {
            CodigoBarras cb = new CodigoBarras();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM codigo_barras_vendas WHERE codigo_barras = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, parametro);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                cb.setCodigo(rs.getInt("codigo"));
                cb.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_interno_produto")));
                cb.setCodigo_barras(rs.getString("codigo_barras"));
                cb.setMultiplicador(rs.getString("multiplicador"));
                cb.setUnidade_medida(rs.getString("unidade_medida"));
            }

            // No matching barcode still yields a new, unfilled CodigoBarras rather than null.
            // Callers must inspect its fields to tell "not found" apart.
            return cb;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Returns one barcode row for a product id, or an unfilled object when the product has none.
     */
    public CodigoBarras getCodigoBarrasPorIDProduto(int id_produto) {
        try {
            CodigoBarras cb = new CodigoBarras();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM codigo_barras_vendas WHERE codigo_interno_produto = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id_produto);
            ResultSet rs = statment.executeQuery();

            // Uses if instead of while, so only the first row is mapped. The query has no ORDER
            // BY, so which of a product's barcodes comes first is decided by the database.
            if (rs.next()) {
                cb.setCodigo(rs.getInt("codigo"));
                cb.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("codigo_interno_produto")));
                cb.setCodigo_barras(rs.getString("codigo_barras"));
                cb.setMultiplicador(rs.getString("multiplicador"));
                cb.setUnidade_medida(rs.getString("unidade_medida"));
            }

            return cb;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Tells whether the given barcode is registered with the box unit.
     */
    public boolean isCaixa(String parametro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT unidade_medida FROM codigo_barras_vendas WHERE codigo_barras = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, parametro);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                // Exact, case-sensitive match against "CX" followed by two spaces. A stored "CX"
                // without that padding, or "cx  ", gives false.
                if (rs.getString("unidade_medida").equals("CX  ")) {
                    return true;
                }
            }
            // False when the barcode has no rows or none of its rows has the box unit. The loop
            // returns true at the first matching row.
            return false;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_VERIFICAR.toString(), ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached only after an error, so false here also covers failures.
        return false;
    }

    /**
     * Same check as isCaixa, but for the kilogram unit.
     */
    public boolean isKG(String parametro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT unidade_medida FROM codigo_barras_vendas WHERE codigo_barras = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, parametro);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                // Exact match against "KG" followed by two spaces. "KG" without padding, or "kg
                // ", gives false.
                if (rs.getString("unidade_medida").equals("KG  ")) {
                    return true;
                }
            }
            // Returns false both for an unknown barcode and for one whose rows all have another
            // unit.
            return false;
        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_VERIFICAR.toString(), ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    /**
     * Returns the largest codigo currently in the table.
     */
    public int getLastId() {
        // Stays 0 when the table is empty or an error occurs, so callers cannot tell those cases
        // apart from the result alone.
        int id = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "Select max(codigo) from codigo_barras_vendas;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // The aggregate query returns exactly one row, so this loop runs once.
            while (rs.next()) {
                // Reads the aggregate by the label "max", relying on the database giving the
                // unaliased max(codigo) column that name. On an empty table max is SQL NULL, and
                // getInt turns that into 0.
                id = rs.getInt("max");
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // The value is only a snapshot. Another insert between this call and its use can make it
        // stale.
        return id;
    }

}
