/*
 * Reads and writes rows of the FILTRO_PERSONALIZADO table as FiltroPersonalizado beans, and binds
 * the parameters of filtered listings in placeholder order. Each data method opens its own
 * connection through ConexaoBanco, keeps it and its prepared statement in the two instance fields,
 * runs one statement and closes both in finally. Failures are not thrown. They open an
 * ErrorController error view, and the method answers false, null, an empty list or 0. The active
 * flag is stored as S or N and the parameter type as the enum constant name, and every reader maps
 * the columns back the same way.
 */
package br.com.ixtarex.classes.dao;

import br.com.filtro.model.Param;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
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
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * @Classe classe para manipulacao dos filtros personalizados
 *
 */
@SuppressWarnings("ThrowableInstanceNotThrown")
public class FiltroPersonalizadoDAO implements DAO<FiltroPersonalizado> {

    /**
     * Both this field and statment are shared by every method. Each call reassigns them and its
     * finally block closes them, so they refer only to the resources of the call running at the
     * time.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(FiltroPersonalizadoDAO.class);

    @Override
    public boolean inserir(FiltroPersonalizado filtropersonalizado) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so the new row's code comes from the table
            // definition rather than from the bean.
            String sql = "INSERT INTO FILTRO_PERSONALIZADO "
                    + "(ATIVO, NOME, DESCRICAO, TABELA, EXPRESSAO, TIPO, VALORPADRAO, VALOR, LISTA) VALUES "
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            // index++ walks placeholders 1 to 9 in the same order as the column list, so adding or
            // moving a column means moving its setter to match.
            int index = 1;
            // true becomes S and false becomes N. The readers turn only S back into true.
            statment.setString(index++, filtropersonalizado.isAtivo() ? "S" : "N");
            statment.setString(index++, filtropersonalizado.getNome());
            statment.setString(index++, filtropersonalizado.getDescricao());
            statment.setString(index++, filtropersonalizado.getTabela());
            statment.setString(index++, filtropersonalizado.getExpressao());
            // Stores the enum constant name, which the readers parse back with ParamType.valueOf.
            // getTipo() must not be null here, since name() is called on it.
            statment.setString(index++, filtropersonalizado.getTipo().name());
            statment.setString(index++, filtropersonalizado.getValorPadrao());
            statment.setString(index++, filtropersonalizado.getValor());
            statment.setString(index++, filtropersonalizado.getLista());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The error is shown to the user rather than thrown, with the driver's message
            // appended to the text, and the caller sees only false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {

            // Runs on success and on failure alike, so the connection and statement are released
            // after every call.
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
    public boolean alterar(FiltroPersonalizado filtropersonalizado) {
        try {
            conexao = ConexaoBanco.conexao();
            // The nine SET placeholders take the same values in the same order as inserir. CODIGO,
            // bound tenth as an int, picks the row to change.
            String sql = "UPDATE FILTRO_PERSONALIZADO SET ATIVO = ?, NOME = ?, DESCRICAO = ?, TABELA = ?, "
                    + "EXPRESSAO = ?, TIPO = ?, VALORPADRAO = ?, VALOR = ?, "
                    + "LISTA = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, filtropersonalizado.isAtivo() ? "S" : "N");
            statment.setString(index++, filtropersonalizado.getNome());
            statment.setString(index++, filtropersonalizado.getDescricao());
            statment.setString(index++, filtropersonalizado.getTabela());
            statment.setString(index++, filtropersonalizado.getExpressao());
            statment.setString(index++, filtropersonalizado.getTipo().name());
            statment.setString(index++, filtropersonalizado.getValorPadrao());
            statment.setString(index++, filtropersonalizado.getValor());
            statment.setString(index++, filtropersonalizado.getLista());
            statment.setInt(index++, filtropersonalizado.getCodigo());
            // The affected-row count is not read, so true is returned even when no row has that
            // CODIGO.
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
            // The code arrives as a string and is bound with setString, while the readers take
            // CODIGO as an int. A code that matches no row deletes nothing and still returns true.
            String sql = "DELETE FROM FILTRO_PERSONALIZADO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public FiltroPersonalizado get(String codigo) {
        try {
            // The bean is created before the query but returned only when a row is found. No row
            // gives null, as does any SQL or driver error, so callers must check for null.
            FiltroPersonalizado filtropersonalizado = new FiltroPersonalizado();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FILTRO_PERSONALIZADO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                filtropersonalizado.setCodigo(rs.getInt("CODIGO"));
                filtropersonalizado.setNome(rs.getString("NOME"));
                filtropersonalizado.setDescricao(rs.getString("DESCRICAO"));
                filtropersonalizado.setTabela(rs.getString("TABELA"));
                filtropersonalizado.setExpressao(rs.getString("EXPRESSAO"));
                // valueOf throws IllegalArgumentException for a TIPO that is not a ParamType
                // constant name, and NullPointerException for null. Neither is caught here, so it
                // reaches the caller after finally has run.
                filtropersonalizado.setTipo(ParamType.valueOf(rs.getString("TIPO")));
                filtropersonalizado.setValorPadrao(rs.getString("VALORPADRAO"));
                filtropersonalizado.setValor(rs.getString("VALOR"));
                filtropersonalizado.setLista(rs.getString("LISTA"));
                // Any ATIVO other than exactly S, including null, reads as inactive.
                filtropersonalizado.setAtivo("S".equals(rs.getString("ATIVO")));
                return filtropersonalizado;
            }
            return null;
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
    public List<FiltroPersonalizado> listar() {
        // The list is created before the try, so an error still returns a list and never null. The
        // list is either empty or holds the rows mapped before the failure.
        List<FiltroPersonalizado> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FILTRO_PERSONALIZADO";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // Each row gets its own bean, mapped column by column exactly as in get.
            while (rs.next()) {
                FiltroPersonalizado filtropersonalizado = new FiltroPersonalizado();
                filtropersonalizado.setCodigo(rs.getInt("CODIGO"));
                filtropersonalizado.setNome(rs.getString("NOME"));
                filtropersonalizado.setDescricao(rs.getString("DESCRICAO"));
                filtropersonalizado.setTabela(rs.getString("TABELA"));
                filtropersonalizado.setExpressao(rs.getString("EXPRESSAO"));
                filtropersonalizado.setTipo(ParamType.valueOf(rs.getString("TIPO")));
                filtropersonalizado.setValorPadrao(rs.getString("VALORPADRAO"));
                filtropersonalizado.setValor(rs.getString("VALOR"));
                filtropersonalizado.setLista(rs.getString("LISTA"));
                filtropersonalizado.setAtivo("S".equals(rs.getString("ATIVO")));
                lista.add(filtropersonalizado);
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
    public List<FiltroPersonalizado> listarFiltro(String NOME) {
        List<FiltroPersonalizado> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM FILTRO_PERSONALIZADO WHERE NOME LIKE ?";
            statment = conexao.prepareStatement(sql);
            // NOME is wrapped in % on both sides, so cli matches Cliente and also Bicliente. Any %
            // or _ inside NOME acts as a wildcard too, and case sensitivity follows the database's
            // LIKE rule.
            statment.setString(1, "%" + NOME + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                FiltroPersonalizado filtropersonalizado = new FiltroPersonalizado();
                filtropersonalizado.setCodigo(rs.getInt("CODIGO"));
                filtropersonalizado.setNome(rs.getString("NOME"));
                filtropersonalizado.setDescricao(rs.getString("DESCRICAO"));
                filtropersonalizado.setTabela(rs.getString("TABELA"));
                filtropersonalizado.setExpressao(rs.getString("EXPRESSAO"));
                filtropersonalizado.setTipo(ParamType.valueOf(rs.getString("TIPO")));
                filtropersonalizado.setValorPadrao(rs.getString("VALORPADRAO"));
                filtropersonalizado.setValor(rs.getString("VALOR"));
                filtropersonalizado.setLista(rs.getString("LISTA"));
                filtropersonalizado.setAtivo("S".equals(rs.getString("ATIVO")));
                lista.add(filtropersonalizado);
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

    public List<FiltroPersonalizado> listarFiltroPersonalizado(String TABELA) {
        List<FiltroPersonalizado> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Only rows for exactly this table with ATIVO equal to S come back, whereas listar
            // also returns inactive ones.
            String sql = "SELECT * FROM FILTRO_PERSONALIZADO WHERE TABELA = ? AND ATIVO = 'S'";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, TABELA);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                FiltroPersonalizado filtropersonalizado = new FiltroPersonalizado();
                filtropersonalizado.setCodigo(rs.getInt("CODIGO"));
                filtropersonalizado.setNome(rs.getString("NOME"));
                filtropersonalizado.setDescricao(rs.getString("DESCRICAO"));
                filtropersonalizado.setTabela(rs.getString("TABELA"));
                filtropersonalizado.setExpressao(rs.getString("EXPRESSAO"));
                filtropersonalizado.setTipo(ParamType.valueOf(rs.getString("TIPO")));
                filtropersonalizado.setValorPadrao(rs.getString("VALORPADRAO"));
                filtropersonalizado.setValor(rs.getString("VALOR"));
                filtropersonalizado.setLista(rs.getString("LISTA"));
                filtropersonalizado.setAtivo("S".equals(rs.getString("ATIVO")));
                lista.add(filtropersonalizado);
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

    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // INSERT ... SELECT copies one row into a new one. ATIVO and CODIGO are in neither
            // column list, so the copy's active flag and code come from the table definition, not
            // from the source row. A code that matches nothing inserts no row and still returns
            // true.
            String sql = "INSERT INTO FILTRO_PERSONALIZADO (NOME, DESCRICAO, TABELA, "
                    + "EXPRESSAO, TIPO, VALORPADRAO, VALOR, LISTA) SELECT NOME, DESCRICAO, TABELA, "
                    + "EXPRESSAO, TIPO, VALORPADRAO, VALOR, LISTA FROM FILTRO_PERSONALIZADO WHERE CODIGO = ?;";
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
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            // MAX over an empty table yields SQL NULL, which getInt turns into 0. So 0 means an
            // empty table as well as a failure.
            String sql = "SELECT MAX(CODIGO) FROM FILTRO_PERSONALIZADO;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the label max, which relies on the driver naming an
                // unaliased MAX column that way.
                codigo = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, this one does not append the driver's message to the error
            // text.
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }

    /** Binds one parameter from index on and gives the next free placeholder index. */
    public interface Vinculo {
        /**
         * vincularParametros feeds the returned value into the next call. Returning index
         * unchanged therefore makes the next parameter bind to the same placeholder, and a binder
         * that fills two placeholders returns index + 2.
         */
        int vincular(Param parametro, int index) throws SQLException;
    }

