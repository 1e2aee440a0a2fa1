// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

import java.util.Collections;

public final class BibliotecaDAO {

    private BibliotecaDAO() {
    }

    /** n question marks separated by ", " for an INSERT's VALUES list. */
    public static String createQuestionParams(int n) {
        return String.join(", ", Collections.nCopies(Math.max(n, 0), "?"));
    }

    /** snake_case to lowerCamelCase: "codigo_tipo" gives "codigoTipo". */
    public static String convertToCamelCase(String texto) {
        String[] partes = texto.split("_+");
        StringBuilder sb = new StringBuilder(Biblioteca.uncapitalize(partes[0]));
        for (int i = 1; i < partes.length; i++) {
            sb.append(Biblioteca.capitalize(partes[i]));
        }
        return sb.toString();
    }

    /** Name of the DAO variable for a field: convertToCamelCase(texto) + "DAO". */
    public static String convertToCamelCaseDAO(String texto) {
        return convertToCamelCase(texto) + "DAO";
    }
}
