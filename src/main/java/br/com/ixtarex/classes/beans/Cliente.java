package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Client, supplier, employee, carrier or technician (the e* flags, "S"/"N"). tipo is "S", "F" or
 * "J"; ativo "A"/"I"; sexo "M"/"F". The DAO splits each stored phone into a 2-digit ddd and the
 * number. codigo, nome, tipo and endereco must stay declared here: ClienteTableModel reads them
 * with getDeclaredField.
 */
@Getter
@Setter
public class Cliente implements Serializable {

    private int codigo;
    private String nome;
    private String razao;
    private String cnpj;
    private String cpf;
    private String ie;
    private String cep;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private String uf;
    private String ddd1;
    private String fone1;
    private String ddd2;
    private String fone2;
    private String email;
    private String observacao;
    private String limite;
    private String saldo;
    private String tipo;
    private String ativo;
    private String ecliente;
    private String efuncionario;
    private String efornecedor;
    private String etransportador;
    private String etecnico;
    private String sexo;
    private CidadeIbge cidadeIbge;
    private SituacaoCliente situacao_cliente;

    public Cliente() {

    }

    public Cliente(int codigo) {
        this.codigo = codigo;
    }

    public Cliente(String nome) {
        this.nome = nome;
    }

    /**
     * The name is the combo and table text.
     */
    @Override
    public String toString() {
        return nome;
    }

}
