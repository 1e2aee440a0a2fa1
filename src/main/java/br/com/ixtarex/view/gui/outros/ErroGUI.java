/*
 * Shows an undecorated, always-on-top error or alert dialog with a colored header, an icon, a
 * title and a read-only wrapped message. It closes by the button, by the "x" label, or by Esc
 * through BibliotecaComponents.setEscComponent. The constructor builds the components and records
 * the packed size. A caller then fills the dialog through buildErro, which re-centers it on the
 * screen, may swap the icon and header colors, and sets the texts. The window has no title bar, so
 * the press and drag handlers share the point field to let the user move it by dragging its
 * surface.
 */
package br.com.ixtarex.view.gui.outros;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

public class ErroGUI extends JDialog {
    
    /**
     * Cursor position at the last mouse press, in the dialog's own coordinates; formMouseDragged
     * reads it to keep the grabbed spot under the cursor.
     */
    private Point point = new Point();
    /**
     * Dialog size is captured once in the constructor and used by buildErro to center the window;
     * both stay 0 until then.
     */
    private int width = 0;
    private int height = 0;
    
    public ErroGUI(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        BibliotecaComponents.setIcon(this);
        BibliotecaComponents.setEscComponent(this);
        // Keeps the message above other windows, including the owner frame.
        setAlwaysOnTop(true);
        // Read only after initComponents has called pack(), so these hold the real packed size
        // rather than zero.
        width = getWidth();
        height = getHeight();
    }
    
    /**
     * Call after construction and before showing; each call re-centers the dialog and overwrites
     * both texts.
     */
    public void buildErro(String titulo, String msg, String icon){
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the whole screen using the stored size. For example, a 1920x1080 screen and a
        // 700x300 dialog give x = (1920-700)/2 = 610 and y = (1080-300)/2 = 390.
        int x = (int) ((dimension.getWidth() - width) / 2.0);
        int y = (int) ((dimension.getHeight() - height) / 2.0);
        this.setLocation(x, y);
        // The icon changes only when Biblioteca.verifica yields a present value; otherwise the
        // default error icon from initComponents stays. The name maps to the classpath resource
        // /icons/<icon>.png, and getResource returns null when no such file exists.
        if(Biblioteca.verifica(icon).isPresent()){
            ImageIcon img = new ImageIcon(getClass().getResource("/icons/"+icon+".png"));
            iconMessage.setIcon(img);
            // Only the exact name "alert" switches to an amber header with a black title. Nothing
            // here resets those colors, so a reused instance keeps them on later calls.
            if("alert".equals(icon)){
                header.setBackground(Color.decode("#FAC100"));
                tituloErro.setForeground(Color.black);
            }
        }
        // Title and message are set whatever the icon argument is.
        tituloErro.setText(titulo);
        conteudoErro.setText(msg);
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        main = new JPanel();
        header = new JPanel();
        iconMessage = new JLabel();
        tituloErro = new JLabel();
        bntFechar = new JLabel();
        fechar = new JButton();
        jScrollPane1 = new JScrollPane();
        conteudoErro = new JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With no title bar or system close button, closing is left to fechar, bntFechar and Esc,
        // and moving is left to the drag handlers below.
        setUndecorated(true);
        setResizable(false);
        // Press and drag listeners on the dialog itself let it be moved, since there is no title
        // bar to grab.
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });

        main.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        main.setForeground(new Color(102, 102, 102));

        // Default red header; buildErro may turn it amber for alerts.
        header.setBackground(new Color(215, 68, 62));

        iconMessage.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        // Default icon, kept when buildErro gets no usable icon name.
        iconMessage.setIcon(new ImageIcon(getClass().getResource("/icons/error.png"))); // NOI18N

        tituloErro.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        tituloErro.setForeground(new Color(255, 255, 255));
        tituloErro.setText("Error");

        // Label used as a close control: its click listener disposes the dialog.
        bntFechar.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        bntFechar.setForeground(new Color(255, 255, 255));
        bntFechar.setText("x");
        bntFechar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                bntFecharMouseClicked(evt);
            }
        });

        GroupLayout headerLayout = new GroupLayout(header);
        header.setLayout(headerLayout);
        // The title is held at a fixed 584 px, so a long title is cut by the label rather than
        // widening the header.
        headerLayout.setHorizontalGroup(
            headerLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(headerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(iconMessage)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tituloErro, GroupLayout.PREFERRED_SIZE, 584, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bntFechar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        headerLayout.setVerticalGroup(
            headerLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(iconMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(headerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(headerLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tituloErro, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                    .addComponent(bntFechar))
                .addContainerGap())
        );

        fechar.setForeground(new Color(32, 39, 46));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        // Read-only and wrapping at word boundaries, so long messages flow onto more lines and
        // scroll vertically inside jScrollPane1.
        conteudoErro.setEditable(false);
        conteudoErro.setColumns(20);
        conteudoErro.setFont(new Font("Arial", 0, 18)); // NOI18N
        conteudoErro.setForeground(new Color(32, 39, 46));
        conteudoErro.setLineWrap(true);
        conteudoErro.setRows(5);
        conteudoErro.setWrapStyleWord(true);
        conteudoErro.setBorder(null);
        conteudoErro.setMargin(new Insets(20, 20, 20, 20));
        jScrollPane1.setViewportView(conteudoErro);

        GroupLayout mainLayout = new GroupLayout(main);
        main.setLayout(mainLayout);
        // The message scroll pane is fixed at 563 px with a 50 px gap on its right; the gap on its
        // left is at least 50 px and stretches.
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(header, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, mainLayout.createSequentialGroup()
                .addContainerGap(50, Short.MAX_VALUE)
                .addGroup(mainLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, mainLayout.createSequentialGroup()
                        .addComponent(fechar)
                        .addContainerGap())
                    .addGroup(Alignment.TRAILING, mainLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 563, GroupLayout.PREFERRED_SIZE)
                        .addGap(50, 50, 50)))
                )
        );
        // Header at its preferred height, then the 169 px tall message area, then the close
        // button.
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addComponent(header, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fechar)
                .addContainerGap())
          );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack() sizes the dialog from these layouts, and the constructor reads that size
        // afterwards. setLocationRelativeTo(null) centers it now, and buildErro re-centers it
        // later.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void bntFecharMouseClicked(MouseEvent evt) {//GEN-FIRST:event_bntFecharMouseClicked
        dispose();
    }//GEN-LAST:event_bntFecharMouseClicked

    /**
     * Records where inside the dialog the drag started.
     */
    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    /**
     * Moves the window by the cursor's offset from the press point. For example, a dialog at
     * (500,300) pressed at (100,10) and dragged to (130,25) moves to (530,315). Because the window
     * follows the cursor, each event's offset stays small.
     */
    private void formMouseDragged(MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    } //GEN-LAST:event_formMouseDragged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel bntFechar;
    /**
     * Generated component fields created in initComponents; buildErro writes to conteudoErro,
     * tituloErro, iconMessage and header.
     */
    private JTextArea conteudoErro;
    private JButton fechar;
    private JPanel header;
    private JLabel iconMessage;
    private JScrollPane jScrollPane1;
    private JPanel main;
    private JLabel tituloErro;
    // End of variables declaration//GEN-END:variables
}
