// Stand-in for JxBrowser 6 (com.teamdev.jxbrowser.chromium, commercial, not on Maven Central):
// shows the page in a Swing HTML pane instead of Chromium.
package com.teamdev.jxbrowser.chromium;

import java.io.IOException;

import javax.swing.JEditorPane;

public class Browser {

    private final JEditorPane pagina = new JEditorPane();

    public Browser() {
        pagina.setEditable(false);
    }

    public JEditorPane getPagina() {
        return pagina;
    }

    public void loadURL(String url) {
        try {
            pagina.setPage(url);
        } catch (IOException ex) {
            pagina.setContentType("text/plain");
            pagina.setText("Não foi possível abrir " + url + ": " + ex.getMessage());
        }
    }
}
