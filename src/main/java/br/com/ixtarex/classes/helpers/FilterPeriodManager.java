package br.com.ixtarex.classes.helpers;

import com.toedter.calendar.JDateChooser;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Classe responsável por gerenciar a criação e aplicação dos períodos de filtros.
 */
public class FilterPeriodManager {
    private final JDateChooser dateFromChooser;
    private final JDateChooser dateToChooser;

    // Dias somados ao início da semana para obter o fim da semana
    private static final int DIAS_PARA_SOMAR = 6;

    public FilterPeriodManager(JDateChooser dateFromChooser, JDateChooser dateToChooser) {
        this.dateFromChooser = dateFromChooser;
        this.dateToChooser = dateToChooser;
    }

    /**
     * Cria o menu de seleção de períodos.
     *
     * @return JPopupMenu com as opções de período.
     */
    public JPopupMenu createPeriodPopup() {
        JPopupMenu popupMenu = new JPopupMenu();

        // Ontem
        JMenuItem menuItemYesterday = new JMenuItem("Ontem");
        menuItemYesterday.addActionListener(e -> applyPeriod("YESTERDAY"));
        popupMenu.add(menuItemYesterday);

        // Hoje
        JMenuItem menuItemToday = new JMenuItem("Hoje");
        menuItemToday.addActionListener(e -> applyPeriod("TODAY"));
        popupMenu.add(menuItemToday);

        // Esta Semana
        JMenuItem menuItemWeek = new JMenuItem("Semana");
        menuItemWeek.addActionListener(e -> applyPeriod("WEEK"));
        popupMenu.add(menuItemWeek);

        // Este Mês
        JMenuItem menuItemMonth = new JMenuItem("Mês");
        menuItemMonth.addActionListener(e -> applyPeriod("MONTH"));
        popupMenu.add(menuItemMonth);

        // Este Ano
        JMenuItem menuItemYear = new JMenuItem("Ano");
        menuItemYear.addActionListener(e -> applyPeriod("YEAR"));
        popupMenu.add(menuItemYear);

        return popupMenu;
    }

    /**
     * Aplica o período selecionado aos filtros de data.
     *
     * @param periodType Tipo de período (YESTERDAY, TODAY, WEEK, MONTH, YEAR).
     */
    private void applyPeriod(String periodType) {
        // Dates keep the current time of day; only the day fields are changed.
        Calendar calendar = Calendar.getInstance();
        Date fromDate = null;
        Date toDate = calendar.getTime();

        // An unknown period type leaves fromDate null, which clears the start chooser.
        switch (periodType) {
            case "YESTERDAY":
                calendar.add(Calendar.DATE, -1);
                fromDate = calendar.getTime();
                toDate = fromDate; // Ontem
                break;
            case "TODAY":
                fromDate = calendar.getTime(); // Hoje
                toDate = fromDate;
                break;
            case "WEEK":
                // The week start follows the default locale, so it can be Sunday or Monday.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                fromDate = calendar.getTime(); // Início da semana
                calendar.add(Calendar.DATE, DIAS_PARA_SOMAR); // Adiciona 6 dias
                toDate = calendar.getTime(); // Fim da semana
                break;
            case "MONTH":
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                fromDate = calendar.getTime(); // Início do mês
                // Moving to day 1 of next month and back one day gives the last day, e.g. 31 for
                // January or 29 for a leap February.
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DATE, -1);
                toDate = calendar.getTime(); // Fim do mês
                break;
            case "YEAR":
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                fromDate = calendar.getTime(); // Início do ano
                // Day 1 of next year minus one day always lands on 31 December.
                calendar.add(Calendar.YEAR, 1);
                calendar.add(Calendar.DATE, -1);
                toDate = calendar.getTime(); // Fim do ano
                break;
        }

        // Seta os valores nos JDateChooser
        dateFromChooser.setDate(fromDate);
        dateToChooser.setDate(toDate);
    }
}
