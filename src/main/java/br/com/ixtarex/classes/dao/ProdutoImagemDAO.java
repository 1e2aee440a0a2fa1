/*
 * Keeps one image per product code as raw bytes in the produto_imagem table, with update, delete,
 * lookup and insert done through JDBC. Each method opens a connection from ConexaoBanco, keeps it
 * and its statement in the shared fields, runs one statement and closes both in finally. On
 * failure it shows an ErrorController view instead of throwing. In both writes, the bean's codigo
 * is bound as the product code.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.beans.ProdutoImagem;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoImagemDAO {
    
    private Connection conexao;
    private PreparedStatement statment;
        
    /**
     * Returns true only when exactly one row changed. A product with no image row therefore yields
     * false without an error view, and inserirImagem is what creates that row. Failures show the
     * insert error messages.
     */
    public boolean alterarImagem(ProdutoImagem pi) {
       
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE produto_imagem SET imagem = ? WHERE codigo_produto = ?";
            statment = conexao.prepareStatement(sql);
            statment.setBytes(1, pi.getImagem());
            statment.setInt(2, pi.getCodigo());
            return statment.executeUpdate() == 1;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex, 
                Mensagem.ERRO_INSERIR.toString(), 
                Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), 
                null
            ).setVisible(true); 
            return false;  
        }finally {
            try {
                // The connection is closed first. An exception from that close skips the statement
                // close and opens a connection error view.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(),
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }   
        
    }
    
    /**
     * Deletes by product code passed as text, and returns true even when no image existed.
     */
    public boolean excluirImagem(String codigo) {
        
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM produto_imagem WHERE codigo_produto = ?;";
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
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        
    }
    
    public ProdutoImagem getImagemPorIDProduto(int id) {
        try {
            // The bean is built before the connection opens but is returned only when a row
            // exists. Both a missing image and an error lead to the final null.
            ProdutoImagem pi = new ProdutoImagem();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM produto_imagem WHERE codigo_produto = ?";
            
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, id);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                pi.setCodigo(rs.getInt("codigo_produto"));
                // JDBC getBytes yields null for a SQL NULL image.
                pi.setImagem(rs.getBytes("imagem"));
                return pi;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                ex,
                Mensagem.ERRO_OBTER.toString(), 
                Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                null
            ).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_CONEXAO.toString(), 
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        return null;
    }
    
    /**
     * Adds the image row for pi's product code. Returns true once the statement runs without an
     * exception, whatever the row count.
     */
    public boolean inserirImagem(ProdutoImagem pi){
        
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "insert into produto_imagem (codigo_produto, imagem) values (?, ?)";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, pi.getCodigo());
            statment.setBytes(2, pi.getImagem());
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
                    Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),
                    null
                ).setVisible(true);
            }
        }
        
    }  
  
}
