// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca.beans;

/** Actions a list window offers to the keyboard shortcuts of BibliotecaKeyboardManager. */
public interface Keyboard {

    void novo();

    void alterar();

    void excluir();

    void duplicar();

    void visualizar();
}
