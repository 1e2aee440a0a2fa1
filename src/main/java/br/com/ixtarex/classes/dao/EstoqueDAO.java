/*
 * Stores and reads stock movement records (Estoque) in the ESTOQUE table over JDBC: insert,
 * update, delete, fetch by code, list all rows, list by partial code, copy a row, and read the
 * highest code. Each method opens a new connection from ConexaoBanco, keeps it and its prepared
 * statement in instance fields, binds parameters, runs one SQL statement and closes both in its
 * finally block. A ClassNotFoundException or SQLException is not rethrown: ErrorController shows a
 * view titled with a Mensagem constant, and the method returns false, null, an empty or partial
 * list, or 0. Dates travel as text in the pattern yyyy-MM-dd HH:mm:ss, and the list methods turn
 * stored company, user and product codes into objects through the three injected DAOs.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Estoque;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.Usuario;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EstoqueDAO implements DAO<Estoque> {

    /**
     * Used only by listar and listarFiltro to turn each row's CODIGO_EMPRESA into an Empresa; get
     * builds its Empresa from the bare code instead.
     */
    private final EmpresaDAO empresaDAO;
    private final ProdutoDAO produtoDAO;
    private final UsuarioDAO usuarioDAO;
    /**
     * Reassigned at the start of every method and read again in that method's finally block, so
     * the values left here belong to the most recent call.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(EstoqueDAO.class);

    /**
     * The three DAOs are kept for the per-row lookups in listar and listarFiltro; no other method
     * in this class uses them.
     */
    public EstoqueDAO(EmpresaDAO empresaDAO, ProdutoDAO produtoDAO, UsuarioDAO usuarioDAO) {
        this.empresaDAO = empresaDAO;
        this.produtoDAO = produtoDAO;
        this.usuarioDAO = usuarioDAO;
    }
    
    /**
     * CODIGO is not in the column list, so the caller's code is not written; getUltimoCodigo can
     * read the highest code after the insert.
     */
    @Override
    public boolean inserir(Estoque t) {

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO ESTOQUE "
                    + "(CODIGO_EMPRESA, "
                    + "CODIGO_USUARIO, "
                    + "CODIGO_PRODUTO, "
                    + "QUANTIDADE, "
                    + "DATA_ENTRADA, "
                    + "OPERACAO) VALUES "
                    + "(?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?);";

            statment = conexao.prepareStatement(sql);
            
            int index = 1;
            // A null reference is bound as SQL NULL; otherwise the code is turned into text with
            // String.valueOf, so company code 7 is sent as "7". Company and product use getCodigo,
            // while the user uses getId.
            statment.setString(index++, t.getCodigo_empresa() != null ? String.valueOf(t.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, t.getCodigo_usuario() != null ? String.valueOf(t.getCodigo_usuario().getId()) : null);
            statment.setString(index++, t.getCodigo_produto() != null ? String.valueOf(t.getCodigo_produto().getCodigo()) : null);
            statment.setBigDecimal(index++, t.getQuantidade());
            // Written as text with seconds and no fractional part, the same 19-character layout
            // that get and the list methods cut back to when reading.
            statment.setString(index++, BibliotecaDatas.format(t.getData_entrada(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, t.getOperacao());

            statment.executeUpdate();

            // Reached once executeUpdate returns; the affected-row count is not checked.
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            // The driver's message is appended to the message text, and the method then reports
            // failure with false.
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_INSERIR.toString(), 
                        Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            return false;
        } finally {
            // Runs on success and on failure. A close error shows the connection message but
            // cannot change the value already chosen by return in the try or catch.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }

    }

    /**
     * Binds the same six columns in the same order as inserir, then the record's code as the
     * seventh parameter for the WHERE clause.
     */
    @Override
    public boolean alterar(Estoque t) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "UPDATE ESTOQUE SET "
                    + "CODIGO_EMPRESA = ?, "
                    + "CODIGO_USUARIO = ?, "
                    + "CODIGO_PRODUTO = ?, "
                    + "QUANTIDADE = ?, "
                    + "DATA_ENTRADA = ?, "
                    + "OPERACAO = ? WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            int index = 1;
            statment.setString(index++, t.getCodigo_empresa() != null ? String.valueOf(t.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, t.getCodigo_usuario() != null ? String.valueOf(t.getCodigo_usuario().getId()) : null);
            statment.setString(index++, t.getCodigo_produto() != null ? String.valueOf(t.getCodigo_produto().getCodigo()) : null);
            statment.setBigDecimal(index++, t.getQuantidade());
            statment.setString(index++, BibliotecaDatas.format(t.getData_entrada(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, t.getOperacao());
            // Parameter 7 is the row key; a code with no matching row updates nothing, yet the
            // method still returns true.
            statment.setInt(index++, t.getCodigo());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_ALTERAR.toString(), 
                        Mensagem.ERRO_ALTERAR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }

    }

    /**
     * The code is bound as a string. True is returned even when no row has that code, because the
     * deleted-row count is ignored.
     */
    @Override
    public boolean excluir(String CODIGO) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM ESTOQUE WHERE codigo = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_EXCLUIR.toString(), 
                        Mensagem.ERRO_EXCLUIR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }
    }

    /**
     * Returns a filled Estoque only when a row matches; otherwise the object created below is
     * dropped and null is returned.
     */
    @Override
    public Estoque get(String CODIGO) {
        Estoque t = new Estoque();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ESTOQUE WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();

            if (rs.next()) {

                t.setCodigo(rs.getInt("CODIGO"));
                // Related objects are built from the stored integer codes alone, with no lookup
                // through the other DAOs, so only their codes are set.
                t.setCodigo_empresa(new Empresa(rs.getInt("CODIGO_EMPRESA")));
                t.setCodigo_usuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                t.setCodigo_produto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                t.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                // Only the first 19 characters, the exact length of yyyy-MM-dd HH:mm:ss, are
                // parsed, so a value stored with fractional seconds such as "...:45.123" loses
                // ".123". A NULL column gives a null date.
                t.setData_entrada(rs.getString("DATA_ENTRADA") != null ? BibliotecaDatas.parse(rs.getString("DATA_ENTRADA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                t.setOperacao(rs.getString("OPERACAO"));

                // Returning inside the try still runs the finally block, so the connection is
                // closed before the caller gets the record.
                return t;
            }

        } catch (ClassNotFoundException | SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_OBTER.toString(), 
                        Mensagem.ERRO_OBTER_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }
        // Reached when the query finds no row or when an exception was caught.
        return null;

    }

    /**
     * Builds one Estoque per row. Each row also calls get on the company, user and product DAOs,
     * so one table scan leads to three more lookups per row.
     */
    @Override
    public List<Estoque> listar() {
        List<Estoque> lista = new ArrayList<>();
        try {

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ESTOQUE";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Estoque t = new Estoque();
                t.setCodigo(rs.getInt("CODIGO"));
                // The code is read as text to match the get(String) signature of the other DAOs.
                t.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                t.setCodigo_usuario(usuarioDAO.get(rs.getString("CODIGO_USUARIO")));
                t.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                t.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                t.setData_entrada(rs.getString("DATA_ENTRADA") != null ? BibliotecaDatas.parse(rs.getString("DATA_ENTRADA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                t.setOperacao(rs.getString("OPERACAO"));

                // If an exception occurs partway through the loop, the rows added so far are still
                // returned after the error view is shown.
                lista.add(t);

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_LISTAR.toString(), 
                        Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Maps rows the same way as listar, but matches CODIGO as text rather than by equality.
     */
    @Override
    public List<Estoque> listarFiltro(String CODIGO) {
        List<Estoque> lista = new ArrayList<>();
        try {

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ESTOQUE WHERE CODIGO LIKE ?";

            statment = conexao.prepareStatement(sql);

            int index = 1;
            // The argument is wrapped in % on both sides, so "12" matches codes 12, 112 and 1203,
            // and an empty string becomes "%%", which matches every non-null code.
            statment.setString(index++, "%" + CODIGO + "%");

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                Estoque t = new Estoque();

                t.setCodigo(rs.getInt("CODIGO"));
                t.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                t.setCodigo_usuario(usuarioDAO.get(rs.getString("CODIGO_USUARIO")));
                t.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                t.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                t.setData_entrada(rs.getString("DATA_ENTRADA") != null ? BibliotecaDatas.parse(rs.getString("DATA_ENTRADA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                t.setOperacao(rs.getString("OPERACAO"));

                lista.add(t);

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_LISTAR.toString(), 
                        Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }
        return lista;
    }
    
    /**
     * Copies one row inside the database with INSERT ... SELECT. The six data columns are taken
     * from the row whose CODIGO equals the argument, and CODIGO itself is left out of both column
     * lists.
     */
    public boolean duplicar(String codigo) {
        try {

            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO ESTOQUE "
                    + "(CODIGO_EMPRESA, "
                    + "CODIGO_USUARIO, "
                    + "CODIGO_PRODUTO, "
                    + "QUANTIDADE, "
                    + "DATA_ENTRADA, "
                    + "OPERACAO) "
                    + "SELECT CODIGO_EMPRESA, "
                    + "CODIGO_USUARIO, "
                    + "CODIGO_PRODUTO, "
                    + "QUANTIDADE, "
                    + "DATA_ENTRADA, "
                    + "OPERACAO "
                    + "FROM ESTOQUE "
                    + "WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
            
            int index = 1;
            statment.setString(index++, codigo);

            // When no row has the given code, the SELECT yields nothing and no row is inserted,
            // but true is still returned.
            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            // Failures are reported with the same insert messages used by inserir.
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_INSERIR.toString(), 
                        Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), 
                        null)
                        .setVisible(true);
            }
        }
    }
    
    //Método para mostrar o último código
    public int getUltimoCodigo() {
        // MAX(CODIGO) is NULL on an empty table, and getInt turns NULL into 0, so 0 stands for
        // both an empty table and a failed query.
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM ESTOQUE;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                codigo = rs.getInt("max");
            }

        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, the error text here does not include the exception
            // message.
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_OBTER.toString(), 
                        Mensagem.ERRO_OBTER_MESSAGE.toString(), 
                        null)
                        .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString(), 
                        null)
                        .setVisible(true);
            }
        }
        return codigo;
    }
}
