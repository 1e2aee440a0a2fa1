/*
 * Reads and writes rows of the unidades_medida table (codigo, descricao, simbolo) as UnidadeMedida
 * beans. Each method opens its own connection from ConexaoBanco, prepares a parameterized
 * statement into the two shared fields, runs it, and closes both in its finally block. On
 * ClassNotFoundException or SQLException it opens an ErrorController window titled by a Mensagem
 * constant, with the exception message appended. It then returns false, null, the list built so
 * far or a default bean, depending on the method. The fields carry only the current call's
 * connection and statement, and the next call on the same instance reassigns them.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.UnidadeMedida;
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

public class UnidadeMedidaDAO implements DAO<UnidadeMedida> {

    /**
     * Assigned at the start of every method and closed in that method's finally block, so no
     * connection stays open between calls.
     */
    private Connection conexao;
    /**
     * Holds the statement of the call in progress and is closed together with the connection in
     * finally.
     */
    private PreparedStatement statment;

    /**
     * Binds only descricao and simbolo, so codigo is left to the database; the assigned value is
     * not read back into the bean.
     */
    @Override
    public boolean inserir(UnidadeMedida unidadeMedida) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into unidades_medida (descricao, simbolo)"
                    + "values (?, ?)";

             statment = conexao.prepareStatement(sql);
            statment.setString(1, unidadeMedida.getDescricao());
            statment.setString(2, unidadeMedida.getSimbolo());
            statment.executeUpdate();
            // Any completed executeUpdate counts as success; the affected row count is not
            // checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // An error while closing only shows a separate connection error window; it does not
            // change the value already returned by the try or catch block.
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

    /**
     * Updates the row whose codigo equals the bean's codigo, overwriting both descricao and
     * simbolo.
     */
    @Override
    public boolean alterar(UnidadeMedida unidadeMedida) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE unidades_medida"
                    + " SET descricao = ?, simbolo = ?"
                    + "WHERE codigo = ?";

             statment = conexao.prepareStatement(sql);
            statment.setString(1, unidadeMedida.getDescricao());
            statment.setString(2, unidadeMedida.getSimbolo());
            statment.setInt(3, unidadeMedida.getCodigo());
            statment.executeUpdate();
            // Returns true even when no row has that codigo, because the update count is ignored.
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

    /**
     * The key arrives as text and is bound with setString, unlike get, which converts it to an int
     * first.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM unidades_medida"
                    + " WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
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

    /**
     * Returns every row ordered by codigo; an empty table gives an empty list, never null.
     */
    @Override
    public List<UnidadeMedida> listar() {
        List<UnidadeMedida> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from unidades_medida order by codigo;";
             statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            // If reading fails partway, the catch leaves the rows mapped so far in lista, and they
            // are still returned at the end.
            while (rs.next()) {
                UnidadeMedida um = new UnidadeMedida();
                um.setCodigo(rs.getInt("codigo"));
                um.setDescricao(rs.getString("descricao"));
                um.setSimbolo(rs.getString("simbolo"));
                lista.add(um);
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
     * codigo must be numeric text, because Integer.parseInt throws NumberFormatException for
     * anything else and that exception is not in the catch list; finally still runs before it
     * reaches the caller.
     */
    @Override
    public UnidadeMedida get(String codigo) {
        try {
            // Created before the query, so a codigo with no matching row returns this empty bean
            // rather than null; null comes only from the catch block.
            UnidadeMedida um = new UnidadeMedida();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM unidades_medida WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();
            // Each matching row overwrites the same bean, so if several rows matched, the last one
            // read would be the one returned.
            while (rs.next()) {

                um.setDescricao(rs.getString("descricao"));
                um.setSimbolo(rs.getString("simbolo"));
                um.setCodigo(rs.getInt("codigo"));
            }
            return um;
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

    }

    /**
     * Case-insensitive substring search on descricao: nome "gra" becomes "%gra%", and upper() on
     * both sides lets it match both "Grama" and "QUILOGRAMA".
     */
    @Override
    public List<UnidadeMedida> listarFiltro(String nome) {
        List<UnidadeMedida> lista = new ArrayList<UnidadeMedida>();

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from unidades_medida where upper(descricao) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);

            // String concatenation turns a null nome into "%null%"; any % or _ inside nome keeps
            // its LIKE wildcard meaning because it is not escaped.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                UnidadeMedida c = new UnidadeMedida();
                c.setCodigo(rs.getInt("codigo"));
                c.setDescricao(rs.getString("descricao"));
                c.setSimbolo(rs.getString("simbolo"));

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
        // On a query error this is the empty or partial list, the same as in listar.
        return lista;
    }

    // Método para obter o símbolo baseado na descrição
    public String getSimboloPorDescricao(String descricao) {
        // Stays null when no row has exactly this descricao or when the query fails, so callers
        // must handle null.
        String simbolo = null;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT simbolo FROM unidades_medida WHERE descricao = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, descricao);
            ResultSet rs = statment.executeQuery();
            // Every matching row is read, so if more than one row shares the descricao, the last
            // simbolo wins.
            while (rs.next()) {
                simbolo = rs.getString("simbolo");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString()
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
        return simbolo;
    }

    // Método para obter a unidade de medida baseada no símbolo
    public UnidadeMedida getPorSimbolo(String simbolo) {
        // Unlike get, this method reads only the first matching row and returns from inside the
        // try; finally still closes the connection and statement before the value goes back.
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM unidades_medida WHERE simbolo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, simbolo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                UnidadeMedida unidade = new UnidadeMedida();

                unidade.setDescricao(rs.getString("descricao"));
                // Trims the stored symbol, so a value read as "kg  " comes back as "kg" and can be
                // compared with trimmed user input.
                unidade.setSimbolo(rs.getString("simbolo").trim());
                unidade.setCodigo(rs.getInt("codigo"));
                return unidade;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
        // The fallback bean exists only in memory, and nothing is inserted into the table; the
        // same path is taken both for a missing symbol and after a caught error.
        return new UnidadeMedida(simbolo, 1, "UNIDADE"); // Se não encontrar (ou em caso de erro), retorna uma unidade padrão com o símbolo informado
    }

}
