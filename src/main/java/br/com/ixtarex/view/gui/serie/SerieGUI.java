/*
 * A dialog that creates or edits a Serie record. The two-argument constructor opens empty fields,
 * and confirming inserts a new record. The four-argument constructor fills the fields from an
 * existing Serie, and confirming updates that same object. The Confirmar button, Enter on that
 * button, and F3 all route to adicionar_alterar. That method checks that every field is filled,
 * strips the CNPJ punctuation, saves through SerieDAO, asks the parent SerieView to reload its
 * table, and then closes the dialog.
 */
package br.com.ixtarex.view.gui.serie;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Serie;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.SerieDAO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SerieGUI extends javax.swing.JDialog {

    /**
     * Decides the save mode: null makes the next confirm insert, and non-null makes it update this
     * object in place.
     */
    private Serie s;
    private SerieDAO sDAO;
    /**
     * Set by casting the parent frame, so a parent that is not a SerieView throws
     * ClassCastException in either constructor. It is used after each save to refresh the list.
     */
    private SerieView sView;

    public SerieGUI(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        s = null;
        sDAO = new SerieDAO();
        sView = (SerieView) parent;
        // Must run before setResources, setF3 and preencher_serie, because those methods use the
        // fields it creates and would throw NullPointerException otherwise.
        initComponents();
        BibliotecaComponents.setEscComponent(this);
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    /**
     * b controls whether the editable fields can be changed. codigo stays disabled either way.
     */
    public SerieGUI(java.awt.Frame parent, boolean modal, Serie s, boolean b) {
        super(parent, modal);
        this.s = s;
        sDAO = new SerieDAO();
        sView = (SerieView) parent;
        initComponents();
        // s must be non-null here, because preencher_serie reads its getters directly.
        preencher_serie(this.s, b);
        BibliotecaComponents.setEscComponent(this);
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        lbcodigo = new JLabel();
        lbcnpj = new JLabel();
        lbmodelo = new JLabel();
        lbserie = new JLabel();
        lbsequencia = new JLabel();
        codigo = new JFormattedTextField();
        cnpj = new JFormattedTextField();
        modelo = new JFormattedTextField();
        serie = new JFormattedTextField();
        sequencia = new JFormattedTextField();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing the window discards any typed values without saving.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Serie"));

        lbcodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbcodigo.setText("Codigo");

        lbcnpj.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbcnpj.setText("CNPJ");

        lbmodelo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbmodelo.setText("Modelo");

        lbserie.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbserie.setText("Serie");

        lbsequencia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbsequencia.setText("Sequencia");

        // The "#0" pattern shows the whole number without grouping separators. The field is
        // disabled because the key is only displayed and never read back when saving.
        codigo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        codigo.setEnabled(false);

        try {
            // The mask accepts 14 digits and inserts the punctuation itself. adicionar_alterar
            // removes that punctuation again before storing. A ParseException could only come from
            // an invalid pattern; it is printed, and the field is left without a formatter.
            cnpj.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("##.###.###/####-##")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }

        try {
            // The modelo field accepts exactly two digits; serie below accepts three.
            modelo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("##")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }

        try {
            serie.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("###")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }

        // Same plain integer format as codigo, but this field stays editable.
        sequencia.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lbcodigo)
                                                .addGap(18, 18, 18)
                                                .addComponent(codigo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lbcnpj)
                                                .addGap(18, 18, 18)
                                                .addComponent(cnpj, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(lbserie)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(serie))
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(lbsequencia)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(sequencia))
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(lbmodelo)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(modelo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                                ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives all labels the width of the widest one, so the fields start in one column.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lbcnpj, lbcodigo, lbmodelo, lbsequencia, lbserie});

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbcodigo)
                                        .addComponent(codigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbcnpj)
                                        .addComponent(cnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbmodelo)
                                        .addComponent(modelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbserie)
                                        .addComponent(serie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbsequencia)
                                        .addComponent(sequencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(63, Short.MAX_VALUE))
        );

        // Gives all labels the same height, so the rows keep an even spacing.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{lbcnpj, lbcodigo, lbmodelo, lbsequencia, lbserie});

        confirmar.setText("Confirmar (F3)");
        confirmar.setMaximumSize(new Dimension(110, 23));
        confirmar.setMinimumSize(new Dimension(110, 23));
        confirmar.setPreferredSize(new Dimension(110, 23));
        confirmar.addActionListener(this::confirmarActionPerformed);
        // A focused JButton does not fire its action on Enter by default, so this listener makes
        // Enter behave like a click.
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setText("Fechar (Esc)");
        fechar.setMaximumSize(new Dimension(110, 23));
        fechar.setMinimumSize(new Dimension(110, 23));
        fechar.setPreferredSize(new Dimension(110, 23));
        fechar.addActionListener(this::fecharActionPerformed);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGap(80, 80, 80)
                                .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(fechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(82, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        pack();
        // A null argument centres the dialog on the screen rather than over the parent.
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        adicionar_alterar();
    }

    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionar_alterar();
        }
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Enables or disables every field except codigo according to b, then copies the Serie values
     * into the fields. It can also be called after construction to reload another record into the
     * same dialog, but s is not replaced, so a save still affects the original object.
     */
    public void preencher_serie(Serie s, boolean b) {
        cnpj.setEnabled(b);
        modelo.setEnabled(b);
        serie.setEnabled(b);
        sequencia.setEnabled(b);
        codigo.setText(s.getCodigo() + "");
        cnpj.setText(s.getCnpj());
        modelo.setText(s.getModelo());
        serie.setText(s.getSerie());
        sequencia.setText(s.getSequencia());
    }

    /**
     * Tab order runs cnpj, modelo, serie, sequencia, then the button, and skips the disabled
     * codigo. The cast to ArrayList holds because the list is created as one. confirmar is left
     * out of the Enter list, since its own key listener already handles Enter.
     */
    private void setResources() {
        List<Component> order = new ArrayList<>();
        order.add(cnpj);
        order.add(modelo);
        order.add(serie);
        order.add(sequencia);
        order.add(confirmar);

        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);

    }

    /**
     * All four editable fields must be filled (cnpj, modelo and serie count as empty while they
     * show only their mask's placeholders), otherwise only a warning is shown and nothing is saved.
     */
    public void adicionar_alterar() {
        if (!cnpj.getText().replaceAll("\\D", "").isEmpty() && !modelo.getText().replaceAll("\\D", "").isEmpty() && !serie.getText().replaceAll("\\D", "").isEmpty() && !sequencia.getText().equals("")) {
            if (s != null) {
                // Removes the mask characters, so "12.345.678/0001-90" is stored as
                // "12345678000190". The insert branch below does the same.
                s.setCnpj(cnpj.getText().replace("-", "").replace("/", "").replace(".", ""));
                s.setModelo(modelo.getText());
                s.setSerie(serie.getText());
                s.setSequencia(sequencia.getText());
                sDAO.alterar(s);
                JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                // Reloads the parent table before disposing, so the list already shows the change
                // when the dialog closes.
                sView.carregarTabela();
                dispose();
            } else {
                // A new Serie is built, and s then points at it. Because the dialog closes right
                // after, there is no second insert.
                s = new Serie();
                s.setCnpj(cnpj.getText().replace("-", "").replace("/", "").replace(".", ""));
                s.setModelo(modelo.getText());
                s.setSerie(serie.getText());
                s.setSequencia(sequencia.getText());
                s.setExcluido("N");
                // The SerieDAO call comes before the success message and the reload. Whatever
                // inserir does on failure decides whether those steps still run.
                sDAO.inserir(s);
                JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
                sView.carregarTabela();
                dispose();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Preencha todos os campos!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Uses WHEN_IN_FOCUSED_WINDOW so that F3 works no matter which child has focus. The string
     * "F3" links the key binding in the input map to the action in the action map.
     */
    private void setF3(SerieGUI cGUI) {
        JRootPane meurootpane = cGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // Calling getRootPane on a JRootPane returns that same pane, so the action goes into the
        // same pane's action map that holds the key binding.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    // Variables declaration - do not modify
    private JFormattedTextField codigo;
    /**
     * Shows masked text with punctuation, which is stripped before the value reaches the Serie.
     */
    private JFormattedTextField cnpj;
    private JFormattedTextField modelo;
    private JFormattedTextField serie;
    private JFormattedTextField sequencia;
    /**
     * Triggers adicionar_alterar, the same as F3 and Enter.
     */
    private JButton confirmar;
    /**
     * Only disposes the dialog; typed values are discarded and the parent table is not reloaded.
     */
    private JButton fechar;
    private JLabel lbcodigo;
    private JLabel lbcnpj;
    private JLabel lbmodelo;
    private JLabel lbserie;
    private JLabel lbsequencia;
    private JPanel jPanel1;
    // End of variables declaration

}
