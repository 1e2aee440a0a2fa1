package br.com.ixtarex.classes.configuracao;

import lombok.Data;

/**
 * Parâmetros de conexão com o banco gravados em conf/config.properties.
 */
@Data
public class ConfiguracaoUtil {

    private String hostBD;
    private String portBD;
    /**
     * Caminho do arquivo .FDB no servidor, ou o seu alias.
     */
    private String urlBD;
    private String urlCepBD;
    private String userNameBD;
    private String passwordBD;
}
