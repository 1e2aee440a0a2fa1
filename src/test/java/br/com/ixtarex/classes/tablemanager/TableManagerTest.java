/*
 * Builds a ClienteTableModel and a JTable directly, without the screen. The selected rows are
 * written through ExportHelper.saveSelectedRowsToCsv into a temp file, which is read back and
 * deleted. The expected lines show the status column exported as an empty field, followed by the
 * code, the name, the type "J" shown as Jurídica, and the address.
 */
package br.com.ixtarex.classes.tablemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.tablemanager.helpers.ExportHelper;
import br.com.ixtarex.classes.tablemodel.ClienteTableModel;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import org.junit.jupiter.api.Test;

/**
 * The table manager as ClienteView attaches it: the Código column sorts as numbers and the CSV
 * export writes the selected row with an empty status column.
 */
class TableManagerTest {

    @Test
    void ordenaPorCodigoEExportaSelecionadas() throws Exception {
        ClienteTableModel model = new ClienteTableModel();
        // The client with the higher code, 987610, is added second.
        model.addList(new ArrayList<>(List.of(cliente(987602, "B"), cliente(987610, "A"))));
        JTable tabela = new JTable(model);
        // The manager receives the Nome and Código column names, the model's column-to-description
        // map and the bean class; its sorter is used below.
        TableManager tm = new TableManager(tabela, model, new String[]{"Nome", "Código"},
                model.getColunaParaDescricao(), Cliente.class);

        // Descending on column 1, Código, puts 987610 first.
        tm.getSorter().setSortKeys(List.of(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
        // Selection is by view row, so after sorting, row 0 is the "A" client and not the first
        // one added.
        tabela.setRowSelectionInterval(0, 0);
        assertEquals(List.of(",987610,A,Jurídica,RUA"), exportarCsv(tabela));
    }

    /** The CSV follows the columns as the user arranged them and quotes a value with a comma. */
    @Test
    void exportaNaOrdemDaTelaComVirgulaEntreAspas() throws Exception {
        ClienteTableModel model = new ClienteTableModel();
        model.addList(new ArrayList<>(List.of(cliente(987610, "SILVA, ANA"))));
        JTable tabela = new JTable(model);
        // moveColumn reorders only the view, putting Código in front of the status column; the CSV
        // follows that order.
        tabela.moveColumn(1, 0);
        tabela.setRowSelectionInterval(0, 0);
        assertEquals(List.of("987610,,\"SILVA, ANA\",Jurídica,RUA"), exportarCsv(tabela));
    }

    private static List<String> exportarCsv(JTable tabela) throws Exception {
        // The temp file is deleted in finally even if reading it fails.
        File csv = File.createTempFile("clientes", ".csv");
        try {
            ExportHelper.saveSelectedRowsToCsv(tabela, csv);
            return Files.readAllLines(csv.toPath());
        } finally {
            csv.delete();
        }
    }

    private static Cliente cliente(int codigo, String nome) {
        Cliente c = new Cliente(codigo);
        c.setNome(nome);
        c.setTipo("J");
        c.setEndereco("RUA");
        c.setSituacao_cliente(SituacaoCliente.LIBERADO);
        return c;
    }
}
