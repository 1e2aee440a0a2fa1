/*
 * Looks up a product by barcode on the Cosmos GTIN web service with an HTTP GET and reads the
 * whole response body. The body is parsed with org.json, then the same text is mapped onto
 * ProdutoCosmosAPI with Gson, and the average price is set separately afterwards. A URL, protocol,
 * I/O or JSON failure shows one warning dialog and yields null, so callers must check for null
 * before using the result.
 */
package br.com.ixtarex.classes.cosmosapi;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.swing.JOptionPane;

import org.json.JSONException;
import org.json.JSONObject;

public class CosmosApi {

    // HTTP GET request
    public static ProdutoCosmosAPI getProduto(String codigoBarras, String token) {
        try {

            String USER_AGENT = "Mozilla/5.0";
            
            // The barcode is appended unchanged into the path, so 7891000100103 gives
            // .../gtins/7891000100103.json.
            String url = "https://api.cosmos.bluesoft.com.br/gtins/" + codigoBarras + ".json";
            
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("GET");

            //add request header
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("X-Cosmos-Token", token);
            // getResponseCode sends the request. For a status of 400 or more, getInputStream below
            // throws IOException, which lands in the last catch.
            int responseCode = con.getResponseCode();
            System.out.println("\nSending 'GET' request to URL : " + url);
            System.out.println("Response Code : " + responseCode);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                StringBuilder response = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                //print result
                JSONObject json = new JSONObject(response.toString());
                System.out.println(json);
                Gson gson = new Gson();
                // Both parsers are used: Gson fills the bean, while the JSONObject is kept to test
                // avg_price for an explicit null.
                ProdutoCosmosAPI produto  = gson.fromJson(json.toString(), ProdutoCosmosAPI.class);
                // avg_price is read straight from the JSON; a null value becomes 0
                produto.setAvgPrice(json.isNull("avg_price") ? 0 : json.getDouble("avg_price"));
                return produto;
            }

        } catch (MalformedURLException ex) {
            JOptionPane.showMessageDialog(null, "Limite excedido ou requisição inválida", "Atenção", JOptionPane.WARNING_MESSAGE);
        } catch (ProtocolException | JSONException ex) {
            JOptionPane.showMessageDialog(null, "Limite excedido ou requisição inválida", "Atenção", JOptionPane.WARNING_MESSAGE);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Limite excedido ou requisição inválida", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        // Reached only after one of the catches has shown its dialog.
        return null;
    }
}
