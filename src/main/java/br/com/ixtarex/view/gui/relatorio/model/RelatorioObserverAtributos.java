/*
 * Holds the four values that go together when a report is shown: the compiled JasperReport, its
 * default parameter map, the RelatorioObservable that carries parameter changes, and the Relatorio
 * bean. The class only stores these values. Each getter returns the stored reference itself, so
 * changes made to a returned map are seen by every holder of this object. equals, hashCode and
 * toString each read all four fields through the getters and follow the same field order.
 */
package br.com.ixtarex.view.gui.relatorio.model;

import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.view.gui.relatorio.observer.RelatorioObservable;

import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;

public class RelatorioObserverAtributos {
    private JasperReport report;
    private Map<String, Object> defaultParams;
    private RelatorioObservable observerParams;
    private Relatorio relatorio;

    public JasperReport getReport() {
        return report;
    }

    public Map<String, Object> getDefaultParams() {
        return defaultParams;
    }

    public RelatorioObservable getObserverParams() {
        return observerParams;
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public void setReport(JasperReport report) {
        this.report = report;
    }

    public void setDefaultParams(Map<String, Object> defaultParams) {
        this.defaultParams = defaultParams;
    }

    public void setObserverParams(RelatorioObservable observerParams) {
        this.observerParams = observerParams;
    }

    public void setRelatorio(Relatorio relatorio) {
        this.relatorio = relatorio;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RelatorioObserverAtributos)) return false;
        RelatorioObserverAtributos other = (RelatorioObserverAtributos) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. A subclass
        // that overrides canEqual will refuse plain instances in both directions.
        if (!other.canEqual(this)) return false;
        Object this$report = this.getReport();
        Object other$report = other.getReport();
        if (this$report == null ? other$report != null : !this$report.equals(other$report)) return false;
        Object this$defaultParams = this.getDefaultParams();
        Object other$defaultParams = other.getDefaultParams();
        if (this$defaultParams == null ? other$defaultParams != null : !this$defaultParams.equals(other$defaultParams))
            return false;
        Object this$observerParams = this.getObserverParams();
        Object other$observerParams = other.getObserverParams();
        if (this$observerParams == null ? other$observerParams != null : !this$observerParams.equals(other$observerParams))
            return false;
        Object this$relatorio = this.getRelatorio();
        Object other$relatorio = other.getRelatorio();
        if (this$relatorio == null ? other$relatorio != null : !this$relatorio.equals(other$relatorio)) return false;
        return true;
    }

    /**
     * Subclasses that add state should override this so that they are never equal to a base
     * instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RelatorioObserverAtributos;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $report = this.getReport();
        result = result * PRIME + ($report == null ? 43 : $report.hashCode());
        Object $defaultParams = this.getDefaultParams();
        result = result * PRIME + ($defaultParams == null ? 43 : $defaultParams.hashCode());
        Object $observerParams = this.getObserverParams();
        result = result * PRIME + ($observerParams == null ? 43 : $observerParams.hashCode());
        Object $relatorio = this.getRelatorio();
        result = result * PRIME + ($relatorio == null ? 43 : $relatorio.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RelatorioObserverAtributos(report=" + this.getReport() + ", defaultParams=" + this.getDefaultParams() + ", observerParams=" + this.getObserverParams() + ", relatorio=" + this.getRelatorio() + ")";
    }
}
