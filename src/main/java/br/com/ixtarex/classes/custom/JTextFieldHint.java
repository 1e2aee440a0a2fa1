package br.com.ixtarex.classes.custom;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Campo de texto com um ícone à esquerda e um texto de dica que aparece enquanto o campo está
 * vazio. O ícone é /icons/&lt;icone&gt;.png; a borda e a fonte vêm do campo modelo.
 */
public class JTextFieldHint extends JTextField {

    private final ImageIcon icon;
    private final String hint;

    public JTextFieldHint(JTextField modelo, String icone, String hint) {
        this.icon = new ImageIcon(JTextFieldHint.class.getResource("/icons/" + icone + ".png"));
        this.hint = hint;
        prepararCampo(this, modelo, icon);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        pintarHint(g, this, icon, hint);
    }

    static void prepararCampo(JTextField campo, JTextField modelo, ImageIcon icon) {
        campo.setFont(modelo.getFont());
        campo.setBorder(BorderFactory.createCompoundBorder(modelo.getBorder(),
                BorderFactory.createEmptyBorder(0, icon.getIconWidth() + 6, 0, 0)));
    }

    /**
     * Desenha o ícone e, com o campo vazio, a dica em cinza.
     */
    static void pintarHint(Graphics g, JTextField campo, ImageIcon icon, String hint) {
        Insets insets = campo.getInsets();
        int x = insets.left - icon.getIconWidth() - 3;
        icon.paintIcon(campo, g, x, (campo.getHeight() - icon.getIconHeight()) / 2);
        if (campo.getDocument().getLength() == 0) {
            g.setColor(Color.GRAY);
            g.setFont(campo.getFont());
            g.drawString(hint, insets.left, (campo.getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
        }
    }
}
