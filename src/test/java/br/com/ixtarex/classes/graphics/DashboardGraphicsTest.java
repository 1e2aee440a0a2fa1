/*
 * Checks DashboardDAO and DashboardGraphics against NFC-e and NF-e rows inserted straight into the
 * database with codes 91101 to 91104, each removed in a finally block. The week test reads the
 * chart dataset before and after its inserts and asserts on the differences, so sales already in
 * the database do not matter. The month test uses a year long past, so that its two notes are
 * expected to be the only revenue faturamentoPorMes finds for that year. Both tests build their
 * expectations from LocalDate.now().
 */
package br.com.ixtarex.classes.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.dao.DashboardDAO;
import br.com.ixtarex.classes.beans.FaturamentoDashboard;
import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

/**
 * Dashboard: "Vendas da semana" runs Sunday to Saturday whatever the locale (like the SQL) and
 * counts the whole Saturday; the month cards count the NFC-e of the month.
 */
class DashboardGraphicsTest {

    @Test
    void semanaDeDomingoASabadoComAsVendasDoSabado() throws Exception {
        // Saved so the finally block can restore the JVM-wide default locale, which other tests
        // share.
        Locale padrao = Locale.getDefault();
        Locale.setDefault(Locale.UK); // week starting on Monday
        // The Sunday on or before today. If today is a Wednesday, domingo is three days back and
        // sabado three days ahead, so one inserted sale can be dated in the future.
        LocalDate domingo = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        LocalDate sabado = domingo.plusDays(6);
        DashboardDAO dao = new DashboardDAO();
        try {
            CategoryDataset antes = semana(dao);
            // The month card count before the inserts; a null card is read as zero.
            int vendasAntes = Integer.parseInt(dao.getCardTotalVendasMes() == null ? "0" : dao.getCardTotalVendasMes().getValor());
            // One sale at each end of the week. The Saturday one at 10:00 shows the query takes in
            // the whole last day, not only up to its midnight.
            inserir(91101, Timestamp.valueOf(domingo.atTime(8, 0)), "11.00");
            inserir(91102, Timestamp.valueOf(sabado.atTime(10, 0)), "33.00");
            // A third sale today, just after midnight, which always counts toward the current
            // month's card.
            inserir(91103, Timestamp.valueOf(LocalDate.now().atTime(0, 30)), "5.00");

            CategoryDataset depois = semana(dao);
            // Column keys are day-of-month integers, so index 0 must be Sunday and index 6
            // Saturday.
            assertEquals(domingo.getDayOfMonth(), depois.getColumnKey(0));
            assertEquals(sabado.getDayOfMonth(), depois.getColumnKey(6));
            // the 5.00 of today falls on Sunday or Saturday when today is one of them
            assertEquals(11.0 + (domingo.equals(LocalDate.now()) ? 5 : 0), valor(depois, domingo) - valor(antes, domingo), 0.001);
            assertEquals(33.0 + (sabado.equals(LocalDate.now()) ? 5 : 0), valor(depois, sabado) - valor(antes, sabado), 0.001);
            assertNotNull(dao.getCardFaturamento());
            // Expected new NFC-e in the month card: today's sale always, plus the Sunday and
            // Saturday sales only when they fall in the current month. For a week from the 29th to
            // the 4th, one of them drops out.
            int doMes = 1 + (domingo.getMonth() == LocalDate.now().getMonth() ? 1 : 0)
                    + (sabado.getMonth() == LocalDate.now().getMonth() ? 1 : 0);
            assertEquals(vendasAntes + doMes, Integer.parseInt(dao.getCardTotalVendasMes().getValor()));
        } finally {
            // Restores the locale before the database cleanup, so even a failing delete leaves the
            // default as it was.
            Locale.setDefault(padrao);
            try (Connection con = ConexaoBanco.conexao();
                    PreparedStatement ps = con.prepareStatement("DELETE FROM NFCE WHERE CODIGO_NOTA_FISCAL BETWEEN ? AND ?")) {
                ps.setInt(1, 91101);
                ps.setInt(2, 91103);
                ps.executeUpdate();
            }
        }
    }

    /** Faturamento por mês: an NFC-e and an NF-e of the same total in one month both count. */
    @Test
    void faturamentoDoMesSomaNfceENfeDeMesmoValor() throws Exception {
        try (Connection con = ConexaoBanco.conexao()) {
            // An NFC-e and an NF-e of 70.00 each, ten days apart in one month, share code 91104 in
            // their own tables. The expected 140.00 shows both sources are summed and that equal
            // totals are not merged.
            inserir(91104, Timestamp.valueOf("2001-03-10 10:00:00"), "70.00");
            try (PreparedStatement ps = con.prepareStatement("INSERT INTO NFE (CODIGO, DATA_EMISSAO, VALOR_TOTAL, FINNFE, "
                    + "MOTIVO_NFE) VALUES (?, ?, ?, 1, 'Autorizado o uso da NF-e')")) {
                ps.setInt(1, 91104);
                ps.setTimestamp(2, Timestamp.valueOf("2001-03-20 10:00:00"));
                ps.setBigDecimal(3, new java.math.BigDecimal("70.00"));
                ps.executeUpdate();
            }
            try {
                List<FaturamentoDashboard> meses = new DashboardDAO().faturamentoPorMes("2001");
                // Both notes fall in the same month, so a single entry comes back.
                assertEquals(1, meses.size());
                assertEquals(140.0, meses.get(0).getFaturamento().doubleValue(), 0.001);
            } finally {
                try (PreparedStatement ps = con.prepareStatement("DELETE FROM NFCE WHERE CODIGO_NOTA_FISCAL = ?");
                        PreparedStatement nfe = con.prepareStatement("DELETE FROM NFE WHERE CODIGO = ?")) {
                    ps.setInt(1, 91104);
                    ps.executeUpdate();
                    nfe.setInt(1, 91104);
                    nfe.executeUpdate();
                }
            }
        }
    }

    private static CategoryDataset semana(DashboardDAO dao) {
        // Builds the real week panel with no parent and reads the dataset back from its chart, so
        // the test sees what the screen would plot.
        return ((CategoryPlot) new DashboardGraphics(null, dao, Color.BLUE).createWeekPanel().getChart().getPlot()).getDataset();
    }

    private static double valor(CategoryDataset dataset, LocalDate dia) {
        // The series key is "Semanal" and the column key is the day of the month, the same keys
        // checked above.
        return dataset.getValue("Semanal", dia.getDayOfMonth()).doubleValue();
    }

    /**
     * Sets VALOR_TOTAL and VALOR_DINHEIRO to the same value with STATUS 'A'; each call opens and
     * closes its own connection.
     */
    private static void inserir(int codigo, Timestamp quando, String valor) throws Exception {
        try (Connection con = ConexaoBanco.conexao();
                PreparedStatement ps = con.prepareStatement("INSERT INTO NFCE (CODIGO_NOTA_FISCAL, DATA_EMISSAO, VALOR_TOTAL, "
                        + "VALOR_DINHEIRO, STATUS) VALUES (?, ?, ?, ?, 'A')")) {
            ps.setInt(1, codigo);
            ps.setTimestamp(2, quando);
            ps.setBigDecimal(3, new java.math.BigDecimal(valor));
            ps.setBigDecimal(4, new java.math.BigDecimal(valor));
            ps.executeUpdate();
        }
    }
}
