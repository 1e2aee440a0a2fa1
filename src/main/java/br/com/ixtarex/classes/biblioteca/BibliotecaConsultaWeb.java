/*
 * Looks up a company by CNPJ on a web service and copies the returned registration data into a
 * Contabilista, Empresa or Cliente bean. Each public method appends the CNPJ to the address from
 * urlConsultaCnpj, fetches the reply with Jsoup, parses the page body text as JSON and copies
 * fields one by one, resolving the city name through CidadeIbgeDAO. A network failure, or a reply
 * that is not JSON or lacks any field read, shows an error view and returns null, so callers must
 * check for null.
 */
package br.com.ixtarex.classes.biblioteca;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.dao.CidadeIbgeDAO;
import br.com.ixtarex.classes.error.ErrorController;

import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BibliotecaConsultaWeb {

    private static final String RECEITAWS = "https://www.receitaws.com.br/v1/cnpj/";

    /**
     * Address the CNPJ is appended to: op.url.consulta.cnpj in conf/config.properties, or the
     * receitaws service when the key is absent.
     */
    private static String urlConsultaCnpj() {
        Properties props = BibliotecaProperties.getProp(System.getProperty("user.dir") + "/conf/config.properties");
        // getProp returns null when the file is missing or unreadable, after showing its own error
        // view, and the service default is used then.
        return props == null ? RECEITAWS : props.getProperty("op.url.consulta.cnpj", RECEITAWS);
    }

    /**
     * Looks up a CNPJ on the receitaws service (address from urlConsultaCnpj) and copies the
     * returned JSON fields into a new Contabilista. Returns null and shows an error view on a
     * network failure or on a body that is not valid JSON.
     */
    public static Contabilista consultaCnpjContabilista(String cnpj) {

        try {

            Contabilista c = new Contabilista();

            // The CNPJ is appended as given, with nothing between it and the configured address,
            // so a value such as 11222333000181 ends the request path.
            String url = urlConsultaCnpj() + cnpj;
            // ignoreContentType(true) lets Jsoup accept a JSON reply; without it a non-HTML
            // content type makes get() fail with an IOException and the lookup returns null.
            Document doc = Jsoup.connect(url).ignoreContentType(true).get();
            // Jsoup wraps the raw JSON text in an HTML body, so the body element's text is the
            // JSON string, and the loop runs once for that single body.
            Elements links = doc.select("body");

            for (Element link : links) {
                // get throws JSONException for any missing key, so one absent field makes the
                // whole lookup fail and return null rather than a partly filled bean.
                JSONObject jsonObject = new JSONObject(link.text());
                c.setNome(jsonObject.get("nome").toString());
                c.setEndereco(jsonObject.get("logradouro").toString());
                // The service gives the city only by name; it becomes the city entity through
                // CidadeIbgeDAO's name lookup.
                c.setCidadeIbge(new CidadeIbgeDAO().getPorNome(jsonObject.get("municipio").toString()));
                c.setUf(jsonObject.get("uf").toString());
                c.setNumero(jsonObject.get("numero").toString());
                c.setBairro(jsonObject.get("bairro").toString());
                c.setCep(jsonObject.get("cep").toString());
                c.setFone(jsonObject.get("telefone").toString());
                c.setComplemento(jsonObject.get("complemento").toString());
                c.setEmail(jsonObject.get("email").toString());
            }

            return c;

        } catch (IOException | JSONException ex) {
            ErrorController.getViewError(ex, "<html>Verifique sua conexão com a internet!<br>CNPJ não encontrado!</html>", "", null).setVisible(true);
            return null;
        }

    }

    /**
     * Same lookup as consultaCnpjContabilista, but the service's nome goes to the corporate name,
     * fantasia to the trade name and telefone to the first phone of an Empresa.
     */
    public static Empresa ConsultaCnpj(String cnpj) {

        try {

            Empresa empresa = new Empresa();

            String url = urlConsultaCnpj() + cnpj;
            Document doc = Jsoup.connect(url).ignoreContentType(true).get();
            Elements links = doc.select("body");

            for (Element link : links) {
                JSONObject jsonObject = new JSONObject(link.text());
                empresa.setRazao_social(jsonObject.get("nome").toString());
                empresa.setNome_fantasia(jsonObject.get("fantasia").toString());
                empresa.setRua(jsonObject.get("logradouro").toString());
                empresa.setCidadeIbge(new CidadeIbgeDAO().getPorNome(jsonObject.get("municipio").toString()));
                empresa.setUf(jsonObject.get("uf").toString());
                empresa.setNumero(jsonObject.get("numero").toString());
                empresa.setBairro(jsonObject.get("bairro").toString());
                empresa.setCep(jsonObject.get("cep").toString());
                empresa.setFone1(jsonObject.get("telefone").toString());
                empresa.setComplemento(jsonObject.get("complemento").toString());
                empresa.setEmail(jsonObject.get("email").toString());
            }

            return empresa;

        } catch (IOException | JSONException ex) {
            ErrorController.getViewError(ex, "<html>Verifique sua conexão com a internet!<br>CNPJ não encontrado!</html>", "", null).setVisible(true);
            return null;
        }

    }

    /**
     * Same lookup for a Cliente: here nome fills razao and fantasia fills nome, unlike
     * consultaCnpjContabilista where nome fills nome.
     */
    public static Cliente ConsultaCnpjCliente(String cnpj) {

        try {

            Cliente c = new Cliente();

            String url = urlConsultaCnpj() + cnpj;
            Document doc = Jsoup.connect(url).ignoreContentType(true).get();
            Elements links = doc.select("body");

            for (Element link : links) {
                JSONObject jsonObject = new JSONObject(link.text());
                c.setRazao(jsonObject.get("nome").toString());
                c.setNome(jsonObject.get("fantasia").toString());
                c.setEndereco(jsonObject.get("logradouro").toString());
                c.setCidadeIbge(new CidadeIbgeDAO().getPorNome(jsonObject.get("municipio").toString()));
                c.setUf(jsonObject.get("uf").toString());
                c.setNumero(jsonObject.get("numero").toString());
                c.setBairro(jsonObject.get("bairro").toString());
                c.setCep(jsonObject.get("cep").toString());
                c.setFone1(jsonObject.get("telefone").toString());
                c.setComplemento(jsonObject.get("complemento").toString());
                c.setEmail(jsonObject.get("email").toString());
            }

            return c;

        } catch (IOException | JSONException ex) {
            ErrorController.getViewError(ex, "<html>Verifique sua conexão com a internet!<br>CNPJ não encontrado!</html>", "", null).setVisible(true);
            return null;
        }

    }

}
