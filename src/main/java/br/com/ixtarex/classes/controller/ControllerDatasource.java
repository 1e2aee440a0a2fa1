/*
 * Gives the rest of the program DocumentDatasource access to Firestore collections. The
 * constructor initialises the Firebase app, takes the Firestore client and wraps it in a
 * FirebaseDatasource. Each method then passes its collection name and arguments straight to that
 * wrapper and returns its result.
 */
package br.com.ixtarex.classes.controller;

import br.com.systechbase.configuration.DatabaseConfig;
import br.com.systechbase.domain.errors.ErroDatasource;
import br.com.systechbase.external.firebase.FirebaseDatasource;
import br.com.systechbase.infra.datasource.DocumentDatasource;

import com.google.cloud.firestore.Firestore;
import com.google.firebase.cloud.FirestoreClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ControllerDatasource implements DocumentDatasource {

    private FirebaseDatasource datasource;

    public ControllerDatasource() throws IOException {
        // FirestoreClient.getFirestore needs an initialised default Firebase app, so this call has
        // to come first.
        DatabaseConfig.initializeApp();
        Firestore firestore = FirestoreClient.getFirestore();
        this.datasource = new FirebaseDatasource(firestore);
    }

    /**
     * Any ErroDatasource from the wrapper reaches the caller unchanged.
     */
    public List<Map<String, Object>> findAll(String collection) throws ErroDatasource {
        return this.datasource.findAll(collection);
    }

    public Map<String, Object> findById(String collection, String key) throws ErroDatasource {
        return this.datasource.findById(collection, key);
    }

    public boolean save(String collection, Map<String, Object> map) throws ErroDatasource {
        return this.datasource.save(collection, map);
    }

    public boolean update(String collection, Map<String, Object> map) throws ErroDatasource {
        return this.datasource.update(collection, map);
    }
}
