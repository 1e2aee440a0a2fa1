/*
 * Reads and writes the tax and fiscal-report data behind the application: CEP addresses, IPI
 * enquadramento codes, the IBPT tax table loaded from a semicolon file, period listings of
 * partners, units, products, NFC-e and NF-e documents and their items grouped by CST, CFOP and
 * rate, inventory values, card and payment totals, version text, Firebird catalog names and a
 * period closing summary. Each method opens a connection from ConexaoBanco, prepares one SQL
 * statement, binds its parameters, maps the rows into beans, and closes the connection and
 * statement in its finally block. Checked failures are shown through ErrorController views rather
 * than thrown, so callers see them only as null, empty or false results. atualizarTabelaIBPT calls
 * apagarTabelaIBPT first, and getVigenciaFimTabelaIBPT parses the same date layout that the import
 * writes.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.nfe.classes.beans.NFE_ITEM;
import br.com.nfe.classes.beans.NFE_ITEM_COMPRA;
import br.com.ixtarex.classes.beans.CEP;
import br.com.ixtarex.classes.beans.CEST;
import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Enquadramento;
import br.com.ixtarex.classes.beans.NCM;
import br.com.ixtarex.classes.beans.NFCE;
import br.com.ixtarex.classes.beans.NFCE_ITEM;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.UnidadeMedida;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The two fields are reassigned by every method, so one instance serves one call at a time. The
 * return value is the only sign of the outcome: list methods give an empty list when no rows match
 * and null after a failure, single-row lookups give an unfilled or null bean, and the boolean
 * methods give false after a failure.
 */
public class UtilsDAO {

    /**
     * Connection opened by the running method and closed in its finally block; after the call it
     * still refers to that closed connection.
     */
    private Connection conexao;
    /**
     * Statement for the running method's single SQL command, closed together with conexao in
     * finally. If ConexaoBanco.conexao() throws, this field still holds the previous call's
     * statement when finally runs, and closing an already closed JDBC statement has no effect.
     */
    private PreparedStatement statment;

