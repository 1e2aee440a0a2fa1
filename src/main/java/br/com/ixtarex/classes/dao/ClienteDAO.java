/*
 * Reads and writes rows of the CLIENTE table and maps them to Cliente objects. The S/N flag
 * columns ECLIENTE, EFORNECEDOR, EFUNCIONARIO, ETRANSPORTADOR and ETECNICO decide which
 * role-specific lookups return a row. The query methods open a fresh connection from ConexaoBanco
 * and keep it, with its prepared statement, in the two instance fields. Each runs one statement
 * and closes both in a finally block. Failures are not thrown to callers: they open an
 * ErrorController view, and the method returns false, null, a blank Cliente or a possibly partial
 * list. listarFiltroPersonalizado builds its SQL from parameter objects and binds them through
 * processarParametros, which writes into the shared statement field.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import static br.com.ixtarex.classes.biblioteca.Biblioteca.ddd;
import static br.com.ixtarex.classes.biblioteca.Biblioteca.numeroFone;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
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
 * Implements the DAO contract for Cliente and adds role-specific lookups. Calls on one instance
 * must not overlap, because every query method overwrites conexao and statment and closes them
 * when it ends.
 */
public class ClienteDAO implements DAO<Cliente> {

    /**
     * Connection of the call in progress. It is replaced at the start of each query method and
     * closed in that method's finally block, so no connection is held between calls.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress. Besides the method that prepares it, processarParametros
     * binds values into it, so it must already hold the prepared statement of
     * listarFiltroPersonalizado whenever that callback runs.
     */
    private PreparedStatement statment;

