package br.com.ixtarex.view.gui.outros;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Small undecorated window shown while a long task runs (RelatorioGUI loading and compiling a
 * report); the task writes its current step into {@link #count}.
 */
public class Loading extends JWindow {

    public final JLabel count = new JLabel("Carregando...", JLabel.CENTER);

    public Loading() {
        JPanel painel = new JPanel(new BorderLayout(8, 8));
        painel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(45, 105, 145), 2),
                BorderFactory.createEmptyBorder(12, 16, 12, 16)));
        count.setFont(new Font("Tahoma", Font.PLAIN, 14));
        JProgressBar barra = new JProgressBar();
        barra.setIndeterminate(true);
        painel.add(count, BorderLayout.CENTER);
        painel.add(barra, BorderLayout.SOUTH);
        setContentPane(painel);
        setSize(320, 90);
        setLocationRelativeTo(null);
    }
}
