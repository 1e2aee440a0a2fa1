/*
 * Swing window for editing the outgoing email settings. The constructor builds the widgets, then
 * setResources fills them from conf/config.properties under the working directory and binds F3. If
 * that file is missing, the fields stay blank and the boxes unchecked. Confirming by button click,
 * Enter on the button or F3 turns the fields into a Properties set wrapped in a PropertyFile and
 * hands it to BibliotecaProperties.setProp. The window stays open after saving. The ten key names
 * read on load match the ten written on save, so saved values come back on the next open.
 */
package br.com.ixtarex.view.gui.email;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.PropertyFile;
import br.com.ixtarex.classes.biblioteca.BibliotecaProperties;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class EmailConfigGUI extends JFrame
{
    /**
     * Used only to pass on to EmailGUI when the test-send button is pressed.
     */
    private Main main;
    private JCheckBox authEmail;
    private JTextField charsetEmail;
    private JButton confirmar;
    private JTextField email;
    private JButton fechar;
    private JTextField hostEmail;
    private JCheckBox isGmailEmail;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JTabbedPane jTabbedPane1;
    private JTextField nomeEmail;
    /**
     * No formatter is configured for this field here, so its raw text is saved as the port value
     * without being parsed.
     */
    private JFormattedTextField portaEmail;
    private JTextField protocoloEmail;
    /**
     * Its text passes through Biblioteca.encode before saving and through Biblioteca.decode after
     * loading.
     */
    private JPasswordField senhaEmail;
    private JButton testeEnvioEmail;
    private JCheckBox tlsEmail;

    /**
     * Order matters: initComponents must create the fields before setResources writes into them
     * and registers F3 on the root pane. The shared Esc and icon helpers are applied last, to the
     * finished frame.
     */
    public EmailConfigGUI(Main main)
    {
        this.main = main;
        initComponents();
        setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    /**
     * Builds a single Email tab holding a titled panel. The panel uses GroupLayout for a
     * two-column grid of labelled fields, three option checkboxes and the test-send button. The
     * Confirm and Close buttons sit below the tabs.
     */
    private void initComponents() {
        //GEN-BEGIN:initComponents
        jTabbedPane1 = new JTabbedPane();
        jPanel22 = new JPanel();
        jPanel23 = new JPanel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        jLabel33 = new JLabel();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        protocoloEmail = new JTextField();
        hostEmail = new JTextField();
        charsetEmail = new JTextField();
        nomeEmail = new JTextField();
        email = new JTextField();
        authEmail = new JCheckBox();
        tlsEmail = new JCheckBox();
        isGmailEmail = new JCheckBox();
        portaEmail = new JFormattedTextField();
        senhaEmail = new JPasswordField();
        testeEnvioEmail = new JButton();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing the window disposes this frame rather than exiting the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ajustes");
        // The window cannot be resized, so pack below sets the final size, which is kept no
        // smaller than 686x376.
        setMinimumSize(new Dimension(686, 376));
        setResizable(false);

        jPanel23.setBorder(BorderFactory.createTitledBorder("Configurações da Conta do Email"));

        jLabel27.setText("Protocolo");

        jLabel28.setText("Host");

        jLabel31.setText("Senha");

        jLabel32.setText("Email");

        jLabel33.setText("Charset");

        jLabel34.setText("Porta");

        jLabel35.setText("Nome");

        authEmail.setText("Usa autenticação");

        tlsEmail.setText("Usa TLS");

        isGmailEmail.setText("Usa Gmail");

        testeEnvioEmail.setText("Teste de Envio");
        // The test-send button only opens another window; it does not save the current fields
        // first.
        testeEnvioEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testeEnvioEmailActionPerformed(evt);
            }
        });

        GroupLayout jPanel23Layout = new GroupLayout(jPanel23);
        jPanel23.setLayout(jPanel23Layout);
        // Horizontally, host, port and protocol rows form the left column, then a fixed 122-pixel
        // gap, then email, password and name on the right. Charset, TLS and auth sit under the
        // left column. The Gmail box shares a row with the test button, which the flexible gap
        // pushes to the right edge.
        jPanel23Layout.setHorizontalGroup(
            jPanel23Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel23Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel23Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel23Layout.createSequentialGroup()
                        .addComponent(isGmailEmail)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(testeEnvioEmail))
                    .addGroup(jPanel23Layout.createSequentialGroup()
                        .addGroup(jPanel23Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(tlsEmail)
                            .addGroup(jPanel23Layout.createSequentialGroup()
                                .addGroup(jPanel23Layout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel28)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(hostEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel34)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(portaEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(protocoloEmail, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                                .addGap(122, 122, 122)
                                .addGroup(jPanel23Layout.createParallelGroup(Alignment.LEADING, false)
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel32)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(email))
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel31)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(senhaEmail))
                                    .addGroup(jPanel23Layout.createSequentialGroup()
                                        .addComponent(jLabel35)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(nomeEmail, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel23Layout.createSequentialGroup()
                                .addComponent(jLabel33)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(charsetEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(authEmail))
                        .addGap(0, 90, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives all seven labels the width of the widest one, so every field in a column starts at
        // the same x.
        jPanel23Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel27, jLabel28, jLabel31, jLabel32, jLabel33, jLabel34, jLabel35});

        // Only the four left-column fields share one width. Email and password stretch to the
        // right column's width, and name has a fixed preferred width of 180.
        jPanel23Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {charsetEmail, hostEmail, portaEmail, protocoloEmail});

        // Vertically, rows pair across the columns: protocol with name, email with host, password
        // with port, then charset alone. Rows are 12 pixels apart, with 33 pixels before the
        // checkboxes. The test button is in a separate trailing group, so it sits at the panel's
        // bottom right.
        jPanel23Layout.setVerticalGroup(
            jPanel23Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel23Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel23Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel27)
                    .addComponent(jLabel35)
                    .addComponent(protocoloEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nomeEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel23Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel32)
                    .addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28)
                    .addComponent(hostEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel23Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel31)
                    .addComponent(senhaEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34)
                    .addComponent(portaEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel23Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel33)
                    .addComponent(charsetEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33)
                .addComponent(authEmail)
                .addGap(12, 12, 12)
                .addComponent(tlsEmail)
                .addGap(12, 12, 12)
                .addComponent(isGmailEmail)
                .addContainerGap(28, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, jPanel23Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(testeEnvioEmail)
                .addContainerGap())
        );

        // Labels and the seven text fields each share one height, so the baselines in a paired row
        // line up.
        jPanel23Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel27, jLabel28, jLabel31, jLabel32, jLabel33, jLabel34, jLabel35});

        jPanel23Layout.linkSize(SwingConstants.VERTICAL, new Component[] {charsetEmail, email, hostEmail, nomeEmail, portaEmail, protocoloEmail, senhaEmail});

        // The tab's outer panel only wraps the titled panel in container gaps so that it fills the
        // tab.
        GroupLayout jPanel22Layout = new GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
            jPanel22Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel22Layout.setVerticalGroup(
            jPanel22Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Email is the only tab added.
        jTabbedPane1.addTab("Email", jPanel22);

        // Confirm works three ways: a click, Enter while the button has focus, or F3 anywhere in
        // the window (bound in setF3).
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
        // Confirm and Close start 229 pixels from the left edge under the tabs, 18 pixels apart.
        // linkSize below gives both buttons the same width and height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(229, 229, 229)
                .addComponent(confirmar)
                .addGap(18, 18, 18)
                .addComponent(fechar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {confirmar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(confirmar)
                    .addComponent(fechar))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, fechar});

        // pack must run before centring, because setLocationRelativeTo(null) centres the frame on
        // screen using its current size.
        pack();
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        confirmar();
    }//GEN-LAST:event_confirmarActionPerformed

    /**
     * Enter on the focused Confirm button saves; other keys are ignored here.
     */
    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        if( evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            confirmar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    /**
     * Closes without saving, so field edits made since the last confirm are dropped.
     */
    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void testeEnvioEmailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_testeEnvioEmailActionPerformed
        // Only main and true are passed to EmailGUI; no field value from this window goes with the
        // call.
        new EmailGUI(main, true).setVisible(true);
    }//GEN-LAST:event_testeEnvioEmailActionPerformed

    /**
     * Builds one PropertyFile and passes it to BibliotecaProperties.setProp as a one-element list.
     * The window is left open, so each confirm saves again.
     */
    private void confirmar()
    {
        PropertyFile propFileEmail = new PropertyFile();
        buildPropEmail( propFileEmail );
        List<PropertyFile> propriedades = Arrays.asList( propFileEmail );
        BibliotecaProperties.setProp( propriedades );
    }

    /**
     * Fills the given PropertyFile in place with a fresh Properties. Text fields go in as typed,
     * so an empty field becomes an empty string. The password goes through Biblioteca.encode. Each
     * checkbox becomes S when ticked and N otherwise: TLS ticked and auth clear gives
     * op.tls.email=S and op.auth.email=N.
     */
    private void buildPropEmail(PropertyFile propFileEmail)
    {
        Properties propEmail = new Properties();
        propEmail.setProperty("op.protocolo.email", protocoloEmail.getText() );
        propEmail.setProperty("op.host.email", hostEmail.getText() );
        propEmail.setProperty("op.porta.email", portaEmail.getText() );
        propEmail.setProperty("op.charset.email", charsetEmail.getText() );
        propEmail.setProperty("op.nome.email", nomeEmail.getText() );
        propEmail.setProperty("op.email", email.getText() );
        propEmail.setProperty("op.senha.email", Biblioteca.encode( senhaEmail.getText() ) );
        propEmail.setProperty("op.auth.email", authEmail.isSelected() ? "S" : "N" );
        propEmail.setProperty("op.tls.email", tlsEmail.isSelected() ? "S" : "N" );
        propEmail.setProperty("op.isgmail.email", isGmailEmail.isSelected() ? "S" : "N" );
        propFileEmail.setComment("opcoes de email");
        propFileEmail.setProperties(propEmail);
    }

    /**
     * Reads the same keys that buildPropEmail writes. When the file does not exist, an empty
     * Properties is used, so every getProperty returns null. Text fields then take the orElse
     * empty string.
     */
    private void setResources()
    {
        // The path is built from the user.dir system property, so the file that is read depends on
        // the directory the program was started from.
        File arquivo = new File( System.getProperty("user.dir")+"/conf/config.properties" );
        Properties properties = arquivo.exists() ? BibliotecaProperties.getProp( arquivo.getPath() ) : new Properties();
        protocoloEmail.setText( Biblioteca.verifica( properties.getProperty("op.protocolo.email")).orElse("") );
        hostEmail.setText( Biblioteca.verifica( properties.getProperty("op.host.email")).orElse("") );
        portaEmail.setText( Biblioteca.verifica( properties.getProperty("op.porta.email")).orElse("") );
        charsetEmail.setText( Biblioteca.verifica( properties.getProperty("op.charset.email")).orElse("") );
        nomeEmail.setText( Biblioteca.verifica( properties.getProperty("op.nome.email")).orElse("") );
        email.setText( Biblioteca.verifica( properties.getProperty("op.email")).orElse("") );
        // When the key is absent, decode receives the empty fallback rather than null.
        senhaEmail.setText( Biblioteca.decode( Biblioteca.verifica(properties.getProperty("op.senha.email")).orElse("") ) );
        // A box is ticked only for an exact S. A missing key, N or any other value leaves it
        // clear, and equals is called on the literal, so a null never throws.
        authEmail.setSelected( ( "S".equals( properties.getProperty("op.auth.email") ) ) );
        tlsEmail.setSelected( ( "S".equals( properties.getProperty("op.tls.email") ) ) );
        isGmailEmail.setSelected( ( "S".equals( properties.getProperty("op.isgmail.email") ) ) );
        // F3 is bound only after the fields are loaded.
        setF3(this);
    }

    /**
     * Binds F3 in the root pane's WHEN_IN_FOCUSED_WINDOW input map, so it fires whichever
     * component inside this window has focus. The binding runs this window's confirmar.
     */
    private void setF3( EmailConfigGUI aGUI )
    {
        JRootPane  meurootpane  = aGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3" );
        // getRootPane called on a JRootPane returns that same pane, so the action lands in the map
        // that the input-map entry above refers to.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                confirmar();
            }
        });
    }

    /**
     * Opens a file chooser starting at path and returns the chosen file's absolute path. If the
     * dialog is cancelled, closed or fails, it returns an empty string.
     */
    private String setPath( String path, String descricao, String extensao )
    {
        final JFileChooser arquivo = new JFileChooser();
        arquivo.setCurrentDirectory( new File(path) );
        // descricao must not be null, because isEmpty is called on it. If it is empty, no filter
        // is added and all files stay selectable. Otherwise only the given filter is offered:
        // descricao Imagens with extensao png shows folders and .png files only.
        if( ! descricao.isEmpty() )
        {
            FileNameExtensionFilter filtro = new FileNameExtensionFilter( descricao, extensao );
            arquivo.addChoosableFileFilter(filtro);
            arquivo.setAcceptAllFileFilterUsed(false);
        }

        if( arquivo.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
        {
            return arquivo.getSelectedFile().getAbsolutePath();
        }
        return "";
    }
}
