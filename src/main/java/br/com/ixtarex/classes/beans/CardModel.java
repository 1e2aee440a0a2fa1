package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * A dashboard KPI card: titulo (e.g. "FATURAMENTO DO MÊS"), valor (already formatted text) and a
 * secondary line under the value, descricao (DashboardDAO always passes "").
 */
@Getter
@Setter
public class CardModel {

    private String titulo;
    private String valor;
    private String descricao;

    public CardModel(String titulo, String valor, String descricao) {
        this.titulo = titulo;
        this.valor = valor;
        this.descricao = descricao;
    }

}
