/*
 * Spells an amount of money in Portuguese words. write rounds it half-up to cents, drops the sign
 * and splits it into reais and centavos, then spells each part through inteiro. inteiro walks the
 * number in groups of three digits from the lowest up, spells each group with centena and puts its
 * scale word after it. The tables are static and the single instance holds no state.
 */
package br.com.ixtarex.classes.utilitario;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Escreve um valor em reais por extenso, para o texto do recibo: 1234,56 dá "mil duzentos e
 * trinta e quatro reais e cinquenta e seis centavos".
 */
public class CurrencyWriter {

    private static final CurrencyWriter INSTANCE = new CurrencyWriter();

    private static final String[] UNIDADES = {"zero", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
        "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
        "setecentos", "oitocentos", "novecentos"};
    /**
     * One row per power of a thousand, indexed by the group's position, with the singular in
     * column 0 for a group of 1. With four rows, inteiro handles values below one trillion.
     */
    private static final String[][] ESCALAS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"}};

    public static CurrencyWriter getInstance() {
        return INSTANCE;
    }

    public String write(BigDecimal valor) {
        // Rounding comes before abs, so -2.005 becomes 2.01 and is written like a positive amount;
        // a null valor throws NullPointerException here.
        BigDecimal v = valor.setScale(2, RoundingMode.HALF_UP).abs();
        long reais = v.longValue();
        // The fraction times 100: 1234.56 leaves 0.56, giving 56 centavos.
        int centavos = v.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String texto = "";
        // The reais part is skipped only when there are centavos and no reais: 0.00 gives "zero
        // reais", 0.50 gives just "cinquenta centavos".
        if (reais > 0 || centavos == 0) {
            // Exact millions take "de": 2000000 gives "dois milhões de reais", while 2000001 gives
            // "dois milhões e um reais".
            texto = inteiro(reais) + (reais == 1 ? " real" : (reais >= 1_000_000 && reais % 1_000_000 == 0 ? " de reais" : " reais"));
        }
        if (centavos > 0) {
            texto += (texto.isEmpty() ? "" : " e ") + inteiro(centavos) + (centavos == 1 ? " centavo" : " centavos");
        }
        return texto;
    }

    private static String inteiro(long n) {
        if (n == 0) {
            return UNIDADES[0];
        }
        String texto = "";
        int ultimoGrupo = 0;
        for (int escala = 0; n > 0; escala++, n /= 1000) {
            int grupo = (int) (n % 1000);
            if (grupo == 0) {
                continue;
            }
            // A lone thousand is "mil", not "um mil"; the other scales keep the number, as in "um
            // milhão".
            String parte = escala == 1 && grupo == 1 ? "mil" : centena(grupo) + (escala == 0 ? "" : " " + ESCALAS[escala][grupo == 1 ? 0 : 1]);
            // "e" joins a lower group below one hundred or a round hundred: "mil e cem", "mil duzentos e trinta".
            texto = texto.isEmpty() ? parte : parte + (ultimoGrupo < 100 || ultimoGrupo % 100 == 0 ? " e " : " ") + texto;
            // Zero groups skip this update, so 1000100 joins its hundred straight to the million:
            // "um milhão e cem".
            ultimoGrupo = grupo;
        }
        return texto;
    }

    private static String centena(int n) {
        // Only exactly 100 is "cem"; 101 to 199 use "cento" from CENTENAS.
        if (n == 100) {
            return "cem";
        }
        String texto = n >= 100 ? CENTENAS[n / 100] : "";
        int resto = n % 100;
        if (resto == 0) {
            return texto;
        }
        // Below 20 the word comes whole from UNIDADES (15 gives "quinze"); above it, tens and
        // units are joined by "e" (45 gives "quarenta e cinco").
        String dezena = resto < 20 ? UNIDADES[resto] : DEZENAS[resto / 10] + (resto % 10 == 0 ? "" : " e " + UNIDADES[resto % 10]);
        return texto.isEmpty() ? dezena : texto + " e " + dezena;
    }
}
