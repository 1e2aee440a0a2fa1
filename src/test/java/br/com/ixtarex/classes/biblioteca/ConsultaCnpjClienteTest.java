package br.com.ixtarex.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.receitaws.ServidorCnpj;
import com.sun.net.httpserver.HttpServer;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * "Consultar CNPJ" of the company client form (ClienteJuridicoGUI), against the ServidorCnpj on a
 * free port named in a copy of conf/config.properties: razão social from "nome", nome from
 * "fantasia", and the city found by name so the form's city combo can select it.
 */
class ConsultaCnpjClienteTest {

    @Test
    void consultaPreencheClienteJuridico() throws Exception {
        String dir = System.getProperty("user.dir");
        HttpServer servidor = ServidorCnpj.iniciar(0, Path.of(dir, ServidorCnpj.DADOS));
        Path temp = Files.createTempDirectory("cnpjcliente");
        try {
            Properties props = new Properties();
            try (Reader in = Files.newBufferedReader(Path.of(dir, "conf/config.properties"))) {
                props.load(in);
            }
            props.setProperty("op.url.consulta.cnpj", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/v1/cnpj/");
            Files.createDirectory(temp.resolve("conf"));
            try (Writer out = Files.newBufferedWriter(temp.resolve("conf/config.properties"))) {
                props.store(out, null);
            }
            System.setProperty("user.dir", temp.toString());

            Cliente c = BibliotecaConsultaWeb.ConsultaCnpjCliente("11222333000181");
            assertEquals("COMERCIO GOIANO DE UTILIDADES LTDA", c.getRazao());
            assertEquals("CASA GOIANA", c.getNome());
            assertEquals("RUA 7", c.getEndereco());
            assertEquals("GOIANIA", c.getCidadeIbge().getNome());
            assertEquals("GO", c.getUf());
        } finally {
            System.setProperty("user.dir", dir);
            servidor.stop(0);
            Files.deleteIfExists(temp.resolve("conf/config.properties"));
            Files.deleteIfExists(temp.resolve("conf"));
            Files.delete(temp);
        }
    }
}
