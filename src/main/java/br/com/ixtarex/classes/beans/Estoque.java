/*
 * Records one stock movement: the company, user and product involved, a quantity, a timestamp and
 * an operation string. The fields are mutable and carry no validation. @Data supplies equals,
 * hashCode, toString and a constructor, and the explicit getters and setters below replace
 * Lombok's versions.
 */
package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * With no final fields, the constructor Lombok generates takes no arguments, and every field
 * starts as 0 or null.
 */
@Data
public class Estoque {

    private int codigo;
    /**
     * These three fields hold whole objects rather than numbers, so the generated equals and
     * hashCode depend on each object's own equals.
     */
    private Empresa codigo_empresa;
    private Usuario codigo_usuario;
    private Produto codigo_produto;
    /**
     * Can be null; nothing here checks sign or scale.
     */
    private BigDecimal quantidade;
    private LocalDateTime data_entrada;
    private String operacao;

    public int getCodigo() {
        return codigo;
    }

    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public Usuario getCodigo_usuario() {
        return codigo_usuario;
    }

    public Produto getCodigo_produto() {
        return codigo_produto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public LocalDateTime getData_entrada() {
        return data_entrada;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCodigo_empresa(Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public void setCodigo_usuario(Usuario codigo_usuario) {
        this.codigo_usuario = codigo_usuario;
    }

    public void setCodigo_produto(Produto codigo_produto) {
        this.codigo_produto = codigo_produto;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setData_entrada(LocalDateTime data_entrada) {
        this.data_entrada = data_entrada;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

}
