package br.com.ixtarex.classes.tablemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.nfe.classes.beans.TipoPagamento;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Tipos de pagamento (TipoPagamentoView): a lista mostra código, descrição e a operadora do cartão,
 * que é opcional (sem ela a célula fica vazia em vez de quebrar a tabela).
 */
class TipoPagamentoTableModelTest {

    @Test
    void listaComESemOperadora() {
        TipoPagamento credito = tipo("03", "CARTAO DE CREDITO");
        credito.setOperadora(new Cliente("OPERADORA DO TESTE"));
        TipoPagamentoTableModel model = new TipoPagamentoTableModel();
        model.addList(List.of(tipo("01", "DINHEIRO"), credito));

        assertEquals("01", model.getValueAt(0, 0));
        assertEquals("DINHEIRO", model.getValueAt(0, 1));
        assertEquals("", model.getValueAt(0, 2));
        assertEquals("OPERADORA DO TESTE", model.getValueAt(1, 2));
    }

    private static TipoPagamento tipo(String codigo, String descricao) {
        TipoPagamento t = new TipoPagamento();
        t.setCodigo_auxiliar(codigo);
        t.setDescricao(descricao);
        return t;
    }
}
