package br.com.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import org.junit.jupiter.api.Test;

/**
 * Regras da biblioteca em que as telas se apoiam: valores em pt-BR, datas do banco, CPF/CNPJ e a
 * senha gravada nas configurações.
 */
class BibliotecaTest {

    @Test
    void valoresEmPtBr() {
        assertEquals(new BigDecimal("1234.56"), BibliotecaBigDecimal.stringToBigDecimal("1.234,56"));
        assertEquals("1.234,56", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("1234.56")));
        assertNull(BibliotecaBigDecimal.stringToBigDecimal("abc"));
        assertEquals(BigDecimal.ZERO, BibliotecaBigDecimal.stringToBigDecimalOrZero("abc"));
    }

    @Test
    void datas() {
        assertEquals(LocalDateTime.of(2024, 3, 5, 0, 0), BibliotecaDatas.parse("2024-03-05", "yyyy-MM-dd"));
        assertNull(BibliotecaDatas.parse("05/03/2024", "yyyy-MM-dd"));
        assertEquals("05/03/2024", BibliotecaDatas.formatDate("2024-03-05"));
    }

    @Test
    void cpfCnpj() {
        assertTrue(BibliotecaTexto.validaCpfCnpj(BibliotecaTexto.trataTiraPonto("529.982.247-25")));
        assertFalse(BibliotecaTexto.validaCpfCnpj("52998224724"));
        assertFalse(BibliotecaTexto.validaCpfCnpj("11111111111"));
        assertTrue(BibliotecaTexto.validaCpfCnpj(BibliotecaTexto.trataTiraPonto("11.222.333/0001-81")));
        assertFalse(BibliotecaTexto.validaCpfCnpj("11222333000182"));
    }

    @Test
    void senhaDasConfiguracoes() {
        assertEquals("masterkey", Biblioteca.decode(Biblioteca.encode("masterkey")));
        assertEquals("", Biblioteca.decode(""));
        assertTrue(Biblioteca.verifica("  ").isEmpty());
    }
}
