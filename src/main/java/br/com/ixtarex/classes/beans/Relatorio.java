package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * RELATORIO row: a Jasper report (caminho is the .jrxml/.jasper path). relatorio_interno is
 * RELATORIO_INTERNO = 'S'; internal reports are matched by nome.
 */
@Getter
@Setter
public class Relatorio {

    private int codigo;
    private String nome;
    private String caminho;
    private boolean relatorio_interno;

    public Relatorio() {

    }

    /**
     * The name is the combo text (RelatorioBoxModel with the default renderer).
     */
    @Override
    public String toString() {
        return nome;
    }

}
