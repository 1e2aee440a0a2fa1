/*
 * Declares eight constants naming value types: text, boolean, numeric kinds, date and list.
 */
package br.com.ixtarex.classes.utilitario.jasper;

public enum ParamType {
    STRING, BOOLEAN, INTEGER, FLOAT, DOUBLE, DATE, LIST, BIGDECIMAL;
}
