package br.com.ixtarex.classes.beans;

import br.com.biblioteca.Biblioteca;
import br.com.nfe.envinfe.TNFe;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoCofins;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoIpi;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoPis;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Origem;
import br.com.ixtarex.classes.beans.enuns.ReducaoAdRem;
import br.com.ixtarex.classes.dao.AjusteDAO;
import br.com.ixtarex.classes.dao.CestDAO;
import br.com.ixtarex.classes.dao.CfopDAO;
import br.com.ixtarex.classes.dao.NcmDAO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Produto implements Serializable {

    private String situacao;
    private int codigo;
    private String descricao;
    private String informacaoAdicional;
    private Cliente fornecedor;
    private Categoria categoria;
    private Marca marca;
    private UnidadeMedida unidade;
    private BigDecimal preco_compra;
    private BigDecimal markup_venda;
    private BigDecimal markup_minimo;
    private BigDecimal preco_venda;
    private BigDecimal preco_minimo_venda;
    private BigDecimal esto_ideal;
    private BigDecimal esto_minimo;
    private BigDecimal peso;
    private BigDecimal saldo;
    private String alertasaldo;
    private String auditoria;
    private String usaBalanca;
    private String eServico;
    private String eProprio;
    private Origem origem;
    private CodigoSituacaoTribuaria codigo_situacao_tributaria;
    private CodigoCSTSimplesNacional codigo_CST_simples_nacional;
    private BigDecimal aliquota_percentual;
    private BigDecimal fcp_percentual;
    private BigDecimal mva_percentual;
    private BigDecimal redBC;
    private BigDecimal redBCST;
    private BigDecimal diferimento;
    private BigDecimal percentual_originario;
    private BigDecimal aliquota_adrem_icms;
    private BigDecimal aliquota_adrem_icms_retencao;
    private BigDecimal aliquota_adrem_icms_retido;
    private BigDecimal percentual_reducao_adrem;
    private ReducaoAdRem motivo_reducao_adrem;
    private CFOP cfop;
    private NCM ncm;
    private CEST cest;
    private ANP anp;
    private CodigoSituacaoPis codigo_situacao_pis;
    private BigDecimal pis_percentual;
    private CodigoSituacaoCofins codigo_situacao_cofins;
    private BigDecimal cofins_percentual;
    private CodigoSituacaoIpi codigo_situacao_ipi;
    private BigDecimal ipi_percentual;
    private Enquadramento codigo_enquadramento_ipi;
    private boolean eUsoConsumo;
    private boolean status;
    private String infAdProd;

    public Produto() {
    }

    /**
     * Sets only codigo, which is enough for equals and hashCode. Every other field stays null or
     * false.
     */
    public Produto(int codigo) {
        this.codigo = codigo;
    }

    /**
     * Returns descricao, which may be null on instances built with either constructor until a
     * description is set.
     */
    @Override
    public String toString() {
        return descricao;
    }

    /**
     * The hash uses only codigo, to stay consistent with equals. Changing codigo on an object
     * already in a HashSet or used as a HashMap key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 83 * hash + this.codigo;
        return hash;
    }

    /**
     * Identity is codigo alone. Two products with different descriptions or prices but the same
     * codigo are equal, and subclasses never equal a plain Produto.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Produto other = (Produto) obj;
        if (this.codigo != other.codigo) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new product from one item of an NF-e, leaving this instance untouched. Price,
     * stock, markup and weight start at zero, the flags start at "N", and category, unit and brand
     * are fixed catalogue entries with code 1. Tax codes come partly from the item and partly from
     * fixed defaults, and the NCM, CEST and CFOP come from lookups. The new product's codigo stays
     * 0 until assigned, so before that it equals every other unsaved product.
     */
    public Produto toProduto(TNFe.InfNFe.Det det, NcmDAO ncmDAO, CestDAO cestDAO, AjusteDAO ajusteDAO) {
        Produto produto = new Produto();
        Categoria categoriaProd = new Categoria(1, "CATEGORIA DIVERSOS");
        UnidadeMedida unidadeMedidaProd = new UnidadeMedida("UN", 1, "UNIDADE");
        Marca marcaProd = new Marca(1, "MARCA DIVERSOS");
        produto.situacao = "A";
        produto.descricao = det.getProd().getXProd();
        // Additional information is copied only when the "op.obter.informacao.adicional" setting
        // is on. Otherwise the field stays null, not empty. When it is on, a missing infAdProd
        // becomes "".
        if (ajusteDAO.getBooleanValue("op.obter.informacao.adicional")) {
            produto.informacaoAdicional = Biblioteca.verifica(det.getInfAdProd()).orElse("");
        }
        produto.categoria = categoriaProd;
        produto.unidade = unidadeMedidaProd;
        produto.marca = marcaProd;
        // The NF-e unit price arrives as a decimal string and is stored with three decimals,
        // rounding half up, so "10.12345" becomes 10.123. A non-numeric string throws
        // NumberFormatException.
        produto.preco_compra = new BigDecimal(det.getProd().getVUnCom()).setScale(3, RoundingMode.HALF_UP);
        produto.preco_venda = BigDecimal.ZERO;
        produto.preco_minimo_venda = BigDecimal.ZERO;
        produto.markup_venda = BigDecimal.ZERO;
        produto.markup_minimo = BigDecimal.ZERO;
        produto.saldo = BigDecimal.ZERO;
        produto.peso = BigDecimal.ZERO;
        produto.esto_minimo = BigDecimal.ZERO;
        produto.esto_ideal = BigDecimal.ZERO;
        produto.usaBalanca = "N";
        produto.alertasaldo = "N";
        produto.auditoria = "N";
        produto.origem = Origem.NACIONAL;
        produto.codigo_situacao_tributaria = CodigoSituacaoTribuaria.ZERO;
        produto.codigo_CST_simples_nacional = CodigoCSTSimplesNacional.B;
        // Each imposto entry is a JAXB element, so its tax kind is read from the declared type's
        // simple name. Only the "ICMS" entry is used. If several matched, the last one would win.
        det.getImposto().getContent().forEach(imposto -> {
            // The cast below is only valid because the declared type name was checked first, and
            // it must stay inside this branch.
            if (imposto.getDeclaredType().getSimpleName().equals("ICMS")) {
                TNFe.InfNFe.Det.Imposto.ICMS icms = (TNFe.InfNFe.Det.Imposto.ICMS) imposto.getValue();
                produto.codigo_situacao_tributaria = icms.getICMS60() == null && icms.getICMSSN500() == null ? CodigoSituacaoTribuaria.ZERO:CodigoSituacaoTribuaria.SESSENTA;
                produto.codigo_CST_simples_nacional = icms.getICMS60() == null && icms.getICMSSN500() == null ? CodigoCSTSimplesNacional.B:CodigoCSTSimplesNacional.I;
            }
        });
        // The rate is keyed off codigo_situacao_tributaria, which the loop above overrides when an
        // "ICMS" group exists. With no such group the default set before the loop is kept, so the
        // loop must run first. When it resolves to code 0 the
        // rate is 18.000, otherwise zero.
        produto.aliquota_percentual = produto.codigo_situacao_tributaria.getCodigo() == 0 ? new BigDecimal("18.000"):BigDecimal.ZERO;
        produto.fcp_percentual = BigDecimal.ZERO;
        produto.mva_percentual = BigDecimal.ZERO;
        produto.redBC = BigDecimal.ZERO;
        produto.redBCST = BigDecimal.ZERO;
        produto.diferimento = BigDecimal.ZERO;
        // The NCM is looked up exactly as given on the item, and whatever the DAO returns for an
        // unknown code is stored as is.
        produto.ncm = ncmDAO.getNcm(det.getProd().getNCM());
        // A null or empty CEST on the item falls back to the fixed code "2899900" so the lookup
        // always gets a key.
        produto.cest = cestDAO.getCest((det.getProd().getCEST() != null && !det.getProd().getCEST().isEmpty()) ? det.getProd().getCEST():"2899900");
        produto.anp = new ANP("0", "");
        // PIS and COFINS both default to situation code 49 at a zero rate. The percentages are
        // built from strings so they keep a scale of three.
        produto.codigo_situacao_pis = CodigoSituacaoPis.getByCodigo(49);
        produto.pis_percentual = new BigDecimal("0.000");
        produto.codigo_situacao_cofins = CodigoSituacaoCofins.getByCodigo(49);
        produto.cofins_percentual = new BigDecimal("0.000");
        produto.codigo_situacao_ipi = CodigoSituacaoIpi.Z;
        produto.ipi_percentual = new BigDecimal("0.000");
        produto.codigo_enquadramento_ipi = new Enquadramento(999, "Tributacao normal IPI; Outros;");
        produto.eServico = "N";
        produto.eProprio = "N";
        produto.eUsoConsumo = false;
        // A new CfopDAO is created here rather than passed in like the other DAOs, so this lookup
        // cannot be swapped by the caller.
        produto.cfop = new CfopDAO().getCfop(det.getProd().getCFOP());
        return produto;
    }

    /**
     * @return the situacao
     */
    public String getSituacao() {
        return situacao;
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @return the informacaoAdicional
     */
    public String getInformacaoAdicional() {
        return informacaoAdicional;
    }

    /**
     * @return the fornecedor
     */
    public Cliente getFornecedor() {
        return fornecedor;
    }

    /**
     * @return the categoria
     */
    public Categoria getCategoria() {
        return categoria;
    }

    /**
     * @return the marca
     */
    public Marca getMarca() {
        return marca;
    }

    /**
     * @return the unidade
     */
    public UnidadeMedida getUnidade() {
        return unidade;
    }

    /**
     * @return the preco_compra
     */
    public BigDecimal getPreco_compra() {
        return preco_compra;
    }

    /**
     * @return the markup_venda
     */
    public BigDecimal getMarkup_venda() {
        return markup_venda;
    }

    /**
     * @return the markup_minimo
     */
    public BigDecimal getMarkup_minimo() {
        return markup_minimo;
    }

    /**
     * @return the preco_venda
     */
    public BigDecimal getPreco_venda() {
        return preco_venda;
    }

    /**
     * @return the preco_minimo_venda
     */
    public BigDecimal getPreco_minimo_venda() {
        return preco_minimo_venda;
    }

    /**
     * @return the esto_ideal
     */
    public BigDecimal getEsto_ideal() {
        return esto_ideal;
    }

    /**
     * @return the esto_minimo
     */
    public BigDecimal getEsto_minimo() {
        return esto_minimo;
    }

    /**
     * @return the peso
     */
    public BigDecimal getPeso() {
        return peso;
    }

    /**
     * @return the saldo
     */
    public BigDecimal getSaldo() {
        return saldo;
    }

    /**
     * @return the alertasaldo
     */
    public String getAlertasaldo() {
        return alertasaldo;
    }

    /**
     * @return the auditoria
     */
    public String getAuditoria() {
        return auditoria;
    }

    /**
     * @return the usaBalanca
     */
    public String getUsaBalanca() {
        return usaBalanca;
    }

    /**
     * @return the eServico
     */
    public String getEServico() {
        return eServico;
    }

    /**
     * @return the eProprio
     */
    public String getEProprio() {
        return eProprio;
    }

    /**
     * @return the origem
     */
    public Origem getOrigem() {
        return origem;
    }

    /**
     * @return the codigo_situacao_tributaria
     */
    public CodigoSituacaoTribuaria getCodigo_situacao_tributaria() {
        return codigo_situacao_tributaria;
    }

    /**
     * @return the codigo_CST_simples_nacional
     */
    public CodigoCSTSimplesNacional getCodigo_CST_simples_nacional() {
        return codigo_CST_simples_nacional;
    }

    /**
     * @return the aliquota_percentual
     */
    public BigDecimal getAliquota_percentual() {
        return aliquota_percentual;
    }

    /**
     * @return the fcp_percentual
     */
    public BigDecimal getFcp_percentual() {
        return fcp_percentual;
    }

    /**
     * @return the mva_percentual
     */
    public BigDecimal getMva_percentual() {
        return mva_percentual;
    }

    /**
     * @return the redBC
     */
    public BigDecimal getRedBC() {
        return redBC;
    }

    /**
     * @return the redBCST
     */
    public BigDecimal getRedBCST() {
        return redBCST;
    }

    /**
     * @return the diferimento
     */
    public BigDecimal getDiferimento() {
        return diferimento;
    }

    /**
     * @return the percentual_originario
     */
    public BigDecimal getPercentual_originario() {
        return percentual_originario;
    }

    /**
     * @return the aliquota_adrem_icms
     */
    public BigDecimal getAliquota_adrem_icms() {
        return aliquota_adrem_icms;
    }

    /**
     * @return the aliquota_adrem_icms_retencao
     */
    public BigDecimal getAliquota_adrem_icms_retencao() {
        return aliquota_adrem_icms_retencao;
    }

    /**
     * @return the aliquota_adrem_icms_retido
     */
    public BigDecimal getAliquota_adrem_icms_retido() {
        return aliquota_adrem_icms_retido;
    }

    /**
     * @return the percentual_reducao_adrem
     */
    public BigDecimal getPercentual_reducao_adrem() {
        return percentual_reducao_adrem;
    }

    /**
     * @return the motivo_reducao_adrem
     */
    public ReducaoAdRem getMotivo_reducao_adrem() {
        return motivo_reducao_adrem;
    }

    /**
     * @return the cfop
     */
    public CFOP getCfop() {
        return cfop;
    }

    /**
     * @return the ncm
     */
    public NCM getNcm() {
        return ncm;
    }

    /**
     * @return the cest
     */
    public CEST getCest() {
        return cest;
    }

    /**
     * @return the anp
     */
    public ANP getAnp() {
        return anp;
    }

    /**
     * @return the codigo_situacao_pis
     */
    public CodigoSituacaoPis getCodigo_situacao_pis() {
        return codigo_situacao_pis;
    }

    /**
     * @return the pis_percentual
     */
    public BigDecimal getPis_percentual() {
        return pis_percentual;
    }

    /**
     * @return the codigo_situacao_cofins
     */
    public CodigoSituacaoCofins getCodigo_situacao_cofins() {
        return codigo_situacao_cofins;
    }

    /**
     * @return the cofins_percentual
     */
    public BigDecimal getCofins_percentual() {
        return cofins_percentual;
    }

    /**
     * @return the codigo_situacao_ipi
     */
    public CodigoSituacaoIpi getCodigo_situacao_ipi() {
        return codigo_situacao_ipi;
    }

    /**
     * @return the ipi_percentual
     */
    public BigDecimal getIpi_percentual() {
        return ipi_percentual;
    }

    /**
     * @return the codigo_enquadramento_ipi
     */
    public Enquadramento getCodigo_enquadramento_ipi() {
        return codigo_enquadramento_ipi;
    }

    /**
     * @return the eUsoConsumo
     */
    public boolean isEUsoConsumo() {
        return eUsoConsumo;
    }

    /**
     * @return the status
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * @return the infAdProd
     */
    public String getInfAdProd() {
        return infAdProd;
    }

    /**
     * @param situacao the situacao to set
     */
    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @param informacaoAdicional the informacaoAdicional to set
     */
    public void setInformacaoAdicional(String informacaoAdicional) {
        this.informacaoAdicional = informacaoAdicional;
    }

    /**
     * @param fornecedor the fornecedor to set
     */
    public void setFornecedor(Cliente fornecedor) {
        this.fornecedor = fornecedor;
    }

    /**
     * @param categoria the categoria to set
     */
    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    /**
     * @param marca the marca to set
     */
    public void setMarca(Marca marca) {
        this.marca = marca;
    }

    /**
     * @param unidade the unidade to set
     */
    public void setUnidade(UnidadeMedida unidade) {
        this.unidade = unidade;
    }

    /**
     * @param preco_compra the preco_compra to set
     */
    public void setPreco_compra(BigDecimal preco_compra) {
        this.preco_compra = preco_compra;
    }

    /**
     * @param markup_venda the markup_venda to set
     */
    public void setMarkup_venda(BigDecimal markup_venda) {
        this.markup_venda = markup_venda;
    }

    /**
     * @param markup_minimo the markup_minimo to set
     */
    public void setMarkup_minimo(BigDecimal markup_minimo) {
        this.markup_minimo = markup_minimo;
    }

    /**
     * @param preco_venda the preco_venda to set
     */
    public void setPreco_venda(BigDecimal preco_venda) {
        this.preco_venda = preco_venda;
    }

    /**
     * @param preco_minimo_venda the preco_minimo_venda to set
     */
    public void setPreco_minimo_venda(BigDecimal preco_minimo_venda) {
        this.preco_minimo_venda = preco_minimo_venda;
    }

    /**
     * @param esto_ideal the esto_ideal to set
     */
    public void setEsto_ideal(BigDecimal esto_ideal) {
        this.esto_ideal = esto_ideal;
    }

    /**
     * @param esto_minimo the esto_minimo to set
     */
    public void setEsto_minimo(BigDecimal esto_minimo) {
        this.esto_minimo = esto_minimo;
    }

    /**
     * @param peso the peso to set
     */
    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    /**
     * @param saldo the saldo to set
     */
    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    /**
     * @param alertasaldo the alertasaldo to set
     */
    public void setAlertasaldo(String alertasaldo) {
        this.alertasaldo = alertasaldo;
    }

    /**
     * @param auditoria the auditoria to set
     */
    public void setAuditoria(String auditoria) {
        this.auditoria = auditoria;
    }

    /**
     * @param usaBalanca the usaBalanca to set
     */
    public void setUsaBalanca(String usaBalanca) {
        this.usaBalanca = usaBalanca;
    }

    /**
     * @param eServico the eServico to set
     */
    public void setEServico(String eServico) {
        this.eServico = eServico;
    }

    /**
     * @param eProprio the eProprio to set
     */
    public void setEProprio(String eProprio) {
        this.eProprio = eProprio;
    }

    /**
     * @param origem the origem to set
     */
    public void setOrigem(Origem origem) {
        this.origem = origem;
    }

    /**
     * @param codigo_situacao_tributaria the codigo_situacao_tributaria to set
     */
    public void setCodigo_situacao_tributaria(CodigoSituacaoTribuaria codigo_situacao_tributaria) {
        this.codigo_situacao_tributaria = codigo_situacao_tributaria;
    }

    /**
     * @param codigo_CST_simples_nacional the codigo_CST_simples_nacional to set
     */
    public void setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional codigo_CST_simples_nacional) {
        this.codigo_CST_simples_nacional = codigo_CST_simples_nacional;
    }

    /**
     * @param aliquota_percentual the aliquota_percentual to set
     */
    public void setAliquota_percentual(BigDecimal aliquota_percentual) {
        this.aliquota_percentual = aliquota_percentual;
    }

    /**
     * @param fcp_percentual the fcp_percentual to set
     */
    public void setFcp_percentual(BigDecimal fcp_percentual) {
        this.fcp_percentual = fcp_percentual;
    }

    /**
     * @param mva_percentual the mva_percentual to set
     */
    public void setMva_percentual(BigDecimal mva_percentual) {
        this.mva_percentual = mva_percentual;
    }

    /**
     * @param redBC the redBC to set
     */
    public void setRedBC(BigDecimal redBC) {
        this.redBC = redBC;
    }

    /**
     * @param redBCST the redBCST to set
     */
    public void setRedBCST(BigDecimal redBCST) {
        this.redBCST = redBCST;
    }

    /**
     * @param diferimento the diferimento to set
     */
    public void setDiferimento(BigDecimal diferimento) {
        this.diferimento = diferimento;
    }

    /**
     * @param percentual_originario the percentual_originario to set
     */
    public void setPercentual_originario(BigDecimal percentual_originario) {
        this.percentual_originario = percentual_originario;
    }

    /**
     * @param aliquota_adrem_icms the aliquota_adrem_icms to set
     */
    public void setAliquota_adrem_icms(BigDecimal aliquota_adrem_icms) {
        this.aliquota_adrem_icms = aliquota_adrem_icms;
    }

    /**
     * @param aliquota_adrem_icms_retencao the aliquota_adrem_icms_retencao to set
     */
    public void setAliquota_adrem_icms_retencao(BigDecimal aliquota_adrem_icms_retencao) {
        this.aliquota_adrem_icms_retencao = aliquota_adrem_icms_retencao;
    }

    /**
     * @param aliquota_adrem_icms_retido the aliquota_adrem_icms_retido to set
     */
    public void setAliquota_adrem_icms_retido(BigDecimal aliquota_adrem_icms_retido) {
        this.aliquota_adrem_icms_retido = aliquota_adrem_icms_retido;
    }

    /**
     * @param percentual_reducao_adrem the percentual_reducao_adrem to set
     */
    public void setPercentual_reducao_adrem(BigDecimal percentual_reducao_adrem) {
        this.percentual_reducao_adrem = percentual_reducao_adrem;
    }

    /**
     * @param motivo_reducao_adrem the motivo_reducao_adrem to set
     */
    public void setMotivo_reducao_adrem(ReducaoAdRem motivo_reducao_adrem) {
        this.motivo_reducao_adrem = motivo_reducao_adrem;
    }

    /**
     * @param cfop the cfop to set
     */
    public void setCfop(CFOP cfop) {
        this.cfop = cfop;
    }

    /**
     * @param ncm the ncm to set
     */
    public void setNcm(NCM ncm) {
        this.ncm = ncm;
    }

    /**
     * @param cest the cest to set
     */
    public void setCest(CEST cest) {
        this.cest = cest;
    }

    /**
     * @param anp the anp to set
     */
    public void setAnp(ANP anp) {
        this.anp = anp;
    }

    /**
     * @param codigo_situacao_pis the codigo_situacao_pis to set
     */
    public void setCodigo_situacao_pis(CodigoSituacaoPis codigo_situacao_pis) {
        this.codigo_situacao_pis = codigo_situacao_pis;
    }

    /**
     * @param pis_percentual the pis_percentual to set
     */
    public void setPis_percentual(BigDecimal pis_percentual) {
        this.pis_percentual = pis_percentual;
    }

    /**
     * @param codigo_situacao_cofins the codigo_situacao_cofins to set
     */
    public void setCodigo_situacao_cofins(CodigoSituacaoCofins codigo_situacao_cofins) {
        this.codigo_situacao_cofins = codigo_situacao_cofins;
    }

    /**
     * @param cofins_percentual the cofins_percentual to set
     */
    public void setCofins_percentual(BigDecimal cofins_percentual) {
        this.cofins_percentual = cofins_percentual;
    }

    /**
     * @param codigo_situacao_ipi the codigo_situacao_ipi to set
     */
    public void setCodigo_situacao_ipi(CodigoSituacaoIpi codigo_situacao_ipi) {
        this.codigo_situacao_ipi = codigo_situacao_ipi;
    }

    /**
     * @param ipi_percentual the ipi_percentual to set
     */
    public void setIpi_percentual(BigDecimal ipi_percentual) {
        this.ipi_percentual = ipi_percentual;
    }

    /**
     * @param codigo_enquadramento_ipi the codigo_enquadramento_ipi to set
     */
    public void setCodigo_enquadramento_ipi(Enquadramento codigo_enquadramento_ipi) {
        this.codigo_enquadramento_ipi = codigo_enquadramento_ipi;
    }

    /**
     * @param eUsoConsumo the eUsoConsumo to set
     */
    public void setEUsoConsumo(boolean eUsoConsumo) {
        this.eUsoConsumo = eUsoConsumo;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * @param infAdProd the infAdProd to set
     */
    public void setInfAdProd(String infAdProd) {
        this.infAdProd = infAdProd;
    }
}
