/*
 * Implements StorageService by sending each download request, with its source and destination
 * paths, to a FirebaseStorage created once in the constructor.
 */
package br.com.ixtarex.classes.controller;

import br.com.systechbase.domain.errors.StorageServiceException;
import br.com.systechbase.domain.repositories.StorageService;
import br.com.systechbase.external.firebase.FirebaseStorage;

public class ControllerStorage implements StorageService {

    private final FirebaseStorage firebaseStorage;

    public ControllerStorage() {
        firebaseStorage = new FirebaseStorage();
    }

    @Override
    public void download(String origemFilePath, String destFilePath) throws StorageServiceException {
        firebaseStorage.download(origemFilePath, destFilePath);
    }
}
