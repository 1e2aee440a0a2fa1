// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class BibliotecaBigDecimal {

    private static final Locale PT_BR = new Locale("pt", "BR");

    private BibliotecaBigDecimal() {
    }

    private static DecimalFormat formato() {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(PT_BR));
    }

    /** pt-BR text "1.234,56"; null gives null. */
    public static String bigDecimalToString(BigDecimal valor) {
        return valor == null ? null : formato().format(valor);
    }

    /** Like bigDecimalToString, but null gives "0,00". */
    public static String bigDecimalToStringOrZero(BigDecimal valor) {
        return bigDecimalToString(valor == null ? BigDecimal.ZERO : valor);
    }

    /** Parses pt-BR "1.234,56" (or plain "1234.56" when there is no comma); null, blank or bad text gives null. */
    public static BigDecimal stringToBigDecimal(String texto) {
        if (texto == null || texto.isBlank()) {
            return null;
        }
        String t = texto.trim().replace("R$", "").replace(" ", "").replace("\u00a0", "");
        t = t.contains(",") ? t.replace(".", "").replace(',', '.') : t;
        try {
            return new BigDecimal(t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Like stringToBigDecimal, but gives ZERO instead of null. */
    public static BigDecimal stringToBigDecimalOrZero(String texto) {
        BigDecimal valor = stringToBigDecimal(texto);
        return valor == null ? BigDecimal.ZERO : valor;
    }
}
