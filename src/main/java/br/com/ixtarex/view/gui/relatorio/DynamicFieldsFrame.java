/*
 * Builds and shows a customer-registration window laid out as a two-column grid, with labels in
 * column 0 and their inputs in the matching rows of column 1. The address goes in a wrapping text
 * area inside a scroll pane. The Confirmar and Cancelar buttons sit in a row that spans both
 * columns below the inputs. The constructor does all the building and makes the frame visible, and
 * main schedules that construction on the Swing event thread.
 */
package br.com.ixtarex.view.gui.relatorio;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DynamicFieldsFrame extends JFrame {
    private JPanel panel;
    private JTextField nomeField;
    private JTextField sobrenomeField;
    private JTextField emailField;
    private JTextArea enderecoArea;
    private JButton btnConfirmar;
    private JButton btnCancelar;

    public DynamicFieldsFrame() {
        setTitle("Cadastro de Clientes");
        setSize(400, 300);
        // EXIT_ON_CLOSE means closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);

        nomeField = new JTextField(20);
        sobrenomeField = new JTextField(20);
        emailField = new JTextField(20);
        enderecoArea = new JTextArea(5, 20);
        enderecoArea.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(enderecoArea);

        gbc.gridx = 0;
        gbc.gridy = 0;
        panel.add(new JLabel("Nome:"), gbc);

        // One constraints object is reused for every cell; GridBagLayout copies the constraints on
        // each add, so later changes to gbc do not move components already placed.
        gbc.gridy++;
        panel.add(new JLabel("Sobrenome:"), gbc);

        gbc.gridy++;
        panel.add(new JLabel("E-mail:"), gbc);

        gbc.gridy++;
        panel.add(new JLabel("Endereço:"), gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        panel.add(nomeField, gbc);

        gbc.gridy++;
        panel.add(sobrenomeField, gbc);

        gbc.gridy++;
        panel.add(emailField, gbc);

        gbc.gridy++;
        // fill is not reset after this, so the button panel added later also stretches in both
        // directions.
        gbc.fill = GridBagConstraints.BOTH;
        panel.add(scrollPane, gbc);

        btnConfirmar = new JButton("Confirmar");
        btnCancelar = new JButton("Cancelar");

        JPanel btnPanel = new JPanel();
        btnPanel.add(btnConfirmar);
        btnPanel.add(btnCancelar);

        gbc.gridx = 0;
        // gridy continues from 3 to 4, which places the buttons below the address row; gridwidth 2
        // spans both columns.
        gbc.gridy++;
        gbc.gridwidth = 2;
        panel.add(btnPanel, gbc);

        add(panel);
        setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(DynamicFieldsFrame::new);
    }
}
