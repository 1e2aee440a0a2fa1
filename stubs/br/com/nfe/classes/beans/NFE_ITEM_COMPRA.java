// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.classes.beans;

import br.com.nfe.classes.beans.abstracts.ITEM;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * One item of a purchase NF-e (table NFE_ITEM_COMPRA): the ITEM fields plus ICMS ST base and
 * amount, the base reduction amount and the IPI amount.
 */
@Getter
@Setter
public class NFE_ITEM_COMPRA extends ITEM {

    private BigDecimal icms_st_bc;
    private BigDecimal icms_st_vlr;
    private BigDecimal redBase;
    private BigDecimal ipi_vlr;

    public NFE_ITEM_COMPRA() {

    }

}
