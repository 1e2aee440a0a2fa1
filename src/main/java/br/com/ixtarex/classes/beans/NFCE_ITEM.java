/*
 * Holds the data of one NFCE line item on top of whatever ITEM supplies, with getter and setter
 * pairs that only read or assign a field. The item points back to its NFCE through codigo_nfe,
 * while NFCE holds no list of items, so the link runs only from item to document. Its toString
 * embeds the linked NFCE's full toString text.
 */
package br.com.ixtarex.classes.beans;

import br.com.nfe.classes.beans.abstracts.ITEM;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;

import java.math.BigDecimal;

/**
 * Extends ITEM, so an instance can be passed wherever ITEM is expected. It declares no constructor
 * of its own, so an instance starts empty and is filled through the setters.
 */
public class NFCE_ITEM extends ITEM{

    /**
     * The int fields start at 0 and the object and BigDecimal fields start as null until they are
     * set.
     */
    private int codigo;
    /**
     * Here the cash register is a plain int, whereas NFCE holds a Caixa object. Matching an item
     * to its document's register therefore means comparing this int with a value taken from that
     * object.
     */
    private int caixa;
    private int codigo_pedido_venda;
    /**
     * This is a back-reference to the owning document. Setting it does not add the item to the
     * NFCE, because NFCE has no field for items.
     */
    private NFCE codigo_nfe;
    private String codigo_interno;
    private BigDecimal vtottrib;
    private BigDecimal preco_custo;
    private BigDecimal vtotibpt;
    private BigDecimal vlr_acrescimo;
    /**
     * The surcharge and the adjusted value are stored independently. No code here derives one from
     * the other or from the unit subtotal.
     */
    private BigDecimal vlr_ajustado;
    private BigDecimal fcp_bc;
    private BigDecimal fcp_perc;
    private BigDecimal fcp_vlr;
    private CodigoBarras codigoBarras;
    private Usuario usuario_vendedor;
    private String unidade_medida;
    /**
     * Both CST enums can be set at once, and nothing here ensures that only one of them is filled.
     */
    private CodigoSituacaoTribuaria cst;
    private CodigoCSTSimplesNacional cstSimplesNacional;
    private BigDecimal vlr_unitario_subtotal;
    /**
     * A String rather than a boolean, so any text, or null, is accepted, and callers must agree on
     * which values mean cancelled.
     */
    private String cancelada;
    private String string_ECF;
    private String num_serie;
    private String observacao;
    /**
     * This is a separate Usuario from usuario_vendedor. Both may be null, or both may refer to the
     * same user.
     */
    private Usuario usuario_desconto;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public NFCE getCodigo_nfe() {
        return codigo_nfe;
    }

    public void setCodigo_nfe(NFCE codigo_nfe) {
        this.codigo_nfe = codigo_nfe;
    }

    public String getCodigo_interno() {
        return codigo_interno;
    }

    public void setCodigo_interno(String codigo_interno) {
        this.codigo_interno = codigo_interno;
    }

    public BigDecimal getVtottrib() {
        return vtottrib;
    }

    public void setVtottrib(BigDecimal vtottrib) {
        this.vtottrib = vtottrib;
    }

    public BigDecimal getPreco_custo() {
        return preco_custo;
    }

    public void setPreco_custo(BigDecimal preco_custo) {
        this.preco_custo = preco_custo;
    }

    public BigDecimal getVtotibpt() {
        return vtotibpt;
    }

    public void setVtotibpt(BigDecimal vtotibpt) {
        this.vtotibpt = vtotibpt;
    }

