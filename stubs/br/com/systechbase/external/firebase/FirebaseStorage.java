// Stand-in for the maker's private library br.com.systechbase: instead of Firebase Storage it
// serves the files from a local folder, named by the setting op.storage.dir of
// conf/config.properties (default: the folder "storage" under the working directory).
package br.com.systechbase.external.firebase;

import br.com.systechbase.domain.errors.StorageServiceException;
import br.com.systechbase.domain.repositories.StorageService;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

public class FirebaseStorage implements StorageService {

    @Override
    public void download(String origemFilePath, String destFilePath) throws StorageServiceException {
        String userDir = System.getProperty("user.dir");
        Properties props = new Properties();
        Path conf = Paths.get(userDir, "conf", "config.properties");
        try {
            if (Files.exists(conf)) {
                try (FileInputStream in = new FileInputStream(conf.toFile())) {
                    props.load(in);
                }
            }
            Path origem = Paths.get(props.getProperty("op.storage.dir", userDir + "/storage"), origemFilePath);
            Files.copy(origem, Paths.get(destFilePath), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new StorageServiceException("Falha ao baixar " + origemFilePath + ": " + ex.getMessage(), ex);
        }
    }
}
