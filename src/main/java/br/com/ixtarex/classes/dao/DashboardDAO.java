/*
 * Reads sales totals from the NFCE and NFE tables and returns them in the shapes the dashboard
 * needs: monthly totals for a year, daily totals for the current week, today's totals by payment
 * type, and four figures for the current month. Every method follows the same sequence: it opens a
 * connection through ConexaoBanco, prepares one SQL query, maps the rows into FaturamentoDashboard
 * or CardModel objects, and closes the connection and statement in its finally block. The
 * connection and statement are held in two instance fields that every method reassigns. On a
 * database or driver failure, each method opens an error view and returns what it has collected so
 * far, or null for the card methods.
 */
package br.com.ixtarex.classes.dao;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.ixtarex.classes.beans.CardModel;
import br.com.ixtarex.classes.beans.FaturamentoDashboard;
import br.com.ixtarex.classes.beans.enuns.Mensagem;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state between calls beyond the last connection and statement used, so callers can
 * create one instance and call its methods in any order.
 */
public class DashboardDAO {

    /**
     * Reassigned at the start of every method and closed in that method's finally block, so it
     * only refers to the connection of the call in progress or of the last call.
     */
    private Connection cn;
    private PreparedStatement ps;

    /**
     * The year arrives as text and is bound to both halves of the union, so it is compared against
     * the EXTRACT(YEAR ...) result of each table. Months with no sales produce no row, so the list
     * can hold fewer than twelve entries. For example, if January has no sales, the list starts at
     * month 2.
     */
    public List<FaturamentoDashboard> faturamentoPorMes(String ano) {

        List<FaturamentoDashboard> lstFaturamento = new ArrayList<>();

        try {

            cn = ConexaoBanco.conexao();
            
            // Each branch totals one table per month, and the outer query adds the two partial
            // totals. For example, NFCE 100.00 plus NFE 50.00 in March gives one row: MES 3,
            // TOTALVENDA 150.00. The NFE branch counts only notes that match all three filters
            // shown, and the NFCE branch counts only status 'A'.
            String sql = """
                         SELECT MES, ANO, SUM(TOTALVENDA) AS TOTALVENDA FROM (
                         SELECT
                             EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) AS MES,
                             EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) AS ANO,
                             CAST(SUM(NFCE.VALOR_TOTAL) AS NUMERIC(15,2)) AS TOTALVENDA
                         FROM NFCE
                         WHERE EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) = ?
                         AND NFCE.status = 'A'
                         GROUP BY MES, ANO
                         UNION ALL
                         SELECT
                             EXTRACT(MONTH FROM NFE.DATA_EMISSAO) AS MES,
                             EXTRACT(YEAR FROM NFE.DATA_EMISSAO) AS ANO,
                             CAST(SUM(NFE.VALOR_TOTAL) AS NUMERIC(15,2)) AS TOTALVENDA
                         FROM NFE
                         WHERE EXTRACT(YEAR FROM NFE.DATA_EMISSAO) = ?
                         AND NFE.FINNFE = 1
                         AND NFE.REFNFE IS NULL
                         AND NFE.MOTIVO_NFE = 'Autorizado o uso da NF-e'
                         GROUP BY MES, ANO
                         )
                         GROUP BY MES, ANO
                         ORDER BY ANO, MES""";

            ps = cn.prepareStatement(sql);
            // Both placeholders need the same value because the year filter is repeated inside
            // each branch of the union.
            ps.setString(1, ano);
            ps.setString(2, ano);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {

                // Only the month number and the total are kept. The year column is used only for
                // ordering, which is harmless because every row shares the year that was passed
                // in.
                lstFaturamento.add(new FaturamentoDashboard(rs.getInt("MES"),
                        rs.getDouble("TOTALVENDA")
                ));

            }

        } catch (ClassNotFoundException | SQLException ex) {
            // ConexaoBanco.conexao is the only call here that can throw ClassNotFoundException.
            // After the error view is shown, the method still returns the list, which is either
            // empty or partly filled.
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            // This runs on both the success path and the error path. A failure while closing shows
            // a separate connection error, but it does not discard the list already built.
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return lstFaturamento;

    }

    /**
     * Returns one entry per day of the current week that had sales, keyed by day of month. Days
     * without sales are absent, so the list can have from zero to seven entries.
     */
    public List<FaturamentoDashboard> faturamentoPorSemana() {

        List<FaturamentoDashboard> lstFaturamento = new ArrayList<>();

        try {

            cn = ConexaoBanco.conexao();

            // WEEKDAY counts from 0 on Sunday, so the range runs from this week's Sunday to its
            // Saturday. On a Wednesday (weekday 3) it covers today minus 3 days through today plus
            // 3 days. DATA_EMISSAO is cast to DATE so that Saturday's sales after midnight count.
            String sql = """
                         SELECT DIA, MES, ANO, SUM(TOTALVENDA) AS TOTALVENDA\s
                         FROM (
                             SELECT
                                 EXTRACT(DAY FROM NFCE.DATA_EMISSAO) AS DIA,
                                 EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) AS MES,
                                 EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) AS ANO,
                                 CAST(SUM(NFCE.VALOR_TOTAL) AS NUMERIC(15,2)) AS TOTALVENDA
                             FROM NFCE
                             WHERE CAST(NFCE.DATA_EMISSAO AS DATE) BETWEEN CURRENT_DATE - EXTRACT(WEEKDAY FROM CURRENT_DATE) AND CURRENT_DATE + (6 - EXTRACT(WEEKDAY FROM CURRENT_DATE))
                               AND NFCE.status = 'A'
                             GROUP BY DIA, MES, ANO
                             UNION ALL
                             SELECT
                                 EXTRACT(DAY FROM NFE.DATA_EMISSAO) AS DIA,
                                 EXTRACT(MONTH FROM NFE.DATA_EMISSAO) AS MES,
                                 EXTRACT(YEAR FROM NFE.DATA_EMISSAO) AS ANO,
                                 CAST(SUM(NFE.VALOR_TOTAL) AS NUMERIC(15,2)) AS TOTALVENDA
                             FROM NFE
                             WHERE CAST(NFE.DATA_EMISSAO AS DATE) BETWEEN CURRENT_DATE - EXTRACT(WEEKDAY FROM CURRENT_DATE) AND CURRENT_DATE + (6 - EXTRACT(WEEKDAY FROM CURRENT_DATE))
                               AND NFE.FINNFE = 1
                               AND NFE.REFNFE IS NULL
                               AND NFE.MOTIVO_NFE = 'Autorizado o uso da NF-e'
                             GROUP BY DIA, MES, ANO
                         )
                         GROUP BY DIA, MES, ANO
                         ORDER BY ANO, MES, DIA;""";

            // No parameters are bound because the week range is computed entirely from
            // CURRENT_DATE inside the query.
            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {

                // Only the day of month goes into the result. A week that crosses a month boundary
                // still comes out in calendar order, because the query sorts by year and month
                // before day. For example, the rows could be 30, 31, 1, 2.
                lstFaturamento.add(new FaturamentoDashboard(rs.getInt("DIA"),
                        rs.getDouble("TOTALVENDA")
                ));

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return lstFaturamento;

    }

    /**
     * Gives today's revenue split by payment type, with one entry per type name. A single NFCE
     * sale paid partly in cash and partly by PIX adds to two entries.
     */
    public List<FaturamentoDashboard> faturamentoPorDia() {

        List<FaturamentoDashboard> lstFaturamento = new ArrayList<>();

        try {

            cn = ConexaoBanco.conexao();

            // NFCE stores one amount column per payment method, so each method gets its own branch
            // that keeps only positive amounts. NFE amounts take their label from TIPO_PAGAMENTO
            // through an inner join, so an NFE without a matching payment type row is left out.
            // The outer GROUP BY merges an NFE label into an NFCE branch label whenever the texts
            // match exactly.
            String sql = """
                         SELECT
                             DATA_EMISSAO,
                             TIPO_FINALIZADORA,
                             SUM(VALOR_TOTAL) AS TOTAL_VENDA
                         FROM (
                             SELECT
                                 CAST(NFCE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 'DINHEIRO' AS TIPO_FINALIZADORA,
                                 SUM(NFCE.VALOR_DINHEIRO) AS VALOR_TOTAL
                             FROM NFCE
                             WHERE NFCE.VALOR_DINHEIRO > 0\s
                               AND NFCE.STATUS = 'A'
                               AND CAST(NFCE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFCE.DATA_EMISSAO AS DATE)
                            \s
                             UNION ALL
                            \s
                             SELECT
                                 CAST(NFCE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 'CARTAO DE CREDITO' AS TIPO_FINALIZADORA,
                                 SUM(NFCE.VALOR_CREDITO) AS VALOR_TOTAL
                             FROM NFCE
                             WHERE NFCE.VALOR_CREDITO > 0\s
                               AND NFCE.STATUS = 'A'
                               AND CAST(NFCE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFCE.DATA_EMISSAO AS DATE)
                            \s
                             UNION ALL
                            \s
                             SELECT
                                 CAST(NFCE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 'CARTAO DE DEBITO' AS TIPO_FINALIZADORA,
                                 SUM(NFCE.VALOR_DEBITO) AS VALOR_TOTAL
                             FROM NFCE
                             WHERE NFCE.VALOR_DEBITO > 0\s
                               AND NFCE.STATUS = 'A'
                               AND CAST(NFCE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFCE.DATA_EMISSAO AS DATE)
                            \s
                             UNION ALL
                            \s
                             SELECT
                                 CAST(NFCE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 'CREDITO LOJA' AS TIPO_FINALIZADORA,
                                 SUM(NFCE.VALOR_CREDIARIO) AS VALOR_TOTAL
                             FROM NFCE
                             WHERE NFCE.VALOR_CREDIARIO > 0\s
                               AND NFCE.STATUS = 'A'
                               AND CAST(NFCE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFCE.DATA_EMISSAO AS DATE)
                            \s
                             UNION ALL
                            \s
                             SELECT
                                 CAST(NFCE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 'PAGAMENTO INSTÂNTANEO (PIX)' AS TIPO_FINALIZADORA,
                                 SUM(NFCE.VALOR_PIX) AS VALOR_TOTAL
                             FROM NFCE
                             WHERE NFCE.VALOR_PIX > 0\s
                               AND NFCE.STATUS = 'A'
                               AND CAST(NFCE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFCE.DATA_EMISSAO AS DATE)
                            \s
                             UNION ALL

                             SELECT
                                 CAST(NFE.DATA_EMISSAO AS DATE) AS DATA_EMISSAO,
                                 TP.DESCRICAO AS TIPO_FINALIZADORA,
                                 SUM(NFE.VALOR_TOTAL) AS VALOR_TOTAL
                             FROM NFE
                             INNER JOIN TIPO_PAGAMENTO TP ON NFE.CODIGO_TIPO_PAGAMENTO = TP.CODIGO
                             WHERE NFE.FINNFE = 1\s
                               AND NFE.REFNFE IS NULL\s
                               AND NFE.MOTIVO_NFE = 'Autorizado o uso da NF-e'
                               AND CAST(NFE.DATA_EMISSAO AS DATE) = CURRENT_DATE
                             GROUP BY CAST(NFE.DATA_EMISSAO AS DATE), TP.DESCRICAO
                         ) AS VENDAS
                         GROUP BY DATA_EMISSAO, TIPO_FINALIZADORA
                         ORDER BY DATA_EMISSAO, TIPO_FINALIZADORA;""";

            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {

                // The outer query renames the sum to TOTAL_VENDA, unlike the TOTALVENDA column
                // used by the other methods. The column name read here must follow that alias.
                lstFaturamento.add(new FaturamentoDashboard(rs.getString("TIPO_FINALIZADORA"),
                        rs.getDouble("TOTAL_VENDA")
                ));

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return lstFaturamento;

    }

    /**
     * Builds the current-month revenue card from NFCE alone. NFE notes do not contribute here,
     * unlike faturamentoPorMes.
     */
    public CardModel getCardFaturamento() {

        try {

            cn = ConexaoBanco.conexao();

            // Because the rows are filtered and grouped to a single month and year, the query
            // returns at most one row. A month with no NFCE sales returns no row at all.
            String sql = """
                         SELECT EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) AS MES, EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) AS ANO, CAST(SUM(NFCE.VALOR_TOTAL) AS NUMERIC(15,2)) AS TOTALVENDA FROM NFCE WHERE EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) = EXTRACT(YEAR FROM CURRENT_DATE) AND EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) = EXTRACT(MONTH FROM CURRENT_DATE) AND NFCE.status = 'A' GROUP BY MES, ANO ORDER BY ANO, MES""";

            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {

                // The total is formatted by BibliotecaBigDecimal and prefixed with "R$ ". The
                // third argument is passed as an empty string.
                return new CardModel("FATURAMENTO DO MÊS",
                        "R$ " + BibliotecaBigDecimal.bigDecimalToString(rs.getBigDecimal("TOTALVENDA")),
                        ""
                );

            } else {
                // This runs when the month has no sales yet. The finally block still closes the
                // connection before the method returns.
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        // This is reached only after the catch block has handled an exception, so callers get null
        // both for "no data" and for "error".
        return null;

    }

    /**
     * Counts this month's NFCE notes with status 'A', using the same single-row month filter as
     * getCardFaturamento, and returns null when the month has none.
     */
    public CardModel getCardTotalVendasMes() {

        try {

            cn = ConexaoBanco.conexao();

            // COUNT over codigo_nota_fiscal counts the rows whose code is not null, one per note
            // that passes the filters.
            String sql = """
                         SELECT EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) AS MES, EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) AS ANO, COUNT(NFCE.codigo_nota_fiscal) AS VENDAS FROM NFCE WHERE EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) = EXTRACT(YEAR FROM CURRENT_DATE) AND EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) = EXTRACT(MONTH FROM CURRENT_DATE) AND NFCE.status = 'A' GROUP BY MES, ANO ORDER BY ANO, MES""";

            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {

                // The count is read with getString, so the card shows the number without any
                // currency formatting.
                return new CardModel("QUANTIDADE DE VENDAS",
                        rs.getString("VENDAS"),
                        ""
                );

            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return null;

    }

    /**
     * Averages the value of this month's NFCE notes with status 'A'. For example, notes of 10.00,
     * 20.00 and 60.00 give 30.00.
     */
    public CardModel getCardMediaVendasMes() {

        try {

            cn = ConexaoBanco.conexao();

            // The AVG result is not cast the way the revenue sums are, so its decimal scale comes
            // from the database. The formatting call below receives whatever scale that is.
            String sql = """
                         SELECT EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) AS MES, EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) AS ANO, AVG(NFCE.valor_total) AS MEDIA FROM NFCE WHERE EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) = EXTRACT(YEAR FROM CURRENT_DATE) AND EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) = EXTRACT(MONTH FROM CURRENT_DATE) AND NFCE.status = 'A' GROUP BY MES, ANO ORDER BY ANO, MES""";

            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {

                // The average is formatted the same way as the revenue card, so both currency
                // cards display consistently.
                return new CardModel("VALOR MÉDIO DAS VENDAS",
                        "R$ " + BibliotecaBigDecimal.bigDecimalToString(rs.getBigDecimal("MEDIA")),
                        ""
                );

            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return null;

    }

    /**
     * Counts the distinct customers on this month's NFCE notes with status 'A'. COUNT(DISTINCT
     * ...) ignores null customer codes, so sales without a customer are not counted.
     */
    public CardModel getCardQuantidadeClientesVendasMes() {

        try {

            cn = ConexaoBanco.conexao();

            // This query has no GROUP BY, so the aggregate always returns exactly one row. A month
            // without sales gives the value 0 instead of no row.
            String sql = """
                         SELECT COUNT(distinct NFCE.codigo_cliente) AS CLIENTES FROM NFCE WHERE EXTRACT(YEAR FROM NFCE.DATA_EMISSAO) = EXTRACT(YEAR FROM CURRENT_DATE) AND EXTRACT(MONTH FROM NFCE.DATA_EMISSAO) = EXTRACT(MONTH FROM CURRENT_DATE) AND NFCE.status = 'A'""";

            ps = cn.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();

            // Because the aggregate always yields a row, the else branch below is not reached in
            // practice. The card then reads "0" for an empty month, unlike the other cards, which
            // return null.
            if (rs.next()) {

                // The distinct count is shown as plain text, like the sales count card.
                return new CardModel("QUANTIDADE DE CLIENTE ATENDIDOS",
                        rs.getString("CLIENTES"),
                        ""
                );

            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (cn != null) cn.close();
                if (ps != null) ps.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            }
        }

        return null;

    }

}
