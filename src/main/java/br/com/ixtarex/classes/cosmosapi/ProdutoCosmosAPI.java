package br.com.ixtarex.classes.cosmosapi;

/**
 * Product returned by the Cosmos GTIN lookup (CosmosApi.getProduto), filled by Gson from the JSON
 * reply. Nothing in the application reads it yet, so it keeps only the average price that
 * CosmosApi sets; Gson skips the other keys.
 */
public class ProdutoCosmosAPI {

    private double avgPrice;

    /**
     * Set by CosmosApi from the JSON avg_price, with 0 for a null value.
     */
    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }
}
