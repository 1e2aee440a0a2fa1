// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca.exceptions;

/** Checked failure of a library operation (password hashing, backup). */
public class BibliotecaException extends Exception {

    private static final long serialVersionUID = 1L;

    public BibliotecaException(String message) {
        super(message);
    }

    public BibliotecaException(String message, Throwable cause) {
        super(message, cause);
    }
}
