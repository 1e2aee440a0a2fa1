/*
 * Reads and writes profile rows in table perfil, their links to permissions in perfil_permissao,
 * and the permission list in permissoes, using JDBC connections from ConexaoBanco. Every method
 * opens its own connection, prepares one parameterized statement, and closes both in a finally
 * block, so no connection stays open between calls. Failures do not propagate: each catch shows an
 * error view from ErrorController, and the method returns false, null, zero, or an empty or
 * partial list. The two fields are shared by all methods and reassigned on each call; get calls
 * getPermissoes only after closing its own connection, and that nested call then replaces both
 * fields.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Perfil;
import br.com.ixtarex.classes.beans.Permissao;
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

import javax.swing.JOptionPane;

/**
 * Implements the generic DAO contract for Perfil; profile codes are passed as strings everywhere,
 * including in permission links.
 */
public class PerfilDAO implements DAO<Perfil> {

    /**
     * Holds the connection of the latest call; each method assigns it and closes it in its finally
     * block.
     */
    private Connection conexao;
    /**
     * Statement of the latest call, closed after the connection in the same finally block.
     */
    private PreparedStatement statment;

    /**
     * Inserts a profile with the code and name supplied by the caller, returning true once
     * executeUpdate completes and false after showing the insert error. Permissions are not
     * written here; inserirPermissaoPerfil adds them one at a time.
     */
    @Override
    public boolean inserir(Perfil p) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into perfil (codigo, nome)values (?, ?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, p.getCodigo());
            statment.setString(2, p.getNome());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The message shown is the enum's text followed by the driver's exception message.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // A failure while closing shows a separate connection error but does not change the
            // value already chosen by the try or catch block.
            try {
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
     * Updates only the name, matching on code, so the code itself cannot be changed here. Returns
     * true even when no row matched, since the update count is not checked.
     */
    @Override
    public boolean alterar(Perfil p) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE perfil SET nome = ? WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, p.getNome());
            statment.setString(2, p.getCodigo());
            statment.executeUpdate();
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
     * Looks up one profile by code and returns null when no row matches or the query fails. On a
     * hit, its permission codes are loaded with a second query after this connection is closed.
     */
    @Override
    public Perfil get(String codigo) {
        Perfil p = null;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM perfil WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                p = new Perfil();
                p.setCodigo(rs.getString("codigo"));
                p.setNome(rs.getString("nome"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
                // no profile found: nothing to attach permissions to
                if (p != null) {
                    // getPermissoes opens a new connection and reassigns the shared fields, which
                    // is why it runs after the close calls above. If it fails, it shows its own
                    // error and returns an empty list, so p is still returned.
                    p.setPermissoes(getPermissoes(codigo));
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return p;
    }

    /**
     * Deletes a profile by code unless exactly one profile exists, in which case a warning dialog
     * is shown and nothing is deleted. Returns true only when the delete statement ran. Example:
     * with three profiles, countPerfil gives 3 and the delete runs; with one, it gives 1 and the
     * method falls through to false.
     */
    @Override
    public boolean excluir(String codigo) {
        // countPerfil returns 0 when its query fails, so a failed count does not block deletion;
        // only the exact value 1 does.
        if (countPerfil() == 1) {
            JOptionPane.showMessageDialog(null, "Atenção! Não é possível apagar o único perfil!!!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                conexao = ConexaoBanco.conexao();
                // Rows in perfil_permissao for this code are not removed here;
                // excluirPermissaoPerfil does that separately.
                String sql = "DELETE FROM perfil WHERE codigo = ?;";
                statment = conexao.prepareStatement(sql);
                statment.setString(1, codigo);
                statment.executeUpdate();
                return true;
            } catch (ClassNotFoundException | SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            } finally {
                try {
                    if (conexao != null) conexao.close();
                    if (statment != null) statment.close();
                } catch (SQLException ex) {
                    ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
                }
            }
        }
        // Reached on the warning path and after a failed delete, since that catch does not return.
        return false;

    }

    /**
     * Returns every profile ordered by code, without permissions. The list is raw-typed but only
     * Perfil objects are added. On failure, the rows read so far are returned.
     */
    @Override
    public List listar() {
        List lista = new ArrayList<Perfil>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from perfil order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Perfil p = new Perfil();
                p.setCodigo(rs.getString("codigo"));
                p.setNome(rs.getString("nome"));
                lista.add(p);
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
     * Case-insensitive substring search on the name: both sides go through upper, and the
     * parameter is wrapped in % wildcards. Example: "adm" becomes "%adm%" and matches the name
     * "Administrador". An empty string becomes "%%" and matches every non-null name, a null
     * argument becomes the text "%null%", and any % or _ inside nome also acts as a wildcard.
     */
    @Override
    public List<Perfil> listarFiltro(String nome) {
        List<Perfil> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from Perfil where upper(nome) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Perfil perfil = new Perfil();
                perfil.setCodigo(rs.getString("codigo"));
                perfil.setNome(rs.getString("nome"));
                lista.add(perfil);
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
     * Counts profile rows for excluir. It reads the aggregate by the column label count, so it
     * depends on the database naming an unaliased count(*) that way. Returns 0 if no row is read
     * or the query fails.
     */
    private int countPerfil() {
        int count = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT count(*) FROM perfil;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                count = rs.getInt("count");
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
        return count;
    }

    /**
     * Returns the permission codes linked to a profile code, in the order the database returns
     * them. The list is empty when there are none or the query fails. get uses it to fill the
     * profile's permissions.
     */
    public List<String> getPermissoes(String codigo){
        List<String> permissoes = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM perfil_permissao WHERE codigo_perfil = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                permissoes.add(rs.getString("codigo_permissao")); 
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
        return permissoes;
    }
    
    /**
     * Lists every permission in table permissoes, ordered by code, as Permissao objects with code
     * and name. This is the full list, not the permissions of one profile.
     */
    public List<Permissao> listaPermissoes() {
        List permissoes = new ArrayList<Permissao>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from permissoes order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Permissao p = new Permissao();
                p.setCodigo(rs.getString("codigo"));
                p.setNome(rs.getString("nome"));
                permissoes.add(p);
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
        return permissoes;
    }

    /**
     * Returns the highest profile code as an int, read through the column label max. With an empty
     * table, max gives SQL NULL, which getInt turns into 0. The loop body runs once, because the
     * aggregate yields a single row.
     */
    public int getLastIdPerfil() {
        int id = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "Select max(codigo) from perfil;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                id = rs.getInt("max");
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
        return id;
    }

    /**
     * Links one permission to a profile by inserting a code pair; each permission needs its own
     * call and connection.
     */
    public boolean inserirPermissaoPerfil(String codigo, Permissao permissao) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into perfil_permissao (codigo_perfil, codigo_permissao)values (?, ?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.setString(2, permissao.getCodigo());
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
     * Removes every permission link of the given profile code. Returns true even when the profile
     * had no links, since the update count is not checked.
     */
    public boolean excluirPermissaoPerfil(String codigo){
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM perfil_permissao WHERE codigo_perfil = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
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
     * A query failure also yields false, after showing the verification error, so callers cannot
     * tell it apart from a profile with no links.
     */
    public boolean verificaPermissaoPerfil(String codigo){
        try{
            conexao = ConexaoBanco.conexao();
            // Selects a constant because only whether a row exists is used; the values are never
            // read.
            String sql = "SELECT 0 FROM PERFIL_PERMISSAO WHERE CODIGO_PERFIL = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // Returns true only when the profile has at least one permission row.
            return rs.next();
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_VERIFICAR.toString(), Mensagem.ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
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

}
