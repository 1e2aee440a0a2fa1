package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * CODIGO_BARRAS row: an extra barcode of a product (CODIGO_INTERNO_PRODUTO), with the quantity
 * multiplier and unit it sells in.
 */
@Getter
@Setter
public class CodigoBarras {

    private int codigo;
    private Produto produto;
    private String codigo_barras;
    private String multiplicador;
    private String unidade_medida;

    public CodigoBarras() {

    }

}
