/*
 * Holds the configuration of one point-of-sale record as a plain mutable bean, with 51 fields: 12
 * int fields, string flags and texts, BigDecimal amounts and rates, an Empresa reference and
 * several CFOP references. Callers fill it through the no-arg or id constructor and the setters,
 * and read it back through the getters. The equals, hashCode and toString at the bottom all read
 * every field through its getter, in the same fixed order. So the three must be kept in step
 * whenever a field is added, removed or renamed. No method checks ranges or rejects null, so any
 * value a caller sets is stored and later compared as given.
 */
package br.com.ixtarex.classes.beans;

import java.math.BigDecimal;

/**
 * Has no validation, no defensive copies and no synchronization. Each instance is a single mutable
 * holder that callers fill in before use. Equality is field-by-field over all state, not identity
 * and not the id alone. Two instances with the same codigo_ponto_venda but any other differing
 * field are therefore not equal.
 */
public class PontoVenda {
    /**
     * Only this field is set by the one-argument constructor; with the no-arg constructor it stays
     * 0 until setCodigo_ponto_venda is called. It is the first int compared in equals and the
     * first value folded into hashCode, so a mismatch here ends the equals check early.
     */
    private int codigo_ponto_venda;
    /**
     * Held as a full Empresa object rather than a number. equals, hashCode and toString each
     * delegate to Empresa's own methods for this field, so their results depend on how that class
     * defines them. A null here is accepted and hashes as the constant 43.
     */
    private Empresa codigo_empresa;
    /**
     * This and the other String fields have no fixed set of allowed values in this class. They
     * default to null, and equals compares them case-sensitively with String.equals. So "s" and
     * "S", or a value with trailing spaces, count as different configurations.
     */
    private String horario_verao_ativado;
    private String mensagem_cupom_fiscal;
    /**
     * The int fields such as this one default to 0 and accept any int, including negatives. They
     * are compared with != in equals and added to the hash directly, so a value of 0 is not
     * distinguished from "never set".
     */
    private int tipo_tef;
    private int codigo_perfil_sped;
    private int tipo_atividade;
    /**
     * The CFOP-typed fields, this one included, are compared by CFOP.equals and hashed by
     * CFOP.hashCode. Two bean instances whose CFOP fields hold distinct but equal CFOP objects are
     * equal only if that class defines equality by value.
     */
    private CFOP codigo_cfop_venda;
    private String forcar_ident_cliente_pdv;
    /**
     * Because this is a BigDecimal, equals uses BigDecimal.equals, which compares scale as well as
     * value. For example, 50.0 and 50.00 make two otherwise identical beans unequal, and they
     * normally hash differently too. Normalise the scale before setting if numeric equality is
     * what callers expect.
     */
    private BigDecimal valor_venda_indent_cliente;
    private String exibir_vendedor_operador;
    private String solicitar_suprimento_inicio_dia;
    private String exibir_valor_aprox_tributos;
    /**
     * An int copy count with no lower or upper bound enforced here; a default-constructed bean
     * reports 0.
     */
    private int num_vias_comprovante_receb;
    private String exibir_ext_comprovante_receb;
    private String imprimir_confissao_divida_cred;
    private int numero_vias_comprovante_tef;
    private String imprimir_itens_danfe_nfce;
    /**
     * Stored exactly as given with no format check. toString prints it verbatim, and an empty
     * string and null are treated as different values by equals.
     */
    private String url_consulta_nfce;
    private int codigo_situacao_tributario;
    private int situacao_tributaria_pis;
    /**
     * Like the other BigDecimal rate fields, it is stored and returned by reference. Since
     * BigDecimal is immutable, sharing the reference cannot change this bean's state, but scale
     * still matters for equals, as described for valor_venda_indent_cliente.
     */
    private BigDecimal aliquota_pis;
    private int situacao_tributaria_cofins;
    private BigDecimal aliquota_cofins;
    private int codigo_sit_trib_sn;
    private BigDecimal aliquota_icms_simples_nacional;
    /**
     * Nothing in this class caps or checks this value against other fields. A negative or 0 value
     * is stored as given, and with the no-arg constructor it stays 0 until set.
     */
    private int quantidade_maxima_venda;
    private int tipo_ambiente_nfce;    
    private String imp_via_estab_nfce_cont;
    /**
     * Independent of codigo_cfop_venda above; the two may hold the same or different CFOP objects,
     * and equals compares each on its own.
     */
    private CFOP codigo_cfop_venda_st;
    /**
     * Kept as free text with no host or port parsing done here; toString prints it as-is.
     */
    private String host_servidor_tef;
    private String mensagem_pinpad;
    private CFOP codigo_cfop_combustivel;
    private CFOP codigo_cfop_servicos;
    private String url_qrcode_nfce;
    private String exibir_cest_ncm;
    private String emissao_produto_servico;
    private String permite_contingencia_automatica;
    private CFOP cod_cfop_producao_propria;
    /**
     * Although the name differs in form, this field and the seven that follow are typed CFOP
     * exactly like codigo_cfop_venda. They are compared, hashed and printed the same way, through
     * CFOP's own methods.
     */
    private CFOP cod_trib_pis_cfop_venda;
    private CFOP cod_trib_cofins_cfop_venda;
    private CFOP cod_trib_pis_cfop_venda_st;
    private CFOP cod_trib_cofins_cfop_venda_st;
    private CFOP cod_trib_pis_cfop_combustivel;
    private CFOP cod_trib_cofins_cfop_comb;
    private CFOP cod_trib_pis_cfop_prod_prop;
    private CFOP cod_trib_cofins_cfop_prod_prop;
    /**
     * A plain path string; this class never checks that it points to an existing file.
     */
    private String path_logo_principal;
    private String permitir_venda_prod_sem_estoque;
    private String codigo_identificacao;
    /**
     * The last declared field, and therefore the last one compared in equals, the last folded into
     * hashCode and the last printed by toString.
     */
    private String token_identificacao;
    
    /**
     * Leaves every int at 0 and every reference at null, so callers must set the fields they need.
     * Two beans built this way and never touched are equal and share a hash code.
     */
    public PontoVenda() {
    
    }
    
    /**
     * Sets only the id. Two beans created with the same codigo and nothing else set are equal,
     * because all remaining fields match at their defaults.
     */
    public PontoVenda(int codigo) {
        this.codigo_ponto_venda = codigo;
    }

    /**
     * The getters return the stored field unchanged and do no computing. equals, hashCode and
     * toString go through these getters rather than the fields, so a subclass that overrides a
     * getter also changes how instances compare, hash and print.
     */
    public int getCodigo_ponto_venda() {
        return codigo_ponto_venda;
    }

