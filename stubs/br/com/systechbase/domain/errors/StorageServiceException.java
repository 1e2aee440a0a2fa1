// Stand-in for the maker's private library br.com.systechbase, written from its callers.
package br.com.systechbase.domain.errors;

public class StorageServiceException extends Exception {

    public StorageServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
