/*
 * Tests the update download. ControllerStorage.download copies a file from the storage folder
 * named by op.storage.dir into a local path, and Biblioteca.unzip extracts it over the program
 * folder. The test builds both folders in a temp dir, zips one file into
 * DOMINIOS_UPDATE/Dominios.zip, and writes a config that names the storage folder. It points
 * user.dir at the program folder until finally.
 */
package br.com.ixtarex.classes.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.biblioteca.Biblioteca;
import br.com.systechbase.domain.errors.StorageServiceException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * O "Atualizar" da tela Conexão: baixa DOMINIOS_UPDATE/Dominios.zip do armazenamento (a pasta de
 * op.storage.dir) e o descompacta sobre a pasta do programa.
 */
class ControllerStorageTest {

    @Test
    void atualizacaoBaixaEDescompactaNaPastaDoPrograma(@TempDir Path dir) throws Exception {
        Path programa = Files.createDirectories(dir.resolve("programa/conf"));
        Path armazenamento = Files.createDirectories(dir.resolve("armazenamento/DOMINIOS_UPDATE"));
        // A single entry under jasper/, so extraction must create that subfolder inside the
        // program folder.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(armazenamento.resolve("Dominios.zip")))) {
            zip.putNextEntry(new ZipEntry("jasper/novo.txt"));
            zip.write("versão nova".getBytes("UTF-8"));
        }
        // Backslashes become slashes because Properties reads "\" as an escape; a Windows path
        // such as C:\tmp\a would otherwise lose its separators.
        Files.writeString(programa.resolve("config.properties"), "op.storage.dir=" + dir.resolve("armazenamento").toString().replace("\\", "/") + "\n");
        String userDir = System.getProperty("user.dir");
        // programa is the conf folder, so its parent is the program folder whose
        // conf/config.properties holds the storage key.
        System.setProperty("user.dir", programa.getParent().toString());
        try {
            Path baixado = dir.resolve("Dominios.zip");
            new ControllerStorage().download("DOMINIOS_UPDATE/Dominios.zip", baixado.toString());
            // The extraction target is the program folder, so the entry lands at
            // programa/jasper/novo.txt, which is checked next.
            Biblioteca.unzip(baixado, programa.getParent());

            assertEquals("versão nova", Files.readString(programa.getParent().resolve("jasper/novo.txt")));
            // A key with no file in the storage folder raises StorageServiceException.
            assertThrows(StorageServiceException.class, () -> new ControllerStorage().download("DOMINIOS_UPDATE/outro.zip", baixado.toString()));
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
