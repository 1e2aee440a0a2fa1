// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import br.com.biblioteca.beans.Keyboard;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

public final class BibliotecaKeyboardManager {

    private BibliotecaKeyboardManager() {
    }

    /**
     * Binds F2 novo, F4 alterar, Delete excluir, F5 duplicar and F6 visualizar in the root pane of
     * the window k (ignored when k is not a window with a root pane). The window's tables give up
     * their own F2 (start editing a cell), which would otherwise take the key while they have the
     * focus.
     */
    public static void apply(Keyboard k) {
        if (!(k instanceof RootPaneContainer)) {
            return;
        }
        JRootPane root = ((RootPaneContainer) k).getRootPane();
        bind(root, KeyEvent.VK_F2, "novo", k::novo);
        bind(root, KeyEvent.VK_F4, "alterar", k::alterar);
        bind(root, KeyEvent.VK_DELETE, "excluir", k::excluir);
        bind(root, KeyEvent.VK_F5, "duplicar", k::duplicar);
        bind(root, KeyEvent.VK_F6, "visualizar", k::visualizar);
        liberarF2(root);
    }

    private static void liberarF2(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTable) {
                ((JTable) c).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
            } else if (c instanceof Container) {
                liberarF2((Container) c);
            }
        }
    }

    private static void bind(JRootPane root, int key, String name, Runnable action) {
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), name);
        root.getActionMap().put(name, new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }
}
