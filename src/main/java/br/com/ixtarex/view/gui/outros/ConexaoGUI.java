/*
 * Shows an undecorated window where the user enters a database server host, port and file path,
 * and saves them through ConfiguracaoController into the conf folder under the working directory.
 * Shortcut buttons fill the fields with a loopback host, a path picked from a chooser limited to
 * .fdb files, or a default file path built from the working directory. Another button runs a
 * SwingWorker that downloads an update archive through ControllerStorage, unpacks it into the
 * working directory, reports the result and then ends the JVM. The constructor must build the
 * widgets before setResources, because the focus order and Enter handling refer to fields created
 * in initComponents. Two helpers rewrite conf/config.properties, one after prompting for an access
 * token and one after merging in keys read through DropBoxAPI.
 */
package br.com.ixtarex.view.gui.outros;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.configuracao.ConfiguracaoController;
import br.com.ixtarex.classes.configuracao.ConfiguracaoUtil;
import br.com.ixtarex.classes.controller.ControllerStorage;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.utilitario.DropBoxAPI;
import br.com.systechbase.domain.errors.StorageServiceException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The SAIR button and a successful save both call dispose, which releases this window without
 * going through the EXIT_ON_CLOSE close operation set in initComponents.
 */
public class ConexaoGUI extends javax.swing.JFrame {

    private javax.swing.JButton atualizar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the database file path that salvar passes to setUrlBD; the chooser button or the
     * default-path button fill it, or the user types it.
     */
    private javax.swing.JTextField localDB;
    private javax.swing.JButton localhost;
    private javax.swing.JButton pathdb;
    private javax.swing.JButton pathdbpadrao;
    /**
     * Passed to setPortBD as raw text, so nothing here checks that the value is numeric or in port
     * range.
     */
    private javax.swing.JTextField porta;
    private javax.swing.JButton sair;
    private javax.swing.JButton salvar;
    private javax.swing.JTextField servidor;

    /**
     * initComponents has to run first, since setResources puts servidor, porta, localDB and salvar
     * into the focus list and would otherwise get null components.
     */
    public ConexaoGUI() {
        initComponents();
        setResources();

    }

