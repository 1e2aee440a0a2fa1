/*
 * Shows a dialog that collects two paths, a database file and a backup folder, and passes them to
 * Biblioteca.realizaBackup after a yes/no confirmation. The constructor builds the widgets in
 * initComponents. setResources then fills the fields with the configured database and the working
 * directory's db folder and sets up Esc, the icon and the focus order. The two '...' buttons open
 * file choosers whose results overwrite the fields. Confirmar, by click or Enter, reads whatever the
 * fields hold at that moment.
 */
package br.com.ixtarex.view.gui.outros;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.exceptions.BibliotecaException;
import br.com.ixtarex.classes.configuracao.ConfiguracaoController;
import br.com.ixtarex.classes.configuracao.ConfiguracaoUtil;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.error.ErrorController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class BackupGUI extends JDialog {

    private JButton backup;
    private JButton bancolocal;
    private JButton confirmar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    /**
     * Holds the backup destination folder; it is read only when confirmar runs, so a path typed by
     * hand is used as well.
     */
    private JTextField pathbackup;
    private JTextField pathbanco;
    private JButton sair;

    /**
     * initComponents must run first, because setResources writes to pathbanco and pathbackup,
     * which stay null until initComponents creates them.
     */
    public BackupGUI(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setResources();
    }

    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.pathbanco = new JTextField();
        this.pathbackup = new JTextField();
        this.backup = new JButton();
        this.bancolocal = new JButton();
        this.confirmar = new JButton();
        this.sair = new JButton();

        // Closing the window frees the dialog in the same way as the Fechar button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(420, 204));
        setResizable(false);

        this.jPanel1.setBorder(BorderFactory.createTitledBorder("Configura\u00e7\u00e3o Backup"));
        this.jPanel1.setMaximumSize(new Dimension(400, 148));

        this.jLabel1.setText("Banco Local");

        this.jLabel2.setText("Backup");

        this.backup.setText("...");
        this.backup.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                BackupGUI.this.backupActionPerformed(evt);
            }
        });

        this.bancolocal.setText("...");
        this.bancolocal.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                BackupGUI.this.bancolocalActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Both text fields are fixed at 313 pixels wide, with the '...' buttons in a
        // column to their right.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel1).addComponent(this.jLabel2).addComponent(this.pathbanco, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE).addComponent(this.pathbackup, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.backup).addComponent(this.bancolocal)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The two '...' buttons get equal widths.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.backup, this.bancolocal});

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.pathbanco, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.bancolocal)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.pathbackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.backup)).addContainerGap(12, Short.MAX_VALUE)));

        // Both text fields get the same height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.pathbackup, this.pathbanco});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.backup, this.bancolocal});

        this.confirmar.setText("Confirmar (F3)");
        this.confirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        // Minimum, maximum and preferred are all 110 by 23, which pins the button's size.
        this.confirmar.setMaximumSize(new Dimension(110, 23));
        this.confirmar.setMinimumSize(new Dimension(110, 23));
        this.confirmar.setPreferredSize(new Dimension(110, 23));
        this.confirmar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                BackupGUI.this.confirmarActionPerformed(evt);
            }
        });

        // Lets Enter start the backup while Confirmar has keyboard focus, in addition to a mouse
        // click.
        this.confirmar.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                BackupGUI.this.confirmarKeyPressed(evt);
            }
        });

        this.sair.setText("Fechar (Esc)");
        this.sair.setHorizontalTextPosition(SwingConstants.CENTER);
        this.sair.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                BackupGUI.this.sairActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row starts 83 pixels in, with an 18-pixel gap between the two buttons, while
        // the panel stretches to the dialog's width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(83, 83, 83).addComponent(this.confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(this.sair))).addContainerGap()));

        // Fechar gets the same width as Confirmar, which is fixed at 110.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.confirmar, this.sair});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.sair)).addContainerGap()));

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.confirmar, this.sair});

        // pack sizes the dialog from the layout, and a null argument centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(KeyEvent evt) {
        // Every key other than Enter is ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void sairActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Cancelling the chooser returns an empty string, which leaves the path the field held.
     */
    private void bancolocalActionPerformed(ActionEvent evt) {
        String path = setPathBanco();
        if (!path.isEmpty()) {
            this.pathbanco.setText(path);
        }
    }

    private void backupActionPerformed(ActionEvent evt) {
        String path = setPathBackup();
        if (!path.isEmpty()) {
            this.pathbackup.setText(path);
        }
    }

    private void confirmar() {
        // Choosing No or closing the prompt skips the backup.
        int opcao = JOptionPane.showConfirmDialog(null, "Deseja fazer backup da base de dados?", "BACKUP", JOptionPane.YES_NO_OPTION);

        if (opcao == JOptionPane.YES_OPTION) {
            try {
                // The field text is passed on exactly as it stands, with no check here for empty
                // or missing paths.
                String pathBanco = this.pathbanco.getText();
                String pathBackup = this.pathbackup.getText();

                int result = Biblioteca.realizaBackup(pathBanco, pathBackup);
                // The success message appears only when the result is 0; any other return value
                // ends the method with no message.
                if (result == 0) {
                    JOptionPane.showMessageDialog(null, "Backup realizado com sucesso!");
                }
            } catch (BibliotecaException ex) {
                // A BibliotecaException from realizaBackup is shown in an error window built by
                // ErrorController, using the exception's own message.
                ErrorController.getViewError(ex, "Erro ao realizar backup", ex.getMessage(), null).setVisible(true);
            }
        }
    }

    private void setResources() {
        // The database default is the configured connection (host/port:path or alias, as gbak
        // takes it); the backup default is the db folder under user.dir.
        this.pathbanco.setText(bancoConfigurado());
        this.pathbackup.setText(System.getProperty("user.dir") + "/db/");
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

        // Sets the Tab order to database path, then backup path, then Confirmar.
        List<Component> order = new ArrayList<Component>();
        order.add(this.pathbanco);
        order.add(this.pathbackup);
        order.add(this.confirmar);

        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

        // Enter moves focus through the fields only; the button handles Enter itself
        order.remove(this.confirmar);
        // The cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    static String bancoConfigurado() {
        ConfiguracaoUtil c = new ConfiguracaoController().getConfiguracaoUtil();
        return c.getHostBD() + "/" + c.getPortBD() + ":" + c.getUrlBD();
    }

    private String setPathBackup() {
        JFileChooser arquivo = new JFileChooser();
        // Starts in the same db folder that setResources uses for the defaults.
        arquivo.setCurrentDirectory(new File(System.getProperty("user.dir") + "/db/"));
        // The backup target can only be a folder.
        arquivo.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int opt = arquivo.showOpenDialog(this);
        // Any outcome other than approval, such as cancel, yields an empty string.
        if (opt == JFileChooser.APPROVE_OPTION) {
            return arquivo.getSelectedFile().getAbsolutePath();
        }
        return "";
    }

    private String setPathBanco() {
        JFileChooser arquivo = new JFileChooser();
        arquivo.setCurrentDirectory(new File(System.getProperty("user.dir") + "/db/"));
        // The filter labelled "Local" accepts only files with the fdb extension.
        FileNameExtensionFilter filtroFdb = new FileNameExtensionFilter("Local", new String[]{"fdb"});

        arquivo.addChoosableFileFilter(filtroFdb);

        // Turning off the accept-all filter leaves the fdb filter as the only choice in the
        // chooser.
        arquivo.setAcceptAllFileFilterUsed(false);

        int valor = arquivo.showOpenDialog(this);
        if (valor == JFileChooser.APPROVE_OPTION) {
            return arquivo.getSelectedFile().getAbsolutePath();
        }
        return "";
    }
}
