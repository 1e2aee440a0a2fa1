/*
 * Bundles a Relatorio, its parameter map and a JasperReport into one value that is passed to
 * observers through RelatorioObservable. The map is stored by reference, not copied.
 */
package br.com.ixtarex.view.gui.relatorio.observer;

import br.com.ixtarex.classes.beans.Relatorio;

import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;

public class RelatorioParam {

    private Map<String, Object> params;
    private Relatorio relatorio;
    private JasperReport report;

    public RelatorioParam(Relatorio relatorio, Map<String, Object> params, JasperReport report) {
        this.relatorio = relatorio;
        this.params = params;
        this.report = report;
    }


    /**
     * Replaces all three references at once. This does not notify anyone; observers only hear of a
     * change when the object is set again on RelatorioObservable.
     */
    public void setParams(Relatorio relatorio, Map<String, Object> params, JasperReport report) {
        this.params = params;
        this.relatorio = relatorio;
        this.report = report;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public JasperReport getReport() {
        return report;
    }


}
