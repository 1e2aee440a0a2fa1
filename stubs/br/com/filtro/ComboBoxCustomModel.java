// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro;

import br.com.filtro.model.ItemComboBox;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model over ItemComboBox options; the first option starts selected.
 */
public class ComboBoxCustomModel extends AbstractListModel<ItemComboBox> implements ComboBoxModel<ItemComboBox> {

    private final List<ItemComboBox> lista;
    private Object selectedItem;

    public ComboBoxCustomModel(List<ItemComboBox> lista) {
        this.lista = lista;
        if (!lista.isEmpty()) {
            selectedItem = lista.get(0);
        }
    }

    @Override
    public ItemComboBox getElementAt(int index) {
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
    public void setSelectedItem(Object item) {
        selectedItem = item;
        fireContentsChanged(this, -1, -1);
    }
}
