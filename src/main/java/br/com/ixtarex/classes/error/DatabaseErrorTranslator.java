/*
 * Turns raw database error messages into user-facing Portuguese text. translateErrorMessage looks
 * for the first map key contained in the message, and processSpecificError dispatches on that key.
 * The result is either a fixed text or a regex helper's output naming the table and the offending
 * key. Whenever no key or no regex matches, the original message is returned unchanged.
 */
package br.com.ixtarex.classes.error;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatabaseErrorTranslator {

    /**
     * Keys act as substrings searched in raw messages and must equal the switch labels in
     * processSpecificError, or the default branch hands back the raw message. Because this is a
     * HashMap, iteration order is unspecified, so a message containing two keys may resolve to
     * either one.
     */
    private static final Map<String, String> errorPatterns = new HashMap<>();

    static {
        // Mapeia as mensagens de erro com base nos padrões definidos
        errorPatterns.put("violation of PRIMARY or UNIQUE KEY constraint", "Violação na chave primária com uma tabela.");
        errorPatterns.put("violation of FOREIGN KEY constraint", "Violação no vínculo com uma tabela relacionada.");
        errorPatterns.put("violation of UNIQUE constraint", "Violação de unicidade. Um registro com os mesmos dados já existe.");
        errorPatterns.put("NULL value not allowed", "Valor obrigatório não informado.");
        errorPatterns.put("CHECK constraint", "Violação de regra de validação.");
        errorPatterns.put("Count of read-write", "O número de leitura-escrita de colunas não é igual ao número real de colunas.");
    }

    // Método principal que recebe a mensagem de erro do banco e traduz
    public static String translateErrorMessage(String dbErrorMessage) {
        // A null message gets a fixed text with a code instead of reaching contains below, which
        // would throw NullPointerException.
        if (dbErrorMessage == null) {
            return "Erro sem mensagem! COD: 0612_NUPOEX";
        }

        // The loop stops at the first contained key, so later keys are never tried for that
        // message.
        for (Map.Entry<String, String> entry : errorPatterns.entrySet()) {
            if (dbErrorMessage.contains(entry.getKey())) {
                return processSpecificError(dbErrorMessage, entry.getKey());
            }
        }

        // Retorna a mensagem original se não for conhecida
        return dbErrorMessage;
    }

    // Método que processa erros específicos baseados no padrão
    private static String processSpecificError(String dbErrorMessage, String errorType) {
        // Each case label repeats a map key verbatim, so renaming a key requires renaming its
        // label too.
        switch (errorType) {
            case "violation of PRIMARY or UNIQUE KEY constraint":
                return processPrimaryKeyError(dbErrorMessage);
            case "violation of FOREIGN KEY constraint":
                return processForeignKeyError(dbErrorMessage);
            case "violation of UNIQUE constraint":
                return processUniqueConstraintError(dbErrorMessage);
            case "NULL value not allowed":
                return "Campo obrigatório não foi informado.";
            case "CHECK constraint":
                return processCheckConstraintError(dbErrorMessage);
            case "Count of read-write":
                return "O número de leitura-escrita de colunas não é igual ao número real de colunas na tabela.";
            default:
                return dbErrorMessage;
        }
    }

    // Processa erros de violação de chave primária
    private static String processPrimaryKeyError(String dbErrorMessage) {
        // The quote escapes become a literal quote in the regex, and since dot does not cross
        // newlines, every part must sit on one line. For example, violation of PRIMARY or UNIQUE
        // KEY constraint "PK_A" on table "CLIENTE"; Problematic key value is ("ID" = 7) yields
        // table CLIENTE and key "ID" = 7.
        String regex = "violation of PRIMARY or UNIQUE KEY constraint \\\".*\\\" on table \\\"(.*?)\\\";.*Problematic key value is \\((.*?)\\)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(dbErrorMessage);
        if (matcher.find()) {
            String tableName = matcher.group(1);
            String problematicKey = matcher.group(2);
            return "Violação na chave primária ou única da tabela " + tableName + " no registro: " + problematicKey + "\n\nEsse registro já existe na tabela: " + tableName + "!";
        }
        return dbErrorMessage;
    }

    // Processa erros de violação de chave estrangeira
    private static String processForeignKeyError(String dbErrorMessage) {
        // Same shape as the primary key regex; the lazy group stops at the first closing
        // parenthesis, so a key value that contains one is cut short.
        String regex = "violation of FOREIGN KEY constraint \\\".*\\\" on table \\\"(.*?)\\\";.*Problematic key value is \\((.*?)\\)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(dbErrorMessage);
        if (matcher.find()) {
            String tableName = matcher.group(1);
            String problematicKey = matcher.group(2);
            return "Violação no vínculo com a tabela " + tableName + " no registro: " + problematicKey;
        }
        return dbErrorMessage;
    }

    // Processa erros de violação de restrição de unicidade
    private static String processUniqueConstraintError(String dbErrorMessage) {
        // Only the table name is captured; anything after the closing quote is ignored.
        String regex = "violation of UNIQUE constraint \\\".*\\\" on table \\\"(.*?)\\\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(dbErrorMessage);
        if (matcher.find()) {
            String tableName = matcher.group(1);
            return "Violação de unicidade na tabela " + tableName + ". Verifique os dados duplicados.";
        }
        return dbErrorMessage;
    }

    // Processa erros de restrição de validação CHECK
    private static String processCheckConstraintError(String dbErrorMessage) {
        // The regex needs the full "violation of CHECK constraint" prefix, although dispatch
        // matched only "CHECK constraint", so shorter messages fall through to the raw text.
        String regex = "violation of CHECK constraint \\\".*\\\" on table \\\"(.*?)\\\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(dbErrorMessage);
        if (matcher.find()) {
            String tableName = matcher.group(1);
            return "Violação de regra de validação na tabela " + tableName + ".";
        }
        return dbErrorMessage;
    }
}
