package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.ixtarex.classes.beans.CEP;
import org.junit.jupiter.api.Test;

/**
 * "Consultar" in the client forms: the CEP database gives UF, city, street and district, and the
 * city is then picked by exact name among the UF's cities (CidadeIbgeDAO.listarPorUf).
 */
class CepDAOTest {

    @Test
    void cepPreencheEnderecoECidadeDaUf() {
        CEP cep = new CepDAO().get("01001000");
        assertEquals("SP", cep.getUf());
        assertEquals("PRAÇA DA SÉ", cep.getRua());
        assertEquals("SÉ", cep.getBairro());
        assertEquals(1, new CidadeIbgeDAO().listarPorUf(cep.getUf()).stream()
                .filter(c -> c.getNome().equals(cep.getCidade())).count());
    }
}
