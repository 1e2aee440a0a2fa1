/*
 * Password field that takes its font and border from a template field and draws an icon on the
 * left and, while empty, a grey hint.
 */
package br.com.ixtarex.classes.custom;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPasswordField;

/**
 * Campo de senha com ícone e texto de dica, como {@link JTextFieldHint}.
 */
public class JPassWordFieldHint extends JPasswordField {

    private final ImageIcon icon;
    private final String hint;

    public JPassWordFieldHint(JPasswordField modelo, String icone, String hint) {
        // The name must match a png under /icons on the classpath.
        this.icon = new ImageIcon(JPassWordFieldHint.class.getResource("/icons/" + icone + ".png"));
        this.hint = hint;
        // Runs after icon is set, because the left padding is computed from the icon width.
        JTextFieldHint.prepararCampo(this, modelo, icon);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn after super paints, so the icon and hint land on top of the field.
        JTextFieldHint.pintarHint(g, this, icon, hint);
    }
}
