package br.com.ixtarex.classes.error;

import br.com.biblioteca.Biblioteca;
import br.com.ixtarex.view.gui.outros.ErroGUI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ErrorController {

    private static ErroGUI instance;

    private static final Logger LOGGER = LogManager.getLogger(ErrorController.class);

    /**
     * Retorna uma instância da ErroGUI para exibição de erro na interface.
     *
     * @param error Exceção que originou o erro
     * @param titulo Título da janela de erro
     * @param msg Mensagem personalizada para exibir na GUI
     * @param icon Ícone a ser exibido na janela de erro
     * @return Instância da ErroGUI para ser exibida na interface
     */
    public static ErroGUI getViewError(Exception error, String titulo, String msg, String icon) {
        
        // A single dialog is created lazily and reused, so each call overwrites the content shown
        // by the previous one; the lazy check is unsynchronized.
        if (instance == null) {
            // The dialog is built with a null owner and the flag true.
            instance = new ErroGUI(null, true);
            System.out.println("[INSTANCIADO VIEW ERROR]");
        }

        // Usa msg se informada; caso contrário, a mensagem da exceção
        String message = Biblioteca.verifica(msg).orElse(error.getMessage());
        
        String subTitulo = getSubTitulo(message);

        // Constrói a mensagem de erro na GUI
        instance.buildErro(titulo, subTitulo + DatabaseErrorTranslator.translateErrorMessage(message), icon);

        // Log detalhado
        StringBuilder msgLogger = buildMsgLogger(error);
        LOGGER.error(msgLogger);

        return instance;
    }

    /**
     * Método auxiliar para obter o subtítulo baseado na mensagem de erro.
     *
     * @param message Mensagem de erro
     * @return Subtítulo adequado para o tipo de erro
     */
    private static String getSubTitulo(String message) {
        if (message == null) {
            return "";
        }

        String[] errorPatterns = {
            "Erro ao inserir registro", "Erro ao alterar registro",
            "Erro ao obter registro", "Erro ao excluir",
            "Erro ao listar", "Erro ao verificar", "Erro ao duplicar"
        };

        for (String pattern : errorPatterns) {
            if (message.contains(pattern)) {
                // Everything up to the first blank line becomes the subtitle; with no blank line
                // the whole message is used.
                return message.split("\n\n")[0] + "\n\n";
            }
        }

        return "";
    }

    /**
     * Constrói a mensagem de log a partir da exceção.
     *
     * @param error Exceção que gerou o erro
     * @return StringBuilder contendo o log detalhado
     */
    private static StringBuilder buildMsgLogger(Exception error) {
        StringBuilder msgLogger = new StringBuilder();

        // Adiciona a mensagem de erro principal
        msgLogger.append("\nERROR DETAIL ---> ")
                .append(Biblioteca.verifica(error.getMessage()).orElse("Erro interno")).append("\n\n");

        // Adiciona o stacktrace completo
        for (StackTraceElement stackTraceElement : error.getStackTrace()) {
            msgLogger.append(stackTraceElement.toString()).append("\n");
        }

        return msgLogger;
    }
}
