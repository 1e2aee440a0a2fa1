/*
 * Places an icon in the system tray when constructed. A left click on the icon, or the Exibir menu
 * item, opens a CrediarioReceberView owned by the stored Main, and Info shows a version dialog.
 * setAlerta pops a balloon message on the same icon. The constructor stores Main before calling
 * initialize so the listeners have it, and setAlerta relies on initialize having created the icon.
 */
package br.com.ixtarex.classes.custom;

import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.crediario.CrediarioReceberView;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

public class TrayUtil {

    private TrayIcon tray;
    private Main m;

    private void initialize() {
        Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/icons/crediario-icon.png"));
        tray = new TrayIcon(image, "Monitor Crediario", menuTryIcon());
        // getSystemTray throws UnsupportedOperationException where the platform has no tray; only
        // the AWTException from add is caught below.
        SystemTray systemTray = SystemTray.getSystemTray();

        tray.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the primary button opens the view; other buttons are left to the popup menu
                // attached above.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    new CrediarioReceberView(m, true, true).setVisible(true);
                }

            }
        });

        try {
            systemTray.add(tray);

        } catch (AWTException ex) {
            // A failed add is reported but not rethrown, so the constructor still finishes
            // normally.
            ErrorController.getViewError(ex, "Falha ao iniciar Monitor Crediário", "", null).setVisible(true);;
        }
    }

    private PopupMenu menuTryIcon() {

        final MenuItem itemExibir = new MenuItem("Exibir");
        final MenuItem itemInfo = new MenuItem("Info");

        itemExibir.addActionListener(e -> new CrediarioReceberView(m, true, true).setVisible(true)
        );

        itemInfo.addActionListener(e -> JOptionPane.showMessageDialog(null, "Versão: 2.0 - Monitor de crediários")
        );

        PopupMenu menu = new PopupMenu();
        menu.add(itemExibir);
        menu.add(itemInfo);

        return menu;

    }

    public void setAlerta(String texto) {
        tray.displayMessage("Atenção!", texto, TrayIcon.MessageType.INFO);
    }

    public TrayUtil(Main m) {
        this.m = m;
        initialize();

    }

}
