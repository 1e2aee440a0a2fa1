package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Image of a product. codigo is the product code, not a key of its own.
 */
@Getter
@Setter
public class ProdutoImagem {

    private int codigo;
    private byte[] imagem;

    public ProdutoImagem() {

    }

}