    /**
     * Creates every widget, wires each button to its handler, lays the panel out with GroupLayout,
     * then packs and centres the frame.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        servidor = new javax.swing.JTextField();
        localDB = new javax.swing.JTextField();
        salvar = new javax.swing.JButton();
        localhost = new javax.swing.JButton();
        pathdb = new javax.swing.JButton();
        sair = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        porta = new javax.swing.JTextField();
        pathdbpadrao = new javax.swing.JButton();
        atualizar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Conexão");
        setMinimumSize(new java.awt.Dimension(420, 260));
        // Undecorated, so there is no title bar; on screen the window is left through SAIR, a
        // save, or whatever BibliotecaComponents.setEscComponent attaches in setResources.
        setUndecorated(true);
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(45, 105, 145));
        jPanel1.setPreferredSize(new java.awt.Dimension(420, 260));

        jLabel1.setText("Servidor");

        jLabel2.setText("Local do Banco");

        servidor.setBackground(new java.awt.Color(240, 240, 240));
        servidor.setForeground(new java.awt.Color(153, 153, 153));
        servidor.setSelectionColor(new java.awt.Color(102, 102, 102));

        localDB.setBackground(new java.awt.Color(240, 240, 240));
        localDB.setForeground(new java.awt.Color(153, 153, 153));
        localDB.setSelectionColor(new java.awt.Color(102, 102, 102));

        salvar.setBackground(new java.awt.Color(102, 102, 102));
        salvar.setText("SALVAR");
        salvar.setBorder(null);
        salvar.setBorderPainted(false);
        salvar.setFocusPainted(false);
        salvar.setPreferredSize(new java.awt.Dimension(50, 32));
        salvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salvarActionPerformed(evt);
            }
        });
        // Pressing Enter while SALVAR has focus also saves, in addition to the button's normal
        // action through salvarActionPerformed.
        salvar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                salvarKeyPressed(evt);
            }
        });

        localhost.setBackground(new java.awt.Color(102, 102, 102));
        localhost.setText("Local");
        localhost.setBorder(null);
        localhost.setBorderPainted(false);
        localhost.setFocusPainted(false);
        localhost.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localhostActionPerformed(evt);
            }
        });

        pathdb.setBackground(new java.awt.Color(102, 102, 102));
        pathdb.setText("...");
        pathdb.setBorder(null);
        pathdb.setBorderPainted(false);
        pathdb.setFocusPainted(false);
        pathdb.setPreferredSize(new java.awt.Dimension(50, 32));
        pathdb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pathdbActionPerformed(evt);
            }
        });

        sair.setBackground(new java.awt.Color(102, 102, 102));
        sair.setText("SAIR");
        sair.setBorder(null);
        sair.setBorderPainted(false);
        sair.setFocusPainted(false);
        sair.setPreferredSize(new java.awt.Dimension(50, 32));
        sair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sairActionPerformed(evt);
            }
        });

        jLabel3.setText("Porta");

        porta.setBackground(new java.awt.Color(240, 240, 240));
        // Pre-filled default port; servidor and localDB start empty.
        porta.setText("3050");
        porta.setSelectionColor(new java.awt.Color(102, 102, 102));
        
        pathdbpadrao.setBackground(new java.awt.Color(102, 102, 102));
        pathdbpadrao.setText("Padrão");
        pathdbpadrao.setBorder(null);
        pathdbpadrao.setBorderPainted(false);
        pathdbpadrao.setFocusPainted(false);
        pathdbpadrao.setPreferredSize(new java.awt.Dimension(50, 32));
        pathdbpadrao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pathdbpadraoActionPerformed(evt);
            }
        });
        
        atualizar.setBackground(new java.awt.Color(102, 102, 102));
        atualizar.setText("Atualizar");
        atualizar.setBorder(null);
        atualizar.setBorderPainted(false);
        atualizar.setFocusPainted(false);
        atualizar.setPreferredSize(new java.awt.Dimension(50, 32));
        atualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                atualizarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, a 21 px left margin is followed by the 220 px fields; SALVAR and SAIR sit
        // at the left of the bottom row, and a stretchable gap pushes Atualizar to the right edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(servidor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(localhost, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel3)
                            .addComponent(porta, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(salvar, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(sair, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(atualizar, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(localDB, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(pathdb, javax.swing.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pathdbpadrao, javax.swing.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)))
                        .addGap(49, 49, 49)))));
        // Vertically, the column runs from a 33 px top gap through each label and its field with
        // 18 px between groups, ending with the button row and a 12 px bottom gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(localhost, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)                 
                    .addComponent(servidor, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(porta, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(localDB, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pathdb, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pathdbpadrao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(salvar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sair, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(atualizar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
        );

        // pack must come before setLocationRelativeTo(null), because centring on screen uses the
        // size that pack computes.
        pack();
        setLocationRelativeTo(null);
    }

    private void salvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void sairActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void localhostActionPerformed(java.awt.event.ActionEvent evt) {
        // Only fills the host field; nothing is saved until salvar runs.
        servidor.setText("127.0.0.1");
    }

    private void pathdbActionPerformed(java.awt.event.ActionEvent evt) {
        String particao = System.getProperty("user.dir");
        // Removes every "\app" in the working directory path, e.g. C:\sistema\app becomes
        // C:\sistema, so the chooser opens in C:\sistema/db; a path written with forward slashes
        // is left unchanged.
        particao = particao.replace("\\app", "");

        final JFileChooser arquivo = new JFileChooser();
        arquivo.setCurrentDirectory(new File(particao + "/db"));
        FileNameExtensionFilter filtroFdb = new FileNameExtensionFilter("Arquivos de Conexao", "fdb");
        arquivo.addChoosableFileFilter(filtroFdb);
        // With the accept-all filter turned off, the chooser lists only folders and files ending
        // in .fdb.
        arquivo.setAcceptAllFileFilterUsed(false);

        int opcao = arquivo.showOpenDialog(this);

        // On cancel or error the field keeps its previous text.
        if (opcao == JFileChooser.APPROVE_OPTION) {
            localDB.setText(arquivo.getSelectedFile().getAbsolutePath());
        }
    }

    private void pathdbpadraoActionPerformed(java.awt.event.ActionEvent evt) {
        String particao = System.getProperty("user.dir");
        // Uses the same "\app" stripping as the chooser button, so C:\sistema\app gives
        // C:\sistema/db/DBMAIN.FDB with mixed separators.
        particao = particao.replace("\\app", "");
        localDB.setText(particao + "/db/DBMAIN.FDB");
    }

    private void salvarKeyPressed(KeyEvent evt) {
        // Reacts only to Enter; other keys on the focused button do nothing here.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void atualizarActionPerformed(java.awt.event.ActionEvent evt) {

        // Created outside the worker so that both doInBackground and done can reach it; done
        // disposes it after the work ends.
        final JDialog dialog = new JDialog();
        

        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

            @Override
            public String doInBackground() throws StorageServiceException {

                try {
                        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                        JProgressBar aJProgressBar = new JProgressBar();
                        aJProgressBar.setStringPainted(true);
                        aJProgressBar.setIndeterminate(true);
                        aJProgressBar.setString("Atualizando sistema...");
                        dialog.add(aJProgressBar, BorderLayout.NORTH);
                        // A 300 by 20 window leaves room only for the progress bar's own text.
                        dialog.setSize(300, 20);
                        dialog.setUndecorated(true);
                        dialog.setLocationRelativeTo( null );
                        dialog.setVisible(true);
                        dialog.setAlwaysOnTop( true );
                        
                        // Baixa o pacote de atualização e o extrai no diretório da aplicação
                        String temp = System.getProperty("java.io.tmpdir");
                        ControllerStorage storage = new ControllerStorage(); 
                        // Saves the download in the temp directory under the fixed name
                        // Dominios.zip, and the next line reads it back from that same path.
                        storage.download("DOMINIOS_UPDATE/Dominios.zip", temp + "/Dominios.zip");
                        String particao = System.getProperty("user.dir");
                        Path p1 = Paths.get(temp + "/Dominios.zip");
                        // The target is user.dir as it stands, not the "\app"-stripped directory
                        // used by the database path buttons.
                        Path p2 = Paths.get(particao);
                        Biblioteca.unzip(p1, p2);

                    return "Sistema atualizado com sucesso!";

                } catch (Exception ex) {
                    // The user sees this error view, and after the return below done still shows
                    // the failure text.
                    ErrorController.getViewError(ex, "Erro ao atualizar", ex.getMessage(), null).setVisible(true);
                    return "Erro ao atualizar sistema (Estrutura de arquivos baixados inválidos)";
                }
                
            }

            @Override
            public void done() {
                // Runs on the event thread after doInBackground ends: it disposes the progress
                // dialog, shows the returned message and then ends the JVM, on success and on the
                // caught-failure message alike. The app stays open only if get itself throws, for
                // example on interruption or cancellation, and in that case the error view is
                // shown instead.
                try {
                    dialog.dispose();
                    final String msg = get();
                    JOptionPane.showMessageDialog(null, msg);
                    System.exit(0);
                } catch (Exception ex) {
                    ErrorController.getViewError(ex, "Erro ao atualizar", ex.getMessage(), null).setVisible(true);
                }
            }
        };

        worker.execute();

    }

    /**
     * Warns the user, asks for a token and stores it under op.access.token in prop before writing
     * prop to path/conf/config.properties. If the input dialog is cancelled it returns null, and
     * Properties.setProperty then throws NullPointerException before anything is written.
     */
    private void obterToken(final Properties prop, final String path) {
        JOptionPane.showMessageDialog(this, "O access token do dropbox não está configurado corretamente!", "Atenção", JOptionPane.WARNING_MESSAGE);
        String token = JOptionPane.showInputDialog("Digite um token válido: ");
        prop.setProperty("op.access.token", token);
        FileOutputStream propFileStream = null;

        try {
            // Replaces the whole file with prop's contents; after a successful write the process
            // ends, while a write failure shows an error view and returns to the caller.
            propFileStream = new FileOutputStream(path + "/conf/config.properties");
            prop.store(propFileStream, "propriedades");
            propFileStream.close();
            JOptionPane.showMessageDialog(this, "Configuração realizada com sucesso! Tente atualizar novamente");
            System.exit(0);
        } catch (FileNotFoundException ex) {
            ErrorController.getViewError(ex, "Arquivo de configurações não encontrado", "", null).setVisible(true);

        } catch (IOException ex) {
            ErrorController.getViewError(ex, "Erro ao gravar arquivo", "", null).setVisible(true);
        }
    }

