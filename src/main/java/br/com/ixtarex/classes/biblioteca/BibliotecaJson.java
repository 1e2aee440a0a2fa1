/*
 * Converts between JSON text, arbitrary objects and Map<String, Object> with Jackson, using a new
 * ObjectMapper on each call.
 */
package br.com.ixtarex.classes.biblioteca;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BibliotecaJson {

    /**
     * Nested JSON objects come back as maps and arrays as lists inside the returned map.
     */
    public static Map<String, Object> jsonToMap(String json) throws JsonProcessingException, IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = new ObjectMapper().readValue(json, HashMap.class);
        return map;
    }

    /**
     * convertValue turns the object's properties into map entries directly, without producing JSON
     * text.
     */
    public static Map<String, Object> objectToMap(Object json) throws JsonProcessingException, IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = new ObjectMapper().convertValue(json, HashMap.class);
        return map;
    }

    public static String mapToJson(Map<String, Object> map) throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(map);
    }

}
