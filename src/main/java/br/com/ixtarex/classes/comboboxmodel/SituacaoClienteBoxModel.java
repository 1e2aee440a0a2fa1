/*
 * Backs a Swing combo box with a list of SituacaoCliente values and tracks which one is selected.
 * The constructor selects the first entry when there is one. Each mutator edits the shared list,
 * fires the matching interval event and then resets the selection through setSelectedItem, so the
 * view and the stored choice move together.
 */
package br.com.ixtarex.classes.comboboxmodel;

import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class SituacaoClienteBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private List<SituacaoCliente> lista;
    private SituacaoCliente selectedItem;
    private static final int FIRSTINDEX = 0;

    public SituacaoClienteBoxModel(List<SituacaoCliente> lista) {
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
        // An argument that is not a SituacaoCliente fails the cast with ClassCastException before
        // any event fires.
        selectedItem = (SituacaoCliente) anItem;
        fireContentsChanged(this, -1, -1);
    }

    public void setSelectedIndex(int index) {
        setSelectedItem(lista.get(index));
    }

    public void add(SituacaoCliente tipoSituacaoCliente) {
        lista.add(tipoSituacaoCliente);
        // After the append the new element sits at size minus one: going from 2 to 3 elements
        // reports row 2, which is then selected.
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
        setSelectedItem(lista.get(getSize() - 1));
    }

    public void addList(List<SituacaoCliente> tipoSituacaoCliente) {
        int primeiraLinha = getSize();
        lista.addAll(tipoSituacaoCliente);
        if (!tipoSituacaoCliente.isEmpty()) {
            fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoSituacaoCliente.size() - 1);
        }
        if (this.getSize() > 0) {
            setSelectedItem(lista.get(FIRSTINDEX));
        } else {
            setSelectedItem(null);
        }
    }

    public void remove() {
        // indexOf matches by equals. When the selection is null or absent nothing is removed, yet
        // the selection still resets to the first element.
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
     * Returns the live list, so changes made through it fire no events.
     */
    public List<SituacaoCliente> getLista() {
        return lista;
    }
    
}
