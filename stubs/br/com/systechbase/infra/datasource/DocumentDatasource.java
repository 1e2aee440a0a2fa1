// Stand-in for the maker's private library br.com.systechbase, written from its callers.
package br.com.systechbase.infra.datasource;

import br.com.systechbase.domain.errors.ErroDatasource;

import java.util.List;
import java.util.Map;

public interface DocumentDatasource {

    List<Map<String, Object>> findAll(String collection) throws ErroDatasource;

    Map<String, Object> findById(String collection, String key) throws ErroDatasource;

    boolean save(String collection, Map<String, Object> map) throws ErroDatasource;

    boolean update(String collection, Map<String, Object> map) throws ErroDatasource;
}
