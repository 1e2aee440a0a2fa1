/*
 * Settles a client's open crediários. The table lists them oldest due first (ClienteCrediarioTableModel)
 * with the total still owed. The user types the amount paid (at most that total) and picks the
 * destination and origin accounts, in the combos or through the account lists (Buscar opens
 * QuitacaoCrediarioContaSelecaoView / QuitacaoCrediarioContaOrigemSelecaoView, which call back
 * resetarComboConta/setarContaAoCombo and their Origem pair). Confirmar runs quitar and then offers
 * the receipt for the amount paid (ReciboGUI).
 */
package br.com.ixtarex.view.gui.crediario.quitacaocrediario;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;
import br.com.financeiro.infra.dao.ContaDAO;
import br.com.financeiro.infra.dao.TituloFinanceiroDAO;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Crediario;
import br.com.ixtarex.classes.dao.CrediarioDAO;
import br.com.ixtarex.classes.dao.CrediarioFinanceiroDAO;
import br.com.ixtarex.classes.tablemodel.ClienteCrediarioTableModel;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.crediario.quitacaocrediario.selecao.QuitacaoCrediarioContaOrigemSelecaoView;
import br.com.ixtarex.view.gui.crediario.quitacaocrediario.selecao.QuitacaoCrediarioContaSelecaoView;
import br.com.ixtarex.view.gui.recibo.ReciboGUI;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Modal over main. The table, total and combos are loaded once in the constructor and never
 * refreshed, since a successful confirmar disposes the dialog.
 */
public class QuitacaoCrediarioGUI extends JDialog {

    private final Main main;
    private final Cliente cliente;
    /**
     * Account DAO of the financial module (br.com.financeiro), separate from the crediário DAOs;
     * its list fills both combos, and getContaDAO exposes it.
     */
    private final ContaDAO contaDAO = new ContaDAO();
    private final ClienteCrediarioTableModel crediarioTableModel = new ClienteCrediarioTableModel();
    /**
     * What the client still owes over the listed crediários.
     */
    private BigDecimal totalAberto = BigDecimal.ZERO;

    private JLabel lblTotal;
    private JFormattedTextField valor;
    private JComboBox<Object> cbConta;
    private JComboBox<Object> cbContaOrigem;
    private JButton buscarConta;
    private JButton buscarContaOrigem;
    private JButton confirmar;
    private JButton fechar;

