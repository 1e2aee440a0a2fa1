/*
 * Walks one Caixa through insert, list, search by code, edit and delete. The numbers 9871 to 9873
 * are unusual, so the row can be found in listar by numero_caixa. Delete runs in finally with its
 * result asserted, and afterwards get must return null.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Caixa;
import org.junit.jupiter.api.Test;

/**
 * Caixas (CaixaView/CaixaGUI): um caixa cadastrado aparece na lista e na pesquisa pelo código, é
 * alterado e excluído.
 */
class CaixaDAOTest {

    @Test
    void caixaCadastradoAlteradoEExcluido() {
        CaixaDAO dao = new CaixaDAO();
        Caixa novo = new Caixa();
        novo.setNumero_caixa(9871);
        novo.setIdentificacao_pdv(9872);
        novo.setAtivo(true);
        assertTrue(dao.inserir(novo));
        // inserir returns no code, so the row is found again by its number 9871.
        Caixa salvo = dao.listar().stream().filter(c -> c.getNumero_caixa() == 9871).findFirst().orElseThrow();
        String codigo = String.valueOf(salvo.getCodigo());
        try {
            assertTrue(salvo.isAtivo());
            // The search takes the code as text and must return the row with that code.
            assertTrue(dao.listarFiltro(codigo).stream().anyMatch(c -> c.getCodigo() == salvo.getCodigo()));

            salvo.setNumero_caixa(9873);
            salvo.setAtivo(false);
            assertTrue(dao.alterar(salvo));
            Caixa alterado = dao.get(codigo);
            assertEquals(9873, alterado.getNumero_caixa());
            // identificacao_pdv was not edited and must still be 9872, so alterar keeps the fields
            // it did not change.
            assertEquals(9872, alterado.getIdentificacao_pdv());
            assertFalse(alterado.isAtivo());
        } finally {
            assertTrue(dao.excluir(codigo));
        }
        // For a deleted code this DAO's get returns null, unlike ClienteDAO, which returns an
        // empty object.
        assertNull(dao.get(codigo));
    }
}
