// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.Date;

public final class BibliotecaDatas {

    private BibliotecaDatas() {
    }

    /** Parses text with pattern; a date-only pattern gives the start of day; null or bad text gives null. */
    public static LocalDateTime parse(String texto, String pattern) {
        if (texto == null) {
            return null;
        }
        try {
            TemporalAccessor t = DateTimeFormatter.ofPattern(pattern).parse(texto.trim());
            LocalTime hora = t.query(TemporalQueries.localTime());
            return LocalDate.from(t).atTime(hora == null ? LocalTime.MIDNIGHT : hora);
        } catch (DateTimeException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Same as parse; callers pass "yyyy-MM-dd HH:mm:ss". */
    public static LocalDateTime parseWithTime(String texto, String pattern) {
        return parse(texto, pattern);
    }

    /** Formats with pattern; null gives null. */
    public static String format(LocalDateTime data, String pattern) {
        return data == null ? null : data.format(DateTimeFormatter.ofPattern(pattern));
    }

    /** "yyyy-MM-dd" text to "dd/MM/yyyy"; other text is returned as is. */
    public static String formatDate(String texto) {
        LocalDateTime data = parse(texto, "yyyy-MM-dd");
        return data == null ? texto : format(data, "dd/MM/yyyy");
    }

    public static LocalDate toLocalDate(Date data) {
        return data == null ? null : new Date(data.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime toLocalDateTime(Date data) {
        return data == null ? null : new Date(data.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }
}
