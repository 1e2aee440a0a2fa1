/*
 * Holds the error texts shown to users, exposed only through toString, which returns the
 * description. The short variants name the action that failed. The _MESSAGE variants add guidance
 * and end in two newlines, so any detail appended after them starts below a blank line.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum Mensagem {

    ERRO_INSERIR("Erro ao inserir"),
    ERRO_ALTERAR("Erro ao alterar"),
    ERRO_OBTER("Erro ao obter"),
    ERRO_EXCLUIR("Erro ao excluir"),
    ERRO_LISTAR("Erro ao listar"),
    ERRO_VERIFICAR("Erro ao verificar"),
    ERRO_DUPLICAR("Erro ao duplicar"),
    ERRO_CONEXAO("Falha na conexão"),
    ERRO_INSERIR_MESSAGE("Erro ao inserir registro, revise as informações inseridas\n\n"),
    ERRO_ALTERAR_MESSAGE("Erro ao alterar registro, revise as informações inseridas\n\n"),
    ERRO_OBTER_MESSAGE("Erro ao obter registro, revise as informações de busca\n\n"),
    /**
     * Unlike its siblings, this text gives the reason for the failure: the record is already
     * linked.
     */
    ERRO_EXCLUIR_MESSAGE("Erro ao excluir (O registro já esta vinculado!)\n\n"),
    ERRO_LISTAR_MESSAGE("Erro ao listar, revise as informações de busca\n\n"),
    ERRO_VERIFICAR_MESSAGE("Erro ao verificar, revise as informações de análise\n\n"),
    ERRO_DUPLICAR_MESSAGE("Erro ao duplicar, revise as informações do registro original\n\n"),
    ERRO_CONEXAO_MESSAGE("Falha na conexão com o banco de dados, revise as informações de conexão\n\n");

    private final String descricao;

    private Mensagem(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
