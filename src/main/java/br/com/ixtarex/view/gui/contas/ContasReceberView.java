/*
 * Modal list of the accounts receivable (CONTA_RECEBER) or payable (CONTA_PAGAR), chosen by the
 * constructor flag, through ContaDAO on ContaTableModel. The filter is the issue-date period
 * (current month by default) and the situation: open ("N"), settled ("S") or all. Novo and Alterar
 * open ContaView, which saves through getCredDAO and reloads with carregarTabela("N"). Quitar
 * settles the ticked rows, or the selected one when none is ticked: the amount paid becomes the
 * total and the entry is marked settled.
 */
package br.com.ixtarex.view.gui.contas;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Conta;
import br.com.ixtarex.classes.dao.ContaDAO;
import br.com.ixtarex.classes.tablemodel.ContaTableModel;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.clientefornecedor.ClienteView;

import com.toedter.calendar.JDateChooser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ContasReceberView extends JDialog {

    /**
     * Situation combo entries and the FINALIZADO value each one filters on ("" = no filter).
     */
    private static final String[] SITUACOES = {"Em aberto", "Quitadas", "Todas"};
    /**
     * Parallel to SITUACOES: the combo's selected index i filters on FINALIZADOS[i], and
     * carregarTabela searches this array to pick the index, so both arrays must keep the same
     * order and length.
     */
    private static final String[] FINALIZADOS = {"N", "S", ""};

    private final Main main;
    private final boolean isRecebimento;
    /**
     * Passed as the first argument of every ContaDAO call here (get, listarFiltro, alterarConta),
     * so one dialog only ever reads and writes one of the two tables.
     */
    private final String tabelaBanco;
    private final ContaDAO credDAO = new ContaDAO();
    private final ContaTableModel contaTableModel = new ContaTableModel();
    /**
     * Built on first use: ContaView reaches Main through it.
     */
    private ClienteView clienteView;

    /**
     * The filter widgets are created in initComponents, not at declaration, so nothing may read
     * them before it has run.
     */
    private JDateChooser dataInicial;
    private JDateChooser dataFinal;
    private JComboBox<String> situacao;
    private JButton pesquisar;
    private JButton novo;
    private JButton alterar;
    private JButton quitar;
    private JButton fechar;
    private JTable tabela;

    /**
     * isRecebimento true lists CONTA_RECEBER, false CONTA_PAGAR.
     */
    public ContasReceberView(Main main, boolean isRecebimento) {
        // Modal over main: setVisible on this dialog blocks its caller until the dialog closes.
        super(main, true);
        this.main = main;
        this.isRecebimento = isRecebimento;
        this.tabelaBanco = isRecebimento ? "CONTA_RECEBER" : "CONTA_PAGAR";
        initComponents();
        // Runs after initComponents because it selects in the situacao combo and reads the date
        // pickers, which are null until then; the first list shows the current month's open
        // entries.
        carregarTabela("N");
        BibliotecaComponents.shorterTable(contaTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        dataInicial = new JDateChooser();
        dataFinal = new JDateChooser();
        situacao = new JComboBox<>(new DefaultComboBoxModel<>(SITUACOES));
        pesquisar = new JButton();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        quitar = new JButton("Quitar");
        fechar = new JButton("Fechar (Esc)");
        tabela = new JTable(contaTableModel);
        JLabel lblPeriodo = new JLabel("Período");
        JLabel lblAte = new JLabel("até");
        JLabel lblSituacao = new JLabel("Situação");
        JPanel painelPesquisa = new JPanel();
        JScrollPane scroll = new JScrollPane(tabela);

        setTitle(isRecebimento ? "Contas a receber" : "Contas a pagar");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        LocalDate hoje = LocalDate.now();
        // The default period is the whole current month, from day 1 to lengthOfMonth: a 30-day
        // month ends on day 30, and February of a leap year on day 29.
        dataInicial.setDate(toDate(hoje.withDayOfMonth(1)));
        dataFinal.setDate(toDate(hoje.withDayOfMonth(hoje.lengthOfMonth())));

        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        // The loupe reruns the query with the period and situation now on screen, without touching
        // the combo.
        pesquisar.addActionListener(evt -> carregar());

        tabela.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Double clicks on column 0 never open the editor; on any other column they do,
                // subject to the selection check in alterar.
                if (evt.getClickCount() == 2 && tabela.columnAtPoint(evt.getPoint()) != 0) {
                    alterar();
                }
            }
        });
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        quitar.addActionListener(evt -> quitar());
        fechar.addActionListener(evt -> dispose());

        GroupLayout pLayout = new GroupLayout(painelPesquisa);
        painelPesquisa.setLayout(pLayout);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPeriodo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataInicial, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAte)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataFinal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(18)
                .addComponent(lblSituacao)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(situacao, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(pesquisar)
                .addContainerGap());
        pLayout.setVerticalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(lblPeriodo)
                        .addComponent(dataInicial, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblAte)
                        .addComponent(dataFinal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblSituacao)
                        .addComponent(situacao, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(6, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(painelPesquisa)
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quitar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(quitar)
                        .addComponent(fechar))
                .addContainerGap());
        // Gives the four buttons one common size in both directions.
        layout.linkSize(novo, alterar, quitar, fechar);

        pack();
        setLocationRelativeTo(null);
    }

    public void novo() {
        // Passes a null bean, where alterar passes a loaded one, and the same isRecebimento flag
        // as this dialog.
        new ContaView(this, null, true, isRecebimento).setVisible(true);
    }

    public void alterar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
            return;
        }
        // Reloads the entry by its code from tabelaBanco rather than using the row's bean; a null
        // result opens nothing and shows no message.
        Conta conta = credDAO.get(tabelaBanco, String.valueOf(getSelecionada().getCodigo()));
        if (conta != null) {
            // get does not set the flag, and ContaDAO.alterar picks the table from it.
            conta.setIsRecebimento(isRecebimento);
            new ContaView(this, conta, true, isRecebimento).setVisible(true);
        }
    }

    /**
     * Settles the ticked open entries, or the selected one when none is ticked.
     */
    public void quitar() {
        // Ticked rows come from the model's status flags, not from the table selection, and are
        // read before carregar refills the model.
        List<Conta> contas = contaTableModel.getList().stream().filter(Conta::isStatus).collect(Collectors.toList());
        if (contas.isEmpty() && tabela.getSelectedRow() != -1) {
            // Falls back to the selected row only when nothing is ticked; with neither, the list
            // stays empty and the alert below is shown.
            contas = List.of(getSelecionada());
        }
        // Drops entries already settled. Example: three ticked rows of which one has FINALIZADO
        // 'S' leave two, and the dialog asks 'Quitar 2 conta(s)?'; a single selected settled row
        // leaves none and gets the alert.
        contas = contas.stream().filter(c -> "N".equals(c.getFinalizado())).collect(Collectors.toList());
        if (contas.isEmpty()) {
            BibliotecaComponents.alert(this, "Selecione uma conta em aberto!");
        } else if (JOptionPane.showConfirmDialog(this, "Quitar " + contas.size() + " conta(s)?", "Alerta", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            for (Conta c : contas) {
                // Each entry is written in list order, with its own valor_total as the amount paid
                // and FINALIZADO 'S'.
                credDAO.alterarConta(tabelaBanco, c.getCodigo(), c.getValor_total(), "S");
            }
            JOptionPane.showMessageDialog(this, "Quitação efetuada com sucesso!");
            // Reloads with the filter now on screen, so settled entries drop out while the combo
            // shows open ones.
            carregar();
        }
    }

    /**
     * Shows the entries of the period in the given situation ("N" open, "S" settled, "" all).
     */
    public void carregarTabela(String finalizado) {
        // No break: every index is checked. A value not in FINALIZADOS, null included, leaves the
        // combo where it was, and carregar still runs.
        for (int i = 0; i < FINALIZADOS.length; i++) {
            if (FINALIZADOS[i].equals(finalizado)) {
                situacao.setSelectedIndex(i);
            }
        }
        carregar();
    }

    private void carregar() {
        // If either date is empty, the query stops with a warning and the current rows stay.
        if (dataInicial.getDate() == null || dataFinal.getDate() == null) {
            BibliotecaComponents.alert(this, "Informe o período!");
            return;
        }
        // Dates go to the DAO as yyyy-MM-dd text, so the time of day held by the pickers plays no
        // part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        contaTableModel.addList(credDAO.listarFiltro(tabelaBanco, sdf.format(dataInicial.getDate()),
                sdf.format(dataFinal.getDate()), FINALIZADOS[situacao.getSelectedIndex()]));
    }

    /**
     * Precondition: a row is selected, and callers check getSelectedRow first. The view row is
     * mapped to the model row so that sorting does not pick the wrong entry.
     */
    private Conta getSelecionada() {
        return contaTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
    }

    private static Date toDate(LocalDate data) {
        // Midnight of the given day in the system time zone, as the java.util.Date that
        // JDateChooser takes.
        return Date.from(data.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public ClienteView getClienteView() {
        // Created on the first call and kept, so every caller gets the same ClienteView for this
        // dialog's lifetime; dispose releases it.
        if (clienteView == null) {
            clienteView = new ClienteView(main);
        }
        return clienteView;
    }

    public ContaDAO getCredDAO() {
        return credDAO;
    }

    /**
     * DISPOSE_ON_CLOSE and Fechar both end here, so the lazily built ClienteView is disposed with
     * this dialog whenever it was created.
     */
    @Override
    public void dispose() {
        if (clienteView != null) {
            clienteView.dispose();
        }
        super.dispose();
    }
}
