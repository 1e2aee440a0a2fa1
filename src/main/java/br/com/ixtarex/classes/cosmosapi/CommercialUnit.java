/*
 * Data holder for one packaging record, mapped to JSON by Jackson. Four fixed keys bind to typed
 * fields through the annotated getters and setters. Any other key read from input is stored in a
 * map and written back out as a top-level key of its own. Fields left null are dropped on output,
 * and the four fixed keys come out in the listed order.
 */
package br.com.ixtarex.classes.cosmosapi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type_packaging",
    "quantity_packaging",
    "ballast",
    "layer"
})
public class CommercialUnit {

    @JsonProperty("type_packaging")
    private String typePackaging;
    @JsonProperty("quantity_packaging")
    private Integer quantityPackaging;
    @JsonProperty("ballast")
    private Integer ballast;
    @JsonProperty("layer")
    private Integer layer;
    // Kept out of the output as a field so its entries are not nested under one key. Jackson
    // reaches them only through the any-getter and any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The typePackaging
     */
    @JsonProperty("type_packaging")
    public String getTypePackaging() {
        return typePackaging;
    }

    /**
     * 
     * @param typePackaging
     *     The type_packaging
     */
    @JsonProperty("type_packaging")
    public void setTypePackaging(String typePackaging) {
        this.typePackaging = typePackaging;
    }

    /**
     * 
     * @return
     *     The quantityPackaging
     */
    @JsonProperty("quantity_packaging")
    public Integer getQuantityPackaging() {
        return quantityPackaging;
    }

    /**
     * 
     * @param quantityPackaging
     *     The quantity_packaging
     */
    @JsonProperty("quantity_packaging")
    public void setQuantityPackaging(Integer quantityPackaging) {
        this.quantityPackaging = quantityPackaging;
    }

    /**
     * 
     * @return
     *     The ballast
     */
    @JsonProperty("ballast")
    public Integer getBallast() {
        return ballast;
    }

    /**
     * 
     * @param ballast
     *     The ballast
     */
    @JsonProperty("ballast")
    public void setBallast(Integer ballast) {
        this.ballast = ballast;
    }

    /**
     * 
     * @return
     *     The layer
     */
    @JsonProperty("layer")
    public Integer getLayer() {
        return layer;
    }

    /**
     * 
     * @param layer
     *     The layer
     */
    @JsonProperty("layer")
    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    // Returns the live map itself, so any change a caller makes to it shows up in the next
    // serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each input key that matches none of the four named properties. A
    // key seen twice keeps the last value, since HashMap.put replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