    /**
     * Copies into properties only the keys from the remote config.properties that are missing
     * locally, so existing local values are never overwritten, and writes the file only if at
     * least one key was added. For example, local {a=1} with remote {a=2, b=3} becomes {a=1, b=3}
     * and is rewritten, while remote {a=2} alone changes nothing.
     */
    private void atualizarArquivoConfig(DropBoxAPI dropBox, Properties properties, JDialog frame) {
        Properties dropBoxProperties = dropBox.getFileToProperties("/DOMINIOS_UPDATE/", "config.properties");
        boolean verificarAlteracao = false;

        for (String propertyName : dropBoxProperties.stringPropertyNames()) {
            if (!properties.containsKey(propertyName)) {
                verificarAlteracao = true;
                properties.put(propertyName, dropBoxProperties.getProperty(propertyName));
            }
        }

        if (verificarAlteracao) {
            FileOutputStream propFileStream = null;

            try {
                // Writes to conf under user.dir directly, without the "\app" stripping or a
                // caller-supplied path.
                propFileStream = new FileOutputStream(System.getProperty("user.dir") + "/conf/config.properties");
                properties.store(propFileStream, "propriedades");
                propFileStream.close();
                // Messages are parented to frame, so they appear over the dialog that the caller
                // passes in.
                JOptionPane.showMessageDialog(frame, "Configuração atualizado com sucesso!");
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(frame, "Arquivo de configurações não encontrado!");

            } catch (IOException ex) {
                JOptionPane.showMessageDialog(frame, "Erro ao ler arquivo de configurações!");
            }

        }
    }

