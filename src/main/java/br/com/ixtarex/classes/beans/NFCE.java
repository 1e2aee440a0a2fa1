/*
 * Holds the data of one NFCE record as mutable fields, with a public getter and setter pair for
 * each field and a toString that joins many of them into text. No method reads or changes any
 * other field, so callers may fill the record in any order. Nothing here checks ranges or nulls,
 * or whether totals, tax values and payment amounts agree with one another. Related records are
 * kept as object references, not as numeric keys. Until a setter runs, object and BigDecimal
 * fields are null, int fields are 0 and the boolean is false.
 */
package br.com.ixtarex.classes.beans;

import br.com.nfe.classes.beans.TipoPagamento;

import java.math.BigDecimal;

/**
 * No constructor is declared, so only the implicit no-argument one exists. An instance therefore
 * starts empty and is filled through the setters.
 */
public class NFCE {

    /**
     * Because this is a primitive int, a new instance reports 0 until setCodigo is called, and
     * there is no null state to mark the value as absent.
     */
    private int codigo;
    /**
     * Despite the codigo_ prefix, this field and the other codigo_* fields typed as classes hold
     * whole objects, not keys. The getter hands back the same reference, so a change made to that
     * object through it is also seen from this record.
     */
    private Empresa codigo_empresa;
    private CidadeIbge codigo_cidade_cliente;
    private Cliente codigo_cliente;
    /**
     * There are two separate Usuario references: this one and codigo_usuario_cancelamento below.
     * They may point to the same object or to different ones, and nothing here links them.
     */
    private Usuario codigo_usuario;
    private String modelo_doc_fiscal;
    private String ponto_venda;
    private String operacao;
    private Caixa codigo_caixa;
    private String codigo_situacao_doc_fiscal;
    /**
     * The series and the number are Strings, so leading zeros are kept as given and no numeric
     * range is enforced.
     */
    private String serie_nfe;
    private Usuario codigo_usuario_cancelamento;
    private String numero_nfe;
    private String chave_nfe;
    /**
     * Dates and timestamps in this class are plain Strings. Their format is whatever the caller
     * passes, and nothing here parses or checks them.
     */
    private String data_emissao;
    private String data_saida;
    private String nome_cliente;
    /**
     * CPF and CNPJ are independent fields, so nothing here prevents both from being filled, or
     * both from being left null.
     */
    private String cpf_cliente;
    private String cnpj_cliente;
    private String ie_cliente;
    private String endereco_cliente;
    private String numero_cliente;
    private String bairro_cliente;
    private String complemento_cliente;
    /**
     * A single payment-type reference is stored alongside the per-method amounts further down, and
     * no code here keeps the two consistent.
     */
    private TipoPagamento codigo_tipo_pagamento;
    /**
     * This int starts at 0 on a new instance, so 0 cannot be told apart from a value that was
     * never set.
     */
    private int tipo_frete;
    /**
     * These amounts start as null, not zero. Calling getValor_frete().add(x) on a fresh instance
     * throws NullPointerException, so callers must set a value before doing arithmetic on it.
     */
    private BigDecimal valor_frete;
    private BigDecimal valor_seguro;
    private BigDecimal valor_despesas;
    private String data_hora_cadastro;
    private String sync;
    /**
     * The total and the discounts are stored, not computed. Changing the freight, insurance, tax
     * or item values does not update them, so whoever sets those values must also keep these in
     * step.
     */
    private BigDecimal valor_total;
    private BigDecimal valor_descontos;
    /**
     * Each tax has a base (_bc) and a value (_vlr) stored side by side. No code here derives a
     * value from its base, so both must be set explicitly.
     */
    private BigDecimal icms_bc;
    private BigDecimal icms_vlr;
    private BigDecimal ipi_bc;
    private BigDecimal ipi_vlr;
    private BigDecimal pis_bc;
    private BigDecimal pis_vlr;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_vlr;
    /**
     * The cancellation fields stay null on a record that was never cancelled. Setting them does
     * not change status or any other field.
     */
    private String data_hora_cancelamento;
    private String motivo_cancelamento;
    /**
     * The protocol, reason and status are free text. No set of allowed values is enforced here.
     */
    private String protocolo;
    private String motivo;
    private String status;
    private Turno turno;
    /**
     * The payment amounts are not tied to valor_total. For example, with valor_dinheiro at 50 and
     * valor_total at 30, valor_troco is not turned into 20 here; it holds only what setValor_troco
     * was given.
     */
    private BigDecimal valor_troco;
    private BigDecimal valor_crediario;
    private BigDecimal valor_credito;
    private BigDecimal valor_debito;
    private BigDecimal valor_dinheiro;
    private BigDecimal valor_pix;
    /**
     * A boolean with no stored counterpart among the fiscal fields, and false by default. Its
     * getter uses the is- prefix, following the bean convention for booleans.
     */
    private boolean selecionada;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public void setCodigo_empresa(Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public CidadeIbge getCodigo_cidade_cliente() {
        return codigo_cidade_cliente;
    }

    public void setCodigo_cidade_cliente(CidadeIbge codigo_cidade_cliente) {
        this.codigo_cidade_cliente = codigo_cidade_cliente;
    }

    public Cliente getCodigo_cliente() {
        return codigo_cliente;
    }

    public void setCodigo_cliente(Cliente codigo_cliente) {
        this.codigo_cliente = codigo_cliente;
    }

    public Usuario getCodigo_usuario() {
        return codigo_usuario;
    }

    public void setCodigo_usuario(Usuario codigo_usuario) {
        this.codigo_usuario = codigo_usuario;
    }

    public String getModelo_doc_fiscal() {
        return modelo_doc_fiscal;
    }

    public void setModelo_doc_fiscal(String modelo_doc_fiscal) {
        this.modelo_doc_fiscal = modelo_doc_fiscal;
    }

    public String getPonto_venda() {
        return ponto_venda;
    }

    public void setPonto_venda(String ponto_venda) {
        this.ponto_venda = ponto_venda;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public Caixa getCodigo_caixa() {
        return codigo_caixa;
    }

    public void setCodigo_caixa(Caixa codigo_caixa) {
        this.codigo_caixa = codigo_caixa;
    }

    public String getCodigo_situacao_doc_fiscal() {
        return codigo_situacao_doc_fiscal;
    }

    public void setCodigo_situacao_doc_fiscal(String codigo_situacao_doc_fiscal) {
        this.codigo_situacao_doc_fiscal = codigo_situacao_doc_fiscal;
    }

    public String getSerie_nfe() {
        return serie_nfe;
    }

    public void setSerie_nfe(String serie_nfe) {
        this.serie_nfe = serie_nfe;
    }

    public Usuario getCodigo_usuario_cancelamento() {
        return codigo_usuario_cancelamento;
    }

    public void setCodigo_usuario_cancelamento(Usuario codigo_usuario_cancelamento) {
        this.codigo_usuario_cancelamento = codigo_usuario_cancelamento;
    }

    public String getNumero_nfe() {
        return numero_nfe;
    }

    public void setNumero_nfe(String numero_nfe) {
        this.numero_nfe = numero_nfe;
    }

    public String getChave_nfe() {
        return chave_nfe;
    }

    public void setChave_nfe(String chave_nfe) {
        this.chave_nfe = chave_nfe;
    }

    public String getData_emissao() {
        return data_emissao;
    }

    public void setData_emissao(String data_emissao) {
        this.data_emissao = data_emissao;
    }

    public String getData_saida() {
        return data_saida;
    }

    public void setData_saida(String data_saida) {
        this.data_saida = data_saida;
    }

    public String getNome_cliente() {
        return nome_cliente;
    }

    public void setNome_cliente(String nome_cliente) {
        this.nome_cliente = nome_cliente;
    }

    public String getCpf_cliente() {
        return cpf_cliente;
    }

    public void setCpf_cliente(String cpf_cliente) {
        this.cpf_cliente = cpf_cliente;
    }

    public String getCnpj_cliente() {
        return cnpj_cliente;
    }

    public void setCnpj_cliente(String cnpj_cliente) {
        this.cnpj_cliente = cnpj_cliente;
    }

    public String getIe_cliente() {
        return ie_cliente;
    }

    public void setIe_cliente(String ie_cliente) {
        this.ie_cliente = ie_cliente;
    }

    public String getEndereco_cliente() {
        return endereco_cliente;
    }

    public void setEndereco_cliente(String endereco_cliente) {
        this.endereco_cliente = endereco_cliente;
    }

    public String getNumero_cliente() {
        return numero_cliente;
    }

    public void setNumero_cliente(String numero_cliente) {
        this.numero_cliente = numero_cliente;
    }

    public String getBairro_cliente() {
        return bairro_cliente;
    }

    public void setBairro_cliente(String bairro_cliente) {
        this.bairro_cliente = bairro_cliente;
    }

    public String getComplemento_cliente() {
        return complemento_cliente;
    }

    public void setComplemento_cliente(String complemento_cliente) {
        this.complemento_cliente = complemento_cliente;
    }

    public TipoPagamento getCodigo_tipo_pagamento() {
        return codigo_tipo_pagamento;
    }

    public void setCodigo_tipo_pagamento(TipoPagamento codigo_tipo_pagamento) {
        this.codigo_tipo_pagamento = codigo_tipo_pagamento;
    }

    public int getTipo_frete() {
        return tipo_frete;
    }

    public void setTipo_frete(int tipo_frete) {
        this.tipo_frete = tipo_frete;
    }

    public BigDecimal getValor_frete() {
        return valor_frete;
    }

    /**
     * Setters keep the caller's instance without copying it. This is harmless for BigDecimal and
     * String because both are immutable.
     */
    public void setValor_frete(BigDecimal valor_frete) {
        this.valor_frete = valor_frete;
    }

    public BigDecimal getValor_seguro() {
        return valor_seguro;
    }

    public void setValor_seguro(BigDecimal valor_seguro) {
        this.valor_seguro = valor_seguro;
    }

    public BigDecimal getValor_despesas() {
        return valor_despesas;
    }

    public void setValor_despesas(BigDecimal valor_despesas) {
        this.valor_despesas = valor_despesas;
    }

    public String getData_hora_cadastro() {
        return data_hora_cadastro;
    }

    public void setData_hora_cadastro(String data_hora_cadastro) {
        this.data_hora_cadastro = data_hora_cadastro;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public BigDecimal getValor_total() {
        return valor_total;
    }

    public void setValor_total(BigDecimal valor_total) {
        this.valor_total = valor_total;
    }

    public BigDecimal getValor_descontos() {
        return valor_descontos;
    }

    public void setValor_descontos(BigDecimal valor_descontos) {
        this.valor_descontos = valor_descontos;
    }

    public BigDecimal getIcms_bc() {
        return icms_bc;
    }

    public void setIcms_bc(BigDecimal icms_bc) {
        this.icms_bc = icms_bc;
    }

    public BigDecimal getIcms_vlr() {
        return icms_vlr;
    }

    public void setIcms_vlr(BigDecimal icms_vlr) {
        this.icms_vlr = icms_vlr;
    }

    public BigDecimal getIpi_bc() {
        return ipi_bc;
    }

    public void setIpi_bc(BigDecimal ipi_bc) {
        this.ipi_bc = ipi_bc;
    }

    public BigDecimal getIpi_vlr() {
        return ipi_vlr;
    }

    public void setIpi_vlr(BigDecimal ipi_vlr) {
        this.ipi_vlr = ipi_vlr;
    }

    public BigDecimal getPis_bc() {
        return pis_bc;
    }

    public void setPis_bc(BigDecimal pis_bc) {
        this.pis_bc = pis_bc;
    }

    public BigDecimal getPis_vlr() {
        return pis_vlr;
    }

    public void setPis_vlr(BigDecimal pis_vlr) {
        this.pis_vlr = pis_vlr;
    }

    public BigDecimal getCofins_bc() {
        return cofins_bc;
    }

    public void setCofins_bc(BigDecimal cofins_bc) {
        this.cofins_bc = cofins_bc;
    }

    public BigDecimal getCofins_vlr() {
        return cofins_vlr;
    }

    public void setCofins_vlr(BigDecimal cofins_vlr) {
        this.cofins_vlr = cofins_vlr;
    }

    public String getData_hora_cancelamento() {
        return data_hora_cancelamento;
    }

    public void setData_hora_cancelamento(String data_hora_cancelamento) {
        this.data_hora_cancelamento = data_hora_cancelamento;
    }

    public String getMotivo_cancelamento() {
        return motivo_cancelamento;
    }

    public void setMotivo_cancelamento(String motivo_cancelamento) {
        this.motivo_cancelamento = motivo_cancelamento;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Turno getTurno() {
        return turno;
    }

    /**
     * The Turno is held by reference like the other related objects, so later changes to that
     * object are visible through getTurno.
     */
    public void setTurno(Turno turno) {
        this.turno = turno;
    }

    public BigDecimal getValor_troco() {
        return valor_troco;
    }

    public void setValor_troco(BigDecimal valor_troco) {
        this.valor_troco = valor_troco;
    }

    public BigDecimal getValor_crediario() {
        return valor_crediario;
    }

    public void setValor_crediario(BigDecimal valor_crediario) {
        this.valor_crediario = valor_crediario;
    }

    public BigDecimal getValor_credito() {
        return valor_credito;
    }

    public void setValor_credito(BigDecimal valor_credito) {
        this.valor_credito = valor_credito;
    }

    public BigDecimal getValor_debito() {
        return valor_debito;
    }

    public void setValor_debito(BigDecimal valor_debito) {
        this.valor_debito = valor_debito;
    }

    public BigDecimal getValor_dinheiro() {
        return valor_dinheiro;
    }

    public void setValor_dinheiro(BigDecimal valor_dinheiro) {
        this.valor_dinheiro = valor_dinheiro;
    }

    public BigDecimal getValor_pix() {
        return valor_pix;
    }

    public void setValor_pix(BigDecimal valor_pix) {
        this.valor_pix = valor_pix;
    }

    public boolean isSelecionada() {
        return selecionada;
    }

    public void setSelecionada(boolean selecionada) {
        this.selecionada = selecionada;
    }

    /**
     * Builds a single line from field names and values. Null fields print as "null" through string
     * concatenation, and related objects contribute their own toString output, so the text depends
     * on those classes.
     */
    @Override
    public String toString() {
        // For example, a fresh instance yields text that begins NFCE{codigo=0,
        // codigo_empresa=null, and continues in the same way.
        return "NFCE{" + "codigo=" + codigo + ", codigo_empresa=" + codigo_empresa + ", codigo_cidade_cliente=" + codigo_cidade_cliente + ", codigo_cliente=" + codigo_cliente + ", codigo_usuario=" + codigo_usuario + ", modelo_doc_fiscal=" + modelo_doc_fiscal + ", ponto_venda=" + ponto_venda + ", operacao=" + operacao + ", codigo_caixa=" + codigo_caixa + ", codigo_situacao_doc_fiscal=" + codigo_situacao_doc_fiscal + ", serie_nfe=" + serie_nfe + ", codigo_usuario_cancelamento=" + codigo_usuario_cancelamento + ", numero_nfe=" + numero_nfe + ", chave_nfe=" + chave_nfe + ", data_emissao=" + data_emissao + ", data_saida=" + data_saida + ", nome_cliente=" + nome_cliente + ", cpf_cliente=" + cpf_cliente + ", cnpj_cliente=" + cnpj_cliente + ", ie_cliente=" + ie_cliente + ", endereco_cliente=" + endereco_cliente + ", numero_cliente=" + numero_cliente + ", bairro_cliente=" + bairro_cliente + ", complemento_cliente=" + complemento_cliente + ", codigo_tipo_pagamento=" + codigo_tipo_pagamento + ", tipo_frete=" + tipo_frete + ", valor_frete=" + valor_frete + ", valor_seguro=" + valor_seguro + ", valor_despesas=" + valor_despesas + ", data_hora_cadastro=" + data_hora_cadastro + ", sync=" + sync + ", valor_total=" + valor_total + ", valor_descontos=" + valor_descontos + ", icms_bc=" + icms_bc + ", icms_vlr=" + icms_vlr + ", ipi_bc=" + ipi_bc + ", ipi_vlr=" + ipi_vlr + ", pis_bc=" + pis_bc + ", pis_vlr=" + pis_vlr + ", cofins_bc=" + cofins_bc + ", cofins_vlr=" + cofins_vlr + ", data_hora_cancelamento=" + data_hora_cancelamento + ", motivo_cancelamento=" + motivo_cancelamento + ", protocolo=" + protocolo + ", motivo=" + motivo + ", status=" + status + ", turno=" + turno + ", valor_troco=" + valor_troco + ", valor_crediario=" + valor_crediario + ", valor_credito=" + valor_credito + ", valor_debito=" + valor_debito + ", valor_dinheiro=" + valor_dinheiro + '}';
    }

}
