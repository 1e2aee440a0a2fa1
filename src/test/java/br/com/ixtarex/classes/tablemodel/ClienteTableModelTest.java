/*
 * Feeds one Cliente into a ClienteTableModel and reads the colour of the StatusCellRenderer that
 * the model returns in column 0. Between reads the client's situation is changed, and finally an
 * overdue crediário row is inserted straight into the database. The same model shows a new colour
 * after each change without being reloaded, so the colour is worked out again on each getValueAt.
 */
package br.com.ixtarex.classes.tablemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.configuracao.ConexaoBanco;
import br.com.ixtarex.classes.renders.StatusCellRenderer;
import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The Clientes list: column 0 is the status mark (green, red for INADIMPLENTE, orange for a due
 * crediário, which wins over red) and the "codigo" column holds the key the screen deletes and
 * picks by.
 */
class ClienteTableModelTest {

    private static final int CODIGO = 987601;

    @Test
    void statusDoClienteECodigo() throws Exception {
        Cliente c = new Cliente(CODIGO);
        c.setSituacao_cliente(SituacaoCliente.LIBERADO);
        ClienteTableModel model = new ClienteTableModel();
        model.addList(new ArrayList<>(List.of(c)));

        // getColumnIndex finds the column by name, so the check does not depend on its position.
        assertEquals(CODIGO, model.getValueAt(0, model.getColumnIndex("codigo")));
        assertEquals(Color.decode("#0bb8ab"), cor(model));
        // Changes the client already held by the model; addList is not called again.
        c.setSituacao_cliente(SituacaoCliente.INADIMPLENTE);
        assertEquals(Color.decode("#cf160e"), cor(model));

        try (Connection con = ConexaoBanco.conexao()) {
            // A due date of yesterday with QUITADA 'N' makes an overdue open instalment for this
            // client. The client is still INADIMPLENTE at this point.
            con.createStatement().executeUpdate("INSERT INTO CONTROLE_CREDIARIO (CODIGO_USUARIO, CODIGO_CLIENTE, "
                    + "CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA_VENCIMENTO, VALOR_CADASTRO, QUITADA) "
                    + "VALUES (1, " + CODIGO + ", 1, " + CODIGO + ", 1, CURRENT_DATE - 1, 10, 'N')");
            try {
                assertEquals(Color.decode("#f25829"), cor(model));
            } finally {
                // Removed in finally by CODIGO_NUMERO, which reuses CODIGO, so the row goes even
                // if the colour check fails.
                con.createStatement().executeUpdate("DELETE FROM CONTROLE_CREDIARIO WHERE CODIGO_NUMERO = " + CODIGO);
            }
        }
    }

    private static Color cor(ClienteTableModel model) {
        return ((StatusCellRenderer) model.getValueAt(0, 0)).getColor();
    }
}
