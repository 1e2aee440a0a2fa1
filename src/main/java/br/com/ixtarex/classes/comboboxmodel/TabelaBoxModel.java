/*
 * Feeds a Swing combo box from a list of strings, tracking one selected string. The list passed in
 * is used directly and not copied. Adding, appending, removing and clearing each change it, fire
 * an interval event for the affected rows and finish by choosing a new selection through
 * setSelectedItem.
 */
package br.com.ixtarex.classes.comboboxmodel;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class TabelaBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private List<String> lista;
    private String selectedItem;
    private static final int FIRSTINDEX = 0;

    public TabelaBoxModel(List<String> lista) {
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
        selectedItem = (String) anItem;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException from List.get, and the
     * selection stays as it was.
     */
    public void setSelectedIndex(int index) {
        setSelectedItem(lista.get(index));
    }

    public void add(String tipoString) {
        lista.add(tipoString);
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
        setSelectedItem(lista.get(getSize() - 1));
    }

    public void addList(List<String> tipoString) {
        int primeiraLinha = getSize();
        lista.addAll(tipoString);
        if (!tipoString.isEmpty()) {
            fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoString.size() - 1);
        }
        // The first element is selected rather than any appended one. Appending an empty list to
        // an empty model sets the selection to null.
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
        // The size is captured before clear empties the list: four elements produce a removal
        // event for rows 0 to 3.
        int tamanho = getSize();
        lista.clear();
        if (tamanho > 0) {
            fireIntervalRemoved(this, 0, tamanho - 1);
        }
        setSelectedItem(null);
    }

    public List<String> getLista() {
        return lista;
    }
    
}
