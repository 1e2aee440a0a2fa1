/*
 * Stores and reads user records in the usuario table over JDBC, implementing the generic DAO
 * contract for Usuario plus password-only update, login lookup, exact-name lookup and a listing
 * that skips low codes. Every method opens its own connection from ConexaoBanco, prepares one
 * parameterised statement, maps the result into Usuario objects, and closes both resources in a
 * finally block. The connection and statement live in instance fields that each call overwrites,
 * so excluir can run countUsuarios first and then reopen its own. Failures are not thrown to
 * callers: each method shows an error window through getViewError and then returns false, null, an
 * empty list or zero.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.exceptions.BibliotecaException;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import static br.com.ixtarex.classes.beans.enuns.Mensagem.*;
import static br.com.ixtarex.classes.error.ErrorController.getViewError;

/**
 * Profiles are stored by their code and rebuilt on reads through PerfilDAO.get, so a profile
 * written by inserir or alterar comes back as a full object from get, login and getUsuarioPorNome.
 */
public class UsuarioDAO implements DAO<Usuario> {

    /**
     * Shared by all methods and replaced on every call; each method leaves it closed when it
     * returns, so no connection outlives a single call.
     */
    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Stores the password only after passing it through Biblioteca.criptSenha, so the raw value
     * from the Usuario never reaches the table.
     */
    @Override
    public boolean inserir(Usuario u) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into usuario (nome, situacao, senha, perfil, email, enviar_auditoria)"
                    + "values (?, ?, ?, ?, ?, ?)";
            // Hashing happens before the statement is prepared; a BibliotecaException here skips
            // the insert and takes the same error path as a database failure.
            String senhaCript = Biblioteca.criptSenha(u.getSenha());

            statment = conexao.prepareStatement(sql);

            statment.setString(1, u.getNome());
            statment.setString(2, u.getSituacao());
            statment.setString(3, senhaCript);
            // Throws a NullPointerException, which is not caught here, if the Usuario has no
            // profile set.
            statment.setString(4, u.getPerfilUsuario().getCodigo());
            statment.setString(5, u.getEmail());
            statment.setString(6, u.getEnviar_auditoria());

            statment.executeUpdate();

