/*
 * Exposes a list of ParamType values as a Swing combo box model with a single tracked selection.
 * The constructor stores the given list and picks its first entry if present. Every change goes
 * through the list, then fires the matching add, remove or contents event, and then selects an
 * element so that listeners and the selection stay in step.
 */
package br.com.ixtarex.classes.comboboxmodel;

import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class TipoBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private List<ParamType> lista;
    private ParamType selectedItem;
    private static final int FIRSTINDEX = 0;

    public TipoBoxModel(List<ParamType> lista) {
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
        selectedItem = (ParamType) anItem;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Selects by position: an index outside the list throws IndexOutOfBoundsException and changes
     * nothing.
     */
    public void setSelectedIndex(int index) {
        setSelectedItem(lista.get(index));
    }

    public void add(ParamType tipoParamType) {
        lista.add(tipoParamType);
        // The appended element is at the last index, so the event covers just that row before it
        // becomes selected.
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
        setSelectedItem(lista.get(getSize() - 1));
    }

    public void addList(List<ParamType> tipoParamType) {
        int primeiraLinha = getSize();
        lista.addAll(tipoParamType);
        if (!tipoParamType.isEmpty()) {
            fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoParamType.size() - 1);
        }
        if (this.getSize() > 0) {
            setSelectedItem(lista.get(FIRSTINDEX));
        } else {
            setSelectedItem(null);
        }
    }

    public void remove() {
        // For [A, B, C] with B selected, index 1 is removed, row 1 is reported and A becomes the
        // selection.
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

    /**
     * Gives out the same list the model reads, so edits made there reach no listener.
     */
    public List<ParamType> getLista() {
        return lista;
    }
    
}
