/*
 * Reads and writes rows of the CIDADE_IBGE table for a Swing-style desktop flow: every method
 * takes a fresh connection from ConexaoBanco, runs one prepared statement, maps rows onto
 * CidadeIbge beans and closes everything in a finally block. Errors never reach the caller as
 * checked exceptions; they open an ErrorController window and the method falls back to false, null
 * or the list built so far. The single-row lookups and the name filter enrich each bean through
 * UfDAO and PaisDAO, one extra lookup per row for each. The two fields are shared by all methods
 * of an instance and are overwritten on every call.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Uf;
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

public class CidadeIbgeDAO implements DAO<CidadeIbge> {

    /**
     * Reassigned at the start of every method and closed in that method's finally block, so it
     * never carries an open connection from one call into the next.
     */
    private Connection conexao;
    /**
     * Same lifecycle as the connection field: each method prepares its own statement into it and
     * closes it in its finally block.
     */
    private PreparedStatement statment;

    /**
     * Returns true once executeUpdate runs without an SQLException; the row count is not checked.
     */
    @Override
    public boolean inserir(CidadeIbge cidadeIbge) {
        try {

            // Connection failures and driver-loading failures (ClassNotFoundException) both land
            // in the catch below.
            conexao = ConexaoBanco.conexao();

            // CODIGO is not in the column list, so its value comes from the table itself; the
            // bean's own codigo is ignored on insert.
            String sql = "INSERT INTO CIDADE_IBGE (NOME, UF, CODIGO_IBGE, CODIGO_PAIS, EXCLUIDO) VALUES (?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, cidadeIbge.getNome());
            // Both the Uf and the Pais of the bean must be set beforehand, since their getters are
            // chained without a null check and a NullPointerException would escape the catch.
            statment.setString(2, cidadeIbge.getUf().getUf());
            statment.setString(3, cidadeIbge.getCodigo_ibge());
            statment.setInt(4, cidadeIbge.getPais().getCodigo());
            statment.setString(5, cidadeIbge.getExcluido());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Matches the row by the bean's codigo; if no row has that code, the update touches nothing
     * and the method still returns true.
     */
    @Override
    public boolean alterar(CidadeIbge cidadeIbge) {
        try {

            conexao = ConexaoBanco.conexao();

            String sql = "UPDATE CIDADE_IBGE SET NOME = ?, UF = ?, CODIGO_IBGE = ?, CODIGO_PAIS = ?, "
                    + "EXCLUIDO = ? WHERE (CODIGO = ?);";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, cidadeIbge.getNome());
            statment.setString(2, cidadeIbge.getUf().getUf());
            statment.setString(3, cidadeIbge.getCodigo_ibge());
            statment.setInt(4, cidadeIbge.getPais().getCodigo());
            statment.setString(5, cidadeIbge.getExcluido());
            statment.setInt(6, cidadeIbge.getCodigo());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean excluir(String codigo) {
        try {

            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM CIDADE_IBGE WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            // A non-numeric codigo throws NumberFormatException, which the catch does not cover,
            // so it propagates to the caller after finally closes the connection and statement.
            statment.setInt(1, Integer.parseInt(codigo));

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Builds a lightweight list. Only codigo, nome and codigo_ibge are filled, and no Uf or Pais
     * lookups are made. On error the dialog is shown and whatever rows were read so far are
     * returned, an empty list in the worst case.
     */
    @Override
    public List<CidadeIbge> listar() {
        List<CidadeIbge> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // Rows come back sorted by name, so the list order matches the order in which the
            // database sorts NOME.
            String sql = "select * from Cidade_Ibge order by nome;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                CidadeIbge cidadeIbge = new CidadeIbge();

                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));

                lista.add(cidadeIbge);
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

        return lista;
    }

    @Override
    public CidadeIbge get(String codigo) {
        try {

            CidadeIbge cidadeIbge = new CidadeIbge();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CIDADE_IBGE WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);

            // As in excluir, a non-numeric codigo raises NumberFormatException outside the catch.
            statment.setInt(1, Integer.parseInt(codigo));

            ResultSet rs = statment.executeQuery();

            // Uses while rather than if, so the same bean is overwritten for each row and ends up
            // holding the last one. With CODIGO as the key, at most one row is expected.
            while (rs.next()) {
                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                cidadeIbge.setUf(new UfDAO().get(rs.getString("uf")));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
                // codigo_pais is read as text because PaisDAO.get takes a String key, just as
                // UfDAO.get takes the UF sigla.
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("codigo_pais")));
                cidadeIbge.setExcluido(rs.getString("excluido"));
            }

            return cidadeIbge;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<CidadeIbge> listarFiltro(String nome) {
        List<CidadeIbge> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM Cidade_Ibge WHERE UPPER(NOME) LIKE UPPER(?) ORDER BY nome;";

            statment = conexao.prepareStatement(sql);

            // Wraps the search text for a substring match, so "porto" becomes "%porto%" and, with
            // UPPER on both sides, matches "Porto Alegre" in any case. An empty string matches
            // every row. A null nome becomes the literal text "%null%" by Java string
            // concatenation.
            statment.setString(1, "%" + nome + "%");

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                CidadeIbge cidadeIbge = new CidadeIbge();

                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                // Each row triggers its own UfDAO and PaisDAO lookup, so a filter returning N
                // cities makes 2N extra get calls.
                cidadeIbge.setUf(new UfDAO().get(rs.getString("uf")));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("codigo_pais")));
                cidadeIbge.setExcluido(rs.getString("excluido"));

                lista.add(cidadeIbge);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

        return lista;
    }

    /**
     * Lists cities of one UF without per-row lookups. Pais and excluido are left unset, and on
     * error the partially filled list is returned.
     */
    public List<CidadeIbge> listarPorUf(String uf) {
        List<CidadeIbge> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select * from Cidade_Ibge where uf = ? order by nome;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, uf);

            ResultSet rs = statment.executeQuery();

            // A single Uf built from the parameter, with its other two constructor arguments null,
            // is shared by every returned city. A change made to one city's Uf is seen by all of
            // them.
            Uf uf_local = new Uf(uf, null, null);

            while (rs.next()) {
                CidadeIbge cidadeIbge = new CidadeIbge();

                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
                cidadeIbge.setUf(uf_local);

                lista.add(cidadeIbge);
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

        return lista;
    }

    /**
     * Exact, case-insensitive match on the whole name. Like get, it returns an empty bean when
     * nothing matches and null only on error. If several cities share a name, the while loop
     * leaves the last row read in the bean.
     */
    public CidadeIbge getPorNome(String nome) {
        try {

            CidadeIbge cidadeIbge = new CidadeIbge();

            conexao = ConexaoBanco.conexao();

            // No wildcards are added here, so "porto alegre" matches "Porto Alegre" but "porto"
            // does not.
            String sql = "SELECT * FROM CIDADE_IBGE WHERE UPPER(NOME) = UPPER(?)";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, nome);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                cidadeIbge.setUf(new UfDAO().get(rs.getString("uf")));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("codigo_pais")));
                cidadeIbge.setExcluido(rs.getString("excluido"));
            }

            return cidadeIbge;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Looks a city up by its IBGE code, passed as text because CODIGO_IBGE is bound with
     * setString. As elsewhere, an empty bean means no match and null means an error.
     */
    public CidadeIbge getPorIBGE(String codigo) {
        try {

            CidadeIbge cidadeIbge = new CidadeIbge();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CIDADE_IBGE WHERE CODIGO_IBGE = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            // Takes only the first matching row. If the code were repeated in the table, the rest
            // would be ignored, unlike getPorNome, which keeps the last.
            if (rs.next()) {
                cidadeIbge.setCodigo(rs.getInt("codigo"));
                cidadeIbge.setNome(rs.getString("nome"));
                cidadeIbge.setUf(new UfDAO().get(rs.getString("uf")));
                cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("codigo_pais")));
                cidadeIbge.setExcluido(rs.getString("excluido"));
            }

            return cidadeIbge;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

}
