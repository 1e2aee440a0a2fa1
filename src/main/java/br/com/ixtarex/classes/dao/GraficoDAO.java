/*
 * Reads and writes rows of the GRAFICO table as Grafico beans. Each public method opens its own
 * connection through ConexaoBanco, prepares one statement, binds values, executes it and, for
 * queries, maps each row column by column into a new Grafico. The connection and statement live in
 * two instance fields that every method overwrites and closes in its finally block;
 * processarParametros binds onto whichever statement is currently in that field. Failures are
 * never thrown to the caller. They open an ErrorController dialog, and the method returns false,
 * null, an empty or partial list, or 0.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GraficoDAO implements DAO<Grafico> {

    /**
     * Reassigned by every method and closed in its finally block; it holds only the most recent
     * call's connection.
     */
    private Connection conexao;
    /**
     * Shared with processarParametros, which binds onto it, so it must already hold the statement
     * prepared in listarFiltroPersonalizado when that callback runs.
     */
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(GraficoDAO.class);

    @Override
    public boolean inserir(Grafico grafico) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is left out of the column list, so the new row gets the database's default
            // for that column; getUltimoCodigo can read the highest code afterwards.
            String sql = "INSERT INTO GRAFICO (ATIVO, NOME, DESCRICAO, TIPO, QUERY) VALUES ("
                    + BibliotecaDAO.createQuestionParams(5) + ");";
            statment = conexao.prepareStatement(sql);

            int index = 1;
            // Stored as "S" or "N"; every read compares with "S", so any other stored value reads
            // back as inactive.
            statment.setString(index++, grafico.isAtivo() ? "S" : "N");
            statment.setString(index++, grafico.getNome());
            statment.setString(index++, grafico.getDescricao());
            // Stored as the enum constant's name and read back with ChartType.valueOf. A stored
            // name with no matching constant throws IllegalArgumentException, which the
            // SQLException catch in the readers does not handle.
            statment.setString(index++, grafico.getTipo().name());
            statment.setString(index++, grafico.getQuery());
            // The affected-row count is ignored, so true means only that no exception occurred.
            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The exception is shown in a dialog and swallowed, so the caller sees nothing but
            // false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // Runs after both the return true and the return false, so the connection is closed on
            // every path.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(Grafico grafico) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE GRAFICO SET ATIVO = ?, NOME = ?, DESCRICAO = ?, TIPO = ?, QUERY = ? "
                    + "WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);

            int index = 1;
            statment.setString(index++, grafico.isAtivo() ? "S" : "N");
            statment.setString(index++, grafico.getNome());
            statment.setString(index++, grafico.getDescricao());
            statment.setString(index++, grafico.getTipo().name());
            statment.setString(index++, grafico.getQuery());
            // CODIGO is bound last because its placeholder is the sixth, in the WHERE clause. If
            // no row has that code, nothing changes and the method still returns true.
            statment.setInt(index++, grafico.getCodigo());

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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM GRAFICO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            // The code arrives as text and is bound with setString, even though the readers fetch
            // CODIGO with getInt.
            statment.setString(1, codigo);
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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public Grafico get(String CODIGO) {
        try {
            // Created before the query and discarded if no row matches.
            Grafico grafico = new Grafico();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM GRAFICO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);

            ResultSet rs = statment.executeQuery();
            // Only the first matching row is used. Null is returned both when nothing matches and
            // when the query fails, so callers cannot tell the two apart.
            if (rs.next()) {
                grafico.setAtivo(("S".equals(rs.getString("ATIVO"))));
                grafico.setCodigo(rs.getInt("CODIGO"));
                grafico.setNome(rs.getString("NOME"));
                grafico.setDescricao(rs.getString("DESCRICAO"));
                grafico.setTipo(ChartType.valueOf(rs.getString("TIPO")));
                grafico.setQuery(rs.getString("QUERY"));
                return grafico;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<Grafico> listar() {
        // Created before the try, so a failure partway through returns the rows already mapped
        // instead of null.
        List<Grafico> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM GRAFICO";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Grafico grafico = new Grafico();
                grafico.setAtivo(("S".equals(rs.getString("ATIVO"))));
                grafico.setCodigo(rs.getInt("CODIGO"));
                grafico.setNome(rs.getString("NOME"));
                grafico.setDescricao(rs.getString("DESCRICAO"));
                grafico.setTipo(ChartType.valueOf(rs.getString("TIPO")));
                grafico.setQuery(rs.getString("QUERY"));

                lista.add(grafico);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }

        return lista;
    }

    @Override
    public List<Grafico> listarFiltro(String CODIGO) {
        List<Grafico> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM GRAFICO WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            // The value is wrapped in % for a substring match: "12" matches codes 12, 112 and 120.
            // A null argument becomes the literal pattern "%null%".
            statment.setString(index++, "%" + CODIGO + "%");

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Grafico grafico = new Grafico();
                grafico.setAtivo(("S".equals(rs.getString("ATIVO"))));
                grafico.setCodigo(rs.getInt("CODIGO"));
                grafico.setNome(rs.getString("NOME"));
                grafico.setDescricao(rs.getString("DESCRICAO"));
                grafico.setTipo(ChartType.valueOf(rs.getString("TIPO")));
                grafico.setQuery(rs.getString("QUERY"));

                lista.add(grafico);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Método que retorna a lista de registros baseada nos parâmetros do filtro de
     * tabela informado.
     * </p>
     * <p>
     * Passa se por um processo de filtro, para que os parâmetros nulos, ignorados e
     * things do tipo seja rejeitados.
     *
     * @param parametros     lista com os parâmetros de filtro de tabela.
     * @param personalizados lista com os filtros personalizados
     * @return lista de registros obtidos.
     */
    public List<Grafico> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<Grafico> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Each optional condition begins with a "--FILTRO_<name>" marker that turns the rest
            // of its line into an SQL comment; deleting the marker activates the condition. "0=0"
            // lets every active condition start with AND. The first marker shares a line with
            // WHERE, so removing it gives "WHERE 0=0 AND GRAFICO.CODIGO = ? ".
            String sql = "SELECT * FROM GRAFICO WHERE 0=0"
                    + "--FILTRO_CODIGO AND GRAFICO.CODIGO = ? "
                    + "\n--FILTRO_NOME AND GRAFICO.NOME = ? "
                    + "\n--FILTRO_DESCRICAO AND GRAFICO.DESCRICAO = ? "
                    + "\n--FILTRO_TIPO AND GRAFICO.TIPO = ? "
                    + "\n--FILTRO_QUERY AND GRAFICO.QUERY = ? \n";

            // Keeps only parameters that verificarParametro accepts. This drops null values, empty
            // date lists and CODIGO-named parameters whose value is Integer 0, so none of them
            // opens a slot or gets a binding.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());

            // Only these names have a slot in the template. Parameters with any other name leave
            // the SQL unchanged, but their names are still collected so that a custom filter with
            // the same name can be activated.
            List<String> filtros = Arrays.asList("CODIGO", "NOME", "DESCRICAO", "TIPO", "QUERY");
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                if (filtros.contains(parametro.getName())) {
                    // Placeholders follow template order, not parameter order. If NOME and TIPO
                    // survive in either order, the SQL gets "GRAFICO.NOME = ?" as slot 1 and
                    // "GRAFICO.TIPO = ?" as slot 2. replaceFirst reads its pattern as a regex,
                    // which matches literally here because the names are plain letters.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // Custom expressions are added only when active and when a surviving param has the
            // same name. They are appended after the template, so any "?" in them comes after the
            // template's slots, and they are bound in that same slot order.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // The reduce starts from the current sql and concatenates each selected expression
                // in list order.
                sql = personalizados.stream()
                        .filter(personalizado -> {
                                    return personalizado.isAtivo()
                                    && nomesParametros.contains(personalizado.getNome());
                                })
                        .map(personalizado -> "\n AND " + personalizado.getExpressao()).reduce(sql, String::concat);
            }

            // Prepared only after every condition and custom expression has been appended, because
            // the number of placeholders is fixed once the statement is prepared.
            statment = conexao.prepareStatement(sql);
            // processarParametros is passed as the callback that binds each value. It writes into
            // the statement prepared just above and returns the next free index.
            FiltroPersonalizadoDAO.vincularParametros(filtros, parametros, personalizados, this::processarParametros);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Grafico grafico = new Grafico();
                grafico.setAtivo(("S".equals(rs.getString("ATIVO"))));
                grafico.setCodigo(rs.getInt("CODIGO"));
                grafico.setNome(rs.getString("NOME"));
                grafico.setDescricao(rs.getString("DESCRICAO"));
                grafico.setTipo(ChartType.valueOf(rs.getString("TIPO")));
                grafico.setQuery(rs.getString("QUERY"));

                lista.add(grafico);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    public List<Grafico> listarAtivos() {
        List<Grafico> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM GRAFICO WHERE ATIVO = 'S'";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Grafico grafico = new Grafico();
                // Set to true directly, since the WHERE clause admits only rows with ATIVO = 'S'.
                grafico.setAtivo(true);
                grafico.setCodigo(rs.getInt("CODIGO"));
                grafico.setNome(rs.getString("NOME"));
                grafico.setDescricao(rs.getString("DESCRICAO"));
                grafico.setTipo(ChartType.valueOf(rs.getString("TIPO")));
                grafico.setQuery(rs.getString("QUERY"));

                lista.add(grafico);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Binds one parameter starting at index and returns the next free index. Most types use one
     * slot (index 3 → returns 4). A DATE range uses two, start then end (index 3 → binds 3 and 4,
     * returns 5). A type with no branch, a DATE with an empty list, or a LIST with a null value
     * binds nothing and returns index unchanged. Each cast assumes the value's class matches the
     * declared type and throws ClassCastException otherwise.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
            return index;
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) parametro.getValue());
            return index;
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Uses the same "S"/"N" encoding that inserir writes to ATIVO.
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
            return index;
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // The first two elements of the list are taken as the range's start and end, and each
            // is sent as text in "yyyy-MM-dd HH:mm:ss" form.
            String dataIniFormatada
                    = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada
                    = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // Binds the item's code if Biblioteca.verifica reports it present, otherwise the text
            // of the item's getItem(), and otherwise an empty string.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;
        }
        return index;
    }

    /**
     * Método que verifica se o parâmetro é {@code null} ou é um
     * {@link ParamType#DATE} ou se é do tipo registro tendo seu {@code id} igual a
     * {@code 0}
     *
     * @param parametro {@link Param}
     * @return {@code boolean}
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        } else {
            // equals(0) compares against an Integer, so only an Integer 0 is rejected. A Long 0L
            // or the string "0" under a CODIGO name passes through. The name test uses contains,
            // so any name containing CODIGO is affected.
            return !(parametro.getName().contains("CODIGO")
                    && parametro.getValue().equals(0));
        }
    }

    /**
     * Método que verifica se a {@link List} de {@code LocalDateTime} possui
     * algum registro válido.
     *
     * @param parametro {@link ParamType#DATE}
     * @return {@code true} se for válido.
     */
    private static boolean verificarParametroData(Param parametro) {
        // The unchecked cast assumes a DATE parameter's value is a List; whether the list counts
        // as present is decided by Biblioteca.verifica.
        return Biblioteca.verifica(((List<LocalDateTime>) parametro.getValue())).isPresent();
    }

    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // Copies the source row's columns into a new row whose CODIGO comes from the column
            // default, as in inserir. If no row has the given code, the SELECT yields nothing,
            // zero rows are inserted and true is still returned.
            String sql = "INSERT INTO GRAFICO (ATIVO, NOME, DESCRICAO, TIPO, QUERY) "
                    + "SELECT ATIVO, NOME, DESCRICAO, TIPO, QUERY "
                    + "FROM GRAFICO "
                    + "WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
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
                
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()
                        + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            // MAX over an empty table yields SQL NULL, which getInt turns into 0.
            String sql = "SELECT MAX(CODIGO) FROM GRAFICO;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate has no alias, so reading it by the label "max" depends on the
                // database naming the column that way.
                codigo = rs.getInt("max");
            }
            return codigo;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
            // Returns 0 on failure, the same value an empty table produces, so callers cannot
            // distinguish the two.
            return codigo;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(),
                        null).setVisible(true);
            }
        }
    }

}
