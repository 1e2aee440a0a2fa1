// Stand-in for the maker's private library br.com.systechbase, written from its callers.
package br.com.systechbase.domain.errors;

public class ErroDatasource extends Exception {

    public ErroDatasource(String message, Throwable cause) {
        super(message, cause);
    }
}
