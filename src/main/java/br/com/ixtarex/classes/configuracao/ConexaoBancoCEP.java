package br.com.ixtarex.classes.configuracao;

import br.com.ixtarex.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConexaoBancoCEP {

    private static Connection con = null;

    public static Connection conexao() throws ClassNotFoundException, SQLException {
        try {
            Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance();
            ConfiguracaoUtil c = new ConfiguracaoController().getConfiguracaoUtil();
            con = DriverManager.getConnection("jdbc:firebirdsql://" + c.getHostBD() + ":" + c.getPortBD() + "/" + c.getUrlCepBD() + "?encoding=UNICODE_FSS", c.getUserNameBD(), c.getPasswordBD());
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            ErrorController.getViewError(e, "O driver de conexão nao foi adicionado ao projeto", "", null).setVisible(true);
        } catch (SQLException e) {
            ErrorController.getViewError(e, "Problemas nos parâmetros de conexão", "", null).setVisible(true);
        }
        // Failures are shown in an error window and not rethrown, so the result can be null or the
        // connection from an earlier successful call.
        return con;
    }

}
