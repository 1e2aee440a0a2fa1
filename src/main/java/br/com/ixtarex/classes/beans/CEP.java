/*
 * Holds the state, city, street and district of a postal code, all as plain strings.
 */
package br.com.ixtarex.classes.beans;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CEP {

    private String uf;
    private String cidade;
    private String rua;
    private String bairro;

    public CEP() {

    }

}
