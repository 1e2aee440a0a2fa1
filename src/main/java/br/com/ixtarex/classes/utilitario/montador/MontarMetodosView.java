package br.com.ixtarex.classes.utilitario.montador;

import br.com.biblioteca.BibliotecaDAO;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Generates view methods that reload and select entries in the combo box of each field that holds
 * another entity.
 */
public class MontarMetodosView {


    /**
     * Responsável por escrever o method para resgatar os dados da DAO, inserir
     * na BoxModel, e então inserir no JCombobox
     *
     * @param field objeto que representa o Field.
     * @return uma linha de retorno indicando o method finalizado.
     */
    private static String resetComboMethod(Field field) {
        //CompAtributoPropriedade
        String fieldName = BibliotecaDAO.convertToCamelCase(field.getName());
        //resetarComboEmpregado
        String methodName = "resetarCombo" + field.getType().getSimpleName();

        // The model is cleared before refilling so that repeated calls do not duplicate entries.
        return "\n"
                + "public void " + methodName + "() {\n"
                + "    " + fieldName + "BoxModel.clear();\n"
                + "    " + fieldName + "BoxModel.addList(" + fieldName + "DAO.listar());\n"
                + "    this." + field.getName().replace("codigo_", "") + ".setModel(" + fieldName + "BoxModel);\n"
                + "}\n";
    }

    /**
     * Same lookup as generateGetIndexMethod, but the result is applied straight to the combo
     * instead of being returned.
     */
    private static String generateSetIndexMethod(Field field) {
        //CompAtributoPropriedade
        String fieldName = BibliotecaDAO.convertToCamelCase(field.getName());
        //setarEmpregadoAoCombo
        String methodName = "setar" + field.getType().getSimpleName() + "AoCombo";

        // When no entry matches, indice is -1, and setSelectedIndex(-1) clears the combo
        // selection.
        return "\n"
                + "public void " + methodName + "(" + field.getType().getSimpleName() + " " + fieldName + ") {\n"
                + "    " + fieldName + "BoxModel.setSelectedItem(" + fieldName + ");\n"
                + "    List<" + field.getType().getSimpleName() + "> " + fieldName + "s = " + fieldName + "BoxModel.getLista();\n"
                + "    int indice = IntStream.range(0, " + fieldName + "s.size())\n"
                + "            .filter(i -> " + fieldName + "s.get(i).getCodigo() == " + fieldName + ".getCodigo())\n"
                + "            .findFirst()\n"
                + "            .orElse(-1);\n"
                + "    this." + field.getName().replace("codigo_", "") + ".setSelectedIndex(indice);\n"
                + "}\n";
    }

    
     /**
     * Verifica se o atributo (Field) é válido para gerar
     * o method do cadastro.
     *
     * @param field objeto que representa o Field, atributo.
     * @return true se o atributo é válido, e caso contrário, false.
     */
    private static boolean isValidObject(Field field) {
        // Anything other than String, enums, primitives, booleans, ints, longs, doubles, BigDecimal,
        // Date and LocalDateTime counts as an object field.
        return !(field.getType() == String.class
                || field.getType().isPrimitive()
                || field.getType() == Long.class || field.getType() == Double.class
                || field.getType().isEnum()
                || field.getType() == boolean.class || field.getType() == Boolean.class
                || field.getType() == BigDecimal.class || field.getType() == Date.class || field.getType() == LocalDateTime.class
                || field.getType() == int.class || field.getType() == Integer.class);
    }

    // Método principal para gerar os métodos de reset e seleção do JComboBox para cada atributo objeto
    public static <T> String generateMethodSelectionView(Class<T> clazz) {
        //Variavel de acumulação.
        StringBuilder codeMethods = new StringBuilder();

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            //Verifica se o objeto é um OBJETO VÁLIDO. Não é um tipo primitivo ou uma String.
            if (isValidObject(field)) {
                // Reset and select methods are written in pairs, one pair per object field.
                codeMethods.append(resetComboMethod(field));
                //Gerar método para setar o objeto no JComboBox
                codeMethods.append(generateSetIndexMethod(field));
            }
        }
        return codeMethods.toString();
    }
}
