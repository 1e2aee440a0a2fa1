/*
 * Plain bean with hand-written accessors for the fields it adds to those of Transacao; it holds no
 * logic, so every field keeps its default of 0, false or null until set.
 */
package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.abstracts.Transacao;
import br.com.nfe.classes.beans.TipoPagamento;

/**
 * A CONTA_RECEBER (isRecebimento true) or CONTA_PAGAR row. usuario, cliente, valor_total,
 * valor_subtotal and finalizado ("N"/"S") come from Transacao, data and hora from Horario.
 * data_vencimento is "yyyy-MM-dd". Not the same concept as br.com.financeiro.infra.beans.Conta.
 */
public class Conta extends Transacao {

    private int codigo;
    private Empresa empresa;
    private TipoPagamento tipoPagamento;
    private String data_vencimento;
    private String descricao;
    /**
     * Chooses between the two tables; the default false leaves a new Conta on the payable side.
     */
    private boolean isRecebimento;
    /**
     * The table checkbox.
     */
    private boolean status;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    public String getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(String data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The getter reads isIsRecebimento because the field itself starts with is; by bean naming the
     * property is therefore isRecebimento, so renaming this pair changes the property name that
     * tools see.
     */
    public boolean isIsRecebimento() {
        return isRecebimento;
    }

    /**
     * Pairs with isIsRecebimento so both name the same bean property.
     */
    public void setIsRecebimento(boolean isRecebimento) {
        this.isRecebimento = isRecebimento;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
