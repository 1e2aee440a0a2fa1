/*
 * Checked exception that carries a title and an ErrorLevel alongside the message passed to
 * Exception, all fixed at construction and exposed through getters.
 */
package br.com.ixtarex.classes.exceptions;

import br.com.biblioteca.enums.ErrorLevel;

public class DominiosException extends Exception {

    private String title;
    private ErrorLevel level;

    public DominiosException(String title, String message, ErrorLevel level) {
        super(message);
        this.title = title;
        this.level = level;
    }
    
    public String getTitle() {
        return title;
    }
    
    public ErrorLevel getLevel() {
        return level;
    }
}
