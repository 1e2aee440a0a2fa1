/*
 * Holds one configurable setting: its resource, name, category and subcategory, description,
 * default and selected values as text, a lista string and an AjusteTypeConstantes type.
 */
package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.enuns.AjusteTypeConstantes;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field.
 */
@Data
public class Ajuste {

    private int codigo;
    private String recurso;
    private String nome;
    private String categoria;
    private String subcategoria;
    private String descricao;
    private String valorPadrao;
    private String valorSelecionado;
    private String lista;
    private AjusteTypeConstantes tipo;

}
