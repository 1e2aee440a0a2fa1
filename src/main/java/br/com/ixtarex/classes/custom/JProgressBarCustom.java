/*
 * Progress bar with a fixed 100x15 preferred size, a white background and a blue fill. Its UI sets
 * colorCustom on the Graphics before the base UI paints the progress string.
 */
package br.com.ixtarex.classes.custom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class JProgressBarCustom extends JProgressBar {

    private Color colorCustom = new Color(200, 200, 200);

    public Color getColorCustom() {
        return colorCustom;
    }

    public void setColorCustom(Color colorCustom) {
        this.colorCustom = colorCustom;
    }
    
    public JProgressBarCustom() {
        setPreferredSize(new Dimension(100, 15));
    	setBackground(new Color(255, 255, 255));
    	setForeground(new Color(45, 105, 145));
    	// paintString runs only when string painting is enabled on the bar. It reads colorCustom
    	// at paint time, so setColorCustom applies from the next repaint on.
    	setUI(new BasicProgressBarUI() {
            @Override
            protected void paintString(final Graphics g, final int x, final int y, final int width, final int height, final int amountFull, final Insets b) {
                g.setColor(colorCustom);
                super.paintString(g, x, y, width, height, amountFull, b);
            }
        });

    }
}
