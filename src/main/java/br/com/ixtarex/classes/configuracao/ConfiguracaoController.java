/*
 * Loads conf/config.properties into one Properties object per instance and copies the six
 * connection keys into a ConfiguracaoUtil, with a default for any missing key. Callers change
 * values through getConfiguracaoUtil and then call writeProperties. Because the same Properties
 * object is written back, other keys in the file survive the rewrite. The password is encoded in
 * the file and decoded in memory.
 */
package br.com.ixtarex.classes.configuracao;

import br.com.biblioteca.Biblioteca;
import br.com.ixtarex.classes.error.ErrorController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Lê e grava os parâmetros de conexão em conf/config.properties, mantendo as demais chaves do
 * arquivo.
 */
public class ConfiguracaoController {

    private final ConfiguracaoUtil configuracaoUtil = new ConfiguracaoUtil();
    private final Properties properties = new Properties();

    public ConfiguracaoController() {
        File arquivo = getArquivo();
        // A missing file is not an error: every value then falls back to its default.
        if (arquivo.exists()) {
            try (FileInputStream in = new FileInputStream(arquivo)) {
                properties.load(in);
            } catch (IOException ex) {
                // After a read failure the error view is shown and construction goes on, so the
                // defaults fill every key that was not loaded.
                ErrorController.getViewError(ex, "Impossível ler arquivo! " + arquivo, "", null).setVisible(true);
            }
        }
        configuracaoUtil.setHostBD(properties.getProperty("op.host.bd", "127.0.0.1"));
        configuracaoUtil.setPortBD(properties.getProperty("op.porta.bd", "3050"));
        configuracaoUtil.setUrlBD(properties.getProperty("op.url.bd", "DBMAIN"));
        configuracaoUtil.setUrlCepBD(properties.getProperty("op.url.cep.bd", "DBCEP"));
        configuracaoUtil.setUserNameBD(properties.getProperty("op.usuario.bd", "SYSDBA"));
        // The default is given in encoded form so that it passes through decode like a stored
        // value.
        configuracaoUtil.setPasswordBD(Biblioteca.decode(properties.getProperty("op.senha.bd", Biblioteca.encode("masterkey"))));
    }

    public ConfiguracaoUtil getConfiguracaoUtil() {
        return configuracaoUtil;
    }

    public void writeProperties() {
        properties.setProperty("op.host.bd", configuracaoUtil.getHostBD());
        properties.setProperty("op.porta.bd", configuracaoUtil.getPortBD());
        properties.setProperty("op.url.bd", configuracaoUtil.getUrlBD());
        properties.setProperty("op.url.cep.bd", configuracaoUtil.getUrlCepBD());
        properties.setProperty("op.usuario.bd", configuracaoUtil.getUserNameBD());
        properties.setProperty("op.senha.bd", Biblioteca.encode(configuracaoUtil.getPasswordBD()));
        // Opening the stream truncates the file before store writes it; if the conf folder is
        // missing, FileOutputStream throws and the error view is shown.
        try (FileOutputStream out = new FileOutputStream(getArquivo())) {
            properties.store(out, "propriedades");
        } catch (IOException ex) {
            ErrorController.getViewError(ex, "Erro ao gravar arquivo", "", null).setVisible(true);
        }
    }

    private static File getArquivo() {
        // Resolved against the working directory, so the file used depends on where the program is
        // started.
        return new File(System.getProperty("user.dir") + "/conf/config.properties");
    }
}