    public QuitacaoCrediarioGUI(Main main, Cliente cliente) {
        super(main, true);
        this.main = main;
        this.cliente = cliente;
        initComponents();
        // Must follow initComponents, which creates lblTotal and the valor field that this call
        // writes to.
        carregarCrediarios();
        // A String placeholder goes first, which is why the combos hold Object; confirmar refuses
        // to go on while either selection is not a Conta.
        cbConta.addItem("(selecione)");
        cbContaOrigem.addItem("(selecione)");
        // Both combos get every account, so the same account can be picked as destination and as
        // origin.
        contaDAO.listar().forEach(c -> {
            cbConta.addItem(c);
            cbContaOrigem.addItem(c);
        });
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // WHEN_IN_FOCUSED_WINDOW lets F3 run confirmar whichever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    private void initComponents() {
        JLabel lblCliente = new JLabel("Cliente: " + cliente.getNome());
        lblCliente.setFont(new Font("Tahoma", Font.BOLD, 14));
        JTable tabela = new JTable(crediarioTableModel);
        JScrollPane scroll = new JScrollPane(tabela);
        lblTotal = new JLabel();
        lblTotal.setFont(new Font("Tahoma", Font.BOLD, 14));
        JLabel lblValor = new JLabel("Valor pago");
        JLabel lblConta = new JLabel("Conta de destino");
        JLabel lblContaOrigem = new JLabel("Conta de origem");
        valor = new JFormattedTextField();
        // Shows and parses amounts in the Brazilian format, for example 1234.5 appears as
        // 1.234,50.
        valor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))))));
        cbConta = new JComboBox<>();
        cbContaOrigem = new JComboBox<>();
        buscarConta = new JButton("Buscar");
        buscarContaOrigem = new JButton("Buscar");
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");
        JPanel painel = new JPanel();

        setTitle("Quitação de crediário");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        painel.setBorder(BorderFactory.createTitledBorder("Quitação"));

        // Each Buscar opens a new selection window with this dialog as its callback target.
        buscarConta.addActionListener(evt -> new QuitacaoCrediarioContaSelecaoView(main, this).setVisible(true));
        buscarContaOrigem.addActionListener(evt -> new QuitacaoCrediarioContaOrigemSelecaoView(main, this).setVisible(true));
        confirmar.addActionListener(evt -> confirmar());
        fechar.addActionListener(evt -> dispose());

        GroupLayout pLayout = new GroupLayout(painel);
        painel.setLayout(pLayout);
        pLayout.setAutoCreateGaps(true);
        pLayout.setAutoCreateContainerGaps(true);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblValor)
                        .addComponent(lblConta)
                        .addComponent(lblContaOrigem))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(valor, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbConta, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbContaOrigem, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(buscarConta)
                        .addComponent(buscarContaOrigem)));
        pLayout.setVerticalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblValor)
                        .addComponent(valor))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblConta)
                        .addComponent(cbConta)
                        .addComponent(buscarConta))
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblContaOrigem)
                        .addComponent(cbContaOrigem)
                        .addComponent(buscarContaOrigem)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblCliente)
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                        .addComponent(lblTotal)
                        .addComponent(painel)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(confirmar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCliente)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTotal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(painel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(confirmar)
                        .addComponent(fechar))
                .addContainerGap());
        layout.linkSize(confirmar, fechar);

        pack();
        setLocationRelativeTo(null);
    }

    private void carregarCrediarios() {
        crediarioTableModel.addList(new CrediarioDAO().listarPorClientePendente(cliente.getCodigo()));
        // Each crediário owes valor_total minus valor_subtotal; for example, totals 100 and 50
        // with subtotals 30 and 0 give 70 + 50 = 120. An empty list gives zero, and confirmar then
        // refuses any amount.
        totalAberto = crediarioTableModel.getList().stream()
                .map(c -> c.getValor_total().subtract(c.getValor_subtotal()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        lblTotal.setText("Total em aberto: " + BibliotecaBigDecimal.bigDecimalToString(totalAberto));
        // The amount field starts at the full open total, so confirming it unchanged settles
        // everything.
        valor.setText(BibliotecaBigDecimal.bigDecimalToString(totalAberto));
    }

    private void confirmar() {
        // Parsed from the field's text, which uses the pt-BR format set in initComponents.
        BigDecimal pago = BibliotecaBigDecimal.stringToBigDecimalOrZero(valor.getText());
        // The accepted range is above zero and at most totalAberto; for example, with 120 open, 0
        // and 120.01 are refused and 120 is accepted.
        if (pago.signum() <= 0 || pago.compareTo(totalAberto) > 0) {
            JOptionPane.showMessageDialog(this, "O valor pago deve ser maior que zero e no máximo "
                    + BibliotecaBigDecimal.bigDecimalToString(totalAberto) + "!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (!(cbConta.getSelectedItem() instanceof Conta) || !(cbContaOrigem.getSelectedItem() instanceof Conta)) {
            JOptionPane.showMessageDialog(this, "Selecione as contas de destino e de origem!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (quitar(cliente, crediarioTableModel.getList(), pago, (Conta) cbConta.getSelectedItem(), (Conta) cbContaOrigem.getSelectedItem()) != null) {
            JOptionPane.showMessageDialog(this, "Quitação efetuada com sucesso!");
            if (JOptionPane.showConfirmDialog(this, "Deseja emitir o recibo?", "Recibo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                new ReciboGUI(main, cliente, BibliotecaBigDecimal.bigDecimalToString(pago)).setVisible(true);
            }
            // Only reached after a success; a refused or failed confirmation leaves the dialog
            // open.
            dispose();
        }
    }

    /**
     * Pays valor over the open crediários in list order (oldest due first): each takes what it
     * still owes, up to what is left, and is marked settled ('S') when that clears it. The payment
     * is recorded as a settled RECEITA title of the client with the two accounts, and each
     * crediário paid is linked to it with its own share. Returns the title, or null when a step
     * failed (its DAO has shown the error); the steps already done are then undone.
     */
    static TituloFinanceiro quitar(Cliente cliente, List<Crediario> abertos, BigDecimal valor, Conta destino, Conta origem) {
        // Nanoseconds are dropped so the issue, due and settlement dates share one whole-second
        // timestamp.
        LocalDateTime agora = LocalDateTime.now().withNano(0);
        TituloFinanceiro titulo = new TituloFinanceiro();
        titulo.setTipo_financeiro(TipoFinanceiro.RECEITA);
        titulo.setStatus_financeiro(StatusFinanceiro.QUITADO);
        titulo.setCodigo_cliente_fornecedor(cliente.getCodigo());
        titulo.setCodigo_conta_destino(destino);
        titulo.setCodigo_conta_origem(origem);
        titulo.setValor_total_bruto(valor);
        titulo.setValor_quitacao(valor);
        titulo.setData_emissao(agora);
        titulo.setData_vencimento(agora);
        titulo.setData_quitacao(agora);
        titulo.setObservacao("Quitação de crediário");
        // The title is written before any crediário changes, so a failed insert changes nothing,
        // and every later failure has a title to delete.
        if (!new TituloFinanceiroDAO().inserir(titulo)) {
            return null;
        }
        CrediarioDAO crediarioDAO = new CrediarioDAO();
        List<Crediario> pagos = new ArrayList<>();
        BigDecimal resta = valor;
        for (Crediario crediario : abertos) {
            // The same owed amount that carregarCrediarios sums for the total.
            BigDecimal devido = crediario.getValor_total().subtract(crediario.getValor_subtotal());
            // Trace with valor 90 and owed amounts 70 then 50: the first takes 70, equal to what
            // it owes, so it gets 'S' and 20 is left; the second takes 20 of its 50, so it gets
            // 'N' and 0 is left.
            BigDecimal parte = resta.min(devido);
            // Skips crediários that owe nothing and, once the amount is used up, every remaining
            // one, since min with a zero remainder is zero.
            if (parte.signum() <= 0) {
                continue;
            }
            if (!crediarioDAO.alterarCrediarioDeCliente(crediario, parte, parte.compareTo(devido) == 0 ? "S" : "N")) {
                // The crediário whose update failed is not yet in pagos, so only the earlier ones
                // are reverted.
                return desfazer(titulo, pagos);
            }
            // A separate record, not the listed crediário: it carries serie, numeracao and
            // ponto_venda from it plus this share in valor_subtotal, and it is what the link
            // insert and desfazer receive.
            Crediario pagamento = new Crediario();
            pagamento.setSerie(crediario.getSerie());
            pagamento.setNumeracao(crediario.getNumeracao());
            pagamento.setPonto_venda(crediario.getPonto_venda());
            pagamento.setValor_subtotal(parte);
            pagos.add(pagamento);
            resta = resta.subtract(parte);
        }
        // All links are inserted in one call after the loop; if that fails, every share already
        // applied is reverted and the title is deleted.
        return new CrediarioFinanceiroDAO().inserirMultiplos(pagos, titulo) ? titulo : desfazer(titulo, pagos);
    }

    /**
     * Undoes a settlement that failed part way: each share is taken back off its crediário, which
     * is open again ('N'), and the title is deleted. Returns null, as quitar does on failure.
     */
    private static TituloFinanceiro desfazer(TituloFinanceiro titulo, List<Crediario> pagos) {
        CrediarioDAO crediarioDAO = new CrediarioDAO();
        for (Crediario pago : pagos) {
            // Passes the negated share with the same identifying fields, in the order the shares
            // were applied.
            crediarioDAO.alterarCrediarioDeCliente(pago, pago.getValor_subtotal().negate(), "N");
        }
        // The title is deleted last, after every share has been taken back off its crediário.
        new TituloFinanceiroDAO().excluir(titulo.getCodigo());
        return null;
    }

    /**
     * Returns the instance that filled the combos.
     */
    public ContaDAO getContaDAO() {
        return contaDAO;
    }

    /**
     * Empties the destination combo; the account list then sets the chosen one as its only item.
     */
    public void resetarComboConta() {
        // Also removes the '(selecione)' placeholder and every other account.
        cbConta.removeAllItems();
    }

    public void setarContaAoCombo(Conta conta) {
        // A null account is ignored; after resetarComboConta this leaves the combo empty, and
        // confirmar then refuses because no Conta is selected.
        if (conta != null) {
            cbConta.addItem(conta);
            cbConta.setSelectedItem(conta);
        }
    }

    /**
     * Does the same as resetarComboConta, for the origin combo.
     */
    public void resetarComboContaOrigem() {
        cbContaOrigem.removeAllItems();
    }

    public void setarContaAoComboOrigem(Conta conta) {
        // Null is ignored here as well, leaving an emptied origin combo empty and confirmar
        // refusing.
        if (conta != null) {
            cbContaOrigem.addItem(conta);
            cbContaOrigem.setSelectedItem(conta);
        }
    }
}
