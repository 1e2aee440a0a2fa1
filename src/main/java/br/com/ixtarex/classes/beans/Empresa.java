/*
 * Holds a company's registration, address, contact and tax settings as plain mutable fields, each
 * read through a Lombok getter and written through an explicit setter. Equality and hash code come
 * from Lombok over all fields, so changing any field changes the hash of an instance already
 * stored in a hash-based collection. String conversion yields only razao_social.
 */
package br.com.ixtarex.classes.beans;

import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * The generated equals compares the nested CidadeIbge, Contabilista and enum fields by their own
 * equals, so two companies match only if those objects also match.
 */
@EqualsAndHashCode
public class Empresa {

    @Getter
    private String razao_social;
    @Getter
    private String nome_fantasia;
    @Getter
    private String cnpj;
    @Getter
    private String ie;
    @Getter
    private String responsavel;
    @Getter
    private String cep;
    @Getter
    private String rua;
    @Getter
    private String numero;
    @Getter
    private String complemento;
    @Getter
    private String bairro;
    @Getter
    private String uf;
    @Getter
    private String ddd1;
    @Getter
    private String ddd2;
    @Getter
    private String fone1;
    @Getter
    private String fone2;
    @Getter
    private String email;
    @Getter
    private String crt;
    @Getter
    private String ambiente;
    /**
     * Lombok compares this with BigDecimal.equals, which counts scale, so a margin of 10.0 and one
     * of 10.00 make two otherwise identical companies unequal.
     */
    @Getter
    private BigDecimal margem_lucro;
    /**
     * Stays 0 when the no-argument constructor is used, until setCodigo is called.
     */
    @Getter
    private int codigo;
    @Getter
    private CidadeIbge cidadeIbge;
    @Getter
    private Contabilista contabilista;
    @Getter
    private CodigoCSTSimplesNacional cstSimplesNacional;

    /**
     * Sets only the code; every other field, including razao_social, stays null.
     */
    public Empresa(int codigo) {
        this.codigo = codigo;
    }

    public Empresa() {
    }

    @Override
    public String toString() {
        // Returns null when razao_social was never set, and string concatenation then shows
        // "null".
        return razao_social;
    }

    public void setRazao_social(String razao_social) {
        this.razao_social = razao_social;
    }

    public void setNome_fantasia(String nome_fantasia) {
        this.nome_fantasia = nome_fantasia;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public void setResponsavel(String responsavel) {
        this.responsavel = responsavel;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setRua(String rua) {
        this.rua = rua;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setDdd1(String ddd1) {
        this.ddd1 = ddd1;
    }

    public void setDdd2(String ddd2) {
        this.ddd2 = ddd2;
    }

    public void setFone1(String fone1) {
        this.fone1 = fone1;
    }

    public void setFone2(String fone2) {
        this.fone2 = fone2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCrt(String crt) {
        this.crt = crt;
    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public void setMargem_lucro(BigDecimal margem_lucro) {
        this.margem_lucro = margem_lucro;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCidadeIbge(CidadeIbge cidadeIbge) {
        this.cidadeIbge = cidadeIbge;
    }

    public void setContabilista(Contabilista contabilista) {
        this.contabilista = contabilista;
    }

    public void setCstSimplesNacional(CodigoCSTSimplesNacional cstSimplesNacional) {
        this.cstSimplesNacional = cstSimplesNacional;
    }

}
