/*
 * Holds a user-defined filter definition: an active flag, code, name, description, table,
 * expression, parameter type, default value, current value and list string. Every field is mutable
 * through its setter, and no method checks one field against another, so valor and valorPadrao
 * stay independent. @Data adds equals, hashCode and toString over all ten fields, while the
 * explicit accessors replace Lombok's own.
 */
package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import lombok.Data;

/**
 * Because valor is part of the generated equals, two filters with the same definition but
 * different current values are not equal.
 */
@Data
public class FiltroPersonalizado {

    /**
     * A primitive boolean, so a new filter is inactive until setAtivo(true) is called.
     */
    private boolean ativo;
    private int codigo;
    private String nome;
    private String descricao;
    private String tabela;
    private String expressao;
    /**
     * Null until setTipo is called, since no constructor or initializer assigns it.
     */
    private ParamType tipo;
    private String valorPadrao;
    private String valor;
    /**
     * Kept as a single string; nothing here splits or parses it.
     */
    private String lista;

    /**
     * @return the ativo
     */
    public boolean isAtivo() {
        return ativo;
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @return the tabela
     */
    public String getTabela() {
        return tabela;
    }

    /**
     * @return the expressao
     */
    public String getExpressao() {
        return expressao;
    }

    /**
     * @return the tipo
     */
    public ParamType getTipo() {
        return tipo;
    }

    /**
     * @return the valorPadrao
     */
    public String getValorPadrao() {
        return valorPadrao;
    }

    public String getValor() {
        // Returns only the stored value, with no fallback to valorPadrao when it is null.
        return valor;
    }

    public String getLista() {
        return lista;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public void setExpressao(String expressao) {
        this.expressao = expressao;
    }

    public void setTipo(ParamType tipo) {
        this.tipo = tipo;
    }

    public void setValorPadrao(String valorPadrao) {
        this.valorPadrao = valorPadrao;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setLista(String lista) {
        this.lista = lista;
    }

}
