/*
 * Lets the user choose what to print for a list of product entries and how many, then hands that
 * list to BibliotecaRelatorio.reportEtiquetas. The constructor builds the Swing components and
 * then binds Esc through BibliotecaComponents and F3 to confirmar. The three type radio buttons
 * only swap the preview image in lbEtiqueta. Both choices live in two ButtonGroups and are read
 * only when confirmar runs. confirmar also reads the op.etiqueta.tipo setting through the parent
 * ProdutoView's AjusteDAO and then closes the dialog.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.biblioteca.BibliotecaRelatorio;
import br.com.ixtarex.classes.dao.AjusteDAO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * The dialog keeps no printing state of its own besides the product list; both selections stay
 * inside the ButtonGroups until confirmation.
 */
public class EtiquetaGUI extends javax.swing.JDialog {

  /**
   * confirmar casts this list to ArrayList, so callers must pass an ArrayList or confirmation
   * fails with a ClassCastException.
   */
  private List<String> produtos;
  /**
   * Used only to reach the AjusteDAO that supplies the op.etiqueta.tipo setting.
   */
  private ProdutoView produtoView;
  private JButton confirmar;
  private JButton fechar;
  /**
   * Holds rbcb1 to rbcb6; each button's action command is the number that confirmar parses as the
   * quantity.
   */
  private ButtonGroup groupQuant;
  /**
   * Holds rb1 to rb3; their action commands "rb1", "rb2" and "rb3" choose the switch branch in
   * confirmar.
   */
  private ButtonGroup groupTipo;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  /**
   * Preview image shown inside jPanel2 and replaced by the rb listeners.
   */
  private JLabel lbEtiqueta;
  private JRadioButton rb1;
  private JRadioButton rb2;
  private JRadioButton rb3;
  private JRadioButton rbcb1;
  private JRadioButton rbcb2;
  private JRadioButton rbcb3;
  private JRadioButton rbcb4;
  private JRadioButton rbcb5;
  private JRadioButton rbcb6;

  /**
   * The parent must be a ProdutoView, or the cast throws before any component is built. produtos
   * is stored by reference, so changes the caller makes to that list before confirmation are what
   * gets printed.
   */
  public EtiquetaGUI(javax.swing.JDialog parent, boolean modal, List<String> produtos) {
    super(parent, modal);
    this.produtoView = (ProdutoView) parent;
    this.produtos = produtos;

    initComponents();
    BibliotecaComponents.setEscComponent(this);
    setF3(this);
  }

