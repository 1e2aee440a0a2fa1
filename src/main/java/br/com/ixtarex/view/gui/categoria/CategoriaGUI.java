/*
 * Shows a modal form that creates or edits a Categoria's description and then refreshes the
 * CategoriaView that owns it. The constructor without a Categoria leaves c null for insertion, and
 * the other stores c and copies its description into the text field. Clicking Confirmar, pressing
 * Enter on that button, or pressing F3 anywhere in the window all call adicionar_alterar. That
 * method checks the field, inserts or updates through CategoriaDAO, asks cView to reload its table
 * and disposes the dialog. The components must exist before the field is filled and before the
 * focus and key bindings are set.
 */
package br.com.ixtarex.view.gui.categoria;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.CategoriaDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CategoriaGUI extends JDialog {

    /**
     * Null means the dialog inserts a new record; non-null means a save updates this same object.
     */
    private Categoria c;
    private CategoriaDAO cDAO;
    /**
     * Owner of the dialog and the listing whose table is reloaded after each save.
     */
    private CategoriaView cView;
    private JButton confirmar;
    private JButton fechar;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextField tfpesquisar;

    /**
     * Creates new form CategoriaGUI
     */
    CategoriaGUI(CategoriaView cView) {
        // Modal to cView, so the listing is blocked until this form closes.
        super(cView, true);
        this.c = null;
        cDAO = new CategoriaDAO();
        this.cView = cView;
        initComponents();
        setResources();
        setF3(this);
    }

    //Categoria GUI para alterar
    CategoriaGUI(CategoriaView cView, Categoria c) {
        super(cView, true);
        this.c = c;
        cDAO = new CategoriaDAO();
        this.cView = cView;
        initComponents();
        // Runs after initComponents, because tfpesquisar does not exist before it. c must be
        // non-null here, since its getDescricao is called.
        preenchar_categoria(this.c);
        setResources();
        setF3(this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        tfpesquisar = new JTextField();
        jLabel1 = new JLabel();
        confirmar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Categoria");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Categoria"));

        jLabel1.setText("Descrição");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfpesquisar)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfpesquisar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The "(F3)" label matches the window-wide binding that setF3 installs.
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(75, Short.MAX_VALUE)
                .addComponent(confirmar)
                .addGap(18, 18, 18)
                .addComponent(fechar)
                .addGap(67, 67, 67))
        );
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {confirmar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(confirmar)
                    .addComponent(fechar))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, fechar});

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        adicionar_alterar();
    }//GEN-LAST:event_confirmarActionPerformed

    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        // Enter pressed while this button has focus saves in the same way as clicking it.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            adicionar_alterar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

        // Focus moves from the description field to the Confirmar button, in that order.
        List<Component> order = new ArrayList<>();
        order.add(tfpesquisar);
        order.add(confirmar);
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar is removed before the list goes to enterFromList, so that call gets only the
        // text field. The raw ArrayList cast holds because order was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }
    private void setF3(CategoriaGUI cGUI) {
        JRootPane meurootpane = cGUI.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 fire whichever component in the dialog has focus. The
        // string "F3" ties this input map entry to the action map entry below.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so this is the root pane's own action
        // map.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    public void adicionar_alterar() {
        // Only an exactly empty field is refused. The form stays open so the user can type a
        // description.
        if (tfpesquisar.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Preencha a descricao!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else {
            // Edit path: the existing Categoria is changed in place and passed to cDAO.alterar.
            if (this.c != null) {
                this.c.setDescricao(tfpesquisar.getText());
                cDAO.alterar(this.c);
                JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                /*
                Como alteramos algo na tabela
                Assim, poderemos da um update na tabela principal.
                */
                cView.carregarTabela();
                // The message is shown and the listing reloaded before the dialog is disposed, so
                // the owner's table already shows the change.
                dispose();
            } else {
                // Insert path: c now refers to the new object, and its description is set before
                // cDAO.inserir receives it.
                c = new Categoria();
                c.setDescricao(tfpesquisar.getText());
                cDAO.inserir(c);
                JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
                /*
                Como inserimos algo na tabela
                Assim, poderemos dá um update na tabela principal,
                colocando a linha inserida.
                */
                cView.carregarTabela();
                dispose();
            }
        }
    }

    public void preenchar_categoria(Categoria c) {
        // Copies the stored description into the field, so confirming without edits saves it
        // unchanged.
        this.tfpesquisar.setText(c.getDescricao());
    }

}
