/*
 * Builds an undecorated login window and, once a user is verified, hands the session over to the
 * separately created Main window. The constructor sets up logging, a company DAO and the widgets,
 * then shows Main right away. Clicking Entrar or pressing Enter calls initLogar, which disables
 * the button and runs logar on a worker thread. logar looks up the user by name, hashes the typed
 * password and compares it with the stored value. On a match it loads company "1", configures Main
 * on the event thread, checks pending credit items and disposes the login; on a mismatch it shakes
 * the window.
 */
package br.com.ixtarex.view.gui;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.exceptions.BibliotecaException;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.custom.JPassWordFieldHint;
import br.com.ixtarex.classes.custom.JProgressBarCustom;
import br.com.ixtarex.classes.custom.JTextFieldHint;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.custom.TrayUtil;
import br.com.ixtarex.classes.dao.CrediarioDAO;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import br.com.ixtarex.classes.dao.UsuarioDAO;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.view.gui.outros.ConexaoGUI;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.logging.log4j.core.config.Configurator;

/**
 * Classe responsável por realizar o login.
 *
 */
public class LoginGUI extends JFrame {

    /**
     * Offset of the last mouse press inside the frame, in frame coordinates; formMouseDragged
     * reads it to move the window by the pointer's displacement.
     */
    private Point point = new Point();
    /**
     * Created and shown by the constructor; logar later passes it the DAO, company and user and
     * calls its init.
     */
    private Main main;
    /**
     * Created before the widgets and later handed to Main, so both windows use the same DAO
     * instance.
     */
    private EmpresaDAO empresaDAO;
    /**
     * Filled by logar with the company stored under key "1".
     */
    private Empresa empresaPrincipal;
    private JButton conexao;
    private JButton entrar;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel painelLogin;
    private JProgressBarCustom progress;
    private JLabel sair;
    private JPasswordField txtsenha;
    private JTextField txtuser;

    public LoginGUI() {
        // Runs first, loading the log configuration from conf/log4j2.xml before any DAO is
        // created.
        Configurator.initialize(null, "conf/log4j2.xml");
        empresaDAO = new EmpresaDAO();
        initComponents();
        setResources();
        eventClose();

        // Main is built and shown as soon as the login frame exists, not after a successful login.
        main = new Main();
        main.setVisible(true);
    }

    /**
     * @brief Inicia os componentes e suas personalizações.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        sair = new JLabel();
        painelLogin = new JPanel();
        // The hint fields wrap a fresh plain field and take an icon key and placeholder text.
        txtuser = new JTextFieldHint(new JTextField(), "user-icon", "Nome do usuário");
        txtsenha = new JPassWordFieldHint(new JPasswordField(), "padlock", "Senha");
        conexao = new JButton();
        entrar = new JButton();
        progress = new JProgressBarCustom();

        // The frame has no title bar, so closing is handled by the "x" label and by the window
        // listener added in eventClose.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(420, 260));
        setUndecorated(true);
        setResizable(false);
        // With no title bar, these two listeners give the window its drag-to-move behaviour.
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                LoginGUI.this.formMouseDragged(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                LoginGUI.this.formMousePressed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(45, 105, 145));

        jLabel1.setFont(new java.awt.Font("DialogInput", Font.BOLD, 36)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("DOMÍNIOS");

        sair.setForeground(new java.awt.Color(255, 255, 255));
        sair.setText("x");
        sair.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        sair.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                LoginGUI.this.sairMouseClicked(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(404, Short.MAX_VALUE)
                .addComponent(sair).addContainerGap())
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(sair)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1).addContainerGap(18, Short.MAX_VALUE)));

        painelLogin.setBackground(new java.awt.Color(255, 255, 255));
        painelLogin.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        painelLogin.setPreferredSize(new java.awt.Dimension(420, 260));

        // Enter in the password field starts login; the user field gets no listener here.
        txtsenha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                LoginGUI.this.txtsenhaKeyPressed(evt);
            }
        });

        conexao.setFont(new java.awt.Font("Segoe UI", Font.BOLD, 14)); // NOI18N
        conexao.setText("Conexão");
        conexao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        conexao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                LoginGUI.this.conexaoActionPerformed(evt);
            }
        });

        entrar.setFont(new java.awt.Font("Segoe UI", Font.BOLD, 14)); // NOI18N
        entrar.setText("Entrar");
        entrar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        entrar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                LoginGUI.this.entrarActionPerformed(evt);
            }
        });
        // Enter while the button has focus also starts login; initLogar's enabled check stops a
        // double start.
        entrar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                LoginGUI.this.entrarKeyPressed(evt);
            }
        });

        progress.setBorder(null);

        GroupLayout painelLoginLayout = new GroupLayout(painelLogin);
        painelLogin.setLayout(painelLoginLayout);
        painelLoginLayout.setHorizontalGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(painelLoginLayout.createSequentialGroup().addGap(21, 21, 21)
                .addGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(progress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(painelLoginLayout.createSequentialGroup()
                .addGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(txtsenha, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addComponent(txtuser)).addGap(18, 18, 18)
                .addGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(conexao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(entrar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Text fields and buttons share rows and are 40 pixels tall; the progress bar sits under
        // the second row.
        painelLoginLayout.setVerticalGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(painelLoginLayout.createSequentialGroup().addGap(30, 30, 30)
                .addGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtuser, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(conexao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(painelLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtsenha, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(entrar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(painelLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(painelLogin, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the layouts, and centring with a null reference is done after
        // that so it uses the final size.
        pack();
        setLocationRelativeTo(null);

    }

    /**
     * @brief Método que inicia a logar em eventos.
     * @param evt
     */
    private void entrarActionPerformed(ActionEvent evt) {
        initLogar();
    }