    /**
     * Fills the ConfiguracaoUtil obtained from a new ConfiguracaoController with the field texts
     * and a fixed database user and password, writes it through writeProperties, confirms and
     * closes the window. If the conf folder is missing it is created first; the steps after that
     * are the same in both branches.
     */
    private void salvar() {
        final ConfiguracaoController cc = new ConfiguracaoController();
        final ConfiguracaoUtil cUtil = cc.getConfiguracaoUtil();

        final File path = new File(System.getProperty("user.dir") + "/conf");

        if (path.exists()) {
            cUtil.setHostBD(servidor.getText());
            cUtil.setPortBD(porta.getText());
            cUtil.setUrlBD(localDB.getText());
            // The password and the user name on the next line are fixed values, whatever the user
            // typed.
            cUtil.setPasswordBD("masterkey");
            cUtil.setUserNameBD("SYSDBA");
            // Called only after all five setters, so every value is already in cUtil when it
            // writes.
            cc.writeProperties();

            JOptionPane.showMessageDialog(null, "Configuração realizada com sucesso!");
            dispose();
        } else {
            // mkdir creates only the last folder level, so this works only when the working
            // directory itself exists.
            path.mkdir();
            cUtil.setHostBD(servidor.getText());
            cUtil.setPortBD(porta.getText());
            cUtil.setUrlBD(localDB.getText());
            cUtil.setPasswordBD("masterkey");
            cUtil.setUserNameBD("SYSDBA");
            cc.writeProperties();

            JOptionPane.showMessageDialog(null, "Configuração realizada com sucesso!");
            dispose();
        }

    }

    /**
     * Registers the window with setEscComponent and sets the Tab order servidor, porta, localDB,
     * SALVAR. SALVAR is then taken out of the list before enterFromList, which gets only the three
     * text fields, while SALVAR keeps its own Enter handler from initComponents.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);

        List<Component> order = new ArrayList<>();
        order.add(servidor);
        order.add(porta);
        order.add(localDB);
        order.add(salvar);

        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        order.remove(salvar);
        // The raw cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }
}
