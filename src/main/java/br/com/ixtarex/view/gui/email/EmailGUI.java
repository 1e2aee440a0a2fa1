/*
 * Teste de envio: manda um e-mail de texto com as opções op.*.email gravadas pela tela de ajustes
 * (EmailConfigGUI) em conf/config.properties.
 */
package br.com.ixtarex.view.gui.email;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.biblioteca.BibliotecaProperties;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.view.gui.Main;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Optional;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Dialog owned by Main that collects a recipient, subject and body and passes them to the static
 * enviar. That method rereads the mail settings on every send, so nothing about the server is held
 * in the dialog itself.
 */
public class EmailGUI extends JDialog {

    private final JTextField para = new JTextField(30);
    private final JTextField assunto = new JTextField(30);
    /**
     * Six rows by 30 columns; word wrapping (set in initComponents) keeps long lines inside that
     * width instead of scrolling sideways.
     */
    private final JTextArea mensagem = new JTextArea(6, 30);
    private final JButton enviar = new JButton("Enviar (F3)");
    private final JButton fechar = new JButton("Fechar (Esc)");

    public EmailGUI(Main main, boolean modal) {
        super(main, modal);
        initComponents();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        // Closing the window disposes this dialog rather than hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Teste de Envio");
        // The layout is packed once to preferred sizes, so resizing is turned off rather than
        // letting the fields stretch.
        setResizable(false);
        mensagem.setLineWrap(true);
        mensagem.setWrapStyleWord(true);

        JPanel painel = new JPanel();
        painel.setBorder(BorderFactory.createTitledBorder("Teste de Envio de Email"));
        JLabel lbPara = new JLabel("Para");
        JLabel lbAssunto = new JLabel("Assunto");
        JLabel lbMensagem = new JLabel("Mensagem");
        JScrollPane rolagem = new JScrollPane(mensagem);

        // Labels sit in one parallel column and fields in another, so all fields share a left
        // edge. Vertically, each label and field pair is baseline-aligned. The message row uses
        // the default leading alignment, which keeps its label at the top of the scroll pane.
        GroupLayout pl = new GroupLayout(painel);
        painel.setLayout(pl);
        pl.setAutoCreateGaps(true);
        pl.setAutoCreateContainerGaps(true);
        pl.setHorizontalGroup(pl.createSequentialGroup()
                .addGroup(pl.createParallelGroup().addComponent(lbPara).addComponent(lbAssunto).addComponent(lbMensagem))
                .addGroup(pl.createParallelGroup().addComponent(para).addComponent(assunto).addComponent(rolagem)));
        pl.setVerticalGroup(pl.createSequentialGroup()
                .addGroup(pl.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbPara).addComponent(para))
                .addGroup(pl.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbAssunto).addComponent(assunto))
                .addGroup(pl.createParallelGroup().addComponent(lbMensagem).addComponent(rolagem)));

        // Clicking the button goes through the same private enviar that validates the recipient,
        // as Enter and F3 do.
        enviar.addActionListener(e -> enviar());
        // Enter on the focused button also sends, as in the other screens.
        enviar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    enviar();
                }
            }
        });
        fechar.addActionListener(e -> dispose());
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes F3 work from any focused
        // field, including the message area. The "F3" key ties the input-map entry to the
        // action-map entry, so both must use the same string.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                enviar();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Gives both buttons the same width and height.
        layout.linkSize(enviar, fechar);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(painel)
                .addGroup(layout.createSequentialGroup().addComponent(enviar).addComponent(fechar)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(painel)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(enviar).addComponent(fechar)));
        // pack must run before setLocationRelativeTo(null), because the dialog is centred on
        // screen using its packed size.
        pack();
        setLocationRelativeTo(null);
    }

    private void enviar() {
        // A recipient of only spaces is rejected before any settings are read. Only the recipient
        // is trimmed; an empty subject or body is sent as typed.
        if (para.getText().isBlank()) {
            BibliotecaComponents.alert(this, "Informe o destinatário.");
            return;
        }
        // The send runs on the calling thread, which for the button, Enter and F3 is the event
        // dispatch thread. The wait cursor is therefore the only feedback until the send returns
        // or hits its timeouts.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            enviar(para.getText().trim(), assunto.getText(), mensagem.getText());
            JOptionPane.showMessageDialog(this, "Email enviado com sucesso!");
        } catch (MessagingException | UnsupportedEncodingException ex) {
            ErrorController.getViewError(ex, "Erro ao enviar email", ex.getMessage(), null).setVisible(true);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Sends a plain-text e-mail through the server of the saved op.*.email settings: auth "S" logs
     * in as op.email with the decoded op.senha.email, tls "S" turns on STARTTLS and isgmail "S"
     * connects over SSL (Gmail's port 465).
     */
    static void enviar(String para, String assunto, String mensagem) throws MessagingException, UnsupportedEncodingException {
        // The settings file is read from conf under the working directory on every call, so saved
        // changes apply to the next send without a restart. A null result becomes empty
        // Properties, which sends every setting to its default.
        Properties op = Optional.ofNullable(BibliotecaProperties.getProp(System.getProperty("user.dir") + "/conf/config.properties"))
                .orElseGet(Properties::new);
        // When verifica yields nothing, the protocol falls back to smtp and the charset to UTF-8.
        String protocolo = Biblioteca.verifica(op.getProperty("op.protocolo.email")).orElse("smtp").trim();
        String charset = Biblioteca.verifica(op.getProperty("op.charset.email")).orElse("UTF-8").trim();
        // This value is both the From address and the login user; it is empty when unset.
        String email = op.getProperty("op.email", "").trim();
        // Only an exact "S" counts; the comparison is case-sensitive, so "s" leaves authentication
        // off. The same rule applies to the tls and isgmail flags below.
        boolean auth = "S".equals(op.getProperty("op.auth.email"));

        Properties sessao = new Properties();
        // Every session key carries the protocol prefix, for example mail.smtps.host for protocol
        // smtps. Jakarta Mail reads the mail.<protocol>.* keys of the transport it opens, so this
        // prefix must match the protocol given to getTransport.
        String prefixo = "mail." + protocolo + ".";
        sessao.put(prefixo + "host", op.getProperty("op.host.email", "").trim());
        // The port is only set when configured; otherwise the transport uses its protocol's
        // default port.
        Biblioteca.verifica(op.getProperty("op.porta.email")).ifPresent(porta -> sessao.put(prefixo + "port", porta.trim()));
        sessao.put(prefixo + "auth", String.valueOf(auth));
        sessao.put(prefixo + "starttls.enable", String.valueOf("S".equals(op.getProperty("op.tls.email"))));
        sessao.put(prefixo + "ssl.enable", String.valueOf("S".equals(op.getProperty("op.isgmail.email"))));
        // Values are in milliseconds: 15000 gives 15 s to connect and 15 s per socket read, which
        // bounds how long the UI thread blocks.
        sessao.put(prefixo + "connectiontimeout", "15000");
        sessao.put(prefixo + "timeout", "15000");
        // getInstance builds a new session each call instead of the shared default one, so
        // settings changed between sends are not held over.
        Session session = Session.getInstance(sessao);

        MimeMessage msg = new MimeMessage(session);
        // op.nome.email becomes the display name, encoded in the configured charset; a null name
        // gives a bare address. An unknown charset raises the UnsupportedEncodingException
        // declared here.
        msg.setFrom(new InternetAddress(email, Biblioteca.verifica(op.getProperty("op.nome.email")).orElse(null), charset));
        // parse accepts a comma-separated list, so several recipients can be typed. Malformed
        // input throws an AddressException, a MessagingException that the caller shows.
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(para));
        msg.setSubject(assunto, charset);
        // Produces a text/plain body declared in the same charset as the subject and sender name.
        msg.setText(mensagem, charset);
        msg.setSentDate(new Date());
        // try-with-resources closes the transport even when connect or sendMessage throws.
        try (Transport transporte = session.getTransport(protocolo)) {
            if (auth) {
                transporte.connect(email, Biblioteca.decode(op.getProperty("op.senha.email")));
            } else {
                transporte.connect();
            }
            // Sends to the TO addresses parsed above, since no other recipient type is set.
            transporte.sendMessage(msg, msg.getAllRecipients());
        }
    }
}
