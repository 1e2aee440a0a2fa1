/*
 * Tests the CNPJ lookup that fills Empresa and Contabilista by running a local ServidorCnpj and
 * pointing op.url.consulta.cnpj at it through a rewritten copy of conf/config.properties. Setup
 * reads the real config from the project folder, overrides only that key, and writes the copy into
 * a temp directory. It then switches user.dir to that directory, so the lookup code reads the
 * copy. Teardown restores user.dir before stopping the server and deleting the files. Both tests
 * share the one server and directory that iniciar creates once for the class.
 */
package br.com.ixtarex.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.receitaws.ServidorCnpj;
import com.sun.net.httpserver.HttpServer;
import java.awt.HeadlessException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A consulta de CNPJ dos formulários de empresa e de contabilista, contra o ServidorCnpj numa
 * porta livre: o endereço vem de op.url.consulta.cnpj (numa cópia de conf/config.properties) e a
 * cidade é achada pelo nome no banco.
 */
class BibliotecaConsultaWebTest {

    /**
     * Captured when the class loads, before iniciar changes user.dir, so it keeps naming the
     * project folder that holds the server data and the real config.
     */
    private static final String DIR = System.getProperty("user.dir");
    private static HttpServer servidor;
    private static Path temp;

    @BeforeAll
    static void iniciar() throws Exception {
        // Port 0 lets the OS pick a free port, and the real port is read back from getAddress when
        // building the URL.
        servidor = ServidorCnpj.iniciar(0, Path.of(DIR, ServidorCnpj.DADOS));
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of(DIR, "conf/config.properties"))) {
            props.load(in);
        }
        // This is the only key that differs from the real config; store writes every other loaded
        // key unchanged.
        props.setProperty("op.url.consulta.cnpj", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/v1/cnpj/");
        temp = Files.createTempDirectory("consultacnpj");
        Files.createDirectory(temp.resolve("conf"));
        try (Writer out = Files.newBufferedWriter(temp.resolve("conf/config.properties"))) {
            props.store(out, null);
        }
        // This must be the last step: from here on, relative config lookups resolve against the
        // temp copy instead of the project folder.
        System.setProperty("user.dir", temp.toString());
    }

    @AfterAll
    static void parar() throws Exception {
        // Restored first, so later test classes see the project folder even if stopping the server
        // or deleting the files fails.
        System.setProperty("user.dir", DIR);
        servidor.stop(0);
        // Deleted from the inside out: file, then conf, then the temp root, because Files.delete
        // refuses a non-empty directory.
        Files.delete(temp.resolve("conf/config.properties"));
        Files.delete(temp.resolve("conf"));
        Files.delete(temp);
    }

    @Test
    void consultaPreencheEmpresaEContabilista() {
        Empresa e = BibliotecaConsultaWeb.ConsultaCnpj("11222333000181");
        assertEquals("COMERCIO GOIANO DE UTILIDADES LTDA", e.getRazao_social());
        // The expected codes 1 here and 5 below are the test database's rows for the city names
        // the server returns.
        assertEquals(1, e.getCidadeIbge().getCodigo());
        assertEquals("(62) 3213-4455", e.getFone1());

        Contabilista c = BibliotecaConsultaWeb.consultaCnpjContabilista("23456789000195");
        assertEquals("PAPELARIA PAULISTA LTDA", c.getNome());
        assertEquals("AVENIDA PAULISTA", c.getEndereco());
        assertEquals(5, c.getCidadeIbge().getCodigo());
    }

    /** Resposta de erro do receitaws: a consulta mostra a mensagem (a ErroGUI, que headless não abre). */
    @Test
    void cnpjDesconhecidoMostraMensagem() {
        // Reaching HeadlessException shows the error branch ran: the message dialog cannot open
        // without a display.
        assertThrows(HeadlessException.class, () -> BibliotecaConsultaWeb.ConsultaCnpj("99999999000191"));
    }
}
