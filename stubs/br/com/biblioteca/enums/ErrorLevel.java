// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca.enums;

/** Severity of an error. */
public enum ErrorLevel {
    INFO, WARNING, ERROR
}