    /**
     * @brief Mostra a interface de conexão com banco.
     * @param evt
     */
    private void conexaoActionPerformed(ActionEvent evt) {
        // Each click opens a new connection window; earlier ones are not reused.
        new ConexaoGUI().setVisible(true);
    }

    /**
     * @brief Ao segurar e clicar.
     * @param evt
     */
    private void formMousePressed(MouseEvent evt) {
        // Stores where inside the frame the press happened, not screen coordinates.
        point.x = evt.getX();
        point.y = evt.getY();
    }

    /**
     * @brief Ao mover a tela.
     * @param evt
     */
    private void formMouseDragged(MouseEvent evt) {
        // Event coordinates are relative to the frame, so the difference from the stored press
        // point is the drag distance. Example: press at (30, 10), drag event at (35, 12), frame at
        // (200, 100) moves to (205, 102).
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }

    /**
     * @brief Ao clicar para sair.
     * @param evt
     */
    private void sairMouseClicked(MouseEvent evt) {
        // Ends the whole process, including Main.
        System.exit(0);
    }

    /**
     * @brief Ao apertar enter.
     * @param evt
     */
    private void entrarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            initLogar();
        }
    }

    /**
     * @brief Ao apertar enter.
     * @param evt
     */
    private void txtsenhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            initLogar();
        }
    }

    /**
     * @brief Evento ao fechar janela.
     */
    private void eventClose() {
        // Covers close requests arriving through the window system, which the frame gets even
        // without a title bar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                System.exit(0);
            }
        });
    }

    /**
     * @brief Método que seta eventos, atalhos
     */
    private void setResources() {
        // The focus policy gets the order user, password, Entrar.
        List<Component> order = new ArrayList<>();
        order.add(txtuser);
        order.add(txtsenha);
        order.add(entrar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

        // The same list is then cut down so that only the user field is passed to enterFromList.
        order.remove(txtsenha);
        order.remove(entrar);

        // The cast holds because the list was created as an ArrayList above.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    /**
     * @brief Inicia o fluxo de logar.
     */
    public void initLogar() {
        // The button's enabled state doubles as a "login running" flag: the button, its Enter key
        // and the password field's Enter key all come here, and a second call returns while a
        // login is in progress.
        if (!entrar.isEnabled()) {
            return;
        }
        // Runs on the calling thread, which for every caller in this class is an event handler.
        entrar.requestFocus();
        entrar.setEnabled(false);
        // Database work runs off the event thread so the window keeps painting the progress bar
        // and the shake animation.
        new Thread() {
            @Override
            public void run() {
                try {
                    logar();
                } catch (Exception ex) {
                    // Any exception from logar, including BibliotecaException, is shown in an
                    // error view on the event thread.
                    java.awt.EventQueue.invokeLater(() -> ErrorController.getViewError(ex, "Erro", "Erro ao efetuar o login", null).setVisible(true));
                }

                // Runs after both success and failure, so Entrar is usable again after a wrong
                // password or an error.
                java.awt.EventQueue.invokeLater(() -> entrar.setEnabled(true));
            }
        }.start();
    }

    /**
     * @brief Método que realiza o login e chama informações iniciais
     * @throws br.com.biblioteca.exceptions.BibliotecaException
     */
    private void logar() throws BibliotecaException {
        // A null result means no user with that name and goes straight to the shake; the password
        // is checked only when a user is found.
        Usuario usuario = new UsuarioDAO().login(txtuser.getText());

        if (usuario != null) {
            // The typed text goes through Biblioteca.criptSenha and is compared with the stored
            // value with equals, so the stored password must be in the same hashed form.
            String senhaDigitada = Biblioteca.criptSenha(txtsenha.getText());

            if (senhaDigitada.equals(usuario.getSenha())) {

                java.awt.EventQueue.invokeLater(() -> progress.setStringPainted(true));
                // Animates the bar from its current value toward 50 while the company is loaded
                // next.
                updateProgress(progress, 50);

                // The main company is always fetched with the fixed key "1".
                empresaPrincipal = empresaDAO.get("1");

                // Main is configured on the event thread, and init is the last call in that block,
                // after the DAO, company and user have been set.
                java.awt.EventQueue.invokeLater(() -> {
                    main.setEmpresaDAO(empresaDAO);
                    main.setEmpresaPrincipal(empresaPrincipal);
                    main.setUsuario(usuario);
                    main.setEnabled(true);
                    main.init();
                });

                updateProgress(progress, 100);

                // Runs on the worker thread after the progress animation, before the login window
                // is disposed.
                verificaCrediarioPendente();

                // Disposal is queued after the Main setup posted earlier, so the event thread runs
                // that setup first.
                java.awt.EventQueue.invokeLater(this::dispose);

            } else {
                // A known user with a wrong password gets the same shake as an unknown user name.
                tremeTela();
            }
        } else {
            tremeTela();
        }
    }

    /**
     * @brief Atualiza o progresso
     * @param progress
     * @param fim
     */
    private void updateProgress(JProgressBar progress, int fim) {
        // Counts up from the bar's current value, so a second call continues where the first
        // stopped.
        int atual = progress.getValue();
        // Posts one value per step with a 10 ms pause; the last value posted is fim - 1. Example:
        // from 0 to 50 posts 0 through 49, about half a second.
        for (int i = atual; i < fim; i++) {
            try {
                // The lambda needs an effectively final copy of the loop counter.
                final int valor = i;
                java.awt.EventQueue.invokeLater(() -> progress.setValue(valor));
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                // An interrupt only prints a message; the loop goes on with the next value.
                System.out.println("Erro: " + ex);
            }
        }
    }

    /**
     * @brief Método para verificar o número de pendências do crediário.
     */
    private void verificaCrediarioPendente() {
        // The count is read on the calling worker thread, and the tray alert is built on the event
        // thread.
        int numeroCrediariosPendentes = new CrediarioDAO().numeroCrediariosPendentes();
        // Zero pending items shows nothing. Example: 3 yields "Tem 3 pendencia(s) a vencer hoje".
        if (numeroCrediariosPendentes > 0) {
            java.awt.EventQueue.invokeLater(() -> {
                // The tray helper is given Main, the window that remains after login.
                TrayUtil trayUtil = new TrayUtil(main);
                trayUtil.setAlerta("Tem " + numeroCrediariosPendentes + " pendencia(s) a vencer hoje");
            });
        }
    }

    /**
     * @brief Método para "tremer" a tela.
     */
    private void tremeTela() {
        // Captured before the thread starts, so every offset is measured from the position at the
        // moment of the failed attempt.
        final Point p = getLocation();
        LoginGUI l = this;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Four cycles of left 10 px then right 10 px, 40 ms each: eight moves, about
                    // 320 ms, then the window returns to its starting point.
                    for (int i = 0; i < 4; i++) {
                        l.setLocation(p.x - 10, p.y);
                        sleep(40);
                        l.setLocation(p.x + 10, p.y);
                        sleep(40);
                    }
                    l.setLocation(p.x, p.y);
                } catch (InterruptedException ex) {
                    // On interrupt the return to the starting point is skipped and an error view
                    // is shown.
                    ErrorController.getViewError(ex, "Erro", "", null).setVisible(true);
                }
            }
        }.start();
    }

    /**
     * @brief Método estático que inicia o sistema e seta o LookAndFeel
     * @param args
     */
    public static void main(String args[]) {
        try {
            // Chooses the installed look and feel named "Windows" if present; otherwise the
            // default stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
            // The login frame, and through its constructor Main, are built on the event thread.
            java.awt.EventQueue.invokeLater(() -> {
                new LoginGUI().setVisible(true);
            });
        } catch (Exception ex) {
            // Only failures from choosing the look and feel or from queueing land here; exceptions
            // inside the queued constructor happen later on the event thread.
            ErrorController.getViewError(ex, "Erro ao iniciar sistema.", "", null).setVisible(true);
        }
    }
}
