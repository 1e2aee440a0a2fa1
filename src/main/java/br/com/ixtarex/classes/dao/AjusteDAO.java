/*
 * Reads and writes rows of the AJUSTE table, each a setting with a default and a selected value,
 * and maps them to and from Ajuste beans. Every method opens its own connection through
 * ConexaoBanco, runs one prepared statement and closes both in its finally block. The conexao and
 * statment fields are reassigned by each call, so between calls they hold only the latest call's
 * objects. Database and driver failures are caught, shown through a view from ErrorController, and
 * turned into false, null, a partial or empty list, or a zero-like value. The typed getters find a
 * setting by RECURSO and fall back to VALORPADRAO when VALORSELECIONADO is missing or unreadable.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Ajuste;
import br.com.ixtarex.classes.beans.enuns.AjusteTypeConstantes;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Besides the DAO<Ajuste> operations keyed by CODIGO, adds lookups keyed by RECURSO that return a
 * setting already converted to boolean, int, String, double or LocalDateTime.
 */
public class AjusteDAO implements DAO<Ajuste> {

    private Connection conexao;
    /**
     * Closed in each method's finally but never cleared, so after a call it still refers to a
     * closed statement until the next call replaces it.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(AjusteDAO.class);

    public AjusteDAO() {
    }

    @Override
    public boolean inserir(Ajuste ajuste) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so the inserted row's code is left to the table
            // definition.
            String sql = "INSERT INTO AJUSTE (RECURSO, NOME, CATEGORIA, SUBCATEGORIA, DESCRICAO, VALORPADRAO, VALORSELECIONADO, LISTA, TIPO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, ajuste.getRecurso());
            statment.setString(2, ajuste.getNome());
            statment.setString(3, ajuste.getCategoria());
            statment.setString(4, ajuste.getSubcategoria());
            statment.setString(5, ajuste.getDescricao());
            statment.setString(6, ajuste.getValorPadrao());
            statment.setString(7, ajuste.getValorSelecionado());
            statment.setString(8, ajuste.getLista());
            // The type is stored as its enum constant name, which is the exact text that get and
            // the list methods pass back to AjusteTypeConstantes.valueOf; a null type throws
            // NullPointerException here, which the catch below does not handle.
            statment.setString(9, ajuste.getTipo().name());
            statment.executeUpdate();
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // The finally block still runs and closes the connection before false reaches the
            // caller.
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean alterar(Ajuste ajuste) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE AJUSTE SET RECURSO = ?, NOME = ?, CATEGORIA = ?, SUBCATEGORIA = ?, DESCRICAO = ?, VALORPADRAO = ?, VALORSELECIONADO = ?, LISTA = ?, TIPO = ? WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, ajuste.getRecurso());
            statment.setString(2, ajuste.getNome());
            statment.setString(3, ajuste.getCategoria());
            statment.setString(4, ajuste.getSubcategoria());
            statment.setString(5, ajuste.getDescricao());
            statment.setString(6, ajuste.getValorPadrao());
            statment.setString(7, ajuste.getValorSelecionado());
            statment.setString(8, ajuste.getLista());
            statment.setString(9, ajuste.getTipo().name());
            statment.setInt(10, ajuste.getCodigo());
            statment.executeUpdate();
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
        return true;
    }

    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM AJUSTE WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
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
        return true;
    }

    @Override
    public Ajuste get(String codigo) {
        try {
            Ajuste ajusteEncontrado = new Ajuste();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM AJUSTE WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();

            if (!rs.next()) {
                // Returning from inside the try still runs the finally block, so the connection is
                // closed on this path too.
                return null;
            }
            ajusteEncontrado.setCodigo(rs.getInt("CODIGO"));
            ajusteEncontrado.setRecurso(rs.getString("RECURSO"));
            ajusteEncontrado.setNome(rs.getString("NOME"));
            ajusteEncontrado.setCategoria(rs.getString("CATEGORIA"));
            ajusteEncontrado.setSubcategoria(rs.getString("SUBCATEGORIA"));
            ajusteEncontrado.setDescricao(rs.getString("DESCRICAO"));
            ajusteEncontrado.setValorPadrao(rs.getString("VALORPADRAO"));
            ajusteEncontrado.setValorSelecionado(rs.getString("VALORSELECIONADO"));
            ajusteEncontrado.setLista(rs.getString("LISTA"));
            // valueOf needs the stored text to match a constant name exactly; any other text
            // throws IllegalArgumentException, which escapes this method because the catch only
            // covers ClassNotFoundException and SQLException.
            ajusteEncontrado.setTipo(AjusteTypeConstantes.valueOf(rs.getString("TIPO")));

            return ajusteEncontrado;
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

    @Override
    public List<Ajuste> listar() {
        List<Ajuste> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM AJUSTE";
            
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            
            while (rs.next()) {
                Ajuste ajuste = new Ajuste();
                ajuste.setCodigo(rs.getInt("CODIGO"));
                ajuste.setRecurso(rs.getString("RECURSO"));
                ajuste.setNome(rs.getString("NOME"));
                ajuste.setCategoria(rs.getString("CATEGORIA"));
                ajuste.setSubcategoria(rs.getString("SUBCATEGORIA"));
                ajuste.setDescricao(rs.getString("DESCRICAO"));
                ajuste.setValorPadrao(rs.getString("VALORPADRAO"));
                // When Biblioteca.verifica reports no value present for the selected column, the
                // bean gets VALORPADRAO instead, so list screens show the effective value and not
                // the stored one.
                ajuste.setValorSelecionado(Biblioteca.verifica(rs.getString("VALORSELECIONADO")).isPresent() ? rs.getString("VALORSELECIONADO") : rs.getString("VALORPADRAO"));
                ajuste.setLista(rs.getString("LISTA"));
                ajuste.setTipo(AjusteTypeConstantes.valueOf(rs.getString("TIPO")));

                lista.add(ajuste);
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

    @Override
    public List<Ajuste> listarFiltro(String filtro) {
        List<Ajuste> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM AJUSTE WHERE (UPPER(NOME) LIKE UPPER(?)) OR (UPPER(CATEGORIA) LIKE UPPER(?)) OR (UPPER(RECURSO) LIKE UPPER(?))";
            statment = conexao.prepareStatement(sql);
            // Any % or _ typed inside the filter is passed through, so LIKE treats it as a
            // wildcard rather than as a literal character.
            statment.setString(1, "%" + filtro + "%");
            statment.setString(2, "%" + filtro + "%");
            statment.setString(3, "%" + filtro + "%");
            ResultSet rs = statment.executeQuery();
            
            while (rs.next()) {
                Ajuste ajuste = new Ajuste();
                ajuste.setCodigo(rs.getInt("CODIGO"));
                ajuste.setRecurso(rs.getString("RECURSO"));
                ajuste.setNome(rs.getString("NOME"));
                ajuste.setCategoria(rs.getString("CATEGORIA"));
                ajuste.setSubcategoria(rs.getString("SUBCATEGORIA"));
                ajuste.setDescricao(rs.getString("DESCRICAO"));
                ajuste.setValorPadrao(rs.getString("VALORPADRAO"));
                // As in listar: the default stands in for a missing selected value, and lista is
                // read, since AjusteGUI needs both.
                ajuste.setValorSelecionado(Biblioteca.verifica(rs.getString("VALORSELECIONADO")).isPresent() ? rs.getString("VALORSELECIONADO") : rs.getString("VALORPADRAO"));
                ajuste.setLista(rs.getString("LISTA"));
                ajuste.setTipo(AjusteTypeConstantes.valueOf(rs.getString("TIPO")));

                lista.add(ajuste);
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
     * Changes only VALORSELECIONADO for the row with this CODIGO and leaves the default intact, so
     * the typed getters can still fall back to it. Passing null stores SQL NULL, which makes those
     * getters use the default. As with alterar, true does not mean a row was found.
     */
    public boolean alterarValorSelecionado(String codigo, String valor) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE AJUSTE SET VALORSELECIONADO = ? WHERE (CODIGO = ?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, valor);
            statment.setString(2, codigo);
            statment.executeUpdate();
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
        return true;
    }
    
    /**
     * Only the first row returned for the resource is read. The result is true only when the text
     * is exactly "SIM", which is case-sensitive, so "sim" or "S" yields false. No matching row and
     * any database failure both give false.
     */
    public boolean getBooleanValue(String resource) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT VALORSELECIONADO, VALORPADRAO FROM AJUSTE WHERE RECURSO = ?";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, resource);
            ResultSet rs = statment.executeQuery();
            
            if (!rs.next()) {
                return false;
            }
            
            // sem valor selecionado utilizável, recorre ao valor padrão
            try {
                // A null selected value makes equals throw NullPointerException, which the catch
                // turns into a lookup of the default. If the default is null as well, that second
                // exception is not caught and leaves the method after finally has closed the
                // connection.
                return rs.getString("VALORSELECIONADO").equals("SIM");
            
            } catch (Exception e) {
                return rs.getString("VALORPADRAO").equals("SIM");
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
        return false;
    }
    
    /**
     * Gives 0 both when no row matches and after a failure, which callers cannot distinguish from
     * a stored 0.
     */
    public int getIntegerValue(String resource) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT VALORSELECIONADO, VALORPADRAO FROM AJUSTE WHERE RECURSO = ?";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, resource);
            ResultSet rs = statment.executeQuery();
            
            if (!rs.next()) {
                return 0;
            }
            
            // sem valor selecionado utilizável, recorre ao valor padrão
            try {
                // getInt returns 0 for SQL NULL rather than throwing, so wasNull sends a null
                // selected value to the default, as does text that cannot be converted.
                int valor = rs.getInt("VALORSELECIONADO");
                return rs.wasNull() ? rs.getInt("VALORPADRAO") : valor;
            
            } catch (Exception e) {
                // An exception thrown here, for example from a default that cannot be read as an
                // int, goes to the outer catch if it is an SQLException and otherwise leaves the
                // method.
                return rs.getInt("VALORPADRAO");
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
        return 0;
    }
    
    /**
     * Gives an empty string when no row matches or the query fails, but null when a row exists and
     * both columns are SQL NULL, because the default is returned without a check.
     */
    public String getStringValue(String resource) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT VALORSELECIONADO, VALORPADRAO FROM AJUSTE WHERE RECURSO = ?";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, resource);
            ResultSet rs = statment.executeQuery();
            
            if (!rs.next()) {
                return "";
            }
            
            // sem valor selecionado utilizável, recorre ao valor padrão
            try {
                // getString returns null for SQL NULL without throwing, so a null selected value
                // is replaced by the default here.
                String valor = rs.getString("VALORSELECIONADO");
                return valor != null ? valor : rs.getString("VALORPADRAO");
            
            } catch (Exception e) {
                // Reached only if reading the selected column throws; a null selected value is
                // handled above without an exception.
                return rs.getString("VALORPADRAO");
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
        return "";
    }
    
    /**
     * Follows the same steps as getIntegerValue, with 0 returned for both a missing row and a
     * failure.
     */
    public double getDoubleValue(String resource) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT VALORSELECIONADO, VALORPADRAO FROM AJUSTE WHERE RECURSO = ?";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, resource);
            ResultSet rs = statment.executeQuery();
            
            if (!rs.next()) {
                return 0;
            }
            
            // sem valor selecionado utilizável, recorre ao valor padrão
            try {
                // As with getIntegerValue, SQL NULL reads as 0.0, so wasNull or a conversion
                // failure falls back to the default.
                double valor = rs.getDouble("VALORSELECIONADO");
                return rs.wasNull() ? rs.getDouble("VALORPADRAO") : valor;
            
            } catch (Exception e) {
                return rs.getDouble("VALORPADRAO");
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
        return 0;
    }
    
    /**
     * Returns null when no row matches or the query fails, so callers must check for null before
     * using the result.
     */
    public LocalDateTime getDateValue(String resource) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT VALORSELECIONADO, VALORPADRAO FROM AJUSTE WHERE RECURSO = ?";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, resource);
            ResultSet rs = statment.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            
            // sem valor selecionado utilizável, recorre ao valor padrão
            try {
                // The first 19 characters are exactly the length of the pattern "yyyy-MM-dd
                // HH:mm:ss", so a longer stored text such as one ending in ".0" is trimmed to fit.
                // A null value or text shorter than 19 characters throws, and the catch then
                // parses the default the same way.
                return BibliotecaDatas.parse(rs.getString("VALORSELECIONADO").substring(0, 19), "yyyy-MM-dd HH:mm:ss");
            
            } catch (Exception e) {
                // If the default is also null, too short or not parseable, the exception escapes
                // the method unless it is an SQLException, because this catch only falls back
                // once.
                return BibliotecaDatas.parse(rs.getString("VALORPADRAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss");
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
    
}
