// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.classes.beans.abstracts;

import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.Produto;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Item and tax fields shared by the document items (NFCE_ITEM, NFE_ITEM, NFE_ITEM_COMPRA). item is
 * the line number; the *_cst codes are kept as text; the rest are amounts, rates (perc) and bases
 * (bc). vlr_unitario is the unit price, vlr_produto the line subtotal before discount, vlr_total
 * the net line total.
 */
@Getter
@Setter
public abstract class ITEM {

    private int item;
    private Produto codigo_produto;
    private CFOP codigo_cfop;
    private BigDecimal quantidade;
    private BigDecimal vlr_unitario;
    private BigDecimal vlr_produto;
    private BigDecimal vlr_desconto;
    private BigDecimal vlr_total;
    private String icms_cst;
    private BigDecimal icms_perc;
    private BigDecimal icms_pred;
    private BigDecimal icms_bc;
    private BigDecimal icms_vlr;
    private String pis_cst;
    private BigDecimal pis_bc;
    private BigDecimal pis_perc;
    private BigDecimal pis_vlr;
    private String cofins_cst;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_perc;
    private BigDecimal cofins_vlr;

}
