package br.com.ixtarex.classes.biblioteca;

import br.com.ixtarex.classes.beans.PropertyFile;
import br.com.ixtarex.classes.error.ErrorController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

public class BibliotecaProperties {

    /**
     *
     * Carrega um arquivo properties
     *
     * @param path
     * @return Properties
     */
    public static Properties getProp(String path) {
        FileInputStream file = null;
        Properties props = new Properties();

        try {

            file = new FileInputStream(path);

            props.load(file);

            return props;

        } catch (FileNotFoundException ex) {
            ErrorController.getViewError(ex, "Local " + path, "", null).setVisible(true);
            return null;
        } catch (IOException ex) {
            /*Se der erro de leitura envia	a mensagem ao usuário*/
            ErrorController.getViewError(ex, "Impossível ler arquivo! " + path, "", null).setVisible(true);
            return null;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ex) {
                ErrorController.getViewError(ex, "falha ao fechar arquivo! " + path, "", null).setVisible(true);
            }
        }

    }

    /**
     * Rewrites conf/config.properties with every given group stored one after another, each with
     * its own comment header, and confirms with a dialog on success.
     */
    public static void setProp(List<PropertyFile> properties) {
        FileOutputStream propFileStream = null;

        try {
            String arquivo = System.getProperty("user.dir") + "/conf/config.properties";
            // Keys of other screens (such as the database connection) that the given groups don't
            // hold are written back first, so they are kept.
            Properties outras = new File(arquivo).exists() ? getProp(arquivo) : new Properties();
            if (outras == null) {
                // getProp already showed the error; the file is kept so its other keys are not lost.
                return;
            }
            for (PropertyFile property : properties) {
                outras.keySet().removeAll(property.getProperties().keySet());
            }
            propFileStream = new FileOutputStream(arquivo);
            outras.store(propFileStream, "propriedades");

            for (PropertyFile property : properties) {
                property.getProperties().store(propFileStream, property.getComment());
            }

            // The stream is closed only on success; after a write error it is left open.
            propFileStream.close();
            JOptionPane.showMessageDialog(null, "Configuração realizada com sucesso!");
        } catch (FileNotFoundException ex) {
            ErrorController.getViewError(ex, "Arquivo de configurações não encontrado", "", null).setVisible(true);
        } catch (IOException ex) {
            ErrorController.getViewError(ex, "Arquivo de configurações não encontrado", "", null).setVisible(true);
        }

    }

}
