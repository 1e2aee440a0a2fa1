// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public final class BibliotecaComponents {

    private static final String ICONE = "/icons/icon_principal.png";

    private BibliotecaComponents() {
    }

    public static void alert(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    public static void error(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void info(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Enables or disables every component inside the container, labels excepted. */
    public static void enableComponents(Container painel, boolean enabled) {
        for (Component c : painel.getComponents()) {
            if (!(c instanceof JLabel)) {
                c.setEnabled(enabled);
            }
            if (c instanceof Container) {
                enableComponents((Container) c, enabled);
            }
        }
    }

    /** Enter in each listed component moves the focus to the next one. */
    public static void enterFromList(ArrayList<Component> componentes) {
        for (Component c : componentes) {
            if (c instanceof JComponent) {
                JComponent jc = (JComponent) c;
                jc.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterTransferFocus");
                jc.getActionMap().put("enterTransferFocus", new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        jc.transferFocus();
                    }
                });
            }
        }
    }

    /** File chooser at startDir, filtered when description is not empty; absolute path or "" on cancel. */
    public static String getPathByFileChooser(Component parent, String startDir, String description, String extension) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File(startDir));
        if (!description.isEmpty()) {
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(description, extension));
            chooser.setAcceptAllFileFilterUsed(false);
        }
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return "";
    }

    /** Renderer with centred text, for ID and code columns. */
    public static DefaultTableCellRenderer retornCellRendere() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /** Esc disposes the dialog. */
    public static void setEscComponent(JDialog dialog) {
        escFecha(dialog.getRootPane(), dialog);
    }

    /** Esc disposes the frame. */
    public static void setEscComponent(JFrame frame) {
        escFecha(frame.getRootPane(), frame);
    }

    private static void escFecha(JRootPane root, Window janela) {
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escFechar");
        root.getActionMap().put("escFechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela.dispose();
            }
        });
    }

    /** Sets the application icon on the dialog (nothing when the resource is missing). */
    public static void setIcon(JDialog dialog) {
        iconePrincipal(dialog);
    }

    /** Sets the application icon on the frame (nothing when the resource is missing). */
    public static void setIcon(JFrame frame) {
        iconePrincipal(frame);
    }

    private static void iconePrincipal(Window janela) {
        URL url = BibliotecaComponents.class.getResource(ICONE);
        if (url != null) {
            janela.setIconImage(new ImageIcon(url).getImage());
        }
    }

    /** Makes the table sortable by clicking the column headers. */
    public static void shorterTable(TableModel model, JTable table) {
        table.setRowSorter(new TableRowSorter<>(model));
    }

    /** True when some listed component is empty or has no selection. */
    public static boolean validaComponents(List<Component> componentes) {
        for (Component c : componentes) {
            if (vazio(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some visible and enabled input inside the panels is empty or has no selection;
     * hidden or disabled components (and their children) are skipped.
     */
    public static boolean validaForm(List<JPanel> paineis) {
        for (JPanel painel : paineis) {
            if (temVazio(painel)) {
                return true;
            }
        }
        return false;
    }

    private static boolean temVazio(Container container) {
        for (Component c : container.getComponents()) {
            if (!c.isVisible() || !c.isEnabled()) {
                continue;
            }
            if (vazio(c) || !(c instanceof JComboBox) && c instanceof Container && temVazio((Container) c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean vazio(Component c) {
        if (c instanceof JComboBox) {
            return ((JComboBox<?>) c).getSelectedItem() == null;
        }
        if (c instanceof JFormattedTextField
                && ((JFormattedTextField) c).getFormatter() instanceof MaskFormatter) {
            return ((JFormattedTextField) c).getText().chars().noneMatch(Character::isLetterOrDigit);
        }
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText().trim().isEmpty();
        }
        return false;
    }
}
