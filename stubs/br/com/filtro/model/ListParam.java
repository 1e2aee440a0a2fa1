// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro.model;

import java.util.List;
import java.util.Observable;

/**
 * The params of one filter form. The form fills in the values, then calls notificar() so the
 * observing screen re-reads getParams().
 */
@SuppressWarnings("deprecation")
public class ListParam extends Observable {

    private final List<Param> params;

    public ListParam(List<Param> params) {
        this.params = params;
    }

    public List<Param> getParams() {
        return params;
    }

    /**
     * Marks the params as changed and notifies the observers.
     */
    public void notificar() {
        setChanged();
        notifyObservers(params);
    }

}
