// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import br.com.biblioteca.exceptions.BibliotecaException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Biblioteca {

    private Biblioteca() {
    }

    /** Empty for null, a blank String, an empty Collection or Map; otherwise Optional.of(value). */
    public static <T> Optional<T> verifica(T value) {
        if (value == null
                || value instanceof String && ((String) value).isBlank()
                || value instanceof Collection && ((Collection<?>) value).isEmpty()
                || value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(value);
    }

    /** Class simple name to table name: CamelCase to UPPER_SNAKE, a run of capitals stays one word. */
    public static String buildNameTable(String nomeClasse) {
        return nomeClasse.replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                .replaceAll("([A-Z]+)([A-Z][a-z])", "$1_$2")
                .toUpperCase();
    }

    public static String capitalize(String s) {
        return s == null || s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String uncapitalize(String s) {
        return s == null || s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** One-way password hash: lowercase hex SHA-256 of the UTF-8 text. */
    public static String criptSenha(String senha) throws BibliotecaException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(senha.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new BibliotecaException("SHA-256 indisponível", e);
        }
    }

    /** Reversible encoding of a stored password: Base64 of the UTF-8 text. */
    public static String encode(String texto) {
        return texto == null ? "" : Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
    }

    /** Inverse of encode; null or "" gives "". */
    public static String decode(String texto) {
        if (texto == null || texto.isEmpty()) {
            return "";
        }
        return new String(Base64.getDecoder().decode(texto.trim()), StandardCharsets.UTF_8);
    }

    /**
     * Runs Firebird's gbak to back up dbFile (a path or a connection string like host/port:ALIAS)
     * into backupDir as NAME_yyyyMMdd_HHmmss.fbk. Returns 0 on success.
     */
    public static int realizaBackup(String dbFile, String backupDir) throws BibliotecaException {
        String nome = dbFile.substring(Math.max(dbFile.lastIndexOf(':'),
                Math.max(dbFile.lastIndexOf('/'), dbFile.lastIndexOf('\\'))) + 1);
        if (nome.lastIndexOf('.') > 0) {
            nome = nome.substring(0, nome.lastIndexOf('.'));
        }
        String carimbo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
        File destino = new File(backupDir.isEmpty() ? "." : backupDir, (nome.isEmpty() ? "backup" : nome) + "_" + carimbo + ".fbk");
        destino.getParentFile().mkdirs();
        String user = Optional.ofNullable(System.getenv("ISC_USER")).orElse("SYSDBA");
        String password = Optional.ofNullable(System.getenv("ISC_PASSWORD")).orElse("masterkey");
        ProcessBuilder pb = new ProcessBuilder("gbak", "-b", "-user", user, "-password", password,
                dbFile, destino.getPath()).redirectErrorStream(true);
        try {
            Process p = pb.start();
            String saida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc != 0) {
                throw new BibliotecaException(saida.isBlank() ? "gbak terminou com código " + rc : saida.trim());
            }
            return 0;
        } catch (IOException e) {
            throw new BibliotecaException(e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BibliotecaException(e.getMessage(), e);
        }
    }

    /** Extracts zip into targetDir, creating folders and overwriting files. */
    public static void unzip(Path zip, Path targetDir) throws IOException {
        Path base = targetDir.toAbsolutePath().normalize();
        try (InputStream in = Files.newInputStream(zip); ZipInputStream zis = new ZipInputStream(in)) {
            for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()) {
                Path destino = base.resolve(e.getName()).normalize();
                if (!destino.startsWith(base)) {
                    throw new IOException("Entrada fora do diretório de destino: " + e.getName());
                }
                if (e.isDirectory()) {
                    Files.createDirectories(destino);
                } else {
                    Files.createDirectories(destino.getParent());
                    Files.copy(zis, destino, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