    /**
     * Returns the stored Empresa reference itself with no copy made here. Changes a caller makes
     * to that object's state are seen by this bean's equals and hashCode.
     */
    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public String getHorario_verao_ativado() {
        return horario_verao_ativado;
    }

    public String getMensagem_cupom_fiscal() {
        return mensagem_cupom_fiscal;
    }

    public int getTipo_tef() {
        return tipo_tef;
    }

    public int getCodigo_perfil_sped() {
        return codigo_perfil_sped;
    }

    public int getTipo_atividade() {
        return tipo_atividade;
    }

    public CFOP getCodigo_cfop_venda() {
        return codigo_cfop_venda;
    }

    public String getForcar_ident_cliente_pdv() {
        return forcar_ident_cliente_pdv;
    }

    /**
     * Returns the BigDecimal exactly as set, keeping its scale; null if it was never set.
     */
    public BigDecimal getValor_venda_indent_cliente() {
        return valor_venda_indent_cliente;
    }

    public String getExibir_vendedor_operador() {
        return exibir_vendedor_operador;
    }

    public String getSolicitar_suprimento_inicio_dia() {
        return solicitar_suprimento_inicio_dia;
    }

    public String getExibir_valor_aprox_tributos() {
        return exibir_valor_aprox_tributos;
    }

    public int getNum_vias_comprovante_receb() {
        return num_vias_comprovante_receb;
    }

    public String getExibir_ext_comprovante_receb() {
        return exibir_ext_comprovante_receb;
    }

    public String getImprimir_confissao_divida_cred() {
        return imprimir_confissao_divida_cred;
    }

    public int getNumero_vias_comprovante_tef() {
        return numero_vias_comprovante_tef;
    }

    public String getImprimir_itens_danfe_nfce() {
        return imprimir_itens_danfe_nfce;
    }

    public String getUrl_consulta_nfce() {
        return url_consulta_nfce;
    }

    public int getCodigo_situacao_tributario() {
        return codigo_situacao_tributario;
    }

    public int getSituacao_tributaria_pis() {
        return situacao_tributaria_pis;
    }

    public BigDecimal getAliquota_pis() {
        return aliquota_pis;
    }

    public int getSituacao_tributaria_cofins() {
        return situacao_tributaria_cofins;
    }

    public BigDecimal getAliquota_cofins() {
        return aliquota_cofins;
    }

    public int getCodigo_sit_trib_sn() {
        return codigo_sit_trib_sn;
    }

    public BigDecimal getAliquota_icms_simples_nacional() {
        return aliquota_icms_simples_nacional;
    }

    public int getQuantidade_maxima_venda() {
        return quantidade_maxima_venda;
    }

    public int getTipo_ambiente_nfce() {
        return tipo_ambiente_nfce;
    }

    public String getImp_via_estab_nfce_cont() {
        return imp_via_estab_nfce_cont;
    }

    public CFOP getCodigo_cfop_venda_st() {
        return codigo_cfop_venda_st;
    }

    public String getHost_servidor_tef() {
        return host_servidor_tef;
    }

    public String getMensagem_pinpad() {
        return mensagem_pinpad;
    }

    public CFOP getCodigo_cfop_combustivel() {
        return codigo_cfop_combustivel;
    }

    public CFOP getCodigo_cfop_servicos() {
        return codigo_cfop_servicos;
    }

    public String getUrl_qrcode_nfce() {
        return url_qrcode_nfce;
    }

    public String getExibir_cest_ncm() {
        return exibir_cest_ncm;
    }

    public String getEmissao_produto_servico() {
        return emissao_produto_servico;
    }

    public String getPermite_contingencia_automatica() {
        return permite_contingencia_automatica;
    }

    public CFOP getCod_cfop_producao_propria() {
        return cod_cfop_producao_propria;
    }

    public CFOP getCod_trib_pis_cfop_venda() {
        return cod_trib_pis_cfop_venda;
    }

    public CFOP getCod_trib_cofins_cfop_venda() {
        return cod_trib_cofins_cfop_venda;
    }

    public CFOP getCod_trib_pis_cfop_venda_st() {
        return cod_trib_pis_cfop_venda_st;
    }

    public CFOP getCod_trib_cofins_cfop_venda_st() {
        return cod_trib_cofins_cfop_venda_st;
    }

    public CFOP getCod_trib_pis_cfop_combustivel() {
        return cod_trib_pis_cfop_combustivel;
    }

    public CFOP getCod_trib_cofins_cfop_comb() {
        return cod_trib_cofins_cfop_comb;
    }

    public CFOP getCod_trib_pis_cfop_prod_prop() {
        return cod_trib_pis_cfop_prod_prop;
    }

    public CFOP getCod_trib_cofins_cfop_prod_prop() {
        return cod_trib_cofins_cfop_prod_prop;
    }

    public String getPath_logo_principal() {
        return path_logo_principal;
    }

    public String getPermitir_venda_prod_sem_estoque() {
        return permitir_venda_prod_sem_estoque;
    }

    public String getCodigo_identificacao() {
        return codigo_identificacao;
    }

    public String getToken_identificacao() {
        return token_identificacao;
    }

    /**
     * Setters assign the argument directly with no null check, range check or copy. Changing any
     * field after the bean has been put into a HashSet or used as a HashMap key changes its hash
     * code, so such lookups would then miss it.
     */
    public void setCodigo_ponto_venda(int codigo_ponto_venda) {
        this.codigo_ponto_venda = codigo_ponto_venda;
    }

