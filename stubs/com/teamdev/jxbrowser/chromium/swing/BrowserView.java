// Stand-in for JxBrowser 6 (com.teamdev.jxbrowser.chromium.swing, commercial, not on Maven
// Central): the Swing component that shows a Browser's page.
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BrowserView extends JPanel {

    private final Browser browser;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        add(new JScrollPane(browser.getPagina()), BorderLayout.CENTER);
    }

    public Browser getBrowser() {
        return browser;
    }
}
