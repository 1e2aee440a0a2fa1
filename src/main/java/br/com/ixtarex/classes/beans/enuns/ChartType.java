/*
 * Chart styles available: bar, line or pie.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum ChartType {
    BAR,
    LINE,
    PIE
}
