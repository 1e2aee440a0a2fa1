// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro.model;

/**
 * A code/text pair for combo boxes. codigo is the value bound or sent (may be null); item is what
 * is shown.
 */
public class ItemComboBox {

    private final String codigo;
    private final Object item;

    public ItemComboBox(String codigo, Object item) {
        this.codigo = codigo;
        this.item = item;
    }

    public String getCodigo() {
        return codigo;
    }

    public Object getItem() {
        return item;
    }

    @Override
    public String toString() {
        return item != null ? item.toString() : "";
    }

}
