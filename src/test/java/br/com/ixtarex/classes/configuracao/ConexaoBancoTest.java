/*
 * Verifies that the database settings saved through ConfiguracaoController.writeProperties are the
 * ones ConexaoBanco.conexao uses next. It also checks that saving keeps keys the controller did
 * not set. The test points user.dir at a temp folder whose config holds only an email host. It
 * saves database settings and reads the file back. It opens a valid connection, then saves a
 * different port and expects SQLException. user.dir is restored in finally.
 */
package br.com.ixtarex.classes.configuracao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * O que a tela Conexão grava em conf/config.properties é o que a próxima conexão usa, e as chaves
 * das outras telas ficam no arquivo.
 */
class ConexaoBancoTest {

    @Test
    void conexaoUsaOsParametrosGravados(@TempDir Path dir) throws Exception {
        // The password is read from the real config before user.dir moves, because the temp file
        // has none.
        String senha = new ConfiguracaoController().getConfiguracaoUtil().getPasswordBD();
        String userDir = System.getProperty("user.dir");
        Path arquivo = dir.resolve("conf/config.properties");
        Files.createDirectories(arquivo.getParent());
        // A key belonging to another screen; the assertion after the save shows it survives
        // writeProperties.
        Files.writeString(arquivo, "op.host.email=smtp.exemplo.com\n");
        System.setProperty("user.dir", dir.toString());
        try {
            ConfiguracaoController cc = new ConfiguracaoController();
            ConfiguracaoUtil c = cc.getConfiguracaoUtil();
            c.setHostBD("127.0.0.1");
            c.setPortBD("3050");
            c.setUrlBD("DBMAIN");
            c.setUserNameBD("SYSDBA");
            c.setPasswordBD(senha);
            // Writes to conf/config.properties under the current user.dir, which is the temp file
            // being read back below.
            cc.writeProperties();

            Properties gravadas = new Properties();
            try (FileReader in = new FileReader(arquivo.toFile())) {
                gravadas.load(in);
            }
            assertEquals("smtp.exemplo.com", gravadas.getProperty("op.host.email"));
            try (Connection con = ConexaoBanco.conexao()) {
                // isValid asks the server to answer within 5 seconds, proving the saved host,
                // port, database and user really connect.
                assertTrue(con.isValid(5));
            }

            // Only the port changes from the working 3050, so the SQLException shows conexao
            // re-reads the file on each call.
            c.setPortBD("3059");
            cc.writeProperties();
            assertThrows(SQLException.class, ConexaoBanco::conexao);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
