/*
 * List of the payment types (TIPO_PAGAMENTO) on TipoPagamentoTableModel, with a search over code
 * and description. Novo and Alterar open TipoPagamentoGUI, which saves through getTipoPagamentoDAO
 * and reloads with carregarTabela; Excluir deletes the selected type after confirmation. Rows are
 * taken from the model list, since column 0 shows the auxiliary code, not the key.
 */
package br.com.ixtarex.view.gui.tipopagamento;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.tablemodel.TipoPagamentoTableModel;
import br.com.ixtarex.view.gui.Main;
import br.com.nfe.classes.beans.TipoPagamento;
import br.com.nfe.classes.dao.TipoPagamentoDAO;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * A JFrame rather than a modal dialog, so Main stays usable while this is open; main is only
 * stored and handed out by getMain.
 */
public class TipoPagamentoView extends JFrame {

    private final Main main;
    private final TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
    /**
     * The model is given to the JTable at construction, so its columns exist at once.
     */
    private final TipoPagamentoTableModel tipoPagamentoTableModel = new TipoPagamentoTableModel();

    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton novo;
    private JButton alterar;
    private JButton excluir;
    private JButton fechar;
    private JTable tabela;

    public TipoPagamentoView(Main main) {
        this.main = main;
        initComponents();
        // The table is filled before shorterTable receives the model and the table.
        carregarTabela();
        BibliotecaComponents.shorterTable(tipoPagamentoTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        excluir = new JButton("Excluir");
        fechar = new JButton("Fechar (Esc)");
        // Building the table with the model creates column 0 now, so its renderer can be set a few
        // lines below.
        tabela = new JTable(tipoPagamentoTableModel);
        JPanel painelPesquisa = new JPanel();
        JScrollPane scroll = new JScrollPane(tabela);

        setTitle("Tipos de pagamento");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        // The icon must be on the classpath; a null URL from getResource would stop the window
        // from being built.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));

        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // A double click runs alterar, which shows the alert when no row is selected.
                    alterar();
                }
            }
        });
        // Only column 0 gets the custom renderer from BibliotecaComponents.
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        excluir.addActionListener(evt -> excluir());
        fechar.addActionListener(evt -> dispose());

        GroupLayout pLayout = new GroupLayout(painelPesquisa);
        painelPesquisa.setLayout(pLayout);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar)
                .addContainerGap());
        pLayout.setVerticalGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(6, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(painelPesquisa)
                        .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(fechar))
                .addContainerGap());
        // linkSize without an axis links both the width and the height of the four buttons.
        layout.linkSize(novo, alterar, excluir, fechar);

        pack();
        setLocationRelativeTo(null);
    }

    public void novo() {
        // A null record opens an empty form for a new payment type.
        new TipoPagamentoGUI(this, null, true).setVisible(true);
    }

    public void alterar() {
        // getSelecionado does no check of its own, so this guard keeps -1 from reaching the list
        // lookup.
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        } else {
            // The record is reloaded from the DAO by code rather than taken from the row object,
            // so the form gets the stored record. If get returns null, no form opens and no
            // message is shown.
            TipoPagamento tipoPagamento = tipoPagamentoDAO.get(String.valueOf(getSelecionado().getCodigo()));
            if (tipoPagamento != null) {
                new TipoPagamentoGUI(this, tipoPagamento, true).setVisible(true);
            }
        }
    }

    public void excluir() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        } else if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir esse tipo de pagamento?", "Alerta", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The table is reloaded only on success, so after a failed delete the row stays
            // listed.
            if (tipoPagamentoDAO.excluir(String.valueOf(getSelecionado().getCodigo()))) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                carregarTabela();
            } else {
                BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
            }
        }
    }

    /**
     * Refills the table with every payment type; TipoPagamentoGUI calls it after saving.
     */
    public void carregarTabela() {
        // The search field is not cleared, so after a save the field may still show text while
        // every type is listed.
        tipoPagamentoTableModel.addList(tipoPagamentoDAO.listar());
    }

    /**
     * Keeps the types whose code or description contains the text (any case).
     */
    private void carregarTabelaFiltro(String filtro) {
        // For example, "  pix " becomes "PIX". An empty text becomes "", which every string
        // contains, so all types are kept.
        String texto = filtro.trim().toUpperCase();
        // The full list is fetched with listar and filtered in memory instead of by a query.
        // String.valueOf turns a null code or description into the text "null" instead of
        // throwing. For example, "cart" becomes "CART" and matches a description "Cartão crédito".
        tipoPagamentoTableModel.addList(tipoPagamentoDAO.listar().stream()
                .filter(t -> String.valueOf(t.getCodigo_auxiliar()).toUpperCase().contains(texto)
                        || String.valueOf(t.getDescricao()).toUpperCase().contains(texto))
                .collect(Collectors.toList()));
    }

    private TipoPagamento getSelecionado() {
        // Precondition: a row is selected. Both callers check getSelectedRow first.
        return tipoPagamentoTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
    }

    public Main getMain() {
        return main;
    }

    public TipoPagamentoDAO getTipoPagamentoDAO() {
        return tipoPagamentoDAO;
    }
}
