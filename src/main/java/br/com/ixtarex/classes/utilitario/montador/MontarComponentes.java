package br.com.ixtarex.classes.utilitario.montador;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDAO;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Classe para gerar automaticamente métodos para
 * preenchimento de componentes baseados em uma classe específica.
 */
public class MontarComponentes {

    /**
     * Gera o código Java para preencher os componentes (campos) da view de
     * cadastro correspondente à classe especificada.
     *
     * @param <T>
     * @param clazz A classe para a qual os campos serão gerados código.
     * @return Uma string contendo o código gerado para preencher os campos da view de cadastro
     *         correspondente à classe especificada.
     *
     * 'Válvula', 'válvula', 'codigo_fabricante', 'fabricante',
     * 'codigo_tipo_válvula', 'tipo_válvula', 'observações', 'observações',
     * 'ativo', 'ativo'
     */
    public static <T> String generateComponentFiller(Class<T> clazz) {

        //Acumuladores do código gerado para cada método.
        StringBuilder codeConfirmar = new StringBuilder();
        // Each builder holds one generated method; they are joined in a fixed order at the end.
        StringBuilder codeResources = new StringBuilder();
        StringBuilder codeOrderBase = new StringBuilder();
        StringBuilder codeFill = new StringBuilder();
        StringBuilder codeMethods = new StringBuilder();
        StringBuilder codeOrder = new StringBuilder();

        // Obtém o nome da classe
        String className = clazz.getSimpleName();
        // The uncapitalized class name also serves as the variable name and as the prefix of the
        // DAO and View fields the generated code expects.
        String classNameUncapitalized = Biblioteca.uncapitalize(className);

        //Método para o intuito de confirma o registro.
        codeConfirmar.append("private void confirmar() {\n")
                .append("        if (validaForm(Arrays.asList(painelGeral))) {\n")
                .append("            BibliotecaComponents.alert(this, \"Por favor preencha todos os campos!\");\n")
                .append("        } else if (").append(classNameUncapitalized).append(" != null) {\n")
                .append("            completaRegistro(").append(classNameUncapitalized).append(");\n")
                .append("            if (").append(classNameUncapitalized).append("DAO.alterar(").append(classNameUncapitalized).append(")) {\n")
                .append("                BibliotecaComponents.info(this, \"Alteração efetuada com sucesso!\");\n")
                .append("                this.dispose();\n")
                .append("                ").append(classNameUncapitalized).append("View.carregarDados();\n")
                .append("            }\n")
                .append("        } else {\n")
                .append("            ").append(classNameUncapitalized).append(" = new ").append(className).append("();\n")
                .append("            completaRegistro(").append(classNameUncapitalized).append(");\n")
                .append("            if (").append(classNameUncapitalized).append("DAO.inserir(").append(classNameUncapitalized).append(")) {\n")
                .append("                BibliotecaComponents.info(this, \"Cadastro efetuado com sucesso!\");\n")
                .append("                this.dispose();\n")
                .append("                ").append(classNameUncapitalized).append("View.carregarDados();\n")
                .append("            }\n")
                .append("        }\n")
                .append("    }\n\n");

        //Método para setar os recursos iniciais da tela de controle.
        codeResources.append("private void setResources() {\n")
                .append("        setEscComponent(this);\n")
                .append("        setOrder();\n")
                .append("        setIcon(this);\n")
                .append("        setF3(this);\n\n");

        //Método para preencher os campos tela de cadastro.
        codeFill.append("private void preencherCamposTela(").append(className).append(" ")
                .append(className.toLowerCase()).append(", boolean enabled) {\n");
        // When the passed object is null, the generated method leaves every component untouched.
        codeFill.append("    if (").append(className.toLowerCase()).append(" != null) {\n");
        codeFill.append("        BibliotecaComponents.enableComponents(painelGeral, enabled);\n");

        // Obtém os campos da classe
        Field[] fields = clazz.getDeclaredFields();

        // The component name, getter and combo helper names for each field are all derived from
        // its declared name.
        for (Field field : fields) {
            // Obtém o nome do campo
            String fieldName = field.getName();
            String fieldNameCapitalized = Biblioteca.capitalize(fieldName);
            // For example, codigo_tipo would become CodigoTipo, assuming convertToCamelCase turns
            // underscores into camel case; this name feeds the getIndexBy and BoxModel class
            // names.
            String fieldClassName = Biblioteca.capitalize(BibliotecaDAO.convertToCamelCase(fieldName));
            String fieldGetter = "get" + fieldNameCapitalized;
            //Ignorando o código da tabela.
            boolean isCodigoObjeto = "codigo".equals(fieldName);

            // Marks where this field's fill code starts, so only filled components join the
            // focus order below.
            int inicioFill = codeFill.length();

            // Verifica se o campo é um objeto enum
            if (field.getType().isEnum()) {
                // Gera o código do fillTela específico para objetos enum
                codeFill.append("        ").append(fieldName.replace("codigo_", "")).append(".setSelectedIndex(")
                        .append("getIndexBy").append(fieldClassName).append("(").append(className.toLowerCase()).append(".").append(fieldGetter).append("()))").append(";\n");

                // The helper name is built from the field name, matching the call generated above.
                codeMethods.append(generateGetIndexMethod(field));// Gerar método para encontrar o índice do item no JComboBox

                //preenche o BoxModel com o enum
                codeResources.append("        ").append(BibliotecaDAO.convertToCamelCase(fieldName)).append("BoxModel = new ").append(fieldClassName).append("BoxModel(Arrays.asList(").append(fieldClassName).append(".values()));\n");
                // Enum models are fed from values(), while object models below come from a DAO
                // listing.
                codeResources.append("        ").append(fieldName).append(".setModel(").append(BibliotecaDAO.convertToCamelCase(fieldName)).append("BoxModel").append(");\n");
            } else if (field.getType() == String.class && !isCodigoObjeto) {
                // Preenche o campo se for String
                codeFill.append("        ").append(fieldName).append(".setText(").append(className.toLowerCase()).append(".").append(fieldGetter).append("());\n");
            } else if ((field.getType() == boolean.class || field.getType() == Boolean.class)) {
                // Preenche o campo se for boolean
                codeFill.append("        ").append(fieldName).append(".setSelectedIndex(")
                        .append(className.toLowerCase()).append(".")
                        .append(fieldGetter.replace("get", "is")).append("() ? 0 : 1")
                        .append(");\n");
            } else if ((field.getType() == int.class || field.getType() == Integer.class) && !isCodigoObjeto) {
                // Preenche o campo se for int ou integer
                codeFill.append("        ").append(fieldName).append(".setValue(").append(className.toLowerCase()).append(".").append(fieldGetter).append("());\n");
            } else if (field.getType() == BigDecimal.class) {
                // Preenche o campo se for BigDecimal
                codeFill.append("        ").append(fieldName).append(".setText(").append("bigDecimalToString(").append(className.toLowerCase()).append(".").append(fieldGetter).append("()));\n");
            } else if (field.getType() == Date.class) {
                // Preenche o campo se for Date
                codeFill.append("        ").append(fieldName).append(".setDate(").append(className.toLowerCase()).append(".").append(fieldGetter).append("());\n");
            } else if (field.getType() == LocalDateTime.class) {
                // Preenche o campo se for uma data
                codeFill.append("        ").append(fieldName).append(".setDate(").append("Date.from(").append(className.toLowerCase()).append(".").append(fieldGetter).append("().atZone(ZoneId.systemDefault()).toInstant()));\n");
            }
            // Verifica se o campo é um objeto (não primitivo nem de java.lang)
            else if (!field.getType().isPrimitive() && !field.getType().getName().startsWith("java.lang") && !field.getType().isEnum()) {
                // Gera o código do fillTela específico para objetos
                codeFill.append("        ").append(fieldName.replace("codigo_", "")).append(".setSelectedIndex(")
                        .append("getIndexBy").append(fieldClassName).append("(").append(className.toLowerCase()).append(".").append(fieldGetter).append("()))").append(";\n");
                // Each object field gets its own helper, named after the field.
                codeMethods.append(generateGetIndexMethod(field));// Gerar método para encontrar o índice do item no JComboBox

                //preenche o BoxModel com o dado da DAO.
                codeResources.append("        ").append(BibliotecaDAO.convertToCamelCase(fieldName)).append("BoxModel = new ").append(fieldClassName).append("BoxModel(").append(BibliotecaDAO.convertToCamelCaseDAO(fieldName)).append(".listar());\n");
                // The DAO variable name comes from convertToCamelCaseDAO on the field name, so the
                // view must declare a DAO field under that derived name.
                codeResources.append("        ").append(fieldName.replace("codigo_", "")).append(".setModel(").append(BibliotecaDAO.convertToCamelCase(fieldName)).append("BoxModel").append(");\n");
            }
            if (codeFill.length() > inicioFill) {
                // adiciona ao order o mesmo componente preenchido acima.
                codeOrder.append("        order.add(this.").append(codeFill, inicioFill + 8, codeFill.indexOf(".", inicioFill)).append(");\n");
            }
        }

        // Finaliza o método
        codeFill.append("    }\n");// fim do IF
        // The first brace closes the null check opened at the start, the second closes the method.
        codeFill.append("}\n");//fim do método.

        // Closed only after the loop, because enum and object fields add their model setup into
        // this method.
        codeResources.append("}\n");//Fim do método resources.
        // Constrói o método setOrder com a ordem dos componentes na tela
        codeOrderBase.append("private void setOrder() {\n")
                .append("        List<Component> order = new ArrayList<>();\n")
                .append(codeOrder.toString())
                .append("        order.add(this.confirmar);\n")
                .append("        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));\n")
                .append("        order.remove(this.confirmar);\n")
                .append("        enterFromList((ArrayList<Component>) order);\n")
                .append("    }\n\n");

        // Output order: confirmar, setResources, setOrder, preencherCamposTela, then the index
        // helpers.
        StringBuilder code = new StringBuilder();
        code.append(codeConfirmar);
        code.append(codeResources);
        code.append(codeOrderBase);
        code.append(codeFill);
        code.append(codeMethods);

        return code.toString();
    }

