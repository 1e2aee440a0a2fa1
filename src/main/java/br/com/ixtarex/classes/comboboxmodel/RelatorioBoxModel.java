/*
 * Adapts a caller-supplied list of Relatorio beans to a Swing combo box, keeping one selected
 * element and firing list events so an attached view repaints. The list is held by reference. The
 * add, addList, remove and clear methods change that list, report the changed rows and then end in
 * setSelectedItem, which stores the choice and fires the selection event.
 */
package br.com.ixtarex.classes.comboboxmodel;

import br.com.ixtarex.classes.beans.Relatorio;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class RelatorioBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private List<Relatorio> lista;
    private Relatorio selectedItem;
    private static final int FIRSTINDEX = 0;

    /**
     * A null list throws on isEmpty. An empty one leaves the selection null until an element is
     * added or chosen.
     */
    public RelatorioBoxModel(List<Relatorio> lista) {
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
        selectedItem = (Relatorio) anItem;
        // The -1,-1 range reports a selection change rather than edited rows, the same form
        // DefaultComboBoxModel uses.
        fireContentsChanged(this, -1, -1);
    }

    public void setSelectedIndex(int index) {
        setSelectedItem(lista.get(index));
    }

    public void add(Relatorio tipoRelatorio) {
        lista.add(tipoRelatorio);
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
        setSelectedItem(lista.get(getSize() - 1));
    }

    public void addList(List<Relatorio> tipoRelatorio) {
        // The size is read before addAll so the event covers only the new rows: with 3 elements
        // and 2 appended, rows 3 to 4 are reported.
        int primeiraLinha = getSize();
        lista.addAll(tipoRelatorio);
        if (!tipoRelatorio.isEmpty()) {
            fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoRelatorio.size() - 1);
        }
        if (this.getSize() > 0) {
            setSelectedItem(lista.get(FIRSTINDEX));
        } else {
            setSelectedItem(null);
        }
    }

    public void remove() {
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
        if (tamanho > 0) {
            fireIntervalRemoved(this, 0, tamanho - 1);
        }
        setSelectedItem(null);
    }

    public List<Relatorio> getLista() {
        return lista;
    }
    
}
