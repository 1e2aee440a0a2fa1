/*
 * Inserts, updates, deletes and reads rows of the PAIS table through JDBC, mapping the codigo,
 * nome, id_ibge and excluido columns to and from Pais objects. Every method opens a fresh
 * connection from ConexaoBanco, keeps it and its prepared statement in the two instance fields,
 * and closes both in finally. ClassNotFoundException and SQLException are caught and shown through
 * ErrorController. After such an error the write methods return false, get returns null, and the
 * two list methods return whatever rows they collected before the failure. The listings differ on
 * excluido: listar keeps only rows where it is 0, while listarFiltro ignores it.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Pais;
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

public class PaisDAO implements DAO<Pais>
{

    /**
     * Every method reassigns this before use and closes it in its finally block, so nothing
     * carries over from one call to the next.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Pais pais)
    {
        try {
            conexao = ConexaoBanco.conexao();
            // codigo is bound from the Pais object, so the caller supplies the key; the database
            // does not generate it.
            String sql = "INSERT INTO PAIS (CODIGO, NOME, ID_IBGE, EXCLUIDO) VALUES (?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, pais.getCodigo());
            statment.setString(2, pais.getNome());
            statment.setString(3, pais.getId_ibge());
            statment.setString(4, pais.getExcluido());
            // The affected-row count is not checked, so true means only that no exception was
            // thrown.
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

    @Override
    public boolean alterar(Pais pais)
    {
        try {
            conexao = ConexaoBanco.conexao();
            // Parameters are bound in the order their placeholders appear, so codigo, which sits
            // in the WHERE clause, is bound last at index 4. An unmatched codigo updates nothing
            // but the method still returns true.
            String sql = "UPDATE PAIS SET NOME = ?, ID_IBGE = ?, EXCLUIDO = ? WHERE (CODIGO = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, pais.getNome());
            statment.setString(2, pais.getId_ibge());
            statment.setString(3, pais.getExcluido());
            statment.setInt(4, pais.getCodigo());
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

    @Override
    public boolean excluir(String codigo)
    {
        try {
            conexao = ConexaoBanco.conexao();
            // This removes the row outright instead of setting excluido, so the row is gone from
            // get and listarFiltro as well as from listar.
            String sql = "DELETE FROM PAIS WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            // codigo must be numeric text. Integer.parseInt throws NumberFormatException for input
            // such as "12a" or null, and the catch below does not handle it, so the exception
            // reaches the caller after finally runs.
            statment.setInt(1, Integer.parseInt(codigo));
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

    @Override
    public List<Pais> listar()
    {
        // This list is returned even after a caught error. A failure partway through reading
        // yields the rows read so far, and a failure before the query yields an empty list.
        List<Pais> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "select * from Pais where excluido = 0 order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Pais p = new Pais();

                // excluido is not read here, so listed Pais objects leave it unset; only get fills
                // it.
                p.setCodigo(rs.getInt("codigo"));
                p.setNome(rs.getString("nome"));
                p.setId_ibge(rs.getString("id_ibge"));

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

    @Override
    public Pais get(String codigo)
    {
        try {
            // A codigo with no matching row returns this object with no setters called; null comes
            // back only after a caught error. Integer.parseInt below has the same numeric
            // requirement as in excluir.
            Pais pais = new Pais();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM Pais WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, Integer.parseInt(codigo));
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                pais.setCodigo(rs.getInt("codigo"));
                pais.setNome(rs.getString("nome"));
                pais.setId_ibge(rs.getString("id_ibge"));
                pais.setExcluido(rs.getString("excluido"));
            }
            return pais;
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
        return null;
    }

    @Override
    public List<Pais> listarFiltro(String nome)
    {
        List<Pais> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Case-insensitive substring match on nome: nome "bra" becomes "%bra%" and matches
            // BRASIL. Unlike listar, this also returns rows whose excluido is not 0.
            String sql = "select * from Pais where upper(nome) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Pais p = new Pais();

                p.setCodigo(rs.getInt("codigo"));
                p.setNome(rs.getString("nome"));
                p.setId_ibge(rs.getString("id_ibge"));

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

}
