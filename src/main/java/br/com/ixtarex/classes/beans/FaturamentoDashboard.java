package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * One point of a dashboard chart: periodo is a month (1-12) or a day of the month, descricao a
 * payment type label (pie chart); faturamento is the amount.
 *
 * faturamento is a BigDecimal, not a double: DashboardGraphics calls
 * DefaultCategoryDataset.addValue(getFaturamento(), "Semanal", getPeriodo()), and with a double (or
 * Double) amount and an int period both addValue(double, ...) and addValue(Number, ...) apply, so
 * the call is ambiguous and does not compile. A BigDecimal only matches the Number overload.
 */
@Getter
@Setter
public class FaturamentoDashboard {

    private int periodo;
    private String descricao;
    private BigDecimal faturamento;

    public FaturamentoDashboard(int periodo, double faturamento) {
        this.periodo = periodo;
        this.faturamento = BigDecimal.valueOf(faturamento);
    }

    public FaturamentoDashboard(String descricao, double faturamento) {
        this.descricao = descricao;
        this.faturamento = BigDecimal.valueOf(faturamento);
    }

}
