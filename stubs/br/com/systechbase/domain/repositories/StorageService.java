// Stand-in for the maker's private library br.com.systechbase, written from its callers.
package br.com.systechbase.domain.repositories;

import br.com.systechbase.domain.errors.StorageServiceException;

public interface StorageService {

    void download(String origemFilePath, String destFilePath) throws StorageServiceException;
}
