/*
 * Serves a list of ChartType values to a Swing combo box and remembers the selected one. The list
 * is the caller's own instance. The add, addList, remove and clear methods edit it, then announce
 * the affected rows to listeners, then reset the selection with setSelectedItem, which in turn
 * fires its own contents-changed event.
 */
package br.com.ixtarex.classes.comboboxmodel;

import br.com.ixtarex.classes.beans.enuns.ChartType;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class TipoGraficoBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private List<ChartType> lista;
    private ChartType selectedItem;
    private static final int FIRSTINDEX = 0;

    public TipoGraficoBoxModel(List<ChartType> lista) {
        this.lista = lista;
        if (!this.lista.isEmpty()) {
            setSelectedItem(this.lista.get(FIRSTINDEX));
        }
    }

    @Override
    public Object getElementAt(int index) {
        return lista.get(index);
    }

    @Override
    public int getSize() {
        return lista.size();
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // Casting rejects any non-ChartType with ClassCastException. A null argument passes and
        // clears the selection.
        selectedItem = (ChartType) anItem;
        fireContentsChanged(this, -1, -1);
    }

    public void setSelectedIndex(int index) {
        setSelectedItem(lista.get(index));
    }

    public void add(ChartType tipoChartType) {
        lista.add(tipoChartType);
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
        setSelectedItem(lista.get(getSize() - 1));
    }

    public void addList(List<ChartType> tipoChartType) {
        // The starting row is taken before addAll: 5 existing elements plus 3 new ones report rows
        // 5 to 7.
        int primeiraLinha = getSize();
        lista.addAll(tipoChartType);
        if (!tipoChartType.isEmpty()) {
            fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoChartType.size() - 1);
        }
        if (this.getSize() > 0) {
            setSelectedItem(lista.get(FIRSTINDEX));
        } else {
            setSelectedItem(null);
        }
    }

    public void remove() {
        // The lookup uses equals. If nothing matches, the list is left alone but the first element
        // is still selected.
        int indice = lista.indexOf(getSelectedItem());
        if (indice >= 0) {
            lista.remove(indice);
            fireIntervalRemoved(this, indice, indice);
        }
        if (this.getSize() > 0) {
            setSelectedItem(lista.get(FIRSTINDEX));
        } else {
            setSelectedItem(null);
        }
    }

    public void clear() {
        int tamanho = getSize();
        lista.clear();
        // Skipped when the model was already empty, since an interval ending at -1 would describe
        // no rows.
        if (tamanho > 0) {
            fireIntervalRemoved(this, 0, tamanho - 1);
        }
        setSelectedItem(null);
    }

    public List<ChartType> getLista() {
        return lista;
    }
    
}
