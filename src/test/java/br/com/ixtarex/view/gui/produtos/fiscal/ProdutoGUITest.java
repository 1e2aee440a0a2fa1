package br.com.ixtarex.view.gui.produtos.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

/**
 * The product form keeps sale price and markup in step with the purchase price, with the same
 * formulas as ProdutoDAO's multi-edit: venda = compra + compra * markup / 100, markup = venda *
 * 100 / compra - 100.
 */
class ProdutoGUITest {

    @Test
    void precoDeVendaEMarkupSeguemOPrecoDeCompra() {
        assertEquals(new BigDecimal("6.00"), ProdutoGUI.calcularPrecoVenda(new BigDecimal("4.00"), new BigDecimal("50")));
        assertEquals(new BigDecimal("3.33"), ProdutoGUI.calcularPrecoVenda(new BigDecimal("3.00"), new BigDecimal("11.1111")));
        assertEquals(new BigDecimal("75.0000"), ProdutoGUI.calcularMarkup(new BigDecimal("4.00"), new BigDecimal("7.00")));
        // Without a purchase price there is no markup (and no division by zero).
        assertEquals(BigDecimal.ZERO, ProdutoGUI.calcularMarkup(BigDecimal.ZERO, new BigDecimal("7.00")));
    }
}
