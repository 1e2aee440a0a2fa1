/*
 * Reads and writes rows of the CONTROLE_CREDIARIO table and maps each row to a Crediario bean,
 * resolving its client through ClienteDAO and, in listar and both get methods, its user through
 * UsuarioDAO. Every method that reaches the database gets a new connection from ConexaoBanco,
 * keeps it and its prepared statement in the two instance fields, runs one SQL command and closes
 * both in a finally block. Failures are not rethrown: they open an ErrorController error view, and
 * the method then returns false, null or whatever list it had built so far. The custom-filter
 * search builds its SQL by removing comment markers from a template, then binds values through
 * processarParametros, which writes into the shared statement field.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Crediario;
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

/**
 * Implements the generic DAO contract for Crediario and adds lookups and updates keyed by
 * CODIGO_NUMERO, CODIGO_PONTO_VENDA and CODIGO_SERIE, plus several list queries that read the same
 * columns into beans.
 */
public class CrediarioDAO implements DAO<Crediario> {

    /**
     * Holds the connection of the call in progress. Each database method overwrites it, so calls
     * on one instance must not overlap.
     */
    private Connection conexao;
    /**
     * Holds the statement of the call in progress. processarParametros binds into whatever
     * statement this field holds, so it may only run after listarFiltroPersonalizado has prepared
     * its query here.
     */
    private PreparedStatement statment;

