// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BibliotecaArquivo {

    private BibliotecaArquivo() {
    }

    /** Deletes the file when it exists; a missing file or a failure is ignored. */
    public static void delete(String path) {
        try {
            Files.deleteIfExists(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            // nada a apagar
        }
    }

    /** UTF-8 text of the file dir + fileName. */
    public static String read(String dir, String fileName) throws IOException {
        return new String(Files.readAllBytes(Paths.get(dir + fileName)), StandardCharsets.UTF_8);
    }
}