            // True means executeUpdate ran without an exception; the affected-row count is not
            // checked.
            return true;

        } catch (ClassNotFoundException | SQLException | BibliotecaException ex) {
            getViewError(ex, ERRO_INSERIR.toString(), ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // Runs on success and on failure alike; a null check covers the case where
                // ConexaoBanco.conexao() threw before anything was assigned.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Overwrites every editable column of the row whose codigo equals the Usuario id, including
     * email and the audit flag.
     */
    @Override
    public boolean alterar(Usuario u) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE usuario SET nome = ?, senha = ?, situacao = ?, perfil = ?, email = ?, enviar_auditoria = ?"
                    + " WHERE codigo = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, u.getNome());
            // Binds the password exactly as the Usuario holds it, unlike inserir and alterarSenha,
            // which pass it through Biblioteca.criptSenha first.
            statment.setString(2, u.getSenha());
            statment.setString(3, u.getSituacao());
            statment.setString(4, u.getPerfilUsuario().getCodigo());
            statment.setString(5, u.getEmail());
            statment.setString(6, u.getEnviar_auditoria());
            // An id that matches no row updates nothing and the method still returns true.
            statment.setInt(7, u.getId());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_ALTERAR.toString(), ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Changes only the senha column, hashing the new value with the same routine as inserir, so
     * the stored form stays consistent between the two.
     */
    public boolean alterarSenha(Usuario u) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE usuario SET senha = ? WHERE codigo = ?";
            String senhaCript = Biblioteca.criptSenha(u.getSenha());

            statment = conexao.prepareStatement(sql);

            statment.setString(1, senhaCript);
            statment.setInt(2, u.getId());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException | BibliotecaException ex) {
            getViewError(ex, ERRO_ALTERAR.toString(), ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Refuses to delete when exactly one user remains: a warning dialog is shown and false is
     * returned without touching the table.
     */
    @Override
    public boolean excluir(String codigo) {
        // countUsuarios opens and closes the shared connection fields itself, so they are free to
        // be reassigned below. If the count fails it returns 0, which is not 1, and the delete is
        // still attempted.
        if (this.countUsuarios() == 1) {
            JOptionPane.showMessageDialog(null, "Atenção! Não é possível apagar o único usuario!!!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                conexao = ConexaoBanco.conexao();
                String sql = "DELETE FROM usuario WHERE codigo = ?;";

                statment = conexao.prepareStatement(sql);

                statment.setString(1, codigo);

                statment.executeUpdate();

                // Returns true even when no row has the given codigo, since the update count is
                // ignored.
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
        }
        // Reached when the single-user guard fires or when the delete threw; both cases return
        // false.
        return false;
    }

    /**
     * Finds a user by name ignoring case on both sides, so "Maria" matches a stored "MARIA".
     * Returns an empty Usuario, not null, when no row matches; null is returned only on an error.
     */
    public Usuario login(String usuario) {
        Usuario u;
        try {
            u = new Usuario();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM usuario WHERE UPPER(nome) = UPPER(?)";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, usuario);

            ResultSet rs = statment.executeQuery();

            // Only the first matching row is read, and only id, name, password and profile are
            // filled; situacao, email and the audit flag stay unset.
            if (rs.next()) {
                u.setId(rs.getInt("codigo"));
                u.setNome(rs.getString("nome"));
                u.setSenha(rs.getString("senha"));
                u.setPerfilUsuario(new PerfilDAO().get(rs.getString("perfil")));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, "Erro ao efetuar o login", "Erro ao efetuar o login", null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return u;
    }

    /**
     * Returns all users ordered by codigo, each filled with just id, name and situacao for list
     * display; on error the list comes back empty rather than null.
     */
    @Override
    public List<Usuario> listar() {
        List<Usuario> lista = new ArrayList<>();
        Usuario u;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from usuario order by codigo;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                u = new Usuario();
                u.setId(rs.getInt("codigo"));
                u.setNome(rs.getString("nome"));
                u.setSituacao(rs.getString("situacao"));
                lista.add(u);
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
     * Same mapping as listar, but the condition codigo > 1 drops every row with codigo 1 or lower.
     */
    public List<Usuario> listarSemAdm() {
        List<Usuario> lista = new ArrayList<>();
        Usuario u;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from usuario where codigo > 1 order by codigo;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                u = new Usuario();
                u.setId(rs.getInt("codigo"));
                u.setNome(rs.getString("nome"));
                u.setSituacao(rs.getString("situacao"));
                lista.add(u);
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
     * Looks up a user by codigo, with the id bound as a string, and fills every column including
     * profile, email and audit flag. No match yields an empty Usuario; an error yields null.
     */
    @Override
    public Usuario get(String id) {
        Usuario u;
        try {
            u = new Usuario();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM usuario WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, id);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                u.setNome(rs.getString("nome"));
                u.setSituacao(rs.getString("situacao"));
                u.setSenha(rs.getString("senha"));
                u.setPerfilUsuario(new PerfilDAO().get(rs.getString("perfil")));
                u.setEmail(rs.getString("email"));
                u.setEnviar_auditoria(rs.getString("enviar_auditoria"));
                u.setId(rs.getInt("codigo"));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

        return u;
    }

    /**
     * Unlike login, the name comparison here is exact, so case must match.
     */
    public Usuario getUsuarioPorNome(String nome) {
        Usuario u;
        try {
            u = new Usuario();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM usuario WHERE nome = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, nome);

            ResultSet rs = statment.executeQuery();

            // Each row overwrites the same Usuario, so if several rows share the name the last one
            // returned wins; with none the Usuario stays empty.
            while (rs.next()) {
                u.setNome(rs.getString("nome"));
                u.setSituacao(rs.getString("situacao"));
                u.setSenha(rs.getString("senha"));
                u.setPerfilUsuario(new PerfilDAO().get(rs.getString("perfil")));
                u.setEmail(rs.getString("email"));
                u.setEnviar_auditoria(rs.getString("enviar_auditoria"));
                u.setId(rs.getInt("codigo"));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            getViewError(ex, ERRO_OBTER.toString(), ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                getViewError(ex, ERRO_CONEXAO.toString(), ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

        return u;
    }

    /**
     * Substring search ignoring case: the argument is wrapped in % wildcards, so "ana" becomes
     * "%ana%" and matches "Mariana". A null argument turns into the literal text "%null%" through
     * Java string concatenation.
     */
    @Override
    public List<Usuario> listarFiltro(String nome) {
        List<Usuario> lista = new ArrayList<>();
        Usuario u;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from usuario where upper(nome) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);

            // The wildcards are added to the bound value rather than to the SQL text, so the name
            // stays a parameter; any % or _ the user types also acts as a wildcard.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                u = new Usuario();
                u.setId(rs.getInt("codigo"));
                u.setNome(rs.getString("nome"));
                u.setSituacao(rs.getString("situacao"));
                lista.add(u);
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
     * Counts all rows for the single-user guard in excluir; returns 0 if the query fails or yields
     * no row.
     */
    private int countUsuarios() {
        int count = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT count(*) FROM usuario;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                // Reads the result by the column label count, so it relies on the database naming
                // the unlabelled count(*) column that way.
                count = rs.getInt("count");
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
        return count;
    }

}
