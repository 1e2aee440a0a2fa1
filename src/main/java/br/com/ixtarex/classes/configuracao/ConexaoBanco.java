package br.com.ixtarex.classes.configuracao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Abre uma nova conexão com o banco principal a cada chamada, com os parâmetros de
 * conf/config.properties. Quem chama fecha a conexão.
 */
public class ConexaoBanco {

    public static Connection conexao() throws ClassNotFoundException, SQLException {
        Class.forName("org.firebirdsql.jdbc.FBDriver");
        ConfiguracaoUtil c = new ConfiguracaoController().getConfiguracaoUtil();
        return DriverManager.getConnection("jdbc:firebirdsql://" + c.getHostBD() + ":" + c.getPortBD() + "/" + c.getUrlBD()
                + "?encoding=UTF8", c.getUserNameBD(), c.getPasswordBD());
    }
}
