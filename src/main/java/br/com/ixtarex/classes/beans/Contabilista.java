/*
 * Accountant record with identity numbers, contact data and an address whose city is a CidadeIbge,
 * while uf and cep stay plain strings.
 */
package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Contabilista {

    private int codigo;
    private CidadeIbge cidadeIbge;
    private String nome;
    private String cpf;
    private String crc;
    private String cnpj;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private String uf;
    private String cep;
    private String fone;
    private String email;

    /**
     * Leaves every field at its default, so toString returns null until nome is set.
     */
    public Contabilista() {

    }

    /**
     * The name is the combo text (EmpresaGUI matches the combo against it).
     */
    @Override
    public String toString() {
        return nome;
    }

}
