// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.envinfe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * The part of the NF-e 4.00 JAXB binding (TNFe) that Produto.toProduto reads: an item (det) with
 * its product data and its tax groups. Imposto holds its groups as JAXB elements; ICMS is the one
 * whose declared type is TNFe.InfNFe.Det.Imposto.ICMS.
 */
public class TNFe {

    public static class InfNFe {

        public static class Det {

            protected TNFe.InfNFe.Det.Prod prod;
            protected TNFe.InfNFe.Det.Imposto imposto;
            protected String infAdProd;

            public TNFe.InfNFe.Det.Prod getProd() {
                return prod;
            }

            public TNFe.InfNFe.Det.Imposto getImposto() {
                return imposto;
            }

            public String getInfAdProd() {
                return infAdProd;
            }

            public static class Prod {

                protected String xProd;
                protected String ncm;
                protected String cest;
                protected String cfop;
                protected String vUnCom;

                public String getXProd() {
                    return xProd;
                }

                public String getNCM() {
                    return ncm;
                }

                public String getCEST() {
                    return cest;
                }

                public String getCFOP() {
                    return cfop;
                }

                public String getVUnCom() {
                    return vUnCom;
                }

            }

            public static class Imposto {

                protected List<JAXBElement<?>> content;

                public List<JAXBElement<?>> getContent() {
                    if (content == null) {
                        content = new ArrayList<>();
                    }
                    return content;
                }

                public static class ICMS {

                    protected TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms60;
                    protected TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500;

                    public TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 getICMS60() {
                        return icms60;
                    }

                    public TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 getICMSSN500() {
                        return icmssn500;
                    }

                    /**
                     * ICMS charged earlier by substitution (CST 60); only its presence is read.
                     */
                    public static class ICMS60 {

                    }

                    /**
                     * Simples Nacional, ICMS charged earlier by substitution (CSOSN 500); only its
                     * presence is read.
                     */
                    public static class ICMSSN500 {

                    }

                }

            }

        }

    }

}