    /**
     * Stores the caller's reference. The same Empresa instance may be shared by several beans, and
     * a change to it shows up in all of them.
     */
    public void setCodigo_empresa(Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public void setHorario_verao_ativado(String horario_verao_ativado) {
        this.horario_verao_ativado = horario_verao_ativado;
    }

    public void setMensagem_cupom_fiscal(String mensagem_cupom_fiscal) {
        this.mensagem_cupom_fiscal = mensagem_cupom_fiscal;
    }

    public void setTipo_tef(int tipo_tef) {
        this.tipo_tef = tipo_tef;
    }

    public void setCodigo_perfil_sped(int codigo_perfil_sped) {
        this.codigo_perfil_sped = codigo_perfil_sped;
    }

    public void setTipo_atividade(int tipo_atividade) {
        this.tipo_atividade = tipo_atividade;
    }

    public void setCodigo_cfop_venda(CFOP codigo_cfop_venda) {
        this.codigo_cfop_venda = codigo_cfop_venda;
    }

    public void setForcar_ident_cliente_pdv(String forcar_ident_cliente_pdv) {
        this.forcar_ident_cliente_pdv = forcar_ident_cliente_pdv;
    }

    /**
     * The given scale is kept, which affects equals as noted on the field; passing null clears the
     * value.
     */
    public void setValor_venda_indent_cliente(BigDecimal valor_venda_indent_cliente) {
        this.valor_venda_indent_cliente = valor_venda_indent_cliente;
    }

    public void setExibir_vendedor_operador(String exibir_vendedor_operador) {
        this.exibir_vendedor_operador = exibir_vendedor_operador;
    }

    public void setSolicitar_suprimento_inicio_dia(String solicitar_suprimento_inicio_dia) {
        this.solicitar_suprimento_inicio_dia = solicitar_suprimento_inicio_dia;
    }

    public void setExibir_valor_aprox_tributos(String exibir_valor_aprox_tributos) {
        this.exibir_valor_aprox_tributos = exibir_valor_aprox_tributos;
    }

    public void setNum_vias_comprovante_receb(int num_vias_comprovante_receb) {
        this.num_vias_comprovante_receb = num_vias_comprovante_receb;
    }

    public void setExibir_ext_comprovante_receb(String exibir_ext_comprovante_receb) {
        this.exibir_ext_comprovante_receb = exibir_ext_comprovante_receb;
    }

    public void setImprimir_confissao_divida_cred(String imprimir_confissao_divida_cred) {
        this.imprimir_confissao_divida_cred = imprimir_confissao_divida_cred;
    }

    public void setNumero_vias_comprovante_tef(int numero_vias_comprovante_tef) {
        this.numero_vias_comprovante_tef = numero_vias_comprovante_tef;
    }

    public void setImprimir_itens_danfe_nfce(String imprimir_itens_danfe_nfce) {
        this.imprimir_itens_danfe_nfce = imprimir_itens_danfe_nfce;
    }

    public void setUrl_consulta_nfce(String url_consulta_nfce) {
        this.url_consulta_nfce = url_consulta_nfce;
    }

    public void setCodigo_situacao_tributario(int codigo_situacao_tributario) {
        this.codigo_situacao_tributario = codigo_situacao_tributario;
    }

    public void setSituacao_tributaria_pis(int situacao_tributaria_pis) {
        this.situacao_tributaria_pis = situacao_tributaria_pis;
    }

    public void setAliquota_pis(BigDecimal aliquota_pis) {
        this.aliquota_pis = aliquota_pis;
    }

    public void setSituacao_tributaria_cofins(int situacao_tributaria_cofins) {
        this.situacao_tributaria_cofins = situacao_tributaria_cofins;
    }

    public void setAliquota_cofins(BigDecimal aliquota_cofins) {
        this.aliquota_cofins = aliquota_cofins;
    }

    public void setCodigo_sit_trib_sn(int codigo_sit_trib_sn) {
        this.codigo_sit_trib_sn = codigo_sit_trib_sn;
    }

    public void setAliquota_icms_simples_nacional(BigDecimal aliquota_icms_simples_nacional) {
        this.aliquota_icms_simples_nacional = aliquota_icms_simples_nacional;
    }

    /**
     * No validation; 0, negatives and Integer.MAX_VALUE are all stored as given.
     */
    public void setQuantidade_maxima_venda(int quantidade_maxima_venda) {
        this.quantidade_maxima_venda = quantidade_maxima_venda;
    }

    public void setTipo_ambiente_nfce(int tipo_ambiente_nfce) {
        this.tipo_ambiente_nfce = tipo_ambiente_nfce;
    }

    public void setImp_via_estab_nfce_cont(String imp_via_estab_nfce_cont) {
        this.imp_via_estab_nfce_cont = imp_via_estab_nfce_cont;
    }

    public void setCodigo_cfop_venda_st(CFOP codigo_cfop_venda_st) {
        this.codigo_cfop_venda_st = codigo_cfop_venda_st;
    }

    public void setHost_servidor_tef(String host_servidor_tef) {
        this.host_servidor_tef = host_servidor_tef;
    }

    public void setMensagem_pinpad(String mensagem_pinpad) {
        this.mensagem_pinpad = mensagem_pinpad;
    }

    public void setCodigo_cfop_combustivel(CFOP codigo_cfop_combustivel) {
        this.codigo_cfop_combustivel = codigo_cfop_combustivel;
    }

    public void setCodigo_cfop_servicos(CFOP codigo_cfop_servicos) {
        this.codigo_cfop_servicos = codigo_cfop_servicos;
    }

    public void setUrl_qrcode_nfce(String url_qrcode_nfce) {
        this.url_qrcode_nfce = url_qrcode_nfce;
    }

    public void setExibir_cest_ncm(String exibir_cest_ncm) {
        this.exibir_cest_ncm = exibir_cest_ncm;
    }

    public void setEmissao_produto_servico(String emissao_produto_servico) {
        this.emissao_produto_servico = emissao_produto_servico;
    }

    public void setPermite_contingencia_automatica(String permite_contingencia_automatica) {
        this.permite_contingencia_automatica = permite_contingencia_automatica;
    }

    public void setCod_cfop_producao_propria(CFOP cod_cfop_producao_propria) {
        this.cod_cfop_producao_propria = cod_cfop_producao_propria;
    }

    public void setCod_trib_pis_cfop_venda(CFOP cod_trib_pis_cfop_venda) {
        this.cod_trib_pis_cfop_venda = cod_trib_pis_cfop_venda;
    }

    public void setCod_trib_cofins_cfop_venda(CFOP cod_trib_cofins_cfop_venda) {
        this.cod_trib_cofins_cfop_venda = cod_trib_cofins_cfop_venda;
    }

    public void setCod_trib_pis_cfop_venda_st(CFOP cod_trib_pis_cfop_venda_st) {
        this.cod_trib_pis_cfop_venda_st = cod_trib_pis_cfop_venda_st;
    }

    public void setCod_trib_cofins_cfop_venda_st(CFOP cod_trib_cofins_cfop_venda_st) {
        this.cod_trib_cofins_cfop_venda_st = cod_trib_cofins_cfop_venda_st;
    }

    public void setCod_trib_pis_cfop_combustivel(CFOP cod_trib_pis_cfop_combustivel) {
        this.cod_trib_pis_cfop_combustivel = cod_trib_pis_cfop_combustivel;
    }

    public void setCod_trib_cofins_cfop_comb(CFOP cod_trib_cofins_cfop_comb) {
        this.cod_trib_cofins_cfop_comb = cod_trib_cofins_cfop_comb;
    }

    public void setCod_trib_pis_cfop_prod_prop(CFOP cod_trib_pis_cfop_prod_prop) {
        this.cod_trib_pis_cfop_prod_prop = cod_trib_pis_cfop_prod_prop;
    }

    public void setCod_trib_cofins_cfop_prod_prop(CFOP cod_trib_cofins_cfop_prod_prop) {
        this.cod_trib_cofins_cfop_prod_prop = cod_trib_cofins_cfop_prod_prop;
    }

    public void setPath_logo_principal(String path_logo_principal) {
        this.path_logo_principal = path_logo_principal;
    }

    public void setPermitir_venda_prod_sem_estoque(String permitir_venda_prod_sem_estoque) {
        this.permitir_venda_prod_sem_estoque = permitir_venda_prod_sem_estoque;
    }

    public void setCodigo_identificacao(String codigo_identificacao) {
        this.codigo_identificacao = codigo_identificacao;
    }

    /**
     * The last of the setters; like the rest it returns nothing and does no validation.
     */
    public void setToken_identificacao(String token_identificacao) {
        this.token_identificacao = token_identificacao;
    }

    /**
     * Compares every one of the 51 fields, never the identity alone. It returns false at the first
     * differing field, checking the 12 ints first and then the references in declaration order.
     * Null-safe: a field that is null in both beans counts as equal, and null in only one does
     * not.
     */
    @Override
    public boolean equals(Object o) {
        // Short-circuit for the same instance, which also makes the method reflexive without
        // reading any field.
        if (o == this) return true;
        // Rejects null and any non-PontoVenda object; instanceof is false for null, so no separate
        // null check is needed.
        if (!(o instanceof PontoVenda)) return false;
        final PontoVenda other = (PontoVenda) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes both a.equals(b) and b.equals(a) return false, keeping
        // equality symmetric across the hierarchy.
        if (!other.canEqual(this)) return false;
        // The int fields are compared first with plain != because they are primitives. For
        // example, codigo_ponto_venda 3 vs 4 returns false here before any reference field is
        // read.
        if (this.getCodigo_ponto_venda() != other.getCodigo_ponto_venda()) return false;
        if (this.getTipo_tef() != other.getTipo_tef()) return false;
        if (this.getCodigo_perfil_sped() != other.getCodigo_perfil_sped()) return false;
        if (this.getTipo_atividade() != other.getTipo_atividade()) return false;
        if (this.getNum_vias_comprovante_receb() != other.getNum_vias_comprovante_receb()) return false;
        if (this.getNumero_vias_comprovante_tef() != other.getNumero_vias_comprovante_tef()) return false;
        if (this.getCodigo_situacao_tributario() != other.getCodigo_situacao_tributario()) return false;
        if (this.getSituacao_tributaria_pis() != other.getSituacao_tributaria_pis()) return false;
        if (this.getSituacao_tributaria_cofins() != other.getSituacao_tributaria_cofins()) return false;
        if (this.getCodigo_sit_trib_sn() != other.getCodigo_sit_trib_sn()) return false;
        if (this.getQuantidade_maxima_venda() != other.getQuantidade_maxima_venda()) return false;
        if (this.getTipo_ambiente_nfce() != other.getTipo_ambiente_nfce()) return false;
        // Each reference field follows the same pattern: both values are read once through the
        // getters into locals, then compared with a null-aware ternary.
        final Object this$codigo_empresa = this.getCodigo_empresa();
        final Object other$codigo_empresa = other.getCodigo_empresa();
        // If this side is null, the pair is unequal only when the other side is not null.
        // Otherwise the comparison delegates to this side's equals, which avoids calling a method
        // on a null reference.
        if (this$codigo_empresa == null ? other$codigo_empresa != null : !this$codigo_empresa.equals(other$codigo_empresa)) return false;
        final Object this$horario_verao_ativado = this.getHorario_verao_ativado();
        final Object other$horario_verao_ativado = other.getHorario_verao_ativado();
        if (this$horario_verao_ativado == null ? other$horario_verao_ativado != null : !this$horario_verao_ativado.equals(other$horario_verao_ativado)) return false;
        final Object this$mensagem_cupom_fiscal = this.getMensagem_cupom_fiscal();
        final Object other$mensagem_cupom_fiscal = other.getMensagem_cupom_fiscal();
        if (this$mensagem_cupom_fiscal == null ? other$mensagem_cupom_fiscal != null : !this$mensagem_cupom_fiscal.equals(other$mensagem_cupom_fiscal)) return false;
        final Object this$codigo_cfop_venda = this.getCodigo_cfop_venda();
        final Object other$codigo_cfop_venda = other.getCodigo_cfop_venda();
        if (this$codigo_cfop_venda == null ? other$codigo_cfop_venda != null : !this$codigo_cfop_venda.equals(other$codigo_cfop_venda)) return false;
        final Object this$forcar_ident_cliente_pdv = this.getForcar_ident_cliente_pdv();
        final Object other$forcar_ident_cliente_pdv = other.getForcar_ident_cliente_pdv();
        if (this$forcar_ident_cliente_pdv == null ? other$forcar_ident_cliente_pdv != null : !this$forcar_ident_cliente_pdv.equals(other$forcar_ident_cliente_pdv)) return false;
        // BigDecimal comparison goes through equals, not compareTo, so 10 and 10.00 are treated as
        // different here.
        final Object this$valor_venda_indent_cliente = this.getValor_venda_indent_cliente();
        final Object other$valor_venda_indent_cliente = other.getValor_venda_indent_cliente();
        if (this$valor_venda_indent_cliente == null ? other$valor_venda_indent_cliente != null : !this$valor_venda_indent_cliente.equals(other$valor_venda_indent_cliente)) return false;
        final Object this$exibir_vendedor_operador = this.getExibir_vendedor_operador();
        final Object other$exibir_vendedor_operador = other.getExibir_vendedor_operador();
        if (this$exibir_vendedor_operador == null ? other$exibir_vendedor_operador != null : !this$exibir_vendedor_operador.equals(other$exibir_vendedor_operador)) return false;
        final Object this$solicitar_suprimento_inicio_dia = this.getSolicitar_suprimento_inicio_dia();
        final Object other$solicitar_suprimento_inicio_dia = other.getSolicitar_suprimento_inicio_dia();
        if (this$solicitar_suprimento_inicio_dia == null ? other$solicitar_suprimento_inicio_dia != null : !this$solicitar_suprimento_inicio_dia.equals(other$solicitar_suprimento_inicio_dia)) return false;
        final Object this$exibir_valor_aprox_tributos = this.getExibir_valor_aprox_tributos();
        final Object other$exibir_valor_aprox_tributos = other.getExibir_valor_aprox_tributos();
        if (this$exibir_valor_aprox_tributos == null ? other$exibir_valor_aprox_tributos != null : !this$exibir_valor_aprox_tributos.equals(other$exibir_valor_aprox_tributos)) return false;
        final Object this$exibir_ext_comprovante_receb = this.getExibir_ext_comprovante_receb();
        final Object other$exibir_ext_comprovante_receb = other.getExibir_ext_comprovante_receb();
        if (this$exibir_ext_comprovante_receb == null ? other$exibir_ext_comprovante_receb != null : !this$exibir_ext_comprovante_receb.equals(other$exibir_ext_comprovante_receb)) return false;
        final Object this$imprimir_confissao_divida_cred = this.getImprimir_confissao_divida_cred();
        final Object other$imprimir_confissao_divida_cred = other.getImprimir_confissao_divida_cred();
        if (this$imprimir_confissao_divida_cred == null ? other$imprimir_confissao_divida_cred != null : !this$imprimir_confissao_divida_cred.equals(other$imprimir_confissao_divida_cred)) return false;
        final Object this$imprimir_itens_danfe_nfce = this.getImprimir_itens_danfe_nfce();
        final Object other$imprimir_itens_danfe_nfce = other.getImprimir_itens_danfe_nfce();
        if (this$imprimir_itens_danfe_nfce == null ? other$imprimir_itens_danfe_nfce != null : !this$imprimir_itens_danfe_nfce.equals(other$imprimir_itens_danfe_nfce)) return false;
        final Object this$url_consulta_nfce = this.getUrl_consulta_nfce();
        final Object other$url_consulta_nfce = other.getUrl_consulta_nfce();
        if (this$url_consulta_nfce == null ? other$url_consulta_nfce != null : !this$url_consulta_nfce.equals(other$url_consulta_nfce)) return false;
        // Rate fields follow the same scale-sensitive rule: 0.65 and 0.650 make the beans unequal.
        final Object this$aliquota_pis = this.getAliquota_pis();
        final Object other$aliquota_pis = other.getAliquota_pis();
        if (this$aliquota_pis == null ? other$aliquota_pis != null : !this$aliquota_pis.equals(other$aliquota_pis)) return false;
        final Object this$aliquota_cofins = this.getAliquota_cofins();
        final Object other$aliquota_cofins = other.getAliquota_cofins();
        if (this$aliquota_cofins == null ? other$aliquota_cofins != null : !this$aliquota_cofins.equals(other$aliquota_cofins)) return false;
        final Object this$aliquota_icms_simples_nacional = this.getAliquota_icms_simples_nacional();
        final Object other$aliquota_icms_simples_nacional = other.getAliquota_icms_simples_nacional();
        if (this$aliquota_icms_simples_nacional == null ? other$aliquota_icms_simples_nacional != null : !this$aliquota_icms_simples_nacional.equals(other$aliquota_icms_simples_nacional)) return false;
        final Object this$imp_via_estab_nfce_cont = this.getImp_via_estab_nfce_cont();
        final Object other$imp_via_estab_nfce_cont = other.getImp_via_estab_nfce_cont();
        if (this$imp_via_estab_nfce_cont == null ? other$imp_via_estab_nfce_cont != null : !this$imp_via_estab_nfce_cont.equals(other$imp_via_estab_nfce_cont)) return false;
        final Object this$codigo_cfop_venda_st = this.getCodigo_cfop_venda_st();
        final Object other$codigo_cfop_venda_st = other.getCodigo_cfop_venda_st();
        if (this$codigo_cfop_venda_st == null ? other$codigo_cfop_venda_st != null : !this$codigo_cfop_venda_st.equals(other$codigo_cfop_venda_st)) return false;
        final Object this$host_servidor_tef = this.getHost_servidor_tef();
        final Object other$host_servidor_tef = other.getHost_servidor_tef();
        if (this$host_servidor_tef == null ? other$host_servidor_tef != null : !this$host_servidor_tef.equals(other$host_servidor_tef)) return false;
        final Object this$mensagem_pinpad = this.getMensagem_pinpad();
        final Object other$mensagem_pinpad = other.getMensagem_pinpad();
        if (this$mensagem_pinpad == null ? other$mensagem_pinpad != null : !this$mensagem_pinpad.equals(other$mensagem_pinpad)) return false;
        final Object this$codigo_cfop_combustivel = this.getCodigo_cfop_combustivel();
        final Object other$codigo_cfop_combustivel = other.getCodigo_cfop_combustivel();
        if (this$codigo_cfop_combustivel == null ? other$codigo_cfop_combustivel != null : !this$codigo_cfop_combustivel.equals(other$codigo_cfop_combustivel)) return false;
        final Object this$codigo_cfop_servicos = this.getCodigo_cfop_servicos();
        final Object other$codigo_cfop_servicos = other.getCodigo_cfop_servicos();
        if (this$codigo_cfop_servicos == null ? other$codigo_cfop_servicos != null : !this$codigo_cfop_servicos.equals(other$codigo_cfop_servicos)) return false;
        final Object this$url_qrcode_nfce = this.getUrl_qrcode_nfce();
        final Object other$url_qrcode_nfce = other.getUrl_qrcode_nfce();
        if (this$url_qrcode_nfce == null ? other$url_qrcode_nfce != null : !this$url_qrcode_nfce.equals(other$url_qrcode_nfce)) return false;
        final Object this$exibir_cest_ncm = this.getExibir_cest_ncm();
        final Object other$exibir_cest_ncm = other.getExibir_cest_ncm();
        if (this$exibir_cest_ncm == null ? other$exibir_cest_ncm != null : !this$exibir_cest_ncm.equals(other$exibir_cest_ncm)) return false;
        final Object this$emissao_produto_servico = this.getEmissao_produto_servico();
        final Object other$emissao_produto_servico = other.getEmissao_produto_servico();
        if (this$emissao_produto_servico == null ? other$emissao_produto_servico != null : !this$emissao_produto_servico.equals(other$emissao_produto_servico)) return false;
        final Object this$permite_contingencia_automatica = this.getPermite_contingencia_automatica();
        final Object other$permite_contingencia_automatica = other.getPermite_contingencia_automatica();
        if (this$permite_contingencia_automatica == null ? other$permite_contingencia_automatica != null : !this$permite_contingencia_automatica.equals(other$permite_contingencia_automatica)) return false;
        final Object this$cod_cfop_producao_propria = this.getCod_cfop_producao_propria();
        final Object other$cod_cfop_producao_propria = other.getCod_cfop_producao_propria();
        if (this$cod_cfop_producao_propria == null ? other$cod_cfop_producao_propria != null : !this$cod_cfop_producao_propria.equals(other$cod_cfop_producao_propria)) return false;
        final Object this$cod_trib_pis_cfop_venda = this.getCod_trib_pis_cfop_venda();
        final Object other$cod_trib_pis_cfop_venda = other.getCod_trib_pis_cfop_venda();
        if (this$cod_trib_pis_cfop_venda == null ? other$cod_trib_pis_cfop_venda != null : !this$cod_trib_pis_cfop_venda.equals(other$cod_trib_pis_cfop_venda)) return false;
        final Object this$cod_trib_cofins_cfop_venda = this.getCod_trib_cofins_cfop_venda();
        final Object other$cod_trib_cofins_cfop_venda = other.getCod_trib_cofins_cfop_venda();
        if (this$cod_trib_cofins_cfop_venda == null ? other$cod_trib_cofins_cfop_venda != null : !this$cod_trib_cofins_cfop_venda.equals(other$cod_trib_cofins_cfop_venda)) return false;
        final Object this$cod_trib_pis_cfop_venda_st = this.getCod_trib_pis_cfop_venda_st();
        final Object other$cod_trib_pis_cfop_venda_st = other.getCod_trib_pis_cfop_venda_st();
        if (this$cod_trib_pis_cfop_venda_st == null ? other$cod_trib_pis_cfop_venda_st != null : !this$cod_trib_pis_cfop_venda_st.equals(other$cod_trib_pis_cfop_venda_st)) return false;
        final Object this$cod_trib_cofins_cfop_venda_st = this.getCod_trib_cofins_cfop_venda_st();
        final Object other$cod_trib_cofins_cfop_venda_st = other.getCod_trib_cofins_cfop_venda_st();
        if (this$cod_trib_cofins_cfop_venda_st == null ? other$cod_trib_cofins_cfop_venda_st != null : !this$cod_trib_cofins_cfop_venda_st.equals(other$cod_trib_cofins_cfop_venda_st)) return false;
        final Object this$cod_trib_pis_cfop_combustivel = this.getCod_trib_pis_cfop_combustivel();
        final Object other$cod_trib_pis_cfop_combustivel = other.getCod_trib_pis_cfop_combustivel();
        if (this$cod_trib_pis_cfop_combustivel == null ? other$cod_trib_pis_cfop_combustivel != null : !this$cod_trib_pis_cfop_combustivel.equals(other$cod_trib_pis_cfop_combustivel)) return false;
        final Object this$cod_trib_cofins_cfop_comb = this.getCod_trib_cofins_cfop_comb();
        final Object other$cod_trib_cofins_cfop_comb = other.getCod_trib_cofins_cfop_comb();
        if (this$cod_trib_cofins_cfop_comb == null ? other$cod_trib_cofins_cfop_comb != null : !this$cod_trib_cofins_cfop_comb.equals(other$cod_trib_cofins_cfop_comb)) return false;
        final Object this$cod_trib_pis_cfop_prod_prop = this.getCod_trib_pis_cfop_prod_prop();
        final Object other$cod_trib_pis_cfop_prod_prop = other.getCod_trib_pis_cfop_prod_prop();
        if (this$cod_trib_pis_cfop_prod_prop == null ? other$cod_trib_pis_cfop_prod_prop != null : !this$cod_trib_pis_cfop_prod_prop.equals(other$cod_trib_pis_cfop_prod_prop)) return false;
        final Object this$cod_trib_cofins_cfop_prod_prop = this.getCod_trib_cofins_cfop_prod_prop();
        final Object other$cod_trib_cofins_cfop_prod_prop = other.getCod_trib_cofins_cfop_prod_prop();
        if (this$cod_trib_cofins_cfop_prod_prop == null ? other$cod_trib_cofins_cfop_prod_prop != null : !this$cod_trib_cofins_cfop_prod_prop.equals(other$cod_trib_cofins_cfop_prod_prop)) return false;
        final Object this$path_logo_principal = this.getPath_logo_principal();
        final Object other$path_logo_principal = other.getPath_logo_principal();
        if (this$path_logo_principal == null ? other$path_logo_principal != null : !this$path_logo_principal.equals(other$path_logo_principal)) return false;
        final Object this$permitir_venda_prod_sem_estoque = this.getPermitir_venda_prod_sem_estoque();
        final Object other$permitir_venda_prod_sem_estoque = other.getPermitir_venda_prod_sem_estoque();
        if (this$permitir_venda_prod_sem_estoque == null ? other$permitir_venda_prod_sem_estoque != null : !this$permitir_venda_prod_sem_estoque.equals(other$permitir_venda_prod_sem_estoque)) return false;
        final Object this$codigo_identificacao = this.getCodigo_identificacao();
        final Object other$codigo_identificacao = other.getCodigo_identificacao();
        if (this$codigo_identificacao == null ? other$codigo_identificacao != null : !this$codigo_identificacao.equals(other$codigo_identificacao)) return false;
        final Object this$token_identificacao = this.getToken_identificacao();
        final Object other$token_identificacao = other.getToken_identificacao();
        if (this$token_identificacao == null ? other$token_identificacao != null : !this$token_identificacao.equals(other$token_identificacao)) return false;
        // Reached only when all 51 fields matched, which makes equality a full structural match of
        // the bean's state.
        return true;
    }

    /**
     * Returns true for any PontoVenda or subclass instance. A subclass that adds fields to equals
     * should override this to test for its own type; otherwise a base instance could report
     * equality with it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PontoVenda;
    }

    /**
     * Built from the same 51 fields, in the same order, as equals, so beans that are equal always
     * produce the same hash. Any field added to equals must be added here too, or equal beans may
     * hash differently.
     */
    @Override
    public int hashCode() {
        // The multiplier is 59 and the seed is 1. Each field does result = result * 59 +
        // fieldHash, so the order of the lines changes the result.
        final int PRIME = 59;
        // Start value. For example, with codigo_ponto_venda 5 the first step gives 1 * 59 + 5 =
        // 64, and a following tipo_tef of 0 gives 64 * 59 + 0 = 3776.
        int result = 1;
        // Int fields are added as their own values. Arithmetic overflow wraps under Java int
        // rules, which is expected here and keeps the result deterministic.
        result = result * PRIME + this.getCodigo_ponto_venda();
        result = result * PRIME + this.getTipo_tef();
        result = result * PRIME + this.getCodigo_perfil_sped();
        result = result * PRIME + this.getTipo_atividade();
        result = result * PRIME + this.getNum_vias_comprovante_receb();
        result = result * PRIME + this.getNumero_vias_comprovante_tef();
        result = result * PRIME + this.getCodigo_situacao_tributario();
        result = result * PRIME + this.getSituacao_tributaria_pis();
        result = result * PRIME + this.getSituacao_tributaria_cofins();
        result = result * PRIME + this.getCodigo_sit_trib_sn();
        result = result * PRIME + this.getQuantidade_maxima_venda();
        result = result * PRIME + this.getTipo_ambiente_nfce();
        // Reference fields are hashed through their own hashCode. A null field adds the fixed
        // value 43, which is distinct from the 0 a missing int contributes.
        final Object $codigo_empresa = this.getCodigo_empresa();
        // For a null codigo_empresa, the step is result * 59 + 43. A non-null Empresa uses
        // Empresa.hashCode, so the result depends on how that class defines it.
        result = result * PRIME + ($codigo_empresa == null ? 43 : $codigo_empresa.hashCode());
        final Object $horario_verao_ativado = this.getHorario_verao_ativado();
        result = result * PRIME + ($horario_verao_ativado == null ? 43 : $horario_verao_ativado.hashCode());
        final Object $mensagem_cupom_fiscal = this.getMensagem_cupom_fiscal();
        result = result * PRIME + ($mensagem_cupom_fiscal == null ? 43 : $mensagem_cupom_fiscal.hashCode());
        final Object $codigo_cfop_venda = this.getCodigo_cfop_venda();
        result = result * PRIME + ($codigo_cfop_venda == null ? 43 : $codigo_cfop_venda.hashCode());
        final Object $forcar_ident_cliente_pdv = this.getForcar_ident_cliente_pdv();
        result = result * PRIME + ($forcar_ident_cliente_pdv == null ? 43 : $forcar_ident_cliente_pdv.hashCode());
        // BigDecimal.hashCode reflects scale, consistent with the scale-sensitive equals above;
        // 1.0 and 1.00 normally hash differently.
        final Object $valor_venda_indent_cliente = this.getValor_venda_indent_cliente();
        result = result * PRIME + ($valor_venda_indent_cliente == null ? 43 : $valor_venda_indent_cliente.hashCode());
        final Object $exibir_vendedor_operador = this.getExibir_vendedor_operador();
        result = result * PRIME + ($exibir_vendedor_operador == null ? 43 : $exibir_vendedor_operador.hashCode());
        final Object $solicitar_suprimento_inicio_dia = this.getSolicitar_suprimento_inicio_dia();
        result = result * PRIME + ($solicitar_suprimento_inicio_dia == null ? 43 : $solicitar_suprimento_inicio_dia.hashCode());
        final Object $exibir_valor_aprox_tributos = this.getExibir_valor_aprox_tributos();
        result = result * PRIME + ($exibir_valor_aprox_tributos == null ? 43 : $exibir_valor_aprox_tributos.hashCode());
        final Object $exibir_ext_comprovante_receb = this.getExibir_ext_comprovante_receb();
        result = result * PRIME + ($exibir_ext_comprovante_receb == null ? 43 : $exibir_ext_comprovante_receb.hashCode());
        final Object $imprimir_confissao_divida_cred = this.getImprimir_confissao_divida_cred();
        result = result * PRIME + ($imprimir_confissao_divida_cred == null ? 43 : $imprimir_confissao_divida_cred.hashCode());
        final Object $imprimir_itens_danfe_nfce = this.getImprimir_itens_danfe_nfce();
        result = result * PRIME + ($imprimir_itens_danfe_nfce == null ? 43 : $imprimir_itens_danfe_nfce.hashCode());
        final Object $url_consulta_nfce = this.getUrl_consulta_nfce();
        result = result * PRIME + ($url_consulta_nfce == null ? 43 : $url_consulta_nfce.hashCode());
        final Object $aliquota_pis = this.getAliquota_pis();
        result = result * PRIME + ($aliquota_pis == null ? 43 : $aliquota_pis.hashCode());
        final Object $aliquota_cofins = this.getAliquota_cofins();
        result = result * PRIME + ($aliquota_cofins == null ? 43 : $aliquota_cofins.hashCode());
        final Object $aliquota_icms_simples_nacional = this.getAliquota_icms_simples_nacional();
        result = result * PRIME + ($aliquota_icms_simples_nacional == null ? 43 : $aliquota_icms_simples_nacional.hashCode());
        final Object $imp_via_estab_nfce_cont = this.getImp_via_estab_nfce_cont();
        result = result * PRIME + ($imp_via_estab_nfce_cont == null ? 43 : $imp_via_estab_nfce_cont.hashCode());
        final Object $codigo_cfop_venda_st = this.getCodigo_cfop_venda_st();
        result = result * PRIME + ($codigo_cfop_venda_st == null ? 43 : $codigo_cfop_venda_st.hashCode());
        final Object $host_servidor_tef = this.getHost_servidor_tef();
        result = result * PRIME + ($host_servidor_tef == null ? 43 : $host_servidor_tef.hashCode());
        final Object $mensagem_pinpad = this.getMensagem_pinpad();
        result = result * PRIME + ($mensagem_pinpad == null ? 43 : $mensagem_pinpad.hashCode());
        final Object $codigo_cfop_combustivel = this.getCodigo_cfop_combustivel();
        result = result * PRIME + ($codigo_cfop_combustivel == null ? 43 : $codigo_cfop_combustivel.hashCode());
        final Object $codigo_cfop_servicos = this.getCodigo_cfop_servicos();
        result = result * PRIME + ($codigo_cfop_servicos == null ? 43 : $codigo_cfop_servicos.hashCode());
        final Object $url_qrcode_nfce = this.getUrl_qrcode_nfce();
        result = result * PRIME + ($url_qrcode_nfce == null ? 43 : $url_qrcode_nfce.hashCode());
        final Object $exibir_cest_ncm = this.getExibir_cest_ncm();
        result = result * PRIME + ($exibir_cest_ncm == null ? 43 : $exibir_cest_ncm.hashCode());
        final Object $emissao_produto_servico = this.getEmissao_produto_servico();
        result = result * PRIME + ($emissao_produto_servico == null ? 43 : $emissao_produto_servico.hashCode());
        final Object $permite_contingencia_automatica = this.getPermite_contingencia_automatica();
        result = result * PRIME + ($permite_contingencia_automatica == null ? 43 : $permite_contingencia_automatica.hashCode());
        final Object $cod_cfop_producao_propria = this.getCod_cfop_producao_propria();
        result = result * PRIME + ($cod_cfop_producao_propria == null ? 43 : $cod_cfop_producao_propria.hashCode());
        final Object $cod_trib_pis_cfop_venda = this.getCod_trib_pis_cfop_venda();
        result = result * PRIME + ($cod_trib_pis_cfop_venda == null ? 43 : $cod_trib_pis_cfop_venda.hashCode());
        final Object $cod_trib_cofins_cfop_venda = this.getCod_trib_cofins_cfop_venda();
        result = result * PRIME + ($cod_trib_cofins_cfop_venda == null ? 43 : $cod_trib_cofins_cfop_venda.hashCode());
        final Object $cod_trib_pis_cfop_venda_st = this.getCod_trib_pis_cfop_venda_st();
        result = result * PRIME + ($cod_trib_pis_cfop_venda_st == null ? 43 : $cod_trib_pis_cfop_venda_st.hashCode());
        final Object $cod_trib_cofins_cfop_venda_st = this.getCod_trib_cofins_cfop_venda_st();
        result = result * PRIME + ($cod_trib_cofins_cfop_venda_st == null ? 43 : $cod_trib_cofins_cfop_venda_st.hashCode());
        final Object $cod_trib_pis_cfop_combustivel = this.getCod_trib_pis_cfop_combustivel();
        result = result * PRIME + ($cod_trib_pis_cfop_combustivel == null ? 43 : $cod_trib_pis_cfop_combustivel.hashCode());
        final Object $cod_trib_cofins_cfop_comb = this.getCod_trib_cofins_cfop_comb();
        result = result * PRIME + ($cod_trib_cofins_cfop_comb == null ? 43 : $cod_trib_cofins_cfop_comb.hashCode());
        final Object $cod_trib_pis_cfop_prod_prop = this.getCod_trib_pis_cfop_prod_prop();
        result = result * PRIME + ($cod_trib_pis_cfop_prod_prop == null ? 43 : $cod_trib_pis_cfop_prod_prop.hashCode());
        final Object $cod_trib_cofins_cfop_prod_prop = this.getCod_trib_cofins_cfop_prod_prop();
        result = result * PRIME + ($cod_trib_cofins_cfop_prod_prop == null ? 43 : $cod_trib_cofins_cfop_prod_prop.hashCode());
        final Object $path_logo_principal = this.getPath_logo_principal();
        result = result * PRIME + ($path_logo_principal == null ? 43 : $path_logo_principal.hashCode());
        final Object $permitir_venda_prod_sem_estoque = this.getPermitir_venda_prod_sem_estoque();
        result = result * PRIME + ($permitir_venda_prod_sem_estoque == null ? 43 : $permitir_venda_prod_sem_estoque.hashCode());
        final Object $codigo_identificacao = this.getCodigo_identificacao();
        result = result * PRIME + ($codigo_identificacao == null ? 43 : $codigo_identificacao.hashCode());
        final Object $token_identificacao = this.getToken_identificacao();
        result = result * PRIME + ($token_identificacao == null ? 43 : $token_identificacao.hashCode());
        // The combined value after all 51 steps. Because it reads mutable state, the value changes
        // whenever a setter changes any field.
        return result;
    }

    /**
     * Produces a single line in the form PontoVenda(name=value, ...) with every field in
     * declaration order. Nested Empresa and CFOP values appear through their own toString, and
     * null references print as the text null.
     */
    @Override
    public String toString() {
        // Built by plain string concatenation through the getters. A field added to the class
        // appears here only if it is added to this expression by hand.
        return "PontoVenda(codigo_ponto_venda=" + this.getCodigo_ponto_venda() + ", codigo_empresa=" + this.getCodigo_empresa() + ", horario_verao_ativado=" + this.getHorario_verao_ativado() + ", mensagem_cupom_fiscal=" + this.getMensagem_cupom_fiscal() + ", tipo_tef=" + this.getTipo_tef() + ", codigo_perfil_sped=" + this.getCodigo_perfil_sped() + ", tipo_atividade=" + this.getTipo_atividade() + ", codigo_cfop_venda=" + this.getCodigo_cfop_venda() + ", forcar_ident_cliente_pdv=" + this.getForcar_ident_cliente_pdv() + ", valor_venda_indent_cliente=" + this.getValor_venda_indent_cliente() + ", exibir_vendedor_operador=" + this.getExibir_vendedor_operador() + ", solicitar_suprimento_inicio_dia=" + this.getSolicitar_suprimento_inicio_dia() + ", exibir_valor_aprox_tributos=" + this.getExibir_valor_aprox_tributos() + ", num_vias_comprovante_receb=" + this.getNum_vias_comprovante_receb() + ", exibir_ext_comprovante_receb=" + this.getExibir_ext_comprovante_receb() + ", imprimir_confissao_divida_cred=" + this.getImprimir_confissao_divida_cred() + ", numero_vias_comprovante_tef=" + this.getNumero_vias_comprovante_tef() + ", imprimir_itens_danfe_nfce=" + this.getImprimir_itens_danfe_nfce() + ", url_consulta_nfce=" + this.getUrl_consulta_nfce() + ", codigo_situacao_tributario=" + this.getCodigo_situacao_tributario() + ", situacao_tributaria_pis=" + this.getSituacao_tributaria_pis() + ", aliquota_pis=" + this.getAliquota_pis() + ", situacao_tributaria_cofins=" + this.getSituacao_tributaria_cofins() + ", aliquota_cofins=" + this.getAliquota_cofins() + ", codigo_sit_trib_sn=" + this.getCodigo_sit_trib_sn() + ", aliquota_icms_simples_nacional=" + this.getAliquota_icms_simples_nacional() + ", quantidade_maxima_venda=" + this.getQuantidade_maxima_venda() + ", tipo_ambiente_nfce=" + this.getTipo_ambiente_nfce() + ", imp_via_estab_nfce_cont=" + this.getImp_via_estab_nfce_cont() + ", codigo_cfop_venda_st=" + this.getCodigo_cfop_venda_st() + ", host_servidor_tef=" + this.getHost_servidor_tef() + ", mensagem_pinpad=" + this.getMensagem_pinpad() + ", codigo_cfop_combustivel=" + this.getCodigo_cfop_combustivel() + ", codigo_cfop_servicos=" + this.getCodigo_cfop_servicos() + ", url_qrcode_nfce=" + this.getUrl_qrcode_nfce() + ", exibir_cest_ncm=" + this.getExibir_cest_ncm() + ", emissao_produto_servico=" + this.getEmissao_produto_servico() + ", permite_contingencia_automatica=" + this.getPermite_contingencia_automatica() + ", cod_cfop_producao_propria=" + this.getCod_cfop_producao_propria() + ", cod_trib_pis_cfop_venda=" + this.getCod_trib_pis_cfop_venda() + ", cod_trib_cofins_cfop_venda=" + this.getCod_trib_cofins_cfop_venda() + ", cod_trib_pis_cfop_venda_st=" + this.getCod_trib_pis_cfop_venda_st() + ", cod_trib_cofins_cfop_venda_st=" + this.getCod_trib_cofins_cfop_venda_st() + ", cod_trib_pis_cfop_combustivel=" + this.getCod_trib_pis_cfop_combustivel() + ", cod_trib_cofins_cfop_comb=" + this.getCod_trib_cofins_cfop_comb() + ", cod_trib_pis_cfop_prod_prop=" + this.getCod_trib_pis_cfop_prod_prop() + ", cod_trib_cofins_cfop_prod_prop=" + this.getCod_trib_cofins_cfop_prod_prop() + ", path_logo_principal=" + this.getPath_logo_principal() + ", permitir_venda_prod_sem_estoque=" + this.getPermitir_venda_prod_sem_estoque() + ", codigo_identificacao=" + this.getCodigo_identificacao() + ", token_identificacao=" + this.getToken_identificacao() + ")";
    }
    
}
