/*
 * Builds, through reflection, the source text of a completaRegistro method that copies form
 * component values into an object of the given class. For each declared field it picks a component
 * read call by the field's type and emits a setter call named after the capitalized field name,
 * which capitalize supplies. The code is only returned as a string; nothing here compiles or runs
 * it.
 */
package br.com.ixtarex.classes.utilitario.montador;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

public class MontadorObjeto {

    /**
     * For a class named Valvula the header reads private void completaRegistro(Valvula valvula) {,
     * since the variable is the whole simple name lowercased.
     */
    public static String montarObjeto(Class clazz) {
        StringBuilder code = new StringBuilder();

        // Obtendo o nome da classe em minúsculas
        String nomeClasse = clazz.getSimpleName().toLowerCase();

        // Criando o início do método
        code.append("private void completaRegistro(").append(clazz.getSimpleName()).append(" ").append(nomeClasse).append(") {\n");

        // Obtendo os campos da classe
        Field[] fields = clazz.getDeclaredFields();

        // getDeclaredFields guarantees no order and includes static fields, so the emitted lines
        // may not follow source order.
        for (Field field : fields) {
            String fieldName = field.getName();
            String methodName = capitalize(fieldName);

            // Tratamento especial para JTextField
            if (field.getType() == String.class) {
                code.append(nomeClasse).append(".set").append(methodName).append("(").append(fieldName).append(".getText()); // JTextField\n");
            } // Tratamento especial para JComboBox
            else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                code.append(nomeClasse).append(".set").append(methodName).append("(").append(fieldName).append(".getSelectedIndex() == 0); // JComboBox (0 = ativo, 1 = inativo)\n");
            } // Tratamento especial para JSpinner
            else if (field.getType() == int.class || field.getType() == Integer.class) {
                code.append(nomeClasse).append(".set").append(methodName).append("(").append(fieldName).append(".getValue()); // JSpinner\n");
            } else if (field.getType() == BigDecimal.class) {
                code.append(nomeClasse).append(".set").append(methodName).append("(stringToBigDecimal(").append(fieldName).append(".getText())); // JTextField\n");
            } // Tratamento especial para JDate (por exemplo, java.util.Date)
            else if (field.getType() == Date.class || field.getType() == LocalDateTime.class) {
                // Date and LocalDateTime fields both get this conversion to LocalDateTime.
                code.append(nomeClasse).append(".set").append(methodName).append("(").append(fieldName).append(".getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()); // JDate\n");
            } else {
                // Every other type, including long, double and enums, lands here and casts the
                // selected item; codigo_fabricante reads from fabricante.
                code.append(nomeClasse).append(".set").append(methodName).append("((").append(field.getType().getSimpleName()).append(") ").append(fieldName.replace("codigo_", "")).append(".getSelectedItem());\n");
            }
        }

        // Fim do método
        code.append("}\n");
        return code.toString();
    }

    // Função para capitalizar a primeira letra de um nome de campo
    private static String capitalize(String str) {
        // Null and empty names come back unchanged; otherwise only the first letter is raised, so
        // nome becomes Nome.
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

}
