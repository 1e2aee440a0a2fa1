// Stand-in for the receitaws.com.br CNPJ service (GET /v1/cnpj/{cnpj}) that BibliotecaConsultaWeb
// calls through op.url.consulta.cnpj; it answers from the companies in empresas.json (same folder).
package br.com.receitaws;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Run from the repository root: {@code java stubs/br/com/receitaws/ServidorCnpj.java [porta]
 * [arquivo]} (port 8089 and stubs/br/com/receitaws/empresas.json by default).
 */
public final class ServidorCnpj {

    public static final String DADOS = "stubs/br/com/receitaws/empresas.json";
    /** One company per line of the data file: "cnpj digits": {receitaws JSON}. */
    private static final Pattern LINHA = Pattern.compile("^\\s*\"(\\d{14})\"\\s*:\\s*(\\{.*\\})\\s*,?\\s*$");
    /** What receitaws answers (HTTP 200) for a CNPJ it does not accept. */
    private static final String ERRO = "{\"status\":\"ERROR\",\"message\":\"CNPJ inv\u00e1lido\"}";

    private ServidorCnpj() {
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        iniciar(porta, Path.of(args.length > 1 ? args[1] : DADOS));
        System.out.println("ServidorCnpj em http://127.0.0.1:" + porta + "/v1/cnpj/");
    }

    /** Starts the server on 127.0.0.1:porta (0 = any free port); stop it with stop(0). */
    public static HttpServer iniciar(int porta, Path dados) throws IOException {
        Map<String, String> empresas = new HashMap<>();
        for (String linha : Files.readAllLines(dados, StandardCharsets.UTF_8)) {
            Matcher m = LINHA.matcher(linha);
            if (m.matches()) {
                empresas.put(m.group(1), m.group(2));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        server.createContext("/v1/cnpj/", troca -> {
            String cnpj = troca.getRequestURI().getPath().substring("/v1/cnpj/".length()).replaceAll("\\D", "");
            byte[] corpo = empresas.getOrDefault(cnpj, ERRO).getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            troca.sendResponseHeaders(200, corpo.length);
            try (OutputStream out = troca.getResponseBody()) {
                out.write(corpo);
            }
        });
        server.start();
        return server;
    }
}