    /**
     * Inserts a full row built from cliente and returns true once executeUpdate has run. On a SQL
     * or driver-loading failure it shows the insert error view and returns false. getCidadeIbge()
     * and getSituacao_cliente() must be non-null because their codigo and name are read directly.
     * A NullPointerException from them is not caught here; it leaves the method after the finally
     * block has closed the resources.
     */
    @Override
    public boolean inserir(Cliente cliente) {
        try {
            conexao = ConexaoBanco.conexao();

            // The count passed to createQuestionParams must stay equal to the 27 listed columns
            // and to the 27 setters below, so adding a column means changing all three together.
            // CODIGO is not in the column list, so this insert supplies no key value.
            String sql = "INSERT INTO CLIENTE (NOME, RAZAO, CNPJ, CPF, IE, CEP, ENDERECO, "
                    + "NUMERO, COMPLEMENTO, BAIRRO, UF, FONE1, FONE2, EMAIL, OBSERVACAO, "
                    + "LIMITE, SALDO, TIPO, ATIVO, ECLIENTE, EFUNCIONARIO, EFORNECEDOR, "
                    + "ETRANSPORTADOR, ETECNICO, SEXO, CODIGO_CIDADE, SITUACAO_CLIENTE) VALUES ("
                    + BibliotecaDAO.createQuestionParams(27) + ");";

            // A new statement is prepared on the connection just opened, so nothing from a
            // previous call is reused.
            statment = conexao.prepareStatement(sql);

            // index starts at 1 because JDBC parameter positions are 1-based. Each setter takes
            // the next position, so the order of these calls must match the column order in the
            // SQL exactly.
            int index = 1;
            statment.setString(index++, cliente.getNome());
            statment.setString(index++, cliente.getRazao());
            statment.setString(index++, cliente.getCnpj());
            statment.setString(index++, cliente.getCpf());
            statment.setString(index++, cliente.getIe());
            statment.setString(index++, cliente.getCep());
            statment.setString(index++, cliente.getEndereco());
            statment.setString(index++, cliente.getNumero());
            statment.setString(index++, cliente.getComplemento());
            statment.setString(index++, cliente.getBairro());
            statment.setString(index++, cliente.getUf());
            statment.setString(index++, cliente.getFone1());
            statment.setString(index++, cliente.getFone2());
            statment.setString(index++, cliente.getEmail());
            statment.setString(index++, cliente.getObservacao());
            // Limite and saldo are bound as text, like every other field here, so any conversion
            // to a numeric column type is left to the database.
            statment.setString(index++, cliente.getLimite());
            statment.setString(index++, cliente.getSaldo());
            statment.setString(index++, cliente.getTipo());
            statment.setString(index++, cliente.getAtivo());
            statment.setString(index++, cliente.getEcliente());
            statment.setString(index++, cliente.getEfuncionario());
            statment.setString(index++, cliente.getEfornecedor());
            statment.setString(index++, cliente.getEtransportador());
            statment.setString(index++, cliente.getEtecnico());
            statment.setString(index++, cliente.getSexo());
            // The city is stored through its codigo, converted to text for setString.
            // inserirFornecedorNota binds the same column with setInt instead.
            statment.setString(index++, String.valueOf(cliente.getCidadeIbge().getCodigo()));
            // The situation is stored as the enum constant's name. The readers turn it back with
            // SituacaoCliente.valueOf, so renaming a constant makes rows that hold the old name
            // unreadable.
            statment.setString(index++, cliente.getSituacao_cliente().name());

            // The update count is not inspected; reaching the next line is what counts as success.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),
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
     * Overwrites every column of the row whose CODIGO equals cliente.getCodigo(), with the same
     * non-null requirements as inserir. true only means the statement ran, so a codigo that
     * matches no row still returns true.
     */
    @Override
    public boolean alterar(Cliente cliente) {
        try {
            conexao = ConexaoBanco.conexao();

            // Has 28 placeholders: the 27 columns in the same order as inserir, then the key in
            // the WHERE clause.
            String sql = "UPDATE CLIENTE SET NOME = ?, RAZAO = ?, CNPJ = ?, CPF = ?, IE = ?, CEP = ?, "
                    + "ENDERECO = ?, NUMERO = ?, COMPLEMENTO = ?, BAIRRO = ?, UF = ?, FONE1 = ?, FONE2 = ?, "
                    + "EMAIL = ?, OBSERVACAO = ?, LIMITE = ?, SALDO = ?, TIPO = ?, ATIVO = ?, ECLIENTE = ?, "
                    + "EFUNCIONARIO = ?, EFORNECEDOR = ?, ETRANSPORTADOR = ?, ETECNICO = ?, SEXO = ?, CODIGO_CIDADE = ?, "
                    + "SITUACAO_CLIENTE = ? WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            int index = 1;
            statment.setString(index++, cliente.getNome());
            statment.setString(index++, cliente.getRazao());
            statment.setString(index++, cliente.getCnpj());
            statment.setString(index++, cliente.getCpf());
            statment.setString(index++, cliente.getIe());
            statment.setString(index++, cliente.getCep());
            statment.setString(index++, cliente.getEndereco());
            statment.setString(index++, cliente.getNumero());
            statment.setString(index++, cliente.getComplemento());
            statment.setString(index++, cliente.getBairro());
            statment.setString(index++, cliente.getUf());
            statment.setString(index++, cliente.getFone1());
            statment.setString(index++, cliente.getFone2());
            statment.setString(index++, cliente.getEmail());
            statment.setString(index++, cliente.getObservacao());
            statment.setString(index++, cliente.getLimite());
            statment.setString(index++, cliente.getSaldo());
            statment.setString(index++, cliente.getTipo());
            statment.setString(index++, cliente.getAtivo());
            statment.setString(index++, cliente.getEcliente());
            statment.setString(index++, cliente.getEfuncionario());
            statment.setString(index++, cliente.getEfornecedor());
            statment.setString(index++, cliente.getEtransportador());
            statment.setString(index++, cliente.getEtecnico());
            statment.setString(index++, cliente.getSexo());
            statment.setString(index++, String.valueOf(cliente.getCidadeIbge().getCodigo()));
            statment.setString(index++, cliente.getSituacao_cliente().name());
            // The key is bound last because its placeholder is the last in the SQL. It is the only
            // value here bound with setInt.
            statment.setInt(index++, cliente.getCodigo());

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
     * Deletes by codigo, which is passed as a string and bound with setString. It returns true
     * whenever the statement ran, even if no row matched, and false with the delete error view on
     * failure.
     */
    @Override
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM cliente WHERE codigo = ?;";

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
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null
                ).setVisible(true);
            }
        }
    }

