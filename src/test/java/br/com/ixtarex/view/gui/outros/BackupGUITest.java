package br.com.ixtarex.view.gui.outros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.biblioteca.Biblioteca;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** O backup padrão é o do banco configurado e gera um .fbk na pasta escolhida. */
class BackupGUITest {

    @Test
    void backupDoBancoConfiguradoNaPastaEscolhida(@TempDir Path dir) throws Exception {
        assertEquals(0, Biblioteca.realizaBackup(BackupGUI.bancoConfigurado(), dir.toString()));

        File[] copias = dir.toFile().listFiles((d, nome) -> nome.matches("DBMAIN_\\d{8}_\\d{6}\\.fbk"));
        assertEquals(1, copias.length);
        assertTrue(copias[0].length() > 0);
    }
}
