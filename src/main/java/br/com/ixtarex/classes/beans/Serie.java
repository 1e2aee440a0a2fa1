package br.com.ixtarex.classes.beans;

import lombok.Data;

/**
 * SERIE_DOCUMENTO_FISCAL row. modelo is MODELO_DOCUMENTO_FISCAL, serie is
 * CODIGO_SERIE_DOCUMENTO_FISCAL, excluido "N"/"S". Held by Caixa (@Data), so equality covers all
 * fields.
 */
@Data
public class Serie {

    private int codigo;
    private String cnpj;
    private String modelo;
    private String serie;
    private String sequencia;
    private String excluido;

}
