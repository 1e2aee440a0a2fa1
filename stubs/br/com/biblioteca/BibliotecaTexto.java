// Stand-in for the maker's private library br.com.biblioteca, written from the project's callers.
package br.com.biblioteca;

public final class BibliotecaTexto {

    private BibliotecaTexto() {
    }

    /** Keeps only letters and digits (drops mask characters and spaces); null gives "". */
    public static String trataTiraPonto(String texto) {
        if (texto == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** True for a CPF (11 digits) or CNPJ (14 digits) with valid check digits. */
    public static boolean validaCpfCnpj(String doc) {
        if (doc == null || !doc.matches("\\d{11}|\\d{14}") || doc.chars().distinct().count() == 1) {
            return false;
        }
        int n = doc.length() - 2;
        return digito(doc, n) == doc.charAt(n) - '0' && digito(doc, n + 1) == doc.charAt(n + 1) - '0';
    }

    /** Check digit for the first len digits: CPF weights len+1..2, CNPJ weights cycle 2..9 from the right. */
    private static int digito(String doc, int len) {
        boolean cpf = doc.length() == 11;
        int soma = 0;
        for (int i = 0; i < len; i++) {
            int peso = cpf ? len + 1 - i : 2 + (len - 1 - i) % 8;
            soma += (doc.charAt(i) - '0') * peso;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
