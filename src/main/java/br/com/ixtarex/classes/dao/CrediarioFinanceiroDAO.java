/*
 * Stores and reads the rows of CREDIARIO_FINANCEIRO, each linking a financial title to a crediario
 * identified by series, number and point of sale, with a date and an amount paid. Each public
 * method opens its own connection through ConexaoBanco, keeps it and its statement in the shared
 * fields, and closes both in finally. Failures are shown in an ErrorController dialog, and the
 * method returns false, null, 0 or the list built so far instead of throwing. The filtered listing
 * prepares its statement first and then binds values through processarParametros, which writes to
 * that shared statement. inserirMultiplos is the one method that runs inside an explicit
 * transaction.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.dao.TituloFinanceiroDAO;
import br.com.ixtarex.classes.beans.Crediario;
import br.com.ixtarex.classes.beans.CrediarioFinanceiro;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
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

public class CrediarioFinanceiroDAO implements DAO<CrediarioFinanceiro> {

    /**
     * Replaced by every method call and closed in its finally block, so it only holds a usable
     * connection while a call is running.
     */
    private Connection conexao;
    /**
     * Shared with processarParametros, which binds values into whatever statement this field
     * holds, so it has to be prepared before that callback runs.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(CrediarioFinanceiroDAO.class);

    /**
     * Inserts one row from the bean. The six values are bound in the same order as the column
     * list, and CODIGO is not part of that list.
     */
    @Override
    public boolean inserir(CrediarioFinanceiro crediariofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CREDIARIO_FINANCEIRO (CODIGO_TITULO_FINANCEIRO, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA, VALOR_PAGO) VALUES ("
                    + BibliotecaDAO.createQuestionParams(6) + ");";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            // The title is stored as the text of its code. A bean with no title writes SQL NULL to
            // CODIGO_TITULO_FINANCEIRO.
            statment.setString(index++, crediariofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(crediariofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null);
            statment.setInt(index++, crediariofinanceiro.getCodigo_serie());
            statment.setInt(index++, crediariofinanceiro.getCodigo_numero());
            statment.setInt(index++, crediariofinanceiro.getCodigo_ponto_venda());
            // DATA is written as text in the 19-character pattern yyyy-MM-dd HH:mm:ss, which is
            // the same pattern the read methods parse back.
            statment.setString(index++, BibliotecaDatas.format(crediariofinanceiro.getData(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(index++, crediariofinanceiro.getValor_pago());
            statment.executeUpdate();
            // True only means the statement ran without an SQLException; the update count is not
            // checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The dialog text is the fixed message followed by the driver's own message. The
            // caller sees only the false return, never the exception.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // Close errors open a separate connection-error dialog and do not change the value
                // already returned by try or catch.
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
    }

    /**
     * Rewrites the row that matches the bean's title and crediario key. The caller must pass the
     * bean with that key already set, because the same four values are used to find the row.
     */
    @Override
    public boolean alterar(CrediarioFinanceiro crediariofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // The bean has no CODIGO, so the row is found by its title and crediário key (one row
            // per crediário per title); in effect DATA and VALOR_PAGO change.
            String sql = "UPDATE CREDIARIO_FINANCEIRO SET CODIGO_TITULO_FINANCEIRO = ?, CODIGO_SERIE = ?, CODIGO_NUMERO = ?, CODIGO_PONTO_VENDA = ?, DATA = ?, VALOR_PAGO = ? "
                    + "WHERE CODIGO_TITULO_FINANCEIRO = ? AND CODIGO_SERIE = ? AND CODIGO_NUMERO = ? AND CODIGO_PONTO_VENDA = ?;";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            statment.setString(index++, crediariofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(crediariofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null);
            statment.setInt(index++, crediariofinanceiro.getCodigo_serie());
            statment.setInt(index++, crediariofinanceiro.getCodigo_numero());
            statment.setInt(index++, crediariofinanceiro.getCodigo_ponto_venda());
            statment.setString(index++, BibliotecaDatas.format(crediariofinanceiro.getData(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(index++, crediariofinanceiro.getValor_pago());
            // Positions 7 to 10 repeat the values bound at 1 to 4, so the WHERE clause matches on
            // the same title and key that the SET writes back.
            statment.setString(index++, crediariofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(crediariofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null);
            statment.setInt(index++, crediariofinanceiro.getCodigo_serie());
            statment.setInt(index++, crediariofinanceiro.getCodigo_numero());
            statment.setInt(index++, crediariofinanceiro.getCodigo_ponto_venda());
            statment.executeUpdate();
            // This is returned even when no row matched and executeUpdate changed nothing.
            return true;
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
     * Deletes the row whose CODIGO column equals the given text. Unquoted identifiers are
     * case-insensitive in SQL, so the lowercase column name refers to CODIGO.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CREDIARIO_FINANCEIRO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            // A code that matches no row still returns true.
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
     * Loads a single row by CODIGO. It returns null both when no row matches and when the query
     * fails, so the caller cannot tell the two cases apart.
     */
    @Override
    public CrediarioFinanceiro get(String CODIGO) {
        try {
            CrediarioFinanceiro crediariofinanceiro = new CrediarioFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDIARIO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The title is rebuilt with a separate TituloFinanceiroDAO lookup by its stored
                // code, made while this method's connection is still open.
                crediariofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                crediariofinanceiro.setCodigo_serie(rs.getInt("CODIGO_SERIE"));
                crediariofinanceiro.setCodigo_numero(rs.getInt("CODIGO_NUMERO"));
                crediariofinanceiro.setCodigo_ponto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                // Only the first 19 characters of DATA are parsed, because the pattern is exactly
                // 19 characters long. Any trailing part of the stored text, such as fractional
                // seconds, is dropped. The substring call needs the stored text to be at least 19
                // characters long.
                crediariofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                // getBigDecimal returns null for a NULL column, so valor_pago can be null.
                crediariofinanceiro.setValor_pago(rs.getBigDecimal("VALOR_PAGO"));
                return crediariofinanceiro;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Returns every row, mapped the same way as in get. The list is created before the try block,
     * so if reading fails midway the rows read before the failure are still returned.
     */
    @Override
    public List<CrediarioFinanceiro> listar() {
        List<CrediarioFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDIARIO_FINANCEIRO";
            statment = conexao.prepareStatement(sql);
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CrediarioFinanceiro crediariofinanceiro = new CrediarioFinanceiro();
                crediariofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                crediariofinanceiro.setCodigo_serie(rs.getInt("CODIGO_SERIE"));
                crediariofinanceiro.setCodigo_numero(rs.getInt("CODIGO_NUMERO"));
                crediariofinanceiro.setCodigo_ponto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                crediariofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                crediariofinanceiro.setValor_pago(rs.getBigDecimal("VALOR_PAGO"));
                lista.add(crediariofinanceiro);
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
     * Matches CODIGO as a substring pattern rather than an exact value, and maps rows the same way
     * as in listar.
     */
    @Override
    public List<CrediarioFinanceiro> listarFiltro(String CODIGO) {
        List<CrediarioFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDIARIO_FINANCEIRO WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            // The argument is wrapped in % on both sides. For example, "12" matches codes 12, 112
            // and 120. A null argument becomes the text "%null%".
            statment.setString(index++, "%" + CODIGO + "%");
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CrediarioFinanceiro crediariofinanceiro = new CrediarioFinanceiro();
                crediariofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                crediariofinanceiro.setCodigo_serie(rs.getInt("CODIGO_SERIE"));
                crediariofinanceiro.setCodigo_numero(rs.getInt("CODIGO_NUMERO"));
                crediariofinanceiro.setCodigo_ponto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                crediariofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                crediariofinanceiro.setValor_pago(rs.getBigDecimal("VALOR_PAGO"));
                lista.add(crediariofinanceiro);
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
     * Builds a query from a template plus optional custom expressions, binds the surviving
     * parameters, and maps the result rows the same way as in listar.
     */
    public List<CrediarioFinanceiro> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<CrediarioFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // each filter line stays commented out until its "--FILTRO_" marker is removed
            String sql = "SELECT * FROM CREDIARIO_FINANCEIRO WHERE 0=0--FILTRO_CODIGO_TITULO_FINANCEIRO AND CREDIARIO_FINANCEIRO.CODIGO_TITULO_FINANCEIRO = ? \n--FILTRO_CODIGO_SERIE AND CREDIARIO_FINANCEIRO.CODIGO_SERIE = ? \n--FILTRO_CODIGO_NUMERO AND CREDIARIO_FINANCEIRO.CODIGO_NUMERO = ? \n--FILTRO_CODIGO_PONTO_VENDA AND CREDIARIO_FINANCEIRO.CODIGO_PONTO_VENDA = ? \n--FILTRO_DATA AND CREDIARIO_FINANCEIRO.DATA BETWEEN ? AND ? \n--FILTRO_VALOR_PAGO AND CREDIARIO_FINANCEIRO.VALOR_PAGO = ? \n";
            // Drops parameters that count as unset, as defined in verificarParametro. The variable
            // is reassigned so that both the marker removal below and the later binding see only
            // the parameters that were kept.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> filtros = Arrays.asList("CODIGO_TITULO_FINANCEIRO", "CODIGO_SERIE", "CODIGO_NUMERO", "CODIGO_PONTO_VENDA", "DATA", "VALOR_PAGO");
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                // Every kept name is recorded, including names with no marker, because custom
                // expressions are matched against this list.
                nomesParametros.add(parametro.getName());
                // Only these six names have a marker in the SQL. Other names remove nothing here
                // and are bound below only when an active custom expression carries their name.
                if (filtros.contains(parametro.getName())) {
                    // Example: a kept INTEGER parameter CODIGO_SERIE with value 3 removes its
                    // marker, and that line becomes "AND CREDIARIO_FINANCEIRO.CODIGO_SERIE = ?".
                    // If a name is repeated, the second replaceFirst finds no marker and changes
                    // nothing.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // Starting from the current SQL, each active expression whose name belongs to a
                // kept parameter is appended as a new "AND" line, in list order. The leading
                // newline keeps the expression out of any line comment that comes before it.
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }
            // Prepared only after all SQL edits are finished, because the number and order of
            // placeholders are fixed at this point.
            statment = conexao.prepareStatement(sql);
            // Placeholders are bound in the order of the filter lines in the SQL, then in the
            // order of the appended custom expressions. A DATE parameter uses two positions.
            FiltroPersonalizadoDAO.vincularParametros(filtros, parametros, personalizados, this::processarParametros);
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            // A failure while binding or reading is handled by the same catch as the other list
            // methods, and that failure returns the rows gathered so far.
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                CrediarioFinanceiro crediariofinanceiro = new CrediarioFinanceiro();
                crediariofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                crediariofinanceiro.setCodigo_serie(rs.getInt("CODIGO_SERIE"));
                crediariofinanceiro.setCodigo_numero(rs.getInt("CODIGO_NUMERO"));
                crediariofinanceiro.setCodigo_ponto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                crediariofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parseWithTime(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                crediariofinanceiro.setValor_pago(rs.getBigDecimal("VALOR_PAGO"));
                lista.add(crediariofinanceiro);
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
     * Binds one parameter at index according to its type and returns the next free index. The
     * value must be of the Java type that matches its ParamType; otherwise the cast throws
     * ClassCastException. That exception is not caught by the caller's catch block, which only
     * handles ClassNotFoundException and SQLException.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are stored as the text "S" or "N".
            statment.setString(index++, (Boolean) parametro.getValue() ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // Binds the item's code. If Biblioteca.verifica finds no code, it binds the item's
            // text instead, and if that also fails, an empty string.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        // A type that matches no branch binds nothing and returns index as it came in.
        return index;
    }

    /**
     * Decides whether a parameter counts as set, and is applied before any marker is removed. A
     * null value is always unset, and a DATE parameter depends on its list passing
     * verificarParametroData.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        } else {
            // A name that contains CODIGO with the Integer value 0 is treated as unset. For
            // example, CODIGO_NUMERO = 0 is dropped, while CODIGO_NUMERO = 5 is kept. equals(0)
            // compares against an Integer, so a Long 0 or the text "0" would be kept.
            return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
        }
    }

    private static boolean verificarParametroData(Param parametro) {
        // The value is cast to List, so any other value type throws ClassCastException.
        return Biblioteca.verifica((List<?>) parametro.getValue()).isPresent();
    }

    /**
     * Copies the row with the given CODIGO using INSERT ... SELECT in a single statement. CODIGO
     * is left out of the column list, so the copy gets whatever value the table supplies for that
     * column. If the code matches no row, nothing is inserted and the method still returns true.
     */
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CREDIARIO_FINANCEIRO (CODIGO_TITULO_FINANCEIRO, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA, VALOR_PAGO) SELECT CODIGO_TITULO_FINANCEIRO, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA, VALOR_PAGO FROM CREDIARIO_FINANCEIRO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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
     * Returns the highest CODIGO in the table, or 0 when the table is empty or the query fails.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM CREDIARIO_FINANCEIRO;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the label "max". On an empty table MAX yields NULL, and
                // getInt returns 0 for NULL.
                codigo = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, this dialog shows only the fixed message, without the
            // driver's message.
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }

    /**
     * Inserts one row per crediario, all linked to the same title. Each row carries the amount paid
     * on that crediario in this settlement, which the caller puts in its valor_subtotal.
     */
    public boolean inserirMultiplos(List<Crediario> crediarios, TituloFinanceiro financeiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CREDIARIO_FINANCEIRO (CODIGO_TITULO_FINANCEIRO, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA, VALOR_PAGO) VALUES ("
                    + BibliotecaDAO.createQuestionParams(6) + ");";
            statment = conexao.prepareStatement(sql);
            // Auto-commit is turned off so that the whole batch becomes visible in one commit, or
            // is undone by the rollback in catch.
            conexao.setAutoCommit(false);
            for (Crediario crediario : crediarios) {
                int index = 1;
                // Every row gets the same title code. Only the crediario key, date and amount
                // change from row to row.
                statment.setString(index++, String.valueOf(financeiro.getCodigo()));
                statment.setInt(index++, crediario.getSerie());
                statment.setInt(index++, crediario.getNumeracao());
                statment.setInt(index++, crediario.getPonto_venda());
                // The current time is taken separately for each row, so rows in one batch can
                // differ by a second or more.
                statment.setString(index++, BibliotecaDatas.format(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss"));
                statment.setBigDecimal(index++, crediario.getValor_subtotal());
                statment.addBatch();
            }
            // The statements run together here, and nothing is written until the commit that
            // follows. An empty list adds no entries to the batch.
            int[] rowsAffected = statment.executeBatch();
            conexao.commit();
            // The printed count is the number of batch entries, which equals the number of
            // crediarios passed in.
            System.out.println("Registros inseridos: " + rowsAffected.length);
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            if (conexao != null) {
                try {
                    // Undoes any rows this batch inserted before the failure, since auto-commit
                    // was off.
                    conexao.rollback();
                } catch (SQLException rollbackException) {
                    // A failed rollback is only printed to the error stream, and the insert-error
                    // dialog below is still shown.
                    rollbackException.printStackTrace();
                }
            }
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // The connection is closed without restoring auto-commit.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
}