    /**
     * Lists this class's fields by name and value. Because codigo_nfe is concatenated directly,
     * one item prints the whole NFCE text within its own. When codigo_nfe is null, the output
     * shows codigo_nfe=null instead.
     */
    @Override
    public String toString() {
        return "NFCE_ITEM{" + "codigo=" + codigo + ", caixa=" + caixa + ", codigo_pedido_venda=" + codigo_pedido_venda + ", codigo_nfe=" + codigo_nfe + ", codigo_interno=" + codigo_interno + ", vtottrib=" + vtottrib + ", preco_custo=" + preco_custo + ", vtotibpt=" + vtotibpt + ", vlr_acrescimo=" + vlr_acrescimo + ", vlr_ajustado=" + vlr_ajustado + ", fcp_bc=" + fcp_bc + ", fcp_perc=" + fcp_perc + ", fcp_vlr=" + fcp_vlr + ", codigoBarras=" + codigoBarras + ", usuario_vendedor=" + usuario_vendedor + ", unidade_medida=" + unidade_medida + ", cst=" + cst + ", cstSimplesNacional=" + cstSimplesNacional + ", vlr_unitario_subtotal=" + vlr_unitario_subtotal + ", cancelada=" + cancelada + ", string_ECF=" + string_ECF + ", num_serie=" + num_serie + ", observacao=" + observacao + ", usuario_desconto=" + usuario_desconto + '}';
    }

    public int getCaixa() {
        return caixa;
    }

    public void setCaixa(int caixa) {
        this.caixa = caixa;
    }

    public int getCodigo_pedido_venda() {
        return codigo_pedido_venda;
    }

    public void setCodigo_pedido_venda(int codigo_pedido_venda) {
        this.codigo_pedido_venda = codigo_pedido_venda;
    }

    public BigDecimal getVlr_acrescimo() {
        return vlr_acrescimo;
    }

    public void setVlr_acrescimo(BigDecimal vlr_acrescimo) {
        this.vlr_acrescimo = vlr_acrescimo;
    }

    public BigDecimal getVlr_ajustado() {
        return vlr_ajustado;
    }

    public void setVlr_ajustado(BigDecimal vlr_ajustado) {
        this.vlr_ajustado = vlr_ajustado;
    }

    public BigDecimal getFcp_bc() {
        return fcp_bc;
    }

    public void setFcp_bc(BigDecimal fcp_bc) {
        this.fcp_bc = fcp_bc;
    }

    public BigDecimal getFcp_perc() {
        return fcp_perc;
    }

    public void setFcp_perc(BigDecimal fcp_perc) {
        this.fcp_perc = fcp_perc;
    }

    public BigDecimal getFcp_vlr() {
        return fcp_vlr;
    }

    public void setFcp_vlr(BigDecimal fcp_vlr) {
        this.fcp_vlr = fcp_vlr;
    }

    public CodigoBarras getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(CodigoBarras codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public Usuario getUsuario_vendedor() {
        return usuario_vendedor;
    }

    public void setUsuario_vendedor(Usuario usuario_vendedor) {
        this.usuario_vendedor = usuario_vendedor;
    }

    public String getUnidade_medida() {
        return unidade_medida;
    }

    public void setUnidade_medida(String unidade_medida) {
        this.unidade_medida = unidade_medida;
    }

    public CodigoSituacaoTribuaria getCst() {
        return cst;
    }

    public void setCst(CodigoSituacaoTribuaria cst) {
        this.cst = cst;
    }

    public CodigoCSTSimplesNacional getCstSimplesNacional() {
        return cstSimplesNacional;
    }

    public void setCstSimplesNacional(CodigoCSTSimplesNacional cstSimplesNacional) {
        this.cstSimplesNacional = cstSimplesNacional;
    }

    public BigDecimal getVlr_unitario_subtotal() {
        return vlr_unitario_subtotal;
    }

    public void setVlr_unitario_subtotal(BigDecimal vlr_unitario_subtotal) {
        this.vlr_unitario_subtotal = vlr_unitario_subtotal;
    }

    public String getCancelada() {
        return cancelada;
    }

    public void setCancelada(String cancelada) {
        this.cancelada = cancelada;
    }

    public String getString_ECF() {
        return string_ECF;
    }

    public void setString_ECF(String string_ECF) {
        this.string_ECF = string_ECF;
    }

    public String getNum_serie() {
        return num_serie;
    }

    public void setNum_serie(String num_serie) {
        this.num_serie = num_serie;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Usuario getUsuario_desconto() {
        return usuario_desconto;
    }

    public void setUsuario_desconto(Usuario usuario_desconto) {
        this.usuario_desconto = usuario_desconto;
    }
}
