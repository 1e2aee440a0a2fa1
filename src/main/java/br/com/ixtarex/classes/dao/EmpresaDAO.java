/*
 * Reads and writes rows of the EMPRESA table through JDBC, implementing the generic DAO contract
 * for Empresa. Each public method gets a new connection from ConexaoBanco, prepares one statement,
 * runs it and closes both in a finally block. Both objects are held in the two shared fields, so
 * one instance should serve one call at a time. Failures never propagate: they open an
 * ErrorController window and become false, an empty or partial list, null or 0. excluir calls
 * countEmpresas first, and get builds nested Contabilista and CidadeIbge objects through their own
 * DAOs.
 */
package br.com.ixtarex.classes.dao;

import br.com.ixtarex.classes.biblioteca.Biblioteca;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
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
 * classe de persistência de empresa
 * 
 */
public class EmpresaDAO implements DAO<Empresa> {

	/**
	 * Reassigned at the start of every method and closed in its finally block, so no connection
	 * outlives a single call.
	 */
	private Connection conexao;
	/**
	 * Shared by every method. countEmpresas overwrites it inside excluir before excluir prepares
	 * its own statement.
	 */
	private PreparedStatement statment;

	/**
	 * Binds the 20 values in the same order as the column list. CODIGO is not in the list, so its
	 * value is left to the database.
	 */
	@Override
	public boolean inserir(Empresa objeto) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "INSERT INTO EMPRESA "
					+ "(CODIGO_CIDADE, "
					+ "CODIGO_CONTABILISTA, "
					+ "RAZAO_SOCIAL, "
					+ "NOME_FANTASIA, "
					+ "CNPJ, "
					+ "IE, "
					+ "RESPONSAVEL, "
					+ "CEP, "
					+ "RUA, "
					+ "NUMERO, "
					+ "COMPLEMENTO, "
					+ "BAIRRO, "
					+ "UF, "
					+ "FONE1, "
					+ "FONE2, "
					+ "EMAIL, "
					+ "CRT, "
					+ "CSOSN, " 
					+ "AMBIENTE, "
					+ "MARGEM_LUCRO) "
					+ "VALUES "
					+ "(?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			// City and accountant must be set: a null here throws NullPointerException, which the
			// multi-catch below does not handle.
			statment.setInt(1, objeto.getCidadeIbge().getCodigo());
			statment.setInt(2, objeto.getContabilista().getCodigo());
			statment.setString(3, objeto.getRazao_social());
			statment.setString(4, objeto.getNome_fantasia());
			statment.setString(5, objeto.getCnpj());
			statment.setString(6, objeto.getIe());
			statment.setString(7, objeto.getResponsavel());
			statment.setString(8, objeto.getCep());
			statment.setString(9, objeto.getRua());
			statment.setString(10, objeto.getNumero());
			statment.setString(11, objeto.getComplemento());
			statment.setString(12, objeto.getBairro());
			statment.setString(13, objeto.getUf());
			statment.setString(14, objeto.getFone1());
			statment.setString(15, objeto.getFone2());
			statment.setString(16, objeto.getEmail());
			statment.setString(17, objeto.getCrt());
			// A missing CSOSN is written as SQL NULL instead of a number.
			if (objeto.getCstSimplesNacional() != null) {
				statment.setInt(18, objeto.getCstSimplesNacional().getCodigo());
			} else {
				statment.setString(18, null);
			}
			statment.setString(19, objeto.getAmbiente());
			statment.setBigDecimal(20, objeto.getMargem_lucro());
			// Success means only that no exception was thrown. The affected-row count is not
			// checked.
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			// Shows the error window and then reports failure to the caller with false.
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_INSERIR.toString(),
					Mensagem.ERRO_INSERIR_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				// The null checks cover a failure in ConexaoBanco.conexao() or prepareStatement,
				// before the fields are assigned.
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
	}

	/**
	 * Uses the same 20 bindings as inserir, plus CODIGO as parameter 21 for the WHERE clause. A
	 * code that matches no row updates nothing but still returns true.
	 */
	@Override
	public boolean alterar(Empresa o) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "UPDATE EMPRESA "
					+ "SET CODIGO_CIDADE = ?, "
					+ "CODIGO_CONTABILISTA = ?, "
					+ "RAZAO_SOCIAL = ?, "
					+ "NOME_FANTASIA = ?, "
					+ "CNPJ = ?, "
					+ "IE = ?, "
					+ "RESPONSAVEL = ?, "
					+ "CEP = ?, "
					+ "RUA = ?, "
					+ "NUMERO = ?, "
					+ "COMPLEMENTO = ?, "
					+ "BAIRRO = ?, "
					+ "UF = ?, "
					+ "FONE1 = ?, "
					+ "FONE2 = ?, "
					+ "EMAIL = ?, "
					+ "CRT = ?, "
					+ "CSOSN = ?,"
					+ "AMBIENTE = ?, "
					+ "MARGEM_LUCRO = ? "
					+ "WHERE (CODIGO = ?);  ";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, o.getCidadeIbge().getCodigo());
			statment.setInt(2, o.getContabilista().getCodigo());
			statment.setString(3, o.getRazao_social());
			statment.setString(4, o.getNome_fantasia());
			statment.setString(5, o.getCnpj());
			statment.setString(6, o.getIe());
			statment.setString(7, o.getResponsavel());
			statment.setString(8, o.getCep());
			statment.setString(9, o.getRua());
			statment.setString(10, o.getNumero());
			statment.setString(11, o.getComplemento());
			statment.setString(12, o.getBairro());
			statment.setString(13, o.getUf());
			statment.setString(14, o.getFone1());
			statment.setString(15, o.getFone2());
			statment.setString(16, o.getEmail());
			statment.setString(17, o.getCrt());
			// Here the enum constant XX, not null, stands for no code and is stored as SQL NULL.
			// getCstSimplesNacional must therefore be non-null, or getCodigo fails.
			if (o.getCstSimplesNacional() != CodigoCSTSimplesNacional.XX) {
				statment.setInt(18, o.getCstSimplesNacional().getCodigo());
			} else {
				statment.setString(18, null);
			}
			statment.setString(19, o.getAmbiente());
			statment.setBigDecimal(20, o.getMargem_lucro());
			statment.setInt(21, o.getCodigo());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_ALTERAR.toString(),
					Mensagem.ERRO_ALTERAR_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
	}

	/**
	 * Keeps at least one company: when exactly one row exists it shows a warning and deletes
	 * nothing. The code is bound as a string parameter.
	 */
	@Override
	public boolean excluir(String codigo) {
		// countEmpresas returns 0 on a read error, and 0 is not 1, so the delete is still
		// attempted in that case.
		if (countEmpresas() == 1) {
			JOptionPane.showMessageDialog(null,
					"Atenção! Não é possível apagar a única empresa!!!",
					"Atenção", JOptionPane.WARNING_MESSAGE);
		} else {
			try {
				conexao = ConexaoBanco.conexao();
				String sql = "DELETE FROM empresa WHERE codigo = ?;";
				statment = conexao.prepareStatement(sql);
				statment.setString(1, codigo);
				statment.executeUpdate();
				// Returns true even if no row had that code.
				return true;
			} catch (ClassNotFoundException | SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_EXCLUIR.toString(),
						Mensagem.ERRO_EXCLUIR_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			} finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(
							ex,
							Mensagem.ERRO_CONEXAO.toString(),
							Mensagem.ERRO_CONEXAO_MESSAGE.toString()
									+ ex.getMessage(), null)
							.setVisible(true);
				}
			}
		}
		// Reached after the single-company warning and after a caught delete error.
		return false;
	}

	/**
	 * Fills only codigo, razao_social and rua on each item, so other fields keep Empresa defaults.
	 * An empty table gives an empty list. An error keeps the rows read before it failed.
	 */
	@Override
	public List<Empresa> listar() {
		List<Empresa> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "select * from empresa order by codigo;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				Empresa e = new Empresa();
				e.setCodigo(rs.getInt("codigo"));
				e.setRazao_social(rs.getString("razao_social"));
				e.setRua(rs.getString("rua"));
				lista.add(e);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_LISTAR.toString(),
					Mensagem.ERRO_LISTAR_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	/**
	 * When no row matches, a blank Empresa with no fields set is returned, not null. Null comes
	 * only after a caught exception.
	 */
	@Override
	public Empresa get(String codigo) {
		try {
			Empresa e = new Empresa();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM empresa WHERE codigo = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// Nested lookups use new DAO instances with their own connections, so they do not
				// replace this instance's conexao or statment while rs is still being read.
				e.setContabilista(new ContabilistaDAO().get(rs.getString("codigo_contabilista")));
				e.setCidadeIbge(new CidadeIbgeDAO().get(rs
						.getString("codigo_cidade")));
				e.setRazao_social(rs.getString("razao_social"));
				e.setNome_fantasia(rs.getString("nome_fantasia"));
				e.setCnpj(rs.getString("cnpj"));
				e.setIe(rs.getString("ie"));
				e.setResponsavel(rs.getString("responsavel"));
				e.setCep(rs.getString("cep"));
				e.setRua(rs.getString("rua"));
				e.setNumero(rs.getString("numero"));
				e.setComplemento(rs.getString("complemento"));
				e.setBairro(rs.getString("bairro"));
				e.setUf(rs.getString("uf"));
				// Phones are stored as area code plus number in one string. The first two
				// characters become the DDD and the rest the number, so "11987654321" splits into
				// "11" and "987654321". A null or shorter value gives an empty DDD.
				e.setDdd1(Biblioteca.ddd(rs.getString("fone1")));
				e.setFone1(Biblioteca.numeroFone(rs.getString("fone1")));
				e.setDdd2(Biblioteca.ddd(rs.getString("fone2")));
				e.setFone2(Biblioteca.numeroFone(rs.getString("fone2")));
				e.setEmail(rs.getString("email"));
				e.setCrt(rs.getString("crt"));
				// An unknown code falls back to the constant for 0. Because getInt returns 0 for
				// SQL NULL, a NULL CSOSN also resolves through getByCodigo(0).
				e.setCstSimplesNacional(CodigoCSTSimplesNacional
						.getByCodigo(rs.getInt("CSOSN")) != null ? CodigoCSTSimplesNacional
						.getByCodigo(rs.getInt("CSOSN")) : CodigoCSTSimplesNacional
						.getByCodigo(0));
				e.setAmbiente(rs.getString("ambiente"));
				e.setMargem_lucro(rs.getBigDecimal("margem_lucro"));
				e.setCodigo(rs.getInt("codigo"));
			}
			// The finally block still runs after this return and closes the connection and
			// statement.
			return e;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_OBTER.toString(),
					Mensagem.ERRO_OBTER_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
		// Reached only when the catch block handled an exception.
		return null;
	}

	/**
	 * Finds rows where razao_social contains nome, ignoring case, because both sides go through
	 * upper. For example, "ltda" matches "Acme LTDA". A % or _ inside nome acts as a wildcard.
	 */
	@Override
	public List<Empresa> listarFiltro(String nome) {
		List<Empresa> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "select * from empresa "
					+ "where upper(razao_social) like upper(?) order by codigo;";
			statment = conexao.prepareStatement(sql);
			// Concatenation turns a null nome into the text "null", so the search then looks for
			// that word.
			statment.setString(1, "%" + nome + "%");
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				Empresa c = new Empresa();
				c.setCodigo(rs.getInt("codigo"));
				c.setRazao_social(rs.getString("razao_social"));
				c.setRua(rs.getString("rua"));
				lista.add(c);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_LISTAR.toString(),
					Mensagem.ERRO_LISTAR_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	/**
	 * Returns the row count, or 0 if the query fails.
	 */
	private int countEmpresas() {
		int count = 0;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT count(*) FROM empresa;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// The value is read by the label count, so this relies on the database naming the
				// unaliased count(*) column that way.
				count = rs.getInt("count");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_OBTER.toString(),
					Mensagem.ERRO_OBTER_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
		return count;
	}

	/**
	 * Returns the highest codigo. An empty table gives 0, because max yields NULL and getInt maps
	 * it to 0. A failure also gives 0.
	 */
	public int getLastId() {
		int id = 0;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "Select max(codigo) from empresa;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			// The aggregate query returns one row, so this loop runs once. The value is read by
			// the label max.
			while (rs.next()) {
				id = rs.getInt("max");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(
					ex,
					Mensagem.ERRO_OBTER.toString(),
					Mensagem.ERRO_OBTER_MESSAGE.toString()
							+ ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(
						ex,
						Mensagem.ERRO_CONEXAO.toString(),
						Mensagem.ERRO_CONEXAO_MESSAGE.toString()
								+ ex.getMessage(), null).setVisible(true);
			}
		}
		return id;
	}
}
