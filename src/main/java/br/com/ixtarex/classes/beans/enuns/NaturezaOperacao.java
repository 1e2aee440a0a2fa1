/*
 * Names the operation natures by their uppercase Portuguese description, with no numeric code;
 * toString returns that description alone.
 */
package br.com.ixtarex.classes.beans.enuns;

public enum NaturezaOperacao {

    V("VENDA DE MERCADORIA ADQ. DE TERCEIRO"), C("COMPRA DE MERCADORIA ADQ. DE TERCEIRO"), T("TRANSFERENCIA"), D("DEVOLUÇAO"), O("OUTRA SAÍDA DE MERCADORIA OU PRESTAÇÃO DE SERVIÇO");
    private final String nome;

    NaturezaOperacao(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Accepts only the exact uppercase text, so "TRANSFERENCIA" gives T; any other spelling or
     * null throws IllegalArgumentException.
     */
    public static NaturezaOperacao getByNome(String nome) {
        NaturezaOperacao[] array = NaturezaOperacao.values();
        for (NaturezaOperacao naturezaOperacao : array) {
            if (naturezaOperacao.nome.equals(nome)) {
                return naturezaOperacao;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        return nome;
    }
}
