/*
 * Starts a GreenMail SMTP server on a free port and points user.dir at a JUnit temp directory,
 * where conf/config.properties is created with one database key. BibliotecaProperties.setProp
 * writes the email group into that file, and EmailGUI.enviar then sends through those settings.
 * Reading the file back with the database key still present shows that setProp keeps existing
 * entries. The finally block restores user.dir and stops the server, since both affect the whole
 * process.
 */
package br.com.ixtarex.view.gui.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.biblioteca.Biblioteca;
import br.com.ixtarex.classes.beans.PropertyFile;
import br.com.ixtarex.classes.biblioteca.BibliotecaProperties;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import java.awt.HeadlessException;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * As opções de email gravadas (sem apagar as do banco) são as que o teste de envio usa, com login
 * pela senha decodificada, num GreenMail local.
 */
class EmailGUITest {

    @Test
    void enviaComAsOpcoesGravadas(@TempDir Path dir) throws Exception {
        // dynamicPort picks a free port, so a fixed SMTP port already in use cannot break the
        // test.
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        // The password given here must match the decoded op.senha.email for the SMTP login to
        // pass.
        greenMail.setUser("loja@exemplo.com", "loja@exemplo.com", "segredo");
        greenMail.start();
        String userDir = System.getProperty("user.dir");
        Path arquivo = dir.resolve("conf/config.properties");
        Files.createDirectories(arquivo.getParent());
        Files.writeString(arquivo, "op.url.bd=DBMAIN\n");
        // Redirects where the properties file is read and written; the original value, saved
        // above, is put back in finally.
        System.setProperty("user.dir", dir.toString());
        try {
            Properties email = new Properties();
            email.setProperty("op.protocolo.email", "smtp");
            email.setProperty("op.host.email", "127.0.0.1");
            email.setProperty("op.porta.email", String.valueOf(greenMail.getSmtp().getPort()));
            email.setProperty("op.charset.email", "UTF-8");
            email.setProperty("op.nome.email", "Loja São João");
            email.setProperty("op.email", "loja@exemplo.com");
            // Stored encoded, so the sender has to decode it before logging in.
            email.setProperty("op.senha.email", Biblioteca.encode("segredo"));
            email.setProperty("op.auth.email", "S");
            email.setProperty("op.tls.email", "N");
            email.setProperty("op.isgmail.email", "N");
            PropertyFile grupo = new PropertyFile();
            grupo.setComment("opcoes de email");
            grupo.setProperties(email);
            // Headless, the "saved" message after writing the file cannot be shown.
            assertThrows(HeadlessException.class, () -> BibliotecaProperties.setProp(List.of(grupo)));
            Properties gravadas = new Properties();
            try (FileReader in = new FileReader(arquivo.toFile())) {
                gravadas.load(in);
            }
            assertEquals("DBMAIN", gravadas.getProperty("op.url.bd"));

            // Sends with the properties just written: auth on and TLS off for the plain local
            // server.
            EmailGUI.enviar("cliente@exemplo.com", "Teste de envio", "Olá, ação!");

            // Waits up to 5000 ms for exactly one incoming message.
            assertTrue(greenMail.waitForIncomingEmail(5000, 1));
            MimeMessage recebida = greenMail.getReceivedMessages()[0];
            assertEquals("Teste de envio", recebida.getSubject());
            // The accented sender name and body check that the UTF-8 charset is applied; trim
            // drops the line ending added to the body.
            assertEquals("Loja São João", ((InternetAddress) recebida.getFrom()[0]).getPersonal());
            assertEquals("Olá, ação!", ((String) recebida.getContent()).trim());
        } finally {
            System.setProperty("user.dir", userDir);
            greenMail.stop();
        }
    }
}