    /**
     * Binds the parameters of a filtered listing in the order their placeholders stand in its
     * SQL: first the template's filter lines, in the order of filtros, then each active custom
     * expression, which the listing appended because a parameter carries its name. A parameter
     * whose name has neither has no placeholder and is not bound.
     */
    public static void vincularParametros(List<String> filtros, List<Param> parametros,
            List<FiltroPersonalizado> personalizados, Vinculo vinculo) throws SQLException {
        // The copy keeps the caller's filtros list unchanged when custom filter names are appended
        // after it.
        List<String> nomes = new ArrayList<>(filtros);
        if (personalizados != null) {
            // Only active filters are appended, in the order the list has. When personalizados is
            // null, only the template filters are matched.
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach(personalizado -> nomes.add(personalizado.getNome()));
        }
        // Example: filtros [A, B], one active custom X and parametros [X, A, B] give nomes [A, B,
        // X]. With a binder that returns index + 1, A binds to 1, B to 2 and X to 3, whatever
        // their order in parametros.
        int index = 1;
        for (String nome : nomes) {
            // Every parameter with a matching name is bound, so two parameters named A both take
            // placeholders, in parametros order. A name listed twice in nomes binds its parameters
            // twice, and Objects.equals lets a null name match a null parameter name.
            for (Param parametro : parametros) {
                if (Objects.equals(nome, parametro.getName())) {
                    index = vinculo.vincular(parametro, index);
                }
            }
        }
    }
}
