/*
 * Two client states, LIBERADO and INADIMPLENTE, carrying no codes or descriptions.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum SituacaoCliente {

    LIBERADO, INADIMPLENTE
}