    /**
     * Gera o código para o method resources, necessário para inicializar os
     * objetos na view de cadastro.
     *
     * @param <T> classe genérica.
     * @param clazz representa a classe em si.
     * @return StringBuilder.toString() a representação do código gerado.
     */
    public static <T> String generateResources(Class<T> clazz) {
        // Variavél responsável por acumular o código gerado.
        StringBuilder code = new StringBuilder();

        //gerando o METODO RESOURCES
        code.append("private void setResources() {")
                .append("        setEscComponent(this);")
                .append("        setOrder();")
                .append("        setIcon(this);")
                .append("        setF3(this);\n\n");

        // Obtém os campos da classe
        Field[] fields = clazz.getDeclaredFields();
        // Unlike generateComponentFiller, this loop also emits models for String and boxed types
        // outside java.lang, such as BigDecimal and Date.
        for (Field field : fields) {
            // Obtém o nome do campo
            String fieldName = BibliotecaDAO.convertToCamelCase(field.getName());
            String fieldNameCapitalized = Biblioteca.capitalize(fieldName);

            // Verifica se o campo é um objeto enum
            if (field.getType().isEnum()) {
                // The model constructor is the "BoxModel" class, as in generateComponentFiller.
                code.append(fieldName).append("BoxModel").append(" = new ").append(fieldNameCapitalized).append("BoxModel(Arrays.asList(").append(fieldNameCapitalized).append(".values()));\n");
            } // Verifica se o campo é um objeto (não primitivo nem de java.lang)
            else if (!field.getType().isPrimitive() && !field.getType().getName().startsWith("java.lang")) {

                // The DAO variable name comes from convertToCamelCaseDAO, as in generateComponentFiller.
                code.append(fieldName).append("BoxModel").append(" = new ").append(fieldNameCapitalized).append("BoxModel(").append(BibliotecaDAO.convertToCamelCaseDAO(field.getName())).append(".listar());\n");
            }
        }
        code.append("}\n");

        return code.toString();
    }

