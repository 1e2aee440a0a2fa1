/*
 * Keeps the current RelatorioParam and notifies every registered observer on each set. Observers
 * receive a null argument and must call getRelatorioParam instead.
 */
package br.com.ixtarex.view.gui.relatorio.observer;

import java.util.Observable;

public class RelatorioObservable extends Observable {
    private RelatorioParam relatorioParam;

    public void setRelatorioParam(RelatorioParam relatorioParam) {
        this.relatorioParam = relatorioParam;
        setChanged();
        notifyObservers();
    }

    public RelatorioParam getRelatorioParam() {
        return this.relatorioParam;
    }
}
