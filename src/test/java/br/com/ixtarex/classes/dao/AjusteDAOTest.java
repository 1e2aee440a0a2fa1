/*
 * Tests AjusteDAO on a LISTA setting with resource op.teste.pc. Before each test a fresh row is
 * inserted and read back from listar so that its database code is known. After each test, every
 * row that listarFiltro returns for the resource is deleted.
 */
package br.com.ixtarex.classes.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ixtarex.classes.beans.Ajuste;
import br.com.ixtarex.classes.beans.enuns.AjusteTypeConstantes;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Administração → Ajustes: a lista (listar ou a pesquisa listarFiltro) entrega a AjusteGUI o
 * valor em vigor e as opções da LISTA, e o valor escolhido é gravado.
 */
class AjusteDAOTest {

    private static final String RECURSO = "op.teste.pc";
    private final AjusteDAO dao = new AjusteDAO();
    private Ajuste ajuste;

    @BeforeEach
    void criar() {
        Ajuste a = new Ajuste();
        a.setRecurso(RECURSO);
        a.setNome("Ajuste do teste");
        a.setCategoria("TESTE");
        a.setDescricao("Linha criada pelo AjusteDAOTest.");
        // The default must be one of the list options "A,B"; until a value is chosen, the search
        // returns it as the selected value.
        a.setValorPadrao("A");
        a.setLista("A,B");
        a.setTipo(AjusteTypeConstantes.LISTA);
        assertTrue(dao.inserir(a));
        // Read back because inserir returns only a boolean, not the new code.
        ajuste = doTeste(dao.listar());
    }

    @AfterEach
    void apagar() {
        dao.listarFiltro(RECURSO).forEach(a -> dao.excluir(String.valueOf(a.getCodigo())));
    }

    @Test
    void valorAlteradoApareceNaLista() {
        // The code goes in as text, like every DAO key in these tests.
        assertTrue(dao.alterarValorSelecionado(String.valueOf(ajuste.getCodigo()), "B"));
        assertEquals("B", doTeste(dao.listar()).getValorSelecionado());
    }

    @Test
    void pesquisaTrazListaEValorPadrao() {
        Ajuste achado = doTeste(dao.listarFiltro(RECURSO));
        assertEquals("A,B", achado.getLista());
        assertEquals("A", achado.getValorSelecionado());
    }

    private static Ajuste doTeste(List<Ajuste> lista) {
        // orElseThrow fails the test with NoSuchElementException when the row is missing from the
        // list.
        return lista.stream().filter(a -> RECURSO.equals(a.getRecurso())).findFirst().orElseThrow();
    }
}
