package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.enuns.ChartType;

import lombok.Getter;
import lombok.Setter;

/**
 * GRAFICO row: a custom dashboard chart drawn from the rows of query. ativo is ATIVO = 'S'. The
 * fields must stay declared here: GraficoTableModel reads them with getDeclaredField and
 * TableManager uses their types.
 */
@Getter
@Setter
public class Grafico {

    private boolean ativo;
    private int codigo;
    private String nome;
    private String descricao;
    private ChartType tipo;
    private String query;

    public Grafico() {

    }

}
