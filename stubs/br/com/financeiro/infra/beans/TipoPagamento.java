// Stand-in for the maker's private library br.com.financeiro, written from its callers in this project.
package br.com.financeiro.infra.beans;

/**
 * The financeiro name for a TIPO_PAGAMENTO row. It extends the br.com.nfe bean so that one
 * concept stays one class; it only adds the (codigo, descricao) constructor.
 */
public class TipoPagamento extends br.com.nfe.classes.beans.TipoPagamento {

    public TipoPagamento() {

    }

    public TipoPagamento(int codigo, String descricao) {
        setCodigo(codigo);
        setDescricao(descricao);
    }

}