  private void initComponents() {

    groupTipo = new ButtonGroup();
    groupQuant = new ButtonGroup();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    rb1 = new JRadioButton();
    rb2 = new JRadioButton();
    rb3 = new JRadioButton();
    jPanel2 = new JPanel();
    rbcb2 = new JRadioButton();
    rbcb3 = new JRadioButton();
    rbcb4 = new JRadioButton();
    rbcb5 = new JRadioButton();
    rbcb6 = new JRadioButton();
    rbcb1 = new JRadioButton();
    lbEtiqueta = new JLabel();
    confirmar = new JButton();
    fechar = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Etiquetas");

    jPanel1.setBorder(BorderFactory.createTitledBorder("Tipo"));

    jLabel1.setText("Codigo de Barras e Etiqueta");

    jLabel2.setText("Codigo de Barras");

    jLabel3.setText("Etiqueta");

    // rb1 starts selected, which matches the initial icon set on lbEtiqueta below, so the preview
    // and the selection agree before any click.
    groupTipo.add(rb1);
    rb1.setSelected(true);
    rb1.setActionCommand("rb1");
    rb1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rb1ActionPerformed(evt);
      }
    });

    groupTipo.add(rb2);
    rb2.setActionCommand("rb2");
    rb2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rb2ActionPerformed(evt);
      }
    });

    groupTipo.add(rb3);
    rb3.setActionCommand("rb3");
    rb3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rb3ActionPerformed(evt);
      }
    });

    // The rb buttons carry no text; they sit in a column to the right of jLabel1 to jLabel3, and
    // the label texts describe the options.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel3)
            .addComponent(jLabel2)
            .addComponent(jLabel1))
          .addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(rb2)
            .addComponent(rb1)
            .addComponent(rb3))
          .addContainerGap())
    );
    // rb1 and rb2 share a trailing-aligned group in which rb1 is followed by a 25 pixel gap, so
    // rb2's bottom lands 25 pixels below rb1's bottom. rb3 follows after an unrelated gap, while
    // the labels on the left are stacked with their own gaps.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addGap(30, 30, 30)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
              .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(rb1)
                  .addGap(25, 25, 25))
                .addComponent(rb2))
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(rb3))
            .addGroup(jPanel1Layout.createSequentialGroup()
              .addComponent(jLabel1)
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(jLabel2)
              .addGap(12, 12, 12)
              .addComponent(jLabel3)))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel2.setBorder(BorderFactory.createTitledBorder("Quantidade"));

    // The visible text and the action command differ: the text is what the user reads, and the
    // command is the number confirmar parses. For example, rbcb2 shows 10 códigos and yields 8,
    // and rbcb6 shows 30 códigos and yields 24.
    groupQuant.add(rbcb2);
    rbcb2.setText("10 códigos");
    rbcb2.setActionCommand("8");

    groupQuant.add(rbcb3);
    rbcb3.setText("15 códigos");
    rbcb3.setActionCommand("12");

    groupQuant.add(rbcb4);
    rbcb4.setText("20 códigos");
    rbcb4.setActionCommand("16");

    groupQuant.add(rbcb5);
    rbcb5.setText("25 códigos");
    rbcb5.setActionCommand("20");

    groupQuant.add(rbcb6);
    rbcb6.setText("30 códigos");
    rbcb6.setActionCommand("24");

    // rbcb1 starts selected, so groupQuant always has a selection when confirmar reads it; its
    // command 4 is the only one below 8.
    groupQuant.add(rbcb1);
    rbcb1.setSelected(true);
    rbcb1.setText("5 códigos");
    rbcb1.setActionCommand("4");

    // This default preview matches the initially selected rb1; the image must be on the classpath
    // under this path.
    lbEtiqueta.setIcon(new ImageIcon(getClass().getResource("/icons/etiqueta/etiqueta_codigo.jpg")));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(rbcb1)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
              .addComponent(lbEtiqueta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGap(45, 45, 45))
            .addGroup(jPanel2Layout.createSequentialGroup()
              .addComponent(rbcb2)
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(rbcb3)
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(rbcb4)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(rbcb5)
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(rbcb6)))
          .addGap(22, 22, 22))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
          .addGap(15, 15, 15)
          .addComponent(lbEtiqueta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGap(18, 18, 18)
          .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(rbcb1)
            .addComponent(rbcb2)
            .addComponent(rbcb3)
            .addComponent(rbcb4)
            .addComponent(rbcb5)
            .addComponent(rbcb6))
          .addContainerGap())
    );

    confirmar.setText("Confirmar(F3)");
    confirmar.setMaximumSize(new Dimension(103, 23));
    confirmar.setMinimumSize(new Dimension(103, 23));
    confirmar.setPreferredSize(new Dimension(103, 23));
    confirmar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        confirmarActionPerformed(evt);
      }
    });

    fechar.setText("Fechar (Esc)");
    fechar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        fecharActionPerformed(evt);
      }
    });

    // In the top row, jPanel1 keeps its preferred width and jPanel2 takes whatever width remains;
    // the button row starts after a fixed 229 pixel gap.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
        .addGroup(layout.createSequentialGroup()
          .addGap(229, 229, 229)
          .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(30, 30, 30)
          .addComponent(fechar)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // The parallel group is created non-resizable, so both panels are stretched to the same
    // height, taken from the taller one.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addGap(23, 23, 23)
          .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fechar))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Gives both buttons the same height, even though only confirmar has fixed sizes set.
    layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, fechar});

    // pack sizes the dialog from the layouts before it is positioned; a null argument centers it
    // on the screen.
    pack();
    setLocationRelativeTo(null);
  }

  /**
   * Button path into confirmar; the F3 binding reaches the same method.
   */
  private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
    confirmar();
  }

  /**
   * Only the preview changes here; the chosen type is read later from groupTipo.
   */
  private void rb2ActionPerformed(java.awt.event.ActionEvent evt) {
    lbEtiqueta.setIcon(new ImageIcon(getClass().getResource("/icons/etiqueta/codigo.jpg")));
  }

  private void rb3ActionPerformed(java.awt.event.ActionEvent evt) {
    lbEtiqueta.setIcon(new ImageIcon(getClass().getResource("/icons/etiqueta/etiqueta.jpg")));
  }

  private void rb1ActionPerformed(java.awt.event.ActionEvent evt) {
    lbEtiqueta.setIcon(new ImageIcon(getClass().getResource("/icons/etiqueta/etiqueta_codigo.jpg")));
  }

  /**
   * Closes without calling the report.
   */
  private void fecharActionPerformed(java.awt.event.ActionEvent evt) {
    dispose();
  }

  /**
   * Parses the selected quantity, reads the op.etiqueta.tipo setting, calls reportEtiquetas and
   * then disposes. The two boolean arguments follow the type: rb1 passes true and true, rb2 passes
   * true and false, and rb3 passes false and true. Quantities of 8 or more go to the overload that
   * takes quant, while the default 4 uses the overload without it. Example: rb2 with rbcb3 parses
   * 12 and calls reportEtiquetas(list, setting, 12, true, false).
   */
  public void confirmar() {
    // getSelection is never null here, because rbcb1 starts selected and clicking cannot bring a
    // ButtonGroup back to having no selection.
    int quant = Integer.parseInt(groupQuant.getSelection().getActionCommand());
    AjusteDAO ajusteDAO = this.produtoView.getMain().getAjusteDAO();

    // No default branch is needed, because groupTipo contains only the three commands handled
    // below.
    switch (groupTipo.getSelection().getActionCommand()) {
      case "rb1":
        if (quant >= 8) {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), quant, true, true);
        } else {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), true, true);
        }
        break;

      case "rb2":
        if (quant >= 8) {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), quant, true, false);
        } else {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), true, false);
        }
        break;

      case "rb3":
        if (quant >= 8) {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), quant, false, true);
        } else {
          BibliotecaRelatorio.reportEtiquetas((ArrayList<String>) produtos, ajusteDAO.getIntegerValue("op.etiqueta.tipo"), false, true);
        }
        break;
    }
    // Reached after any branch returns normally; if reportEtiquetas throws, this line is skipped
    // and the dialog stays open.
    dispose();
  }

  /**
   * Registers F3 in the input map used while the window has focus, so the key fires whichever
   * child component holds the focus.
   */
  private void setF3(EtiquetaGUI gui) {
    JRootPane meurootpane = gui.getRootPane();
    meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
    // getRootPane on a JRootPane returns that same pane, so the action is stored in the component
    // whose input map holds the F3 key.
    meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
      @Override
      public void actionPerformed(ActionEvent e) {
        confirmar();
        dispose();
      }
    });
  }

}
