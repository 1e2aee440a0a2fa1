/*
 * Shows a web page either in an embedded JxBrowser view placed in a fixed 800x600 dialog, or in
 * the system's default browser. The two getBuilderBrowser overloads differ only in the owner
 * window, a dialog or a frame, that the new dialog belongs to.
 */
package br.com.ixtarex.classes.biblioteca;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.error.ErrorController;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class BibliotecaBrowser {

    public static void getBuilderBrowser(BrowserView view, JDialog jdialog, String url) {
        if (view == null) {
            BibliotecaComponents.alert(view, "O Browser não está configurado!");
            return;
        } else {

            JDialog dialog = new JDialog(jdialog);
            dialog.add(view, BorderLayout.CENTER);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setSize(800, 600);
            dialog.setResizable(false);
            dialog.setLocationRelativeTo(null);
            // The dialog is modeless, so setVisible returns at once and the URL is loaded after
            // the view is already on screen.
            dialog.setVisible(true);
            BibliotecaComponents.setIcon(dialog);
            view.getBrowser().loadURL(url);
        }
    }

    public static void getBuilderBrowser(BrowserView view, JFrame jframe, String url) {
        if (view == null) {
            BibliotecaComponents.alert(view, "O Browser não está configurado!");
            return;
        } else {

            JDialog dialog = new JDialog(jframe);
            dialog.add(view, BorderLayout.CENTER);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setSize(800, 600);
            dialog.setResizable(false);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            BibliotecaComponents.setIcon(dialog);
            view.getBrowser().loadURL(url);
        }
    }
    
     public static void consultaOnline(String url) {
        try {
            // Hands the URL to the desktop's default browser; a malformed URL or a failure to
            // launch is shown in an error view instead of being thrown.
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException | URISyntaxException ex) {
            ErrorController.getViewError(ex, "Não foi possível abrir o navegador", "", null).setVisible(true);
        }
    }

}
