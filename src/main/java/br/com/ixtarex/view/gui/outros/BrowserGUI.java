/*
 * Shows a caller-supplied JxBrowser view in a fixed 1020 by 600 area and loads a URL into the
 * browser. The two constructors differ only in the parent type; each builds the empty panel,
 * places the view, sets up Esc and the icon, and then starts loading.
 */
package br.com.ixtarex.view.gui.outros;

import br.com.biblioteca.BibliotecaComponents;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class BrowserGUI extends JDialog {

    private JPanel panel;

    public BrowserGUI(JDialog parent, boolean modal, Browser browser, BrowserView view, String url) {
        super(parent, modal);
        initComponents();
        // The view sits at the origin and matches the panel's full 1020 by 600 size.
        this.panel.add(view, new AbsoluteConstraints(0, 0, 1020, 600));

        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

        // Loading starts only after the view has been placed and the dialog set up.
        browser.loadURL(url);
    }

    public BrowserGUI(JFrame parent, boolean modal, Browser browser, BrowserView view, String url) {
        super(parent, modal);
        initComponents();
        this.panel.add(view, new AbsoluteConstraints(0, 0, 1020, 600));

        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

        browser.loadURL(url);
    }

    private void initComponents() {
        this.panel = new JPanel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new AbsoluteLayout());

        this.panel.setLayout(new AbsoluteLayout());

        // pack sizes the dialog from this constraint, because the view is added only afterwards,
        // in the constructor.
        getContentPane().add(this.panel, new AbsoluteConstraints(0, 0, 1020, 600));

        pack();
        setLocationRelativeTo(null);
    }
}
