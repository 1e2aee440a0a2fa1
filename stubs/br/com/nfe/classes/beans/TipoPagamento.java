// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.classes.beans;

import br.com.ixtarex.classes.beans.Cliente;

/**
 * TIPO_PAGAMENTO row. codigo is the generated key; codigo_auxiliar is the code the user types and
 * sees ("Código" column); operadora is the optional card operator, a CLIENTE row.
 */
public class TipoPagamento {

    private int codigo;
    private String codigo_auxiliar;
    private String descricao;
    private Cliente operadora;

    public TipoPagamento() {

    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodigo_auxiliar() {
        return codigo_auxiliar;
    }

    public void setCodigo_auxiliar(String codigo_auxiliar) {
        this.codigo_auxiliar = codigo_auxiliar;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Cliente getOperadora() {
        return operadora;
    }

    public void setOperadora(Cliente operadora) {
        this.operadora = operadora;
    }

    /**
     * The description is the combo text.
     */
    @Override
    public String toString() {
        return descricao;
    }

}