    /**
     * Loads the full row for codigo, including a city lookup and phones split into two parts each.
     * It returns a blank new Cliente when no row matches and null after a SQL or driver-loading
     * error, so callers must handle both cases.
     */
    @Override
    public Cliente get(String codigo) {
        Cliente cs = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM cliente WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();
            // Only the first returned row is read. If nothing matches, cs keeps the defaults of a
            // newly built Cliente.
            if (rs.next()) {
                // The city is resolved by a separate CidadeIbgeDAO lookup while this result set is
                // still open.
                cs.setCidadeIbge(new CidadeIbgeDAO().get(rs.getString("codigo_cidade")));
                cs.setNome(rs.getString("nome"));
                cs.setRazao(rs.getString("razao"));
                cs.setCnpj(rs.getString("cnpj"));
                cs.setCpf(rs.getString("cpf"));
                // IE comes back with every space removed, and a null column becomes an empty
                // string. getFuncionarioPorID does the same, while the supplier and carrier
                // lookups and completaCliente keep IE as stored.
                cs.setIe(rs.getString("ie") != null ? rs.getString("ie").replace(" ", "") : "");
                cs.setCep(rs.getString("cep"));
                cs.setEndereco(rs.getString("endereco"));
                cs.setNumero(rs.getString("numero"));
                cs.setComplemento(rs.getString("complemento"));
                cs.setBairro(rs.getString("bairro"));
                cs.setUf(rs.getString("uf"));
                // The single stored fone1 column feeds both ddd1 and fone1 through the ddd and
                // numeroFone helpers; fone2 is handled the same way below.
                cs.setDdd1(ddd(rs.getString("fone1")));
                cs.setFone1(numeroFone(rs.getString("fone1")));
                cs.setDdd2(ddd(rs.getString("fone2")));
                cs.setFone2(numeroFone(rs.getString("fone2")));
                cs.setEmail(rs.getString("email"));
                cs.setObservacao(rs.getString("observacao"));
                cs.setLimite(rs.getString("limite"));
                cs.setSaldo(rs.getString("saldo"));
                cs.setTipo(rs.getString("tipo"));
                cs.setAtivo(rs.getString("ativo"));
                cs.setEcliente(rs.getString("ecliente"));
                cs.setEfuncionario(rs.getString("efuncionario"));
                cs.setEfornecedor(rs.getString("efornecedor"));
                cs.setEtransportador(rs.getString("etransportador"));
                cs.setEtecnico(rs.getString("etecnico"));
                cs.setSexo(rs.getString("sexo"));
                // valueOf throws IllegalArgumentException for a stored name with no matching
                // constant and NullPointerException for a null column. Neither is caught here, so
                // such a row makes the method throw after the finally block runs.
                cs.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
                cs.setCodigo(rs.getInt("codigo"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            // An error yields null here, whereas an unmatched codigo yields the blank Cliente
            // returned at the end.
            return null;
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
        // Reached both when a row was copied and when none matched.
        return cs;
    }

    @Override
    public List<Cliente> listarFiltro(String filtro) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Inserts a supplier from a reduced column set. cpf, complemento, email, observacao, limite,
     * saldo and sexo are not written. fone2 is written empty, etecnico is forced to N and the
     * situation to LIBERADO. It returns true or false with the same error handling as inserir.
     */
    public boolean inserirFornecedorNota(Cliente cj) {
        try {
            conexao = ConexaoBanco.conexao();

            // The 20 columns, the 20 placeholders and the 20 setters below must stay in step.
            String sql = "insert into cliente (nome, razao, cnpj, ie, cep, endereco, numero, bairro, uf, "
                    + "codigo_cidade, fone1, fone2, tipo, ativo, ecliente, efuncionario, efornecedor, "
                    + "etransportador, etecnico, situacao_cliente) values ("
                    + BibliotecaDAO.createQuestionParams(20) + ");";

            statment = conexao.prepareStatement(sql);

            int index = 1;
            statment.setString(index++, cj.getNome());
            statment.setString(index++, cj.getRazao());
            statment.setString(index++, cj.getCnpj());
            statment.setString(index++, cj.getIe());
            statment.setString(index++, cj.getCep());
            statment.setString(index++, cj.getEndereco());
            statment.setString(index++, cj.getNumero());
            statment.setString(index++, cj.getBairro());
            statment.setString(index++, cj.getUf());
            // The city code is bound as an int here, unlike the text binding used in inserir and
            // alterar. getCidadeIbge() must be non-null.
            statment.setInt(index++, cj.getCidadeIbge().getCodigo());
            // fone1 is cut to at most 11 characters. A value of 10 or fewer characters is kept as
            // is; a longer value keeps its first 11, so "5511987654321" (13) becomes
            // "55119876543". The long branch only runs at length 11 or more, so substring never
            // goes out of range. A null fone1 is stored as an empty string.
            statment.setString(index++, cj.getFone1() != null ? (cj.getFone1().length() <= 10 ? cj.getFone1() : cj.getFone1().substring(0, 11)) : "");
            // The bean's fone2 is ignored and an empty string is stored.
            statment.setString(index++, "");
            statment.setString(index++, cj.getTipo());
            statment.setString(index++, cj.getAtivo());
            statment.setString(index++, cj.getEcliente());
            statment.setString(index++, cj.getEfuncionario());
            statment.setString(index++, cj.getEfornecedor());
            statment.setString(index++, cj.getEtransportador());
            statment.setString(index++, "N");
            // Every row inserted this way starts as LIBERADO, whatever situation the bean carries.
            statment.setString(index++, SituacaoCliente.LIBERADO.name());

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),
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
     * Builds a partial Cliente from the row rs is positioned on. It fills codigo, nome, tipo,
     * cnpj, cpf, ie (unstripped), uf, endereco and situation; the city, phones and flags keep
     * their Cliente defaults. It is used by listar, both filter lists, the tipo list,
     * listarFornecedores, listarTranspotadores, listarClientes and getFornecedor. The caller must
     * already have moved rs onto a row.
     */
    private Cliente completaCliente(ResultSet rs) throws SQLException {
        Cliente cliente = new Cliente();
        cliente.setCodigo(rs.getInt("codigo"));
        cliente.setNome(rs.getString("nome"));
        cliente.setTipo(rs.getString("tipo"));
        cliente.setCnpj(rs.getString("cnpj"));
        cliente.setCpf(rs.getString("cpf"));
        cliente.setIe(rs.getString("ie"));
        cliente.setUf(rs.getString("uf"));
        cliente.setEndereco(rs.getString("endereco"));
        // The same valueOf rule as in get applies: an unknown or null situation throws out of
        // whatever list is being built.
        cliente.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
        return cliente;
    }

    /**
     * Performs a full-row load like get, but matched by integer id and only when efuncionario is
     * S. A row without that flag gives a blank Cliente, and an error gives null.
     */
    public Cliente getFuncionarioPorID(int id) {
        Cliente cliente = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            // The flag condition sits in SQL, so a row that exists with another role is
            // indistinguishable from a missing row.
            String sql = "SELECT * FROM cliente WHERE codigo = ? and efuncionario = 'S'";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                cliente.setCidadeIbge(new CidadeIbgeDAO().get(rs.getString("codigo_cidade")));
                cliente.setNome(rs.getString("nome"));
                cliente.setRazao(rs.getString("razao"));
                cliente.setCnpj(rs.getString("cnpj"));
                cliente.setCpf(rs.getString("cpf"));
                cliente.setIe(rs.getString("ie") != null ? rs.getString("ie").replace(" ", "") : "");
                cliente.setCep(rs.getString("cep"));
                cliente.setEndereco(rs.getString("endereco"));
                cliente.setNumero(rs.getString("numero"));
                cliente.setComplemento(rs.getString("complemento"));
                cliente.setBairro(rs.getString("bairro"));
                cliente.setUf(rs.getString("uf"));
                cliente.setDdd1(ddd(rs.getString("fone1")));
                cliente.setFone1(numeroFone(rs.getString("fone1")));
                cliente.setDdd2(ddd(rs.getString("fone2")));
                cliente.setFone2(numeroFone(rs.getString("fone2")));
                cliente.setEmail(rs.getString("email"));
                cliente.setObservacao(rs.getString("observacao"));
                cliente.setLimite(rs.getString("limite"));
                cliente.setSaldo(rs.getString("saldo"));
                cliente.setTipo(rs.getString("tipo"));
                cliente.setAtivo(rs.getString("ativo"));
                cliente.setEcliente(rs.getString("ecliente"));
                cliente.setEfuncionario(rs.getString("efuncionario"));
                cliente.setEfornecedor(rs.getString("efornecedor"));
                cliente.setEtransportador(rs.getString("etransportador"));
                cliente.setEtecnico(rs.getString("etecnico"));
                cliente.setSexo(rs.getString("sexo"));
                cliente.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
                cliente.setCodigo(rs.getInt("codigo"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            return null;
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
        return cliente;
    }

    /**
     * Loads a full supplier row matched by CNPJ text with efornecedor = 'S'. An empty cnpj returns
     * null before any connection is opened. cnpj must not be null because isEmpty is called on it
     * directly. Without ORDER BY, only the first row the database returns is read if several share
     * the CNPJ.
     */
    public Cliente getFornecedorPorCNPJ(String cnpj) {
        Cliente fornecedor = new Cliente();
        if (cnpj.isEmpty()) {
            return null;
        }
        try {
            conexao = ConexaoBanco.conexao();

            // The CNPJ is compared as exact text, so a formatted and an unformatted document do
            // not match each other.
            String sql = "SELECT * FROM cliente WHERE cnpj = ? AND efornecedor = 'S'";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, cnpj);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The city is looked up here, as in get; getClienteFornecedorPorID skips this
                // step.
                fornecedor.setCidadeIbge(new CidadeIbgeDAO().get(rs.getString("codigo_cidade")));
                fornecedor.setNome(rs.getString("nome"));
                fornecedor.setRazao(rs.getString("razao"));
                fornecedor.setCnpj(rs.getString("cnpj"));
                fornecedor.setCpf(rs.getString("cpf"));
                // IE is kept as stored here, without the space removal done in get.
                fornecedor.setIe(rs.getString("ie"));
                fornecedor.setCep(rs.getString("cep"));
                fornecedor.setEndereco(rs.getString("endereco"));
                fornecedor.setNumero(rs.getString("numero"));
                fornecedor.setComplemento(rs.getString("complemento"));
                fornecedor.setBairro(rs.getString("bairro"));
                fornecedor.setUf(rs.getString("uf"));
                // Phones are split into two parts each, as in get.
                fornecedor.setDdd1(ddd(rs.getString("fone1")));
                fornecedor.setFone1(numeroFone(rs.getString("fone1")));
                fornecedor.setDdd2(ddd(rs.getString("fone2")));
                fornecedor.setFone2(numeroFone(rs.getString("fone2")));
                fornecedor.setEmail(rs.getString("email"));
                fornecedor.setObservacao(rs.getString("observacao"));
                fornecedor.setLimite(rs.getString("limite"));
                fornecedor.setSaldo(rs.getString("saldo"));
                fornecedor.setTipo(rs.getString("tipo"));
                fornecedor.setAtivo(rs.getString("ativo"));
                fornecedor.setEcliente(rs.getString("ecliente"));
                fornecedor.setEfuncionario(rs.getString("efuncionario"));
                fornecedor.setEfornecedor(rs.getString("efornecedor"));
                fornecedor.setEtransportador(rs.getString("etransportador"));
                fornecedor.setEtecnico(rs.getString("etecnico"));
                fornecedor.setSexo(rs.getString("sexo"));
                fornecedor.setCodigo(rs.getInt("codigo"));
                fornecedor.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            // An error gives null; both an empty cnpj and an error therefore return null, while a
            // missing row gives a blank Cliente.
            return null;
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
        return fornecedor;
    }

    /**
     * Returns a supplier by id with only the completaCliente fields. Unlike the other single
     * lookups, it returns the blank Cliente after an error instead of null, so an error and a
     * missing row look the same to the caller.
     */
    public Cliente getFornecedor(int id) {
        Cliente c = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select * from cliente where efornecedor = 'S' and codigo = ? "
                    + "order by codigo;";

            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The blank Cliente built above is replaced only when a row matched.
                c = completaCliente(rs);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return c;
    }

    /**
     * Performs a full-row supplier load by id, but the city is not looked up, so getCidadeIbge()
     * stays at its Cliente default. It returns a blank Cliente when nothing matches and null on
     * error.
     */
    public Cliente getClienteFornecedorPorID(int id) {
        Cliente cFornecedor = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM cliente WHERE codigo = ? AND efornecedor = 'S'";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                cFornecedor.setNome(rs.getString("nome"));
                cFornecedor.setRazao(rs.getString("razao"));
                cFornecedor.setCnpj(rs.getString("cnpj"));
                cFornecedor.setCpf(rs.getString("cpf"));
                // IE is kept as stored, without space removal.
                cFornecedor.setIe(rs.getString("ie"));
                cFornecedor.setCep(rs.getString("cep"));
                cFornecedor.setEndereco(rs.getString("endereco"));
                cFornecedor.setNumero(rs.getString("numero"));
                cFornecedor.setComplemento(rs.getString("complemento"));
                cFornecedor.setBairro(rs.getString("bairro"));
                cFornecedor.setUf(rs.getString("uf"));
                cFornecedor.setDdd1(ddd(rs.getString("fone1")));
                cFornecedor.setFone1(numeroFone(rs.getString("fone1")));
                cFornecedor.setDdd2(ddd(rs.getString("fone2")));
                cFornecedor.setFone2(numeroFone(rs.getString("fone2")));
                cFornecedor.setEmail(rs.getString("email"));
                cFornecedor.setObservacao(rs.getString("observacao"));
                cFornecedor.setLimite(rs.getString("limite"));
                cFornecedor.setSaldo(rs.getString("saldo"));
                cFornecedor.setTipo(rs.getString("tipo"));
                cFornecedor.setAtivo(rs.getString("ativo"));
                cFornecedor.setEcliente(rs.getString("ecliente"));
                cFornecedor.setEfuncionario(rs.getString("efuncionario"));
                cFornecedor.setEfornecedor(rs.getString("efornecedor"));
                cFornecedor.setEtransportador(rs.getString("etransportador"));
                cFornecedor.setEtecnico(rs.getString("etecnico"));
                cFornecedor.setSexo(rs.getString("sexo"));
                cFornecedor.setCodigo(rs.getInt("codigo"));
                cFornecedor.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            return null;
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
        return cFornecedor;
    }

    /**
     * Performs a full-row load of a carrier by id, requiring etransportador = 'S', with the city
     * lookup and split phones as in get. It returns a blank Cliente when nothing matches and null
     * on error.
     */
    public Cliente getTransportadorPorID(int id) {
        Cliente cTransportador = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM cliente WHERE codigo = ? AND etransportador = 'S'";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                cTransportador.setCidadeIbge(new CidadeIbgeDAO().get(rs.getString("codigo_cidade")));
                cTransportador.setNome(rs.getString("nome"));
                cTransportador.setRazao(rs.getString("razao"));
                cTransportador.setCnpj(rs.getString("cnpj"));
                cTransportador.setCpf(rs.getString("cpf"));
                // IE is kept as stored here as well.
                cTransportador.setIe(rs.getString("ie"));
                cTransportador.setCep(rs.getString("cep"));
                cTransportador.setEndereco(rs.getString("endereco"));
                cTransportador.setNumero(rs.getString("numero"));
                cTransportador.setComplemento(rs.getString("complemento"));
                cTransportador.setBairro(rs.getString("bairro"));
                cTransportador.setUf(rs.getString("uf"));
                cTransportador.setDdd1(ddd(rs.getString("fone1")));
                cTransportador.setFone1(numeroFone(rs.getString("fone1")));
                cTransportador.setDdd2(ddd(rs.getString("fone2")));
                cTransportador.setFone2(numeroFone(rs.getString("fone2")));
                cTransportador.setEmail(rs.getString("email"));
                cTransportador.setObservacao(rs.getString("observacao"));
                cTransportador.setLimite(rs.getString("limite"));
                cTransportador.setSaldo(rs.getString("saldo"));
                cTransportador.setTipo(rs.getString("tipo"));
                cTransportador.setAtivo(rs.getString("ativo"));
                cTransportador.setEcliente(rs.getString("ecliente"));
                cTransportador.setEfuncionario(rs.getString("efuncionario"));
                cTransportador.setEfornecedor(rs.getString("efornecedor"));
                cTransportador.setEtransportador(rs.getString("etransportador"));
                cTransportador.setEtecnico(rs.getString("etecnico"));
                cTransportador.setSexo(rs.getString("sexo"));
                cTransportador.setSituacao_cliente(SituacaoCliente.valueOf(rs.getString("situacao_cliente")));
                cTransportador.setCodigo(rs.getInt("codigo"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            return null;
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
        return cTransportador;
    }

    /**
     * Light lookup by id that fills only nome and codigo. It skips the city query and the enum
     * conversion, so an unreadable situation value does not affect it. It returns a blank Cliente
     * when nothing matches and null on error.
     */
    public Cliente getSimple(int id) {
        Cliente cs = new Cliente();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM cliente WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                cs.setNome(rs.getString("nome"));
                cs.setCodigo(rs.getInt("codigo"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
            return null;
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
        return cs;
    }

    /**
     * Returns active rows only (ativo = 'A'), ordered by codigo and mapped through
     * completaCliente. On error the returned list is empty or holds the rows read before the
     * failure.
     */
    @Override
    public List<Cliente> listar() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select * from cliente where ativo = 'A' order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * With listarInativos true, the ativo condition is dropped and every row comes back; false
     * gives the same result as listar().
     */
    public List<Cliente> listar(boolean listarInativos) {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = listarInativos
                    ? "select * from cliente order by codigo;"
                    : "select * from cliente where ativo = 'A' order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Searches by name or code. nome is matched case-insensitively as a substring, while codigo is
     * compared with LIKE against the bare filter. Without a wildcard, codigo therefore matches
     * only a code whose text equals the filter.
     */
    public List<Cliente> listarFiltro(String filtro, boolean listaInativos) {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // In the active-only query the parentheses keep the OR inside the ativo condition.
            // Without them, AND would bind first and an inactive row matching by code would be
            // returned.
            String sql = listaInativos ? "select * from cliente "
                    + "where upper(nome) like upper(?) or codigo like (?) "
                    + "order by codigo;"
                    : "select * from cliente where ativo = 'A' "
                    + "and (upper(nome) like upper(?) or codigo like (?)) "
                    + "order by codigo;";
            statment = conexao.prepareStatement(sql);
            // For example, filtro "ana" binds "%ana%" for the name, matching "Mariana", and "ana"
            // for the code. filtro "12" matches the code 12 and any name containing 12. A % or _
            // typed in filtro acts as a wildcard in both comparisons.
            statment.setString(1, "%" + filtro + "%");
            statment.setString(2, filtro);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Listar filtro tipo de cliente
     *
     * @param tipo (C, F)
     */
    public List<Cliente> listarFiltroTipo(String tipo) {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente";
            // For "C", a row must have ecliente S and efornecedor, efuncionario and etransportador
            // all N; etecnico is not checked. "F" keeps any supplier whatever its other flags. Any
            // other code returns the whole table, inactive rows included. A null tipo throws
            // NullPointerException from the switch, which this catch does not handle. Without
            // ORDER BY, row order is left to the database.
            switch (tipo) {
                case "C":
                    sql += " where ecliente = 'S' and efornecedor = 'N' and efuncionario = 'N' and etransportador = 'N'";
                    break;
                case "F":
                    sql += " where efornecedor = 'S'";
                    break;
                default:
                    break;
            }

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns every supplier, active or not, ordered by codigo.
     */
    public List<Cliente> listarFornecedores() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select * from cliente where efornecedor = 'S' order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns carriers, active or not, with the city filled in per row. One CidadeIbgeDAO instance
     * serves the whole loop.
     */
    public List<Cliente> listarTranspotadores() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select * from cliente where etransportador = 'S' order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            CidadeIbgeDAO cidadeIbgeDAO = new CidadeIbgeDAO();
            while (rs.next()) {
                Cliente transportador = completaCliente(rs);
                // The city code is read from the current row before rs.next() moves on.
                transportador.setCidadeIbge(cidadeIbgeDAO.get(rs.getString("codigo_cidade")));
                lista.add(transportador);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns rows with ecliente = 'S' regardless of ativo or the other role flags.
     */
    public List<Cliente> listarClientes() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente where ecliente = 'S' order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente c = completaCliente(rs);
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns any row with a non-null cpf, active or not, filling only codigo, nome and cpf. An
     * empty-string cpf still counts as present.
     */
    public List<Cliente> listarCondutores() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente where cpf is not null order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente c = new Cliente();
                c.setCodigo(rs.getInt("codigo"));
                c.setNome(rs.getString("nome"));
                c.setCpf(rs.getString("cpf"));
                lista.add(c);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns active technicians with only codigo, nome and cpf filled.
     */
    public List<Cliente> listarTecnicos() {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente where ativo = 'A' AND etecnico = 'S' order by codigo;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = new Cliente();
                cliente.setCodigo(rs.getInt("codigo"));
                cliente.setNome(rs.getString("nome"));
                cliente.setCpf(rs.getString("cpf"));
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Returns true when at least one active row has exactly this cpf; inactive rows are ignored.
     * It returns false both when none is found and after an error, so callers cannot tell the two
     * apart.
     */
    public boolean existsCPF(String documento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente where cpf = ? and ativo = 'A';";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, documento);

            ResultSet rs = statment.executeQuery();
            // Returning from inside the try still runs the finally block that closes the
            // connection and the statement.
            if (rs.next()) {
                return true;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_VERIFICAR.toString(),
                    Mensagem.ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return false;
    }

    /**
     * Performs the same check as existsCPF, against the CNPJ column.
     */
    public boolean existsCNPJ(String documento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from cliente where CNPJ = ? and ativo = 'A';";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, documento);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                return true;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_VERIFICAR.toString(),
                    Mensagem.ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return false;
    }

    /**
     * Returns the highest codigo in the table. It returns 0 when the table is empty, because MAX
     * yields NULL and getInt reads that as 0, and also 0 when the query fails.
     */
    public int getUltimoIdCliente() {
        int id = 0;
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "Select max(codigo) from cliente;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                // The unaliased aggregate is read by the label max, so this depends on the
                // database naming that column max. The aggregate returns a single row, so the loop
                // body runs once.
                id = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return id;
    }

    /**
     * Builds a WHERE clause from runtime parameters and stored filter expressions, then returns
     * matching active rows through completaCliente. The order of steps matters: filter the
     * parameters, enable the built-in CODIGO line, append the custom expressions, append the ativo
     * and ordering tail, prepare the statement, and only then bind, because binding writes into
     * statment.
     */
    public List<Cliente> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<Cliente> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CLIENTE WHERE 0=0\n" //-- 0=0 serve para ser possivel concatenar os parametros com AND.
                    + "--FILTRO_CODIGO AND CLIENTE.CODIGO = ? \n";

            // Drops parameters that must not filter: null values, date ranges rejected by
            // verificarParametroData, and CODIGO-named values equal to 0. collect builds a new
            // list, so the caller's list is not changed.
            parametros = parametros.stream()
                    .filter(parametro -> verificarParametro(parametro))
                    .collect(Collectors.toList());

            // Lists the parameter names that have a built-in clause in the SQL template; only
            // CODIGO has one.
            List<String> filtros = Arrays.asList("CODIGO");
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                // Every surviving parameter name is collected, not only the built-in ones, because
                // custom expressions are matched against these names.
                nomesParametros.add(parametro.getName());
                if (filtros.contains(parametro.getName())) {
                    // Removing the "--FILTRO_CODIGO" marker turns the SQL comment into a live "
                    // AND CLIENTE.CODIGO = ? " clause. When no CODIGO parameter survives, the line
                    // stays a comment that ends at its newline, so later clauses still run. For
                    // example, CODIGO=5 with NOME=null leaves only CODIGO and enables the clause;
                    // CODIGO=0 is dropped by the filter and the clause stays commented.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }

            }

            // A custom expression is added only when it is active and a surviving parameter
            // carries its nome. reduce starts from the current sql and concatenates each "\n AND
            // expression" in stream order. Nothing is appended when verifica yields no present
            // result for the list.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // The active-row condition and the ordering are appended last, so they follow every
            // optional clause.
            sql += "\nAND ATIVO = 'A' ORDER BY CODIGO";

            statment = conexao.prepareStatement(sql);

            // vincularParametros receives the built-in names, the surviving parameters, the custom
            // filters and processarParametros as the callback. The callback writes into statment,
            // which is why this call must come after prepareStatement. The positions bound must
            // line up with the placeholders in the order the SQL was assembled.
            FiltroPersonalizadoDAO.vincularParametros(filtros, parametros, personalizados, this::processarParametros);

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Cliente cliente = completaCliente(rs);
                lista.add(cliente);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null
            ).setVisible(true);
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
        return lista;
    }

    /**
     * Binds one parameter starting at index and returns the next free index, so consecutive calls
     * fill consecutive placeholders. Each type takes one position except DATE, which takes two. A
     * rejected date or a null LIST value takes none, and a type not handled here binds nothing and
     * returns index unchanged. For example, index 3 with a valid DATE range binds positions 3 and
     * 4 and returns 5.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            // A STRING value must actually be a String; the cast fails with ClassCastException
            // otherwise.
            statment.setString(index++, (String) parametro.getValue());
            return index;
        }
        if (ParamType.INTEGER == parametro.getType()) {
            // The value must be an Integer; another Number type fails the cast with
            // ClassCastException.
            statment.setInt(index++, (Integer) parametro.getValue());
            return index;
        }
        if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are stored as S or N, the same convention as the role flag columns. A null
            // value would fail unboxing, but listarFiltroPersonalizado has already dropped null
            // values.
            statment.setString(index++, (Boolean) parametro.getValue() ? "S" : "N");
            return index;
        }
        if (ParamType.DATE == parametro.getType()) {
            // A DATE value is a list whose first two elements are the start and end of the range.
            // The list must hold at least two elements, since get(0) and get(1) are read directly.
            // Both ends are sent as text in the pattern yyyy-MM-dd HH:mm:ss.
            if (verificarParametroData(parametro)) {
                String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
            }
            return index;
        }
        if (ParamType.BIGDECIMAL == parametro.getType()) {
            // A BIGDECIMAL value must be a BigDecimal instance, since it is cast before binding.
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;
        }
        if (ParamType.LIST == parametro.getType()) {
            // For a LIST value, the ItemComboBox codigo is bound when verifica yields it,
            // otherwise the text of getItem(), otherwise an empty string. orElse evaluates its
            // argument eagerly, so getItem() must be non-null even when codigo is present.
            if (parametro.getValue() != null) {
                ItemComboBox item = (ItemComboBox) parametro.getValue();
                statment.setString(index++, Biblioteca.verifica(item.getCodigo())
                        .orElse(Biblioteca.verifica(item.getItem().toString())
                                .orElse("")
                        )
                );
            }
        }
        // LIST values and unhandled types fall through to here; the index has moved only if
        // something was bound.
        return index;
    }

    /**
     * Decides whether a parameter takes part in the query. Null values never do, DATE values only
     * with a range that verificarParametroData accepts, and any parameter whose name contains
     * CODIGO is dropped when its value equals 0.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        // equals(0) compares against an Integer, so a Long or BigDecimal zero does not match and
        // that parameter stays in. The name test uses contains, so a name like CODIGO_CIDADE with
        // value 0 is dropped as well.
        return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
    }

    /**
     * Returns true when Biblioteca.verifica yields a present result for the value cast to a list
     * of LocalDateTime. The cast checks only for List at runtime, so a non-list value fails here
     * with ClassCastException.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

}
