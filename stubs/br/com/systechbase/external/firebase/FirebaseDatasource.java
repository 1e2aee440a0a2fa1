// Stand-in for the maker's private library br.com.systechbase: documents of a Firestore
// collection as field maps, through the Firebase Admin SDK. A document's id travels in the field
// "id" of its map.
package br.com.systechbase.external.firebase;

import br.com.systechbase.domain.errors.ErroDatasource;
import br.com.systechbase.infra.datasource.DocumentDatasource;

import com.google.cloud.firestore.DocumentSnapshot;
import com.google.cloud.firestore.Firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class FirebaseDatasource implements DocumentDatasource {

    private final Firestore firestore;

    public FirebaseDatasource(Firestore firestore) {
        this.firestore = firestore;
    }

    @Override
    public List<Map<String, Object>> findAll(String collection) throws ErroDatasource {
        List<Map<String, Object>> lista = new ArrayList<>();
        try {
            for (DocumentSnapshot doc : firestore.collection(collection).get().get().getDocuments()) {
                lista.add(comId(doc));
            }
        } catch (InterruptedException | ExecutionException ex) {
            throw new ErroDatasource("Erro ao listar " + collection, ex);
        }
        return lista;
    }

    @Override
    public Map<String, Object> findById(String collection, String key) throws ErroDatasource {
        try {
            DocumentSnapshot doc = firestore.collection(collection).document(key).get().get();
            return doc.exists() ? comId(doc) : null;
        } catch (InterruptedException | ExecutionException ex) {
            throw new ErroDatasource("Erro ao obter " + collection + "/" + key, ex);
        }
    }

    @Override
    public boolean save(String collection, Map<String, Object> map) throws ErroDatasource {
        try {
            Object id = map.get("id");
            if (id == null) {
                firestore.collection(collection).add(map).get();
            } else {
                firestore.collection(collection).document(id.toString()).set(map).get();
            }
            return true;
        } catch (InterruptedException | ExecutionException ex) {
            throw new ErroDatasource("Erro ao gravar em " + collection, ex);
        }
    }

    @Override
    public boolean update(String collection, Map<String, Object> map) throws ErroDatasource {
        try {
            firestore.collection(collection).document(String.valueOf(map.get("id"))).update(map).get();
            return true;
        } catch (InterruptedException | ExecutionException ex) {
            throw new ErroDatasource("Erro ao alterar " + collection, ex);
        }
    }

    private static Map<String, Object> comId(DocumentSnapshot doc) {
        Map<String, Object> map = new HashMap<>(doc.getData());
        map.put("id", doc.getId());
        return map;
    }
}