    /**
     * Returns true once executeUpdate finishes, and false after a failure has been shown in the
     * error view. The bean's usuario and cliente must be non-null because their ids are read
     * directly while binding.
     */
    @Override
    public boolean inserir(Crediario crediario) {
        // Both fields are cleared first. If getting the connection fails, the finally block then
        // sees nulls rather than objects left over from an earlier call on this instance.
        this.conexao = null;
        this.statment = null;
        try {
            this.conexao = ConexaoBanco.conexao();
            // The twelve placeholders follow the column list. VALOR_CADASTRO takes valor_total and
            // VALOR_PAGO takes valor_subtotal, the same pairing every reader in this class uses
            // when it maps a row back.
            String sql = "INSERT INTO CONTROLE_CREDIARIO "
                    + "(CODIGO_USUARIO, CODIGO_CLIENTE, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA_EMISSAO, DATA_VENCIMENTO, HORA_EMISSAO, VALOR_CADASTRO, VALOR_PAGO, OBSERVACAO, QUITADA)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            this.statment = this.conexao.prepareStatement(sql);
            //setar atributos beans
            this.statment.setInt(1, crediario.getUsuario().getId());
            this.statment.setInt(2, crediario.getCliente().getCodigo());
            this.statment.setInt(3, crediario.getSerie());
            this.statment.setInt(4, crediario.getNumeracao());
            this.statment.setInt(5, crediario.getPonto_venda());
            this.statment.setString(6, crediario.getData());
            this.statment.setString(7, crediario.getData_vencimento());
            this.statment.setString(8, crediario.getHora());
            this.statment.setBigDecimal(9, crediario.getValor_total());
            this.statment.setBigDecimal(10, crediario.getValor_subtotal());
            this.statment.setString(11, crediario.getObservacao());
            // QUITADA stores the bean's string as is. The pending-row queries here match it
            // against 'N', and quitarCrediarioCompleto writes 'S'.
            this.statment.setString(12, crediario.getQuitada());
            this.statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // After the view is shown, execution falls through the finally block to return false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            // Runs on both success and failure. If closing throws, a connection-error view opens
            // and the exception does not reach the caller.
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
        return false;
    }

    /**
     * Changes the dates, hour, values, note and QUITADA of the row matched by all five key
     * columns: user, client, série, number and ponto de venda. The key values themselves never
     * change. The method returns true once the statement runs, whatever the number of rows
     * updated.
     */
    @Override
    public boolean alterar(Crediario crediario) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTROLE_CREDIARIO SET "
                    + "DATA_EMISSAO = ?, "
                    + "DATA_VENCIMENTO = ?, "
                    + "HORA_EMISSAO = ?, "
                    + "VALOR_CADASTRO = ?, "
                    + "VALOR_PAGO = ?, "
                    + "OBSERVACAO = ?, "
                    + "QUITADA = ? "
                    + "WHERE (CODIGO_USUARIO = ?) AND (CODIGO_CLIENTE = ?) AND (CODIGO_SERIE = ?) AND (CODIGO_NUMERO = ?) AND (CODIGO_PONTO_VENDA = ?);";

            this.statment = this.conexao.prepareStatement(sql);

            //setar atributos beans
            this.statment.setString(1, crediario.getData());
            this.statment.setString(2, crediario.getData_vencimento());
            this.statment.setString(3, crediario.getHora());
            this.statment.setBigDecimal(4, crediario.getValor_total());
            this.statment.setBigDecimal(5, crediario.getValor_subtotal());
            this.statment.setString(6, crediario.getObservacao());
            this.statment.setString(7, crediario.getQuitada());
            this.statment.setInt(8, crediario.getUsuario().getId());
            this.statment.setInt(9, crediario.getCliente().getCodigo());
            this.statment.setInt(10, crediario.getSerie());
            this.statment.setInt(11, crediario.getNumeracao());
            this.statment.setInt(12, crediario.getPonto_venda());
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();

            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }
        return false;
    }

    @Override
    public boolean excluir(String codigo) {
        return false;
    }

    /**
     * Loads every row ordered by CODIGO_NUMERO. For each row it runs one extra UsuarioDAO lookup
     * and one ClienteDAO lookup, each through a new DAO instance.
     */
    @Override
    public List<Crediario> listar() {
        List<Crediario> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from controle_crediario order by codigo_numero;";
            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                Crediario c = new Crediario();
                // The user key is read from CODIGO_USUARIO as a string and passed to
                // UsuarioDAO.get. The client key is read as an int for ClienteDAO.getSimple.
                c.setUsuario(new UsuarioDAO().get(rs.getString("codigo_usuario")));
                c.setCliente(new ClienteDAO().getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
                lista.add(c);
            }
            // On success the full list returns here. If a row fails partway, the catch path falls
            // through to the final return and yields only the rows added before the failure.
            return lista;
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
     * Matches on CODIGO_NUMERO alone, with seq bound as a string, and reads only the first row.
     * When several rows share a number across pontos de venda or séries, the database decides
     * which one comes back. With no match the result is an empty Crediario rather than null; null
     * comes back only after an error.
     */
    @Override
    public Crediario get(String seq) {
        Crediario c = new Crediario();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM controle_crediario WHERE codigo_numero = ?";
            this.statment = this.conexao.prepareStatement(sql);

            this.statment.setString(1, seq);
            ResultSet rs = this.statment.executeQuery();

            // An if rather than a loop: at most one row is mapped, and the rest of the result set
            // is ignored.
            if (rs.next()) {
                c.setUsuario(new UsuarioDAO().get(rs.getString("codigo_usuario")));
                c.setCliente(new ClienteDAO().getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
            }
            return c;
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

    /**
     * Same mapping as get(String), but narrowed by number, ponto de venda and série. No match
     * yields a new empty Crediario, and an error yields null.
     */
    public Crediario get(int numeracao, int ponto_venda, int serie) {
        Crediario crediario;
        try {
            crediario = new Crediario();
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE CODIGO_NUMERO = ? AND CODIGO_PONTO_VENDA = ? AND CODIGO_SERIE = ?";
            this.statment = this.conexao.prepareStatement(sql);

            // The counter advances after each bind, so the three setInt calls must stay in the
            // placeholder order: number, ponto de venda, série.
            int index = 1;
            this.statment.setInt(index++, numeracao);
            this.statment.setInt(index++, ponto_venda);
            this.statment.setInt(index++, serie);
            ResultSet rs = this.statment.executeQuery();

            if (rs.next()) {
                crediario.setUsuario(new UsuarioDAO().get(rs.getString("codigo_usuario")));
                crediario.setCliente(new ClienteDAO().getSimple(rs.getInt("codigo_cliente")));
                crediario.setSerie(rs.getInt("codigo_serie"));
                crediario.setNumeracao(rs.getInt("codigo_numero"));
                crediario.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                crediario.setData(rs.getString("data_emissao"));
                crediario.setData_vencimento(rs.getString("data_vencimento"));
                crediario.setHora(rs.getString("hora_emissao"));
                crediario.setValor_total(rs.getBigDecimal("valor_cadastro"));
                crediario.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                crediario.setObservacao(rs.getString("observacao"));
                crediario.setQuitada(rs.getString("quitada"));
            }
            return crediario;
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
    
      /**
       * Reads only CODIGO_CLIENTE for the three-part key and returns the client loaded by
       * ClienteDAO.getSimple. It returns null both when no row matches and after an error, so
       * callers cannot tell those two cases apart from the result.
       */
      public Cliente getClienteByCrediario(int numeracao, int ponto_venda, int serie) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT CODIGO_CLIENTE FROM CONTROLE_CREDIARIO WHERE CODIGO_NUMERO = ? AND CODIGO_PONTO_VENDA = ? AND CODIGO_SERIE = ?";
            this.statment = this.conexao.prepareStatement(sql);

            int index = 1;
            this.statment.setInt(index++, numeracao);
            this.statment.setInt(index++, ponto_venda);
            this.statment.setInt(index++, serie);
            ResultSet rs = this.statment.executeQuery();

            if (rs.next()) {
                // Returning from inside try still runs the finally block, so this method's
                // connection and statement are closed after the client lookup completes.
                return new ClienteDAO().getSimple(rs.getInt("codigo_cliente"));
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
    public List<Crediario> listarFiltro(String nome) {
        return null;
    }

    /**
     * Builds its query from a template whose optional clauses are hidden behind SQL line comments
     * marked --FILTRO_<name>. Removing a marker exposes its clause; markers left in place keep
     * their clause commented out to the end of that line. For example, with valid parameters
     * CODIGO_CLIENTE and QUITADA, the first and third markers are stripped, giving WHERE 0=0 AND
     * CREDIARIO.CODIGO_CLIENTE = ? and a later AND CREDIARIO.QUITADA = ?, while the DATA_EMISSAO
     * line stays a comment.
     */
    public List<Crediario> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<Crediario> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            // WHERE 0=0 lets every exposed clause start with AND. Each clause line ends in a
            // newline, so a marker that stays in place comments out only its own clause. The first
            // marker sits after 0=0 on the same line, which keeps that condition active.
            String sql = "SELECT * FROM CONTROLE_CREDIARIO CREDIARIO WHERE 0=0"
                    + "--FILTRO_CODIGO_CLIENTE AND CREDIARIO.CODIGO_CLIENTE = ? \n"
                    + "--FILTRO_DATA_EMISSAO AND CREDIARIO.DATA_EMISSAO BETWEEN ? AND ? \n"
                    + "--FILTRO_QUITADA AND CREDIARIO.QUITADA = ? \n";

            // Filtrar os parâmetros válidos com base na função verificarParametro
            parametros = parametros.stream()
                    .filter(CrediarioDAO::verificarParametro)
                    .collect(Collectors.toList());

            // Names that own a template clause. A kept parameter outside this list still goes into
            // nomesParametros and can switch on a custom expression. At this point parametros
            // already holds only the entries that passed verificarParametro.
            List<String> filtros = Arrays.asList("CODIGO_CLIENTE", "DATA_EMISSAO", "QUITADA");
            List<String> nomesParametros = new ArrayList<>();

            for (Param parametro : parametros) {
                // Adicionar o nome do parâmetro à lista de nomes
                nomesParametros.add(parametro.getName());

                // Remover o marcador de comentário para ativar o filtro correspondente
                if (filtros.contains(parametro.getName())) {
                    // replaceFirst treats its first argument as a regular expression. The three
                    // names here contain only letters and underscores, so the marker matches
                    // literally, and only its first occurrence is removed.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // Adicionar as expressões personalizadas à consulta SQL
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // Appends "\n AND <expressao>" for each active custom filter whose nome matches a
                // kept parameter name. Appends run in the order of the personalizados list, and
                // reduce starts from the current sql. Inactive filters, or filters whose parameter
                // was dropped, add nothing.
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // The statement must exist before binding, because processarParametros, called from
            // vincularParametros, writes into this field.
            this.statment = this.conexao.prepareStatement(sql);

            // Placeholders are bound in the order the "?" marks appear in the final sql. A DATE
            // parameter uses two placeholders, every other type uses one.
            FiltroPersonalizadoDAO.vincularParametros(filtros, parametros, personalizados, this::processarParametros);

            ResultSet rs = this.statment.executeQuery();
            //percorrer o resultset e criar os objetos
            ClienteDAO clienteDAO = new ClienteDAO();
            // One ClienteDAO resolves the client for every row. Beans from this search have no
            // usuario set.
            while (rs.next()) {
                Crediario crediario = new Crediario();
                crediario.setCliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                crediario.setSerie(rs.getInt("codigo_serie"));
                crediario.setNumeracao(rs.getInt("codigo_numero"));
                crediario.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                crediario.setData(rs.getString("data_emissao"));
                crediario.setData_vencimento(rs.getString("data_vencimento"));
                crediario.setHora(rs.getString("hora_emissao"));
                crediario.setValor_total(rs.getBigDecimal("valor_cadastro"));
                crediario.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                crediario.setObservacao(rs.getString("observacao"));
                crediario.setQuitada(rs.getString("quitada"));
                lista.add(crediario);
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
        // Returns the rows read so far. The list is empty if the failure came before or during the
        // query.
        return lista;
    }

    /**
     * Binds one parameter starting at index and returns the next free index, so the calls can be
     * chained. For example, a DATE at index 2 fills 2 and 3 and returns 4, while a STRING at index
     * 2 fills 2 and returns 3. An unknown type, a DATE that fails verificarParametroData, or a
     * LIST with a null value binds nothing and returns index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            this.statment.setString(index++, (String) parametro.getValue());
            return index;
        }
        if (ParamType.INTEGER == parametro.getType()) {
            this.statment.setInt(index++, (int) parametro.getValue());
            return index;
        }
        if (ParamType.BOOLEAN == parametro.getType()) {
            // BOOLEAN becomes the single letter used by QUITADA: true binds "S" and false binds
            // "N".
            this.statment.setString(index++, ((Boolean) parametro.getValue()) ? "S" : "N");
            return index;
        }
        if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // A DATE value is a list of LocalDateTime in which element 0 is the start and element
            // 1 is the end. Each is formatted as yyyy-MM-dd HH:mm:ss text for the two placeholders
            // of the BETWEEN clause, so the list needs at least two elements.
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            this.statment.setString(index++, dataIniFormatada);
            this.statment.setString(index++, dataFinFormatada);
            return index;
        }
        if (ParamType.BIGDECIMAL == parametro.getType()) {
            this.statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;
        }
        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // Binds the item's code when Biblioteca.verifica yields one. Otherwise it binds the
            // item's text from toString, and failing that an empty string.
            this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;
        }
        return index;
    }

    /**
     * Decides which parameters survive before the SQL is built. A null value drops the parameter,
     * and a DATE depends on verificarParametroData. A name containing CODIGO with a value equal to
     * Integer 0 is dropped, so CODIGO_CLIENTE = 0 leaves the client clause commented out. Every
     * other non-null parameter is kept.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        // Worked cases: QUITADA with false passes because the name lacks CODIGO. CODIGO_CLIENTE
        // with 7 passes because the value is not 0. CODIGO_CLIENTE with 0 fails both tests and is
        // dropped.
        return !parametro.getName().contains("CODIGO") || !parametro.getValue().equals(0);
    }

    /**
     * Keeps a DATE parameter only when Biblioteca.verifica, given its list value, returns a
     * present result.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List) parametro.getValue()).isPresent();
    }

    /**
     * Adds valorPago to the stored VALOR_PAGO instead of replacing it: a stored 30.00 plus 20.00
     * becomes 50.00. QUITADA is written exactly as quitado; nothing here compares the new total
     * with VALOR_CADASTRO, so the caller decides when the row is settled. The row is found by the
     * bean's number, ponto de venda and série.
     */
    public boolean alterarCrediarioDeCliente(Crediario crediario, BigDecimal valorPago, String quitado) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTROLE_CREDIARIO SET VALOR_PAGO = VALOR_PAGO + ?, QUITADA = ?"
                    + "WHERE CODIGO_NUMERO = ? AND CODIGO_PONTO_VENDA = ? AND CODIGO_SERIE = ?";

            this.statment = this.conexao.prepareStatement(sql);
            int index = 1;
            this.statment.setBigDecimal(index++, valorPago);
            this.statment.setString(index++, quitado);
            this.statment.setInt(index++, crediario.getNumeracao());
            this.statment.setInt(index++, crediario.getPonto_venda());
            this.statment.setInt(index++, crediario.getSerie());
            this.statment.executeUpdate();

            return true;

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
        return false;
    }

    /**
     * Replaces DATA_VENCIMENTO, bound as a string, for the row with the given number, ponto de
     * venda and série. Returns true once the update runs and false after an error.
     */
    public boolean alterarDataVencimento(int numeracao, int ponto_venda, int serie, String data) {
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTROLE_CREDIARIO SET DATA_VENCIMENTO = ? WHERE CODIGO_NUMERO = ? AND CODIGO_PONTO_VENDA = ? AND CODIGO_SERIE = ?";

            this.statment = this.conexao.prepareStatement(sql);
            int index = 1;
            this.statment.setString(index++, data);
            this.statment.setInt(index++, numeracao);
            this.statment.setInt(index++, ponto_venda);
            this.statment.setInt(index++, serie);
            this.statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }
        return false;
    }

    /**
     * Settles several rows in one UPDATE by setting VALOR_PAGO to VALOR_CADASTRO and QUITADA to
     * 'S'. Ponto de venda and série are bound once from the first item, so all items are expected
     * to share them. Three items, for example, give IN (?,?,?), with indexes 1 to 3 for the
     * numbers, 4 for ponto de venda and 5 for série. The list must hold at least one item for the
     * first-item reads to succeed.
     */
    public boolean quitarCrediarioCompleto(List<Crediario> crediarios) {
        try {
            this.conexao = ConexaoBanco.conexao();
            // Produces one "?" per item joined by commas. Only placeholders go into the SQL text;
            // the numbers themselves are bound afterwards.
            String in = String.join(",", crediarios.stream().map(c -> "?").toArray(String[]::new));
            String sql = "UPDATE CONTROLE_CREDIARIO SET VALOR_PAGO = VALOR_CADASTRO, QUITADA = 'S' WHERE CODIGO_NUMERO IN (" + in + ") AND CODIGO_PONTO_VENDA = ? AND CODIGO_SERIE = ?";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1;
            for (Crediario crediario : crediarios) {
                this.statment.setInt(index++, crediario.getNumeracao());
            }
            // The index continues after the last number, which puts ponto de venda and série on
            // the two placeholders that follow the IN list.
            this.statment.setInt(index++, crediarios.get(0).getPonto_venda());
            this.statment.setInt(index++, crediarios.get(0).getSerie());
            this.statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }

        }
        return false;
    }

    /**
     * TRAZ UMA LISTA COM TODOS OS CREDIARIOS DE CLIENTES QUE AINDA NAO FORAM
     * QUITADOS
     */
    public List<Crediario> listarCrediarioClientes() {
        // Matches QUITADA = 'N' exactly, so rows with any other value are excluded. Results are
        // ordered by CODIGO_NUMERO, usuario is not loaded, and a single ClienteDAO instance
        // resolves the client of every row.
        List<Crediario> lista = new ArrayList<>();
        ClienteDAO cDAO = new ClienteDAO();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from controle_crediario where quitada = 'N' order by codigo_numero ;";
            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                Crediario c = new Crediario();
                c.setCliente(cDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
                lista.add(c);
            }
            return lista;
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
     * TRAZ UMA LISTA COM TODOS OS CREDIARIOS DE UM CLIENTE ESPECIFICO
     *
     * @param idCliente
     */
    public List<Crediario> listarPorCliente(int idCliente) {
        // Returns every row of the client, paid or not, ordered by CODIGO_NUMERO. An unknown
        // client id yields an empty list, and usuario stays unset in each bean.
        List<Crediario> lista = new ArrayList<>();
        ClienteDAO cDAO = new ClienteDAO();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from controle_crediario where codigo_cliente = ? order by codigo_numero;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setInt(1, idCliente);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                Crediario c = new Crediario();
                c.setCliente(cDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
                lista.add(c);
            }
            return lista;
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
     * TRAZ UMA LISTA COM OS CREDIARIOS DE UM CLIENTE ESPECIFICO COM A
     * NUMERACAO INFORMADA
     *
     * @param idCliente
     * @param seq
     */
    public List<Crediario> listarPorClienteESeq(int idCliente, int seq) {
        // The query filters by client and number but not by ponto de venda or série, so it returns
        // a list and more than one row may come back for one number.
        List<Crediario> lista = new ArrayList<>();
        ClienteDAO cDAO = new ClienteDAO();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from controle_crediario where codigo_cliente = ? and codigo_numero = ? order by codigo_numero;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setInt(1, idCliente);
            this.statment.setInt(2, seq);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                Crediario c = new Crediario();
                c.setCliente(cDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
                lista.add(c);
            }
            return lista;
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

    // Apenas os crediarios do cliente que ainda estao pendentes a quitar
    public List<Crediario> listarPorClientePendente(int idCliente) {
        // Includes every unpaid row of the client, whether due yet or not, ordered by
        // DATA_VENCIMENTO so the earliest due date comes first. No match yields an empty list.
        ClienteDAO cDAO = new ClienteDAO();
        List<Crediario> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "select * from controle_crediario where codigo_cliente = ? and quitada = 'N' ORDER BY DATA_VENCIMENTO;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setInt(1, idCliente);
            ResultSet rs = this.statment.executeQuery();

            while (rs.next()) {
                Crediario c = new Crediario();
                c.setCliente(cDAO.getSimple(rs.getInt("codigo_cliente")));
                c.setSerie(rs.getInt("codigo_serie"));
                c.setNumeracao(rs.getInt("codigo_numero"));
                c.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                c.setData(rs.getString("data_emissao"));
                c.setData_vencimento(rs.getString("data_vencimento"));
                c.setHora(rs.getString("hora_emissao"));
                c.setValor_total(rs.getBigDecimal("valor_cadastro"));
                c.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                c.setObservacao(rs.getString("observacao"));
                c.setQuitada(rs.getString("quitada"));
                lista.add(c);
            }
            return lista;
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
     * TRAZ UMA LISTA COM OS CREDIARIOS DE ACORDO COM O PERIODO SOLICITADO
     *
     * @param datainicial
     * @param datafinal
     * @param quitada
     */
    public List<Crediario> crediarioPorPeriodo(String datainicial, String datafinal, String quitada) {
        // BETWEEN includes both bounds, so a row issued exactly on datafinal is returned. The two
        // dates are bound as text in the order start, end. quitada must not be null because equals
        // is called on it.
        List<Crediario> lista = new ArrayList<>();

        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE DATA_EMISSAO BETWEEN (?) AND (?) ";

            // An empty quitada leaves out both the QUITADA clause and, below, its bind. Both
            // checks test the same condition, so the placeholder count always matches the values
            // bound.
            if (!quitada.equals("")) {
                sql += "AND QUITADA = ?";
            }

            this.statment = this.conexao.prepareStatement(sql);

            int index = 1;
            this.statment.setString(index++, datainicial);
            this.statment.setString(index++, datafinal);
            if (!quitada.isEmpty()) {
                this.statment.setString(index++, quitada);
            }
            ResultSet rs = this.statment.executeQuery();
            //percorrer o resultset e criar os objetos
            ClienteDAO clienteDAO = new ClienteDAO();
            while (rs.next()) {
                Crediario crediario = new Crediario();
                crediario.setCliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                crediario.setSerie(rs.getInt("codigo_serie"));
                crediario.setNumeracao(rs.getInt("codigo_numero"));
                crediario.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                crediario.setData(rs.getString("data_emissao"));
                crediario.setData_vencimento(rs.getString("data_vencimento"));
                crediario.setHora(rs.getString("hora_emissao"));
                crediario.setValor_total(rs.getBigDecimal("valor_cadastro"));
                crediario.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                crediario.setObservacao(rs.getString("observacao"));
                crediario.setQuitada(rs.getString("quitada"));
                lista.add(crediario);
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
        // Reached on both success and failure; after an error it holds only the rows mapped before
        // the failure.
        return lista;
    }

    /**
     * TRAZ A LISTA DE TODOS OS CREDIARIOS PENDENTES, COM DATA DE VENCIMENTO
     * MENOR OU IGUAL A DATA ATUAL DO BANCO DE DADOS
     */
    public List<Crediario> listarCrediariosPendentes() {
        // A row is overdue when DATA_VENCIMENTO is on or before the database's own CURRENT_DATE,
        // read through the one-row RDB$DATABASE table, so the client machine's clock plays no
        // part. Rows sharing a due date are ordered by CODIGO_NUMERO.
        List<Crediario> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE QUITADA = 'N' AND DATA_VENCIMENTO <= (SELECT CURRENT_DATE AS DATA FROM RDB$DATABASE)"
                    + " ORDER BY DATA_VENCIMENTO, codigo_numero";
            this.statment = this.conexao.prepareStatement(sql);

            ResultSet rs = this.statment.executeQuery();

            ClienteDAO clienteDAO = new ClienteDAO();
            while (rs.next()) {
                Crediario crediario = new Crediario();
                crediario.setCliente(clienteDAO.getSimple(rs.getInt("codigo_cliente")));
                crediario.setSerie(rs.getInt("codigo_serie"));
                crediario.setNumeracao(rs.getInt("codigo_numero"));
                crediario.setPonto_venda(rs.getInt("codigo_ponto_venda"));
                crediario.setData(rs.getString("data_emissao"));
                crediario.setData_vencimento(rs.getString("data_vencimento"));
                crediario.setHora(rs.getString("hora_emissao"));
                crediario.setValor_total(rs.getBigDecimal("valor_cadastro"));
                crediario.setValor_subtotal(rs.getBigDecimal("valor_pago"));
                crediario.setObservacao(rs.getString("observacao"));
                crediario.setQuitada(rs.getString("quitada"));
                lista.add(crediario);
            }
            return lista;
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
     * Applies the same overdue test as listarCrediariosPendentes to a single client. rs.next() is
     * true when at least one such row exists. False is returned both when none exists and after an
     * error.
     */
    public boolean hasCrediarioPendente(int codigoCliente) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE CODIGO_CLIENTE = ? AND QUITADA = 'N' AND DATA_VENCIMENTO <= (SELECT CURRENT_DATE AS DATA FROM RDB$DATABASE)";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setInt(1, codigoCliente);

            ResultSet rs = this.statment.executeQuery();
            return rs.next();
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
        return false;
    }

    /**
     * Counts the overdue unpaid rows, comparing DATA_VENCIMENTO with CURRENT_DATE directly.
     * COUNT(*) returns one row even when nothing matches, so a normal run returns the real count,
     * including 0. The initial 0 below is what comes back after an error.
     */
    public int numeroCrediariosPendentes() {

        int numeroDeCrediariosPendentes = 0;
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT COUNT(*) AS NUMERO FROM CONTROLE_CREDIARIO WHERE QUITADA = 'N' AND DATA_VENCIMENTO <= CURRENT_DATE";

            this.statment = this.conexao.prepareStatement(sql);
            ResultSet rs = this.statment.executeQuery();

            // Returning from inside try still runs the finally block that closes the connection
            // and statement.
            if (rs.next()) {
                return rs.getInt("NUMERO");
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
        return numeroDeCrediariosPendentes;
    }
}