    /**
     *
     * @param <T> classe genérica
     * @param clazz representa a classe em questão
     * @return um valor String contendo o code do metodo que traz a corrida dos
     * controles na tela, para que no final volte para o botão confirmar.
     */
    public static <T> String generateOrder(Class<T> clazz) {
        // Variavél responsável por acumular o código gerado.
        StringBuilder code = new StringBuilder();

        // Início do método para controlar a ordem dos controles na tela de cadastro.
        code.append("private void setOrder() {\n")
                .append("        List<Component> order = new ArrayList<>();\n");

        // Adiciona o botão confirmar por último
        code.append("        order.add(this.confirmar);\n");

        // Finaliza o método para controlar a ordem dos controles na tela de cadastro.
        code.append("        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));\n")
                .append("        order.remove(this.confirmar);\n")
                .append("        enterFromList((ArrayList<Component>) order);\n")
                .append("    }"); // Fecha o método

        //Retorna o valor final da variavel builder.
        return code.toString();
    }

    // Método para gerar o método getIndexByXXXXXXXX para um campo específico
    private static String generateGetIndexMethod(Field field) {
        // The parameter name, the BoxModel variable and the method name all come from the field
        // name.
        String fieldName = BibliotecaDAO.convertToCamelCase(field.getName());
        String methodName = "getIndexBy" + Biblioteca.capitalize(fieldName);
        // The generated lookup compares getCodigo values with ==, which compares values for int
        // codes but references for Integer codes; it returns -1 when no entry matches.
        return "\nprivate int " + methodName + "(" + field.getType().getSimpleName() + " " + fieldName + ") {\n"
                + "    " + fieldName + "BoxModel.setSelectedItem(" + fieldName + ");\n"
                + "    List<" + field.getType().getSimpleName() + "> " + fieldName + "s = " + fieldName + "BoxModel.getLista();\n"
                + "    int indice = IntStream.range(0, " + fieldName + "s.size())\n"
                + "            .filter(i -> " + fieldName + "s.get(i).getCodigo() == " + fieldName + ".getCodigo())\n"
                + "            .findFirst()\n"
                + "            .orElse(-1);\n"
                + "    return indice;\n"
                + "}\n";
    }

}
