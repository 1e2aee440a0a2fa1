/*
 * Three finalizer states, APROVADO, CANCELADO and PENDENTE, with no attached data.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum StatusFinalizador {

    APROVADO, CANCELADO, PENDENTE
}
