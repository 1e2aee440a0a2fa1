package br.com.ixtarex.classes.renders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Status mark of a table row, in two roles: the table model returns an instance carrying a color
 * as the cell value, and an instance installed as the column's renderer paints the color of the
 * value it is given as a filled circle.
 */
public class StatusCellRenderer extends JLabel implements TableCellRenderer {

    private Color color;

    public StatusCellRenderer() {
        setOpaque(true);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setColor(value instanceof StatusCellRenderer ? ((StatusCellRenderer) value).getColor() : null);
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (color != null) {
            int d = Math.min(getWidth(), getHeight()) - 6;
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(color);
            g2.fillOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
            g2.dispose();
        }
    }

    /**
     * The mark has no text, so exports and text filters see an empty cell.
     */
    @Override
    public String toString() {
        return "";
    }
}
