// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro;

import br.com.filtro.model.ItemComboBox;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an ItemComboBox by its text (the item), not its code.
 */
public class CellRenderComboBox extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object texto = value instanceof ItemComboBox ? ((ItemComboBox) value).getItem() : value;
        return super.getListCellRendererComponent(list, texto == null ? "" : texto, index, isSelected, cellHasFocus);
    }
}