    /**
     * Looks up one address by its CEP code. If no row matches, the result is the freshly built CEP
     * with no fields set; if the query fails, null is returned after the error view has been
     * shown.
     */
    public CEP get(String codigo) {
        CEP cep = new CEP();

        try {
            // ConexaoBanco.conexao() declares ClassNotFoundException, which is why each catch in
            // this class lists it beside SQLException.
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CEP WHERE cep = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            // With several matching rows each one overwrites the four fields, so the last row read
            // wins.
            while (rs.next()) {
                cep.setUf(rs.getString("UF"));
                cep.setCidade(rs.getString("CIDADE"));
                cep.setRua(rs.getString("RUA"));
                cep.setBairro(rs.getString("BAIRRO"));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            // The error is shown to the user before null is returned, so a caller that gets null
            // must treat it as an already reported failure and not show a second message.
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
        return cep;
    }

    /**
     * Lists the IPI enquadramento rows whose cst_ipi_possivel equals codigo, bound as text.
     * Returns an empty list when none match and null after a failure.
     */
    public List<Enquadramento> listarEnquadramento(String codigo) {
        List<Enquadramento> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // The ORDER BY gives the list in ascending enquadramento code, so callers can show it
            // as it comes.
            String sql = "select * from enquadramento_ipi where cst_ipi_possivel = ? order by codigo_enquadramento_ipi;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Enquadramento enquadramento = new Enquadramento();
                enquadramento.setCodigo(rs.getInt("codigo_enquadramento_ipi"));
                enquadramento.setDescricao(rs.getString("descricao"));
                lista.add(enquadramento);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Fetches one enquadramento by its code, which is passed as text even though the same column
     * is read back with getInt. No match yields a bean with nothing set, and a failure yields
     * null.
     */
    public Enquadramento getEnquadramento(String codigo_enquadramento_ipi) {
        Enquadramento enquadramento = new Enquadramento();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM Enquadramento_IPI WHERE codigo_enquadramento_ipi = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo_enquadramento_ipi);

            ResultSet rs = statment.executeQuery();

            // If more than one row matches, each overwrites code and description, so the last row
            // read wins.
            while (rs.next()) {
                enquadramento.setCodigo(rs.getInt("codigo_enquadramento_ipi"));
                enquadramento.setDescricao(rs.getString("descricao"));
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
        return enquadramento;
    }

    /**
     * Copies every row of produto into the table written as [DBCAIXA].produto with a single INSERT
     * ... SELECT. No column lists are given, so the target must have the same columns, in the same
     * order, as produto. Returns true once the statement runs and false after a failure, which is
     * reported with a fixed title and no detail text.
     */
    public boolean transicao() {
        try {
            conexao = ConexaoBanco.conexao();

            // The SELECT * takes the source's column order, so adding a column to only one of the
            // two tables makes this statement fail.
            String sql = "INSERT into [DBCAIXA].produto SELECT * from produto;";

            statment = conexao.prepareStatement(sql);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, "Falha na SQL", "", null).setVisible(true);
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
     * Returns the versao text of one IBPT row. atualizarTabelaIBPT writes a version field from
     * every file line into this column. An empty table and a failed query both give an empty
     * string, so the caller cannot tell them apart.
     */
    public String getVersaoTabelaIBPT() {
        String versao = "";

        try {
            conexao = ConexaoBanco.conexao();

            // Firebird's first 1 limits the result to one row, but without an ORDER BY any row may
            // supply the value.
            String sql = "select first 1 versao from ibpt;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                versao = rs.getString("versao");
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
        return versao;
    }

    /**
     * Returns the VIGENCIA_FIM of one IBPT row as a LocalDateTime. The result is null when the
     * table is empty, when the column is null, or when the query fails.
     */
    public LocalDateTime getVigenciaFimTabelaIBPT() {
        LocalDateTime vigenciaFim = null;

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select first 1 VIGENCIA_FIM from ibpt;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                // The column is tested for null first so that only present values reach
                // BibliotecaDatas.parse. The yyyy-MM-dd pattern matches the text that
                // atualizarTabelaIBPT stores.
                vigenciaFim = rs.getString("VIGENCIA_FIM") != null ? BibliotecaDatas.parse(rs.getString("VIGENCIA_FIM"), "yyyy-MM-dd") : null;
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
        return vigenciaFim;
    }

    /**
     * Deletes all rows of IBPT in one statement, with no WHERE clause.
     */
    public boolean apagarTabelaIBPT() {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM IBPT";

            statment = conexao.prepareStatement(sql);

            statment.executeUpdate();

            // On success true leaves here after finally has closed the connection; after a failure
            // the catch shows the error and control falls through to the return false below.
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
        return false;
    }

    /**
     * Loads the IBPT table from a semicolon-separated file for the state uf, which comes from the
     * caller rather than from the file. Each data line becomes one INSERT, executed on its own.
     * Returns true after the last line, and false after a missing file, a read or date-parse
     * error, or a SQL error.
     */
    public boolean atualizarTabelaIBPT(String path, String uf) {
        // The old rows are deleted first and the boolean result is not checked, so the import
        // still runs after a failed delete, which will already have shown its own error view.
        apagarTabelaIBPT();

        String arquivoCSV = path;
        BufferedReader br = null;
        String linha = "";
        // Lines are split on ';' with no quoting rules, so a value must not contain ';'.
        // String.split drops trailing empty fields, so each line needs a non-empty thirteenth
        // field for index 12 to exist.
        String csvDivisor = ";";

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO IBPT (UF, NCM, TIPO, DESCRICAO, ALIQ_NACIONAL_FEDERAL, ALIQ_IMPORTADOS_FEDERAL, ALIQ_ESTADUAL, ALIQ_MUNICIPAL, VIGENCIA_INICIO, VIGENCIA_FIM, CHAVE, VERSAO, FONTE)" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);

            br = new BufferedReader(new FileReader(arquivoCSV));

            // The first two lines are read and discarded, so data must begin on the third line.
            // The loop's own readLine then fetches that third line.
            linha = br.readLine();
            linha = br.readLine();

            // sdf reads the file's day/month/year dates and sdfdb rewrites them as year-month-day
            // text before binding. SimpleDateFormat is lenient by default, so day 32 of month 01
            // rolls over to day 01 of month 02 instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfdb = new SimpleDateFormat("yyyy-MM-dd");

            while ((linha = br.readLine()) != null) {
                // Column mapping: field 0 goes to NCM, field 1 is skipped, and fields 2 to 12 fill
                // TIPO through FONTE in order. Fields 8 and 9 are the two validity dates.
                String[] ibpt = linha.split(csvDivisor);
                statment.setString(1, uf);
                statment.setString(2, ibpt[0]);
                statment.setString(3, ibpt[2]);
                statment.setString(4, ibpt[3]);
                // The four rates are bound as the file's raw text, so their decimal separator
                // reaches the database unchanged.
                statment.setString(5, ibpt[4]);
                statment.setString(6, ibpt[5]);
                statment.setString(7, ibpt[6]);
                statment.setString(8, ibpt[7]);
                statment.setString(9, sdfdb.format(sdf.parse(ibpt[8])));
                statment.setString(10, sdfdb.format(sdf.parse(ibpt[9])));
                statment.setString(11, ibpt[10]);
                statment.setString(12, ibpt[11]);
                statment.setString(13, ibpt[12]);
                // The same prepared statement serves every line; all thirteen parameters are
                // overwritten before each execute, so no value carries over from the previous
                // line.
                statment.execute();
            }
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so its catch must come before
            // the broader one for the code to compile; that order is what gives a missing file its
            // own message.
            ErrorController.getViewError(ex, "Falha ao localizar arquivo", "", null).setVisible(true);
            return false;
        } catch (IOException | ClassNotFoundException | SQLException | ParseException ex) {
            ErrorController.getViewError(ex, "Falha ao atualizar tabelas", "", null).setVisible(true);
            return false;
        } finally {
            try {
                // br is still null when the connection or the prepare failed before the file was
                // opened, hence the check.
                if (br != null) {
                    br.close();
                }
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException | IOException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Lists the partners that appear as CODIGO_CLIENTE_FORNECEDOR on purchase notes (NFE_COMPRA)
     * whose DATA_DIGITACAO lies between the two bound texts, with both ends included as BETWEEN
     * does. The join to CIDADE_IBGE leaves out partners whose CODIGO_CIDADE has no city row.
     */
    public List<Cliente> listarFornecedorPorPeriodo(String data_inicio, String data_final) {
        List<Cliente> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT C.CODIGO, C.NOME, C.CNPJ, C.CPF, C.IE, CI.CODIGO_IBGE, C.ENDERECO, C.NUMERO, C.COMPLEMENTO, C.BAIRRO "
                    + "FROM NFE_COMPRA NFE, CLIENTE C, CIDADE_IBGE CI "
                    + "WHERE DATA_DIGITACAO BETWEEN (?) AND (?) "
                    + "AND NFE.CODIGO_CLIENTE_FORNECEDOR = C.CODIGO "
                    + "AND C.CODIGO_CIDADE = CI.CODIGO "
                    + "GROUP BY C.CODIGO, C.NOME, C.CNPJ, C.CPF, C.IE, CI.CODIGO_IBGE, C.ENDERECO, C.NUMERO, C.COMPLEMENTO, C.BAIRRO;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Cliente c = new Cliente();
                c.setCodigo(rs.getInt("codigo"));
                c.setNome(rs.getString("nome"));
                c.setCnpj(rs.getString("cnpj"));
                // All spaces are removed from the IE and a null IE becomes an empty string; for
                // example, '12 345 678' becomes '12345678'.
                c.setIe(rs.getString("ie") != null ? rs.getString("ie").replace(" ", "") : "");
                // Only the IBGE code is carried into the CidadeIbge, through its one-argument
                // constructor.
                c.setCidadeIbge(new CidadeIbge(rs.getString("CODIGO_IBGE")));
                c.setEndereco(rs.getString("endereco"));
                c.setNumero(rs.getString("numero"));
                c.setComplemento(rs.getString("complemento"));
                c.setBairro(rs.getString("bairro"));

                lista.add(c);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Has the same shape as listarFornecedorPorPeriodo, but reads issued NF-e rows by DATA_EMISSAO
     * and keeps only those with STATUS_NFE 'Processada'; it also copies the CPF.
     */
    public List<Cliente> listarClientePorPeriodo(String data_inicio, String data_final) {
        List<Cliente> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // STATUS_NFE is in the GROUP BY, but the filter fixes it to one value, so a client
            // with several processed notes still yields a single row.
            String sql = "SELECT C.CODIGO, C.NOME, C.CNPJ, C.CPF, C.IE, CI.CODIGO_IBGE, C.ENDERECO, C.NUMERO, C.COMPLEMENTO, C.BAIRRO "
                    + "FROM NFE N, CLIENTE C, CIDADE_IBGE CI "
                    + "WHERE DATA_EMISSAO BETWEEN (?) AND (?) "
                    + "AND N.CODIGO_CLIENTE_FORNECEDOR = C.CODIGO "
                    + "AND C.CODIGO_CIDADE = CI.CODIGO "
                    + "AND STATUS_NFE = 'Processada' "
                    + "GROUP BY C.CODIGO, C.NOME, C.CNPJ, C.CPF, C.IE, CI.CODIGO_IBGE, C.ENDERECO, C.NUMERO, C.COMPLEMENTO, C.BAIRRO, STATUS_NFE;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Cliente c = new Cliente();
                c.setCodigo(rs.getInt("codigo"));
                c.setNome(rs.getString("nome"));
                c.setCnpj(rs.getString("cnpj"));
                c.setCpf(rs.getString("cpf"));
                c.setIe(rs.getString("ie") != null ? rs.getString("ie").replace(" ", "") : "");
                c.setCidadeIbge(new CidadeIbge(rs.getString("CODIGO_IBGE")));
                c.setEndereco(rs.getString("endereco"));
                c.setNumero(rs.getString("numero"));
                c.setComplemento(rs.getString("complemento"));
                c.setBairro(rs.getString("bairro"));

                lista.add(c);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Lists the symbol and description of the units linked to purchase-note items, with NFE_COMPRA
     * filtered by DATA_DIGITACAO. Grouping by the aliases UNID and DESCR returns each unit once,
     * however many items use it.
     */
    public List<UnidadeMedida> listarUnidadePorPeriodo(String data_inicio, String data_final) {
        List<UnidadeMedida> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT U.SIMBOLO AS UNID, U.DESCRICAO AS DESCR "
                    + "FROM NFE_ITEM_COMPRA NIC, UNIDADES_MEDIDA U, NFE_COMPRA NC "
                    + "WHERE NIC.CODIGO_UNIDADE = U.CODIGO "
                    + "AND NC.DATA_DIGITACAO BETWEEN ? AND ? "
                    + "GROUP BY UNID, DESCR;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                UnidadeMedida um = new UnidadeMedida();
                um.setDescricao(rs.getString("DESCR"));
                um.setSimbolo(rs.getString("UNID"));

                lista.add(um);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Lists the products bought on purchase notes entered in the period, one row per product after
     * grouping. The inner joins to UNIDADES_MEDIDA and CEST mean that a product without a matching
     * unit or CEST row is not listed.
     */
    public List<Produto> listarProdutoPorPeriodo(String data_inicio, String data_final) {
        List<Produto> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // REPLACE strips the dots from NCM, so '1234.56.78' becomes '12345678'. TIPO_ITEM is a
            // constant '00' and is not copied into the bean.
            String sql = "SELECT P.CODIGO AS COD_ITEM, P.DESCRICAO AS DESCR_ITEM, P.CODIGO AS COD_BARRA, U.SIMBOLO AS UNID_INV, U.DESCRICAO AS UNID_DESCR, '00' AS TIPO_ITEM, REPLACE(P.NCM,'.','') AS COD_NCM, P.ALIQUOTA_PERCENTUAL, C.CEST "
                    + "FROM NFE_ITEM_COMPRA NIC, PRODUTO P, UNIDADES_MEDIDA U, CEST C, NFE_COMPRA NC "
                    + "WHERE NIC.CODIGO_PRODUTO = P.CODIGO "
                    + "AND P.UNIDADE = U.CODIGO "
                    + "AND P.CEST = C.CODIGO "
                    + "AND NIC.NUMERO_NFE = NC.NUMERO_NFE "
                    + "AND NC.DATA_DIGITACAO BETWEEN ? AND ? "
                    + "GROUP BY COD_ITEM, DESCR_ITEM, COD_BARRA, UNID_INV, UNID_DESCR, COD_NCM, P.ALIQUOTA_PERCENTUAL, C.CEST;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Produto p = new Produto();

                p.setCodigo(rs.getInt("COD_ITEM"));
                p.setDescricao(rs.getString("DESCR_ITEM"));
                p.setUnidade(new UnidadeMedida(rs.getString("UNID_INV"), 0, rs.getString("UNID_DESCR")));
                p.setNcm(new NCM(rs.getString("COD_NCM")));
                p.setAliquota_percentual(rs.getBigDecimal("ALIQUOTA_PERCENTUAL"));
                p.setCest(new CEST(rs.getString("CEST")));

                lista.add(p);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Lists active NFC-e documents (STATUS 'A') issued in the period. The query also returns fixed
     * report fields such as COD_MOD '65', but only series, number, key, the two dates, totals and
     * discount are copied into each NFCE.
     */
    public List<NFCE> listarNFCePorPeriodo(String data_inicio, String data_final) {
        List<NFCE> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT '1' AS IND_OPER, '0' AS IND_EMIT, '' AS COD_PART, "
                    + "'65' AS COD_MOD, "
                    + "'00' AS COD_SIT, "
                    + "CODIGO_SERIE_DOCUMENTO_FISCAL AS SER, "
                    + "NUMERO_DOCUMENTO_FISCAL AS NUM_DOC, "
                    + "CHAVE AS CHV_NFE, "
                    + "DATA_EMISSAO AS DT_DOC, "
                    + "DATA_ENTRADA_SAIDA AS DT_E_S, "
                    + "VALOR_TOTAL AS VL_DOC, "
                    + "'0' AS IND_PGTO, "
                    + "VALOR_TOTAL_DESCONTO, "
                    + "VALOR_TOTAL AS VL_MERC, "
                    + "'9' AS IND_FRT, "
                    + "'0' AS VL_BC_ICMS, "
                    + "ICMS_VLR AS VL_ICMS "
                    + "FROM NFCE WHERE DATA_EMISSAO BETWEEN ? AND ? AND STATUS = 'A';";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                NFCE nfce = new NFCE();
                nfce.setSerie_nfe(rs.getString("SER"));
                nfce.setNumero_nfe(rs.getString("NUM_DOC"));
                nfce.setChave_nfe(rs.getString("CHV_NFE"));
                nfce.setData_emissao(rs.getString("DT_DOC"));
                nfce.setData_saida(rs.getString("DT_E_S"));
                nfce.setValor_total(rs.getBigDecimal("VL_DOC"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                // valor_dinheiro receives VL_MERC, which the query takes from VALOR_TOTAL, so it
                // equals valor_total on every NFCE returned here.
                nfce.setValor_dinheiro(rs.getBigDecimal("VL_MERC"));
                // The ICMS base and value are set to zero here regardless of the ICMS_VLR column
                // the query returns.
                nfce.setIcms_bc(BigDecimal.ZERO);
                nfce.setIcms_vlr(BigDecimal.ZERO);

                lista.add(nfce);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Finds an NFC-e by its access key, whatever its status, and fills only series, number, key
     * and issue date. Returns null both when no row matches and after a failure; only the first
     * row is read.
     */
    public NFCE getNFCePorChave(String chave_acesso) {
        NFCE nfce = null;

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT CODIGO_SERIE_DOCUMENTO_FISCAL AS SER, NUMERO_DOCUMENTO_FISCAL AS NUM_DOC, CHAVE AS CHV_NFE, DATA_EMISSAO AS DT_DOC FROM NFCE WHERE CHAVE = ?;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, chave_acesso);
            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                nfce = new NFCE();
                nfce.setSerie_nfe(rs.getString("SER"));
                nfce.setNumero_nfe(rs.getString("NUM_DOC"));
                nfce.setChave_nfe(rs.getString("CHV_NFE"));
                nfce.setData_emissao(rs.getString("DT_DOC"));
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
        return nfce;
    }

    /**
     * Reports whether any processed NF-e issued in the period has a non-null REFNFE. With none
     * found, or after a failure, existe stays false.
     */
    public boolean existeRefNFe(String data_inicio, String data_final) {
        boolean existe = false;
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT REFNFE FROM NFE WHERE DATA_EMISSAO BETWEEN ? AND ? AND STATUS_NFE = 'Processada'";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                // Returning from inside the loop still runs finally, so the connection is closed
                // before true reaches the caller; the remaining rows are not read.
                if (rs.getString("REFNFE") != null) {
                    return true;
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_VERIFICAR.toString(), Mensagem.ERRO_VERIFICAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return existe;
    }

    /**
     * Groups the non-cancelled items of the NFC-e whose NUMERO_SERIE equals codigo by CST, CFOP
     * and rate, summing VALOR_TOTAL_LIQUIDO per group. For example, two items with CST 102, the
     * same CFOP and rate 0, worth 10.00 and 15.00, come back as one NFCE_ITEM with vlr_total
     * 25.00.
     */
    public List<NFCE_ITEM> listarItensPorNumeroNFCe190(String codigo) {
        List<NFCE_ITEM> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // IIF gives a zero base for CST 102 and the summed base for any other CST; that column
            // and the constant ones are part of the result but are not mapped below.
            String sql = "SELECT NI.CODIGO_SIT_TRIB_SN AS CST_ICMS, "
                    + "C.CFOP, "
                    + "NI.ALIQUOTA_ICMS AS ALIQ_ICMS, "
                    + "SUM(NI.VALOR_TOTAL_LIQUIDO) AS VL_OPR, "
                    + "IIF( NI.CODIGO_SIT_TRIB_SN = '102', '0', SUM(NI.VALOR_BASE_CALCULO_ICMS)) AS VL_BC_ICMS, "
                    + "'0' AS VL_ICMS, "
                    + "'0' AS VL_BC_ICMS_ST, "
                    + "'0' AS VL_ICMS_ST, "
                    + "'0' AS VL_RED_BC, "
                    + "'0' AS VL_IPI, "
                    + "'' AS COD_OBS, "
                    + "NI.NUMERO_SERIE "
                    + "FROM NFCE_ITEM NI, CFOP C "
                    + "WHERE NI.CODIGO_CFOP = C.CODIGO "
                    + "AND NI.numero_serie = ? AND NI.CANCELADO = 'N' "
                    + "GROUP BY CST_ICMS, C.CFOP, ALIQ_ICMS, VL_ICMS, VL_BC_ICMS_ST, VL_ICMS_ST, "
                    + "VL_RED_BC, VL_IPI, COD_OBS, NUMERO_SERIE;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                NFCE_ITEM item = new NFCE_ITEM();

                // Only CST, CFOP code, rate and operation value are copied; the CFOP bean is built
                // with 0 as its first argument and the code text from the join.
                item.setIcms_cst(rs.getString("CST_ICMS"));
                item.setCodigo_cfop(new CFOP(0, rs.getString("CFOP")));
                item.setIcms_perc(rs.getBigDecimal("ALIQ_ICMS"));
                item.setVlr_total(rs.getBigDecimal("VL_OPR"));

                lista.add(item);

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Applies the same grouping to the items of one issued NF-e, selected by CODIGO_NFE, with
     * VL_OPR as the sum of VLR_TOTAL minus VLR_DESCONTO. An item of 100.00 with a 10.00 discount
     * and another of 50.00 with none, both on the same CST, CFOP and rate, give one row of 140.00.
     */
    public List<NFE_ITEM> listarItensPorNumeroNFe190(String codigo) {
        List<NFE_ITEM> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT NI.ICMS_CST AS CST_ICMS, "
                    + "C.CFOP, "
                    + "NI.ICMS_PERC AS ALIQ_ICMS, "
                    + "sum(NI.VLR_TOTAL-VLR_DESCONTO) AS VL_OPR, "
                    + "sum(NI.ICMS_BC) AS VL_BC_ICMS, "
                    + "'0' AS VL_ICMS, "
                    + "'0' AS VL_BC_ICMS_ST, "
                    + "'0' AS VL_ICMS_ST, "
                    + "'0' AS VL_RED_BC, "
                    + "'0' AS VL_IPI, "
                    + "'' AS COD_OBS, "
                    + "NI.CODIGO_NFE "
                    + "FROM NFE_ITEM NI, CFOP C "
                    + "WHERE NI.CODIGO_CFOP = C.CODIGO "
                    + "AND NI.CODIGO_NFE = ? "
                    + "GROUP BY CST_ICMS, C.CFOP, ALIQ_ICMS, NI.CODIGO_NFE;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                NFE_ITEM item = new NFE_ITEM();

                item.setIcms_cst(rs.getString("CST_ICMS"));
                item.setCodigo_cfop(new CFOP(0, rs.getString("CFOP")));
                item.setIcms_perc(rs.getBigDecimal("ALIQ_ICMS"));
                item.setVlr_total(rs.getBigDecimal("VL_OPR"));

                lista.add(item);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Turns each item of the NF-e whose CODIGO_NFE equals codigo into a product through
     * produtoDAO.get, one call per item row, made while this result set is still open.
     */
    public List<Produto> listarProdutosPorNFeItens(String codigo, ProdutoDAO produtoDAO) {
        List<Produto> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT CODIGO_PRODUTO FROM NFE_ITEM WHERE CODIGO_NFE = ?;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                // The list follows the item rows, so a product on two items appears twice, and
                // whatever get returns for a code is added as it is.
                lista.add(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Does the same for the items of the NFC-e whose NUMERO_SERIE equals codigo; items whose
     * CANCELADO is anything other than 'N' are left out.
     */
    public List<Produto> listarProdutosPorNFCeItens(String codigo, ProdutoDAO produtoDAO) {
        List<Produto> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT CODIGO_PRODUTO FROM NFCE_ITEM WHERE NUMERO_SERIE = ? AND CANCELADO = 'N';";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                lista.add(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Summarises the items of one purchase note (NUMERO_NFE = codigo) into one row per CST, CFOP
     * and rate, with every tax amount summed. VL_OPR adds expenses and subtracts discounts: 100.00
     * - 10.00 + 5.00 = 95.00. VL_RED_BC turns the reduction percentage into an amount: REDBASE 20
     * on ICMS_BC 500.00 gives 100.00.
     */
    public List<NFE_ITEM_COMPRA> listarItensCompraPorNumeroNFe190(String codigo, boolean isZerarIcms) {
        List<NFE_ITEM_COMPRA> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // With isZerarIcms the rate column becomes the constant '0', which also changes the
            // grouping: items on the same CST and CFOP at 12 and 18 percent give two rows without
            // the flag, and one row at rate 0 with it.
            String sql = "SELECT NIC.ICMS_CST AS CST_ICMS, "
                    + "C.CFOP, "
                    + (isZerarIcms ? "'0' AS ALIQ_ICMS" : "NIC.ICMS_PERC AS ALIQ_ICMS") + ", "
                    + "SUM(NIC.VLR_TOTAL-NIC.VLR_DESCONTO+NIC.VLR_DESPESA) AS VL_OPR, "
                    + "SUM(NIC.ICMS_BC) AS VL_BC_ICMS, "
                    + "SUM(NIC.ICMS_VLR) AS VL_ICMS, "
                    + "SUM(NIC.ICMS_ST_BC) AS VL_BC_ICMS_ST, "
                    + "SUM(NIC.ICMS_ST_VLR) AS VL_ICMS_ST, "
                    + "SUM(NIC.REDBASE * NIC.ICMS_BC / 100) AS VL_RED_BC, "
                    + "SUM(NIC.IPI_VLR) AS VL_IPI, "
                    + "'' AS COD_OBS, "
                    + "NIC.NUMERO_NFE "
                    + "FROM NFE_ITEM_COMPRA NIC, CFOP C "
                    + "WHERE NIC.CODIGO_CFOP = C.CODIGO "
                    + "AND NIC.NUMERO_NFE = ? "
                    + "GROUP BY CST_ICMS, C.CFOP, ALIQ_ICMS, COD_OBS, NIC.NUMERO_NFE;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();

            // Every summed column is mapped here; note that redBase receives the reduction amount
            // computed in SQL, not the percentage.
            while (rs.next()) {
                NFE_ITEM_COMPRA item = new NFE_ITEM_COMPRA();

                item.setIcms_cst(rs.getString("CST_ICMS"));
                item.setCodigo_cfop(new CFOP(0, rs.getString("CFOP")));
                item.setIcms_perc(rs.getBigDecimal("ALIQ_ICMS"));
                item.setVlr_total(rs.getBigDecimal("VL_OPR"));
                item.setIcms_bc(rs.getBigDecimal("VL_BC_ICMS"));
                item.setIcms_vlr(rs.getBigDecimal("VL_ICMS"));
                item.setIcms_st_bc(rs.getBigDecimal("VL_BC_ICMS_ST"));
                item.setIcms_st_vlr(rs.getBigDecimal("VL_ICMS_ST"));
                item.setRedBase(rs.getBigDecimal("VL_RED_BC"));
                item.setIpi_vlr(rs.getBigDecimal("VL_IPI"));

                lista.add(item);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Values the stock as the sum of PRECO_COMPRA times SALDO over active products ('A') with a
     * positive balance: 3 units at 10.00 plus 2 units at 5.00 give 40.00. After a failure zero is
     * returned.
     */
    public BigDecimal getTotalInventario() {
        BigDecimal total = BigDecimal.ZERO;
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT SUM(P.PRECO_COMPRA*PE.SALDO) AS VL_INV FROM PRODUTO P, PRODUTO_ESTOQUE PE WHERE P.CODIGO = PE.CODIGO_PRODUTO AND SITUACAO = 'A' AND PE.SALDO > 0;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                // An aggregate without GROUP BY always returns one row, but with no qualifying
                // product its SUM is SQL NULL, which getBigDecimal returns as null, so total can
                // be null here.
                total = rs.getBigDecimal("VL_INV");
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return BigDecimal.ZERO;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return total;
    }

    /**
     * Lists the active products with a positive balance, each with its unit, purchase price,
     * balance, NCM without dots, rate, CEST and tax situation. The inner joins to UNIDADES_MEDIDA
     * and CEST leave out products that lack either.
     */
    public List<Produto> listarProdutoInventario() {
        List<Produto> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT P.CODIGO AS COD_ITEM, P.DESCRICAO AS DESCR_ITEM, U.SIMBOLO AS UNID, U.DESCRICAO AS UNID_DESCR, PE.SALDO AS QTD, PRECO_COMPRA AS VL_UNIT, REPLACE(P.NCM, '.', '') AS COD_NCM, P.ALIQUOTA_PERCENTUAL, C.CEST, (PE.SALDO * PRECO_COMPRA) AS VL_ITEM, '0' AS IND_PROP, '1' AS COD_CTA, '0,00' AS VL_ITEM_IR, CODIGO_SITUACAO_TRIBUTARIA AS CST_ICMS FROM PRODUTO P, PRODUTO_ESTOQUE PE, UNIDADES_MEDIDA U, CEST C WHERE P.UNIDADE = U.CODIGO AND P.CEST = C.CODIGO AND SITUACAO = 'A' AND P.CODIGO = PE.CODIGO_PRODUTO AND PE.SALDO > 0;";

            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Produto produto = new Produto();

                produto.setCodigo(rs.getInt("COD_ITEM"));
                produto.setDescricao(rs.getString("DESCR_ITEM"));
                produto.setUnidade(new UnidadeMedida(rs.getString("UNID"), 0, rs.getString("UNID_DESCR")));
                produto.setPreco_compra(rs.getBigDecimal("VL_UNIT"));
                produto.setNcm(new NCM(rs.getString("COD_NCM")));
                produto.setAliquota_percentual(rs.getBigDecimal("ALIQUOTA_PERCENTUAL"));
                produto.setCest(new CEST(rs.getString("CEST")));
                produto.setSaldo(rs.getBigDecimal("QTD"));
                // CST_ICMS is read as an int and mapped to the enum through
                // CodigoSituacaoTribuaria.getByCodigo.
                produto.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("CST_ICMS")));
                lista.add(produto);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Sums the credit and debit card amounts of active NFC-e issued in the period. The result is
     * null when no note matches or the query fails.
     */
    public NFCE getTotalCartoes(String data_inicio, String data_final) {
        NFCE nfce = null;

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT CODIGO_NOTA_FISCAL, "
                    + "SUM(NFCE.valor_credito) AS TOT_CREDITO, "
                    + "SUM(NFCE.valor_debito) AS TOT_DEBITO "
                    + "FROM NFCE "
                    + "WHERE DATA_EMISSAO BETWEEN ? AND ? AND STATUS = 'A' "
                    + "GROUP BY CODIGO_NOTA_FISCAL;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();

            // Because the query groups by CODIGO_NOTA_FISCAL, each row holds one note's totals.
            // Only the first row is read, and with no ORDER BY, which note comes first is not
            // fixed.
            if (rs.next()) {
                nfce = new NFCE();

                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                nfce.setValor_credito(rs.getBigDecimal("TOT_CREDITO"));
                nfce.setValor_debito(rs.getBigDecimal("TOT_DEBITO"));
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
        return nfce;
    }

    /**
     * Returns the base text from versao. An empty table or a failure gives an empty string.
     */
    public String getVersaoBase() {
        String base = "";

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "select base from versao;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            // With several rows in versao each one overwrites base, so the last row read wins.
            while (rs.next()) {
                base = rs.getString("base");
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
        return base;
    }

    /**
     * Writes base into every row of versao, because the UPDATE has no WHERE. Returns true once it
     * runs, even when the table has no rows and nothing changed.
     */
    public boolean setVersaBase(String base) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "update versao set base = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, base);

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
     * Sums one NFCE column over the active notes issued in the period. A failure leaves the
     * initial zero.
     */
    public BigDecimal getValorFormaPagamentoEletronico(String coluna, String data_inicio, String data_final) {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            conexao = ConexaoBanco.conexao();

            // The column name is placed into the SQL text because a ? marker binds only values,
            // not identifiers, so coluna must be an exact NFCE column name.
            String sql = "SELECT SUM(" + coluna + ") AS TOTAL FROM NFCE WHERE DATA_EMISSAO BETWEEN ? AND ? AND STATUS = 'A';";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, data_inicio);
            statment.setString(2, data_final);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The sum is SQL NULL when no note matches; it goes through Biblioteca.verifica,
                // and orElse(BigDecimal.ZERO) supplies zero when that yields no value.
                valor = Biblioteca.verifica(rs.getBigDecimal("TOTAL")).orElse(BigDecimal.ZERO);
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
        return valor;
    }

    /**
     * Returns the user tables, leaving out system tables, views, flyway_schema_history and VERSAO.
     * Names are trimmed: the catalog pads them to its CHAR width.
     */
    public List<String> listarTabelas() {
        List<String> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            // The NOT IN list compares exact stored names, so the two exclusions match only names
            // stored with exactly that case.
            String sql = "SELECT RDB$RELATION_NAME AS NOME_TABELA FROM RDB$RELATIONS WHERE RDB$SYSTEM_FLAG = 0 AND RDB$VIEW_BLR IS NULL AND RDB$RELATION_NAME NOT IN ('flyway_schema_history', 'VERSAO') ORDER BY RDB$RELATION_NAME;";

            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                lista.add(rs.getString("NOME_TABELA").trim());
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Returns the column names of tabela in declared position order. tabela is compared against
     * the catalog name as given, so it must use the stored case, as listarTabelas returns it.
     */
    public List<String> listarNomeColuna(String tabela) {
        List<String> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT RDB$FIELD_NAME as NOME_COLUNA FROM RDB$RELATION_FIELDS WHERE RDB$RELATION_NAME = ? ORDER BY RDB$FIELD_POSITION;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, tabela);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                // Unlike listarTabelas, the names are not trimmed here, so they may keep the
                // catalog's padding.
                lista.add(rs.getString("NOME_COLUNA"));
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Builds a closing summary for the period as a map from label to amount, with one UNION query
     * of four labelled parts: gross receipts from FECHAMENTO_CAIXA, leaving out payment type codes
     * 13 and 14; discounts and surcharges of non-cancelled NFC-e items; and the cost of goods
     * sold. A null sum becomes zero, and a failure returns null.
     */
    public Map<String, BigDecimal> getResultadoFinalApuracao(LocalDateTime data_inicio, LocalDateTime data_final) {
        Map<String, BigDecimal> valores = new HashMap<>();

        try {
            conexao = ConexaoBanco.conexao();

            // The cost part first groups non-cancelled items by category and product, summing
            // quantity and averaging PRECO_CUSTO as sum over count; the outer query then sums
            // quantity times that average. Items of 2 units at 3.00 and 1 unit at 5.00 for one
            // product give 3 units at 4.00, so 12.00. Inner joins drop products with no PRODUTO or
            // CATEGORIA row.
            String sql = "select 'total_receita_bruta' as DESCRICAO, sum(FECHAMENTO_CAIXA.VALOR_SUBTOTAL) as TOTAL "
                    + "from FECHAMENTO_CAIXA inner join TIPO_PAGAMENTO on FECHAMENTO_CAIXA.CODIGO_TIPO_PAGAMENTO = TIPO_PAGAMENTO.CODIGO "
                    + "where FECHAMENTO_CAIXA.DATA_HORA_FECHAMENTO between ? and ? and       FECHAMENTO_CAIXA.CODIGO_TIPO_PAGAMENTO not in (13, 14) "
                    + "union "
                    + "select 'total_descontos' as DESCRICAO, sum(NFCE_ITEM.VALOR_DESCONTO) as TOTAL "
                    + "from NFCE_ITEM inner join NFCE on NFCE_ITEM.CODIGO_NFCE = NFCE.CODIGO_NOTA_FISCAL "
                    + "where NFCE.DATA_EMISSAO between ? and ? and NFCE_ITEM.CANCELADO = 'N' "
                    + "union "
                    + "select 'total_acrescimos' as DESCRICAO, sum(NFCE_ITEM.VALOR_ACRESCIMO) as TOTAL "
                    + "from NFCE_ITEM inner join NFCE on "
                    + "NFCE_ITEM.CODIGO_NFCE = NFCE.CODIGO_NOTA_FISCAL "
                    + "where NFCE.DATA_EMISSAO between ? and ? and NFCE_ITEM.CANCELADO = 'N' "
                    + "union "
                    + "select 'total_custo_mercadoria' as DESCRICAO, sum(QUANTIDADE * PRECO_CUSTO) \"TOTAL\" "
                    + "from ("
                    + "select CATEGORIA.DESCRICAO \"CATEGORIA\", "
                    + "NFCE_ITEM.CODIGO_PRODUTO, sum(NFCE_ITEM.QUANTIDADE) \"QUANTIDADE\", "
                    + "(sum(NFCE_ITEM.PRECO_CUSTO) / count(NFCE_ITEM.PRECO_CUSTO)) \"PRECO_CUSTO\" "
                    + "from NFCE_ITEM inner join NFCE on "
                    + "NFCE_ITEM.CODIGO_NFCE = NFCE.CODIGO_NOTA_FISCAL "
                    + "inner join PRODUTO on "
                    + "NFCE_ITEM.CODIGO_PRODUTO = PRODUTO.CODIGO "
                    + "inner join CATEGORIA on "
                    + "CATEGORIA.CODIGO = PRODUTO.CATEGORIA "
                    + "where NFCE.DATA_EMISSAO between ? and ? and NFCE_ITEM.CANCELADO = 'N' "
                    + "group by CATEGORIA.DESCRICAO, NFCE_ITEM.CODIGO_PRODUTO) "
                    + "group by DESCRICAO";

            // DATA_HORA_FECHAMENTO and DATA_EMISSAO are both TIMESTAMP, so every pair is bound
            // with date and time (a date-only text is rejected for a TIMESTAMP parameter).
            statment = conexao.prepareStatement(sql);
            // index advances after each bind, so the four start/end pairs follow the four parts in
            // query order; adding or reordering a part means adding or moving a pair here to
            // match.
            int index = 1;
            statment.setString(index++, BibliotecaDatas.format(data_inicio, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_final, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_inicio, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_final, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_inicio, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_final, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_inicio, "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(data_final, "yyyy-MM-dd HH:mm:ss"));

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                // DESCRICAO is trimmed so that keys are the bare labels, such as
                // 'total_descontos', even if the union pads shorter labels to the width of
                // 'total_custo_mercadoria'. UNION removes duplicate rows, but the four distinct
                // labels keep every part apart.
                valores.put(rs.getString("DESCRICAO").trim(), Biblioteca.verifica(rs.getBigDecimal("TOTAL")).orElse(BigDecimal.ZERO));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return valores;
    }
}
