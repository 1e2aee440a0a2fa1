/*
 * Reads and writes rows of the CONTABILISTA table as Contabilista beans through the DAO interface,
 * using plain JDBC. Each method opens a new connection from ConexaoBanco, runs one prepared
 * statement, and closes the connection and statement in its finally block, so no connection is
 * kept between calls. SQL and driver failures are not thrown: they are shown in an ErrorController
 * window and turned into a false, null or partly filled result. listar and listarFiltro fill only
 * summary columns, while get fills every column plus the linked city record.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.Contabilista;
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

public class ContabilistaDAO implements DAO<Contabilista> {

    /**
     * Both fields are shared by every method and reassigned at the start of each call, so they
     * only ever hold the connection and statement of the most recent call.
     */
    private Connection conexao;
    private PreparedStatement statment;

    @Override
    public boolean inserir(Contabilista contabilista) {
        try {
            conexao = ConexaoBanco.conexao();

            // The column order fixes the placeholder indexes 1 to 13 used below; CODIGO is not in
            // the list, so this insert gives it no value.
            String sql = "INSERT INTO CONTABILISTA (CODIGO_CIDADE, NOME, CPF, CRC, CNPJ, ENDERECO, NUMERO, COMPLEMENTO, BAIRRO, UF, CEP, FONE, EMAIL) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);
            // The city code comes from the nested CidadeIbge; a Contabilista with no city throws
            // NullPointerException here, which the catch below does not handle, so it reaches the
            // caller after the finally block has run.
            statment.setInt(1, contabilista.getCidadeIbge().getCodigo());
            statment.setString(2, contabilista.getNome());
            statment.setString(3, contabilista.getCpf());
            statment.setString(4, contabilista.getCrc());
            statment.setString(5, contabilista.getCnpj());
            statment.setString(6, contabilista.getEndereco());
            statment.setString(7, contabilista.getNumero());
            statment.setString(8, contabilista.getComplemento());
            statment.setString(9, contabilista.getBairro());
            statment.setString(10, contabilista.getUf());
            statment.setString(11, contabilista.getCep());
            statment.setString(12, contabilista.getFone());
            statment.setString(13, contabilista.getEmail());

            statment.executeUpdate();
            // True means only that executeUpdate finished without an exception.
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            // The shown text is the fixed message followed by the driver's own message.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // Runs on success and on failure; a failure while closing shows a connection error
                // but does not change the value already being returned.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(Contabilista contabilista) {
        try {
            conexao = ConexaoBanco.conexao();

            // The SET list keeps the same order as the insert, so indexes 1 to 13 bind the same
            // fields and index 14 is the WHERE key.
            String sql = "UPDATE CONTABILISTA SET CODIGO_CIDADE = ?, NOME = ?, CPF = ?, CRC = ?, "
                    + "CNPJ = ?, ENDERECO = ?, NUMERO = ?, COMPLEMENTO = ?, BAIRRO = ?, UF = ?, "
                    + "CEP = ?, FONE = ?, EMAIL = ? WHERE (CODIGO = ?);";
            
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, contabilista.getCidadeIbge().getCodigo());
            statment.setString(2, contabilista.getNome());
            statment.setString(3, contabilista.getCpf());
            statment.setString(4, contabilista.getCrc());
            statment.setString(5, contabilista.getCnpj());
            statment.setString(6, contabilista.getEndereco());
            statment.setString(7, contabilista.getNumero());
            statment.setString(8, contabilista.getComplemento());
            statment.setString(9, contabilista.getBairro());
            statment.setString(10, contabilista.getUf());
            statment.setString(11, contabilista.getCep());
            statment.setString(12, contabilista.getFone());
            statment.setString(13, contabilista.getEmail());
            // Bound last because the WHERE placeholder comes after the thirteen SET placeholders.
            statment.setInt(14, contabilista.getCodigo());

            statment.executeUpdate();
            // The update count is not checked, so this is true even when no row has that CODIGO.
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
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM contabilista WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            // The code is bound as text here, while get parses it to an int before binding.
            statment.setString(1, codigo);

            statment.executeUpdate();
            // True even when no row was deleted, since the count is ignored.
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
    public List<Contabilista> listar() {
        // Created before the try so the result is never null; after an error it holds whatever
        // rows were read before the failure, possibly none.
        List<Contabilista> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // Only codigo, nome, crc and endereco (the list columns) are filled in. Use get for a
            // fully loaded Contabilista.
            String sql = "select * from contabilista order by codigo;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            // One summary bean per row, in CODIGO order.
            while (rs.next()) {
                Contabilista c = new Contabilista();
                c.setCodigo(rs.getInt("codigo"));
                c.setNome(rs.getString("nome"));
                c.setCrc(rs.getString("crc"));
                c.setEndereco(rs.getString("endereco"));
                lista.add(c);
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
    public Contabilista get(String codigo) {
        try {
            // Created before the query, so when no row matches, the object is returned with only
            // what the Contabilista constructor sets.
            Contabilista c = new Contabilista();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM contabilista WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            // For example "12" binds 12; a non-numeric value such as "12a" throws
            // NumberFormatException, which is outside the caught types and reaches the caller.
            statment.setInt(1, Integer.parseInt(codigo));

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                
                // The stored city code is read as text and passed to CidadeIbgeDAO.get, so the
                // bean gets a full city object rather than just its code.
                c.setCidadeIbge(new br.com.ixtarex.classes.dao.CidadeIbgeDAO().get(rs.getString("codigo_cidade")));
                c.setNome(rs.getString("nome"));
                c.setCpf(rs.getString("cpf"));
                c.setCrc(rs.getString("crc"));
                c.setCnpj(rs.getString("cnpj"));
                c.setEndereco(rs.getString("endereco"));
                c.setNumero(rs.getString("numero"));
                c.setComplemento(rs.getString("complemento"));
                c.setBairro(rs.getString("bairro"));
                c.setUf(rs.getString("uf"));
                c.setCep(rs.getString("cep"));
                c.setFone(rs.getString("fone"));
                c.setEmail(rs.getString("email"));
                c.setCodigo(rs.getInt("codigo"));

            }

            return c;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // Null marks a database or driver error, which is distinct from a code that matches no
            // row.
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

    @Override
    public List<Contabilista> listarFiltro(String nome) {
        List<Contabilista> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // Applying upper to both the column and the pattern makes the match case-insensitive.
            String sql = "select * from contabilista where upper(nome) like upper(?) order by codigo;";
            statment = conexao.prepareStatement(sql);
            // The value is wrapped for a substring match: "sil" becomes "%sil%" and matches
            // "Silva" or "BASILIO"; an empty string gives "%%", which matches every non-null name.
            statment.setString(1, "%" + nome + "%");

            ResultSet rs = statment.executeQuery();

            // Fills the same summary columns as listar.
            while (rs.next()) {
                Contabilista c = new Contabilista();
                c.setCodigo(rs.getInt("codigo"));
                c.setNome(rs.getString("nome"));
                c.setCrc(rs.getString("crc"));
                c.setEndereco(rs.getString("endereco"));
                lista.add(c);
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
