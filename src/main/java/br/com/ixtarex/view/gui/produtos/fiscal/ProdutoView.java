/*
 * Lists the active products (code, description, sale price, stock balance) and opens the actions
 * on them: new, edit, view and delete through ProdutoGUI; multi-edit and labels on the ticked
 * products (column 0), or on the highlighted rows when none is ticked; derived-product figures
 * and inputs of the highlighted product. The search field filters by description or barcode.
 * Keys (BibliotecaKeyboardManager): F2 new, F4 edit, Delete, F5 duplicate, F6 view, Esc closes.
 * SelecionarProdutoInsumo reuses this screen as a picker: after changeView, the Selecionar
 * button, a double click and Enter call selecionaProduto.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.dao.ProdutoDAO;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import br.com.ixtarex.classes.tablemodel.ProdutoTableModel;
import br.com.ixtarex.view.gui.Main;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.TableRowSorter;

public class ProdutoView extends JDialog implements Keyboard {

    private final Main main;
    private final ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
    private final ProdutoDAO produtoDAO = new ProdutoDAO(produtoEstoqueDAO);
    private final ProdutoTableModel produtoTableModel = new ProdutoTableModel();

    /**
     * Model column 1 is the product code, which SelecionarProdutoInsumo reads.
     */
    protected JTable tabela;
    private JTextField campoPesquisa;
    private JButton selecionar;
    /**
     * The buttons that manage products; a picker (changeView) hides them.
     */
    private final List<JButton> gestao = new ArrayList<>();

    public ProdutoView(JFrame parent, boolean modal, Main main) {
        super(parent, modal);
        this.main = main;
        initComponents();
        carregarDados();
        BibliotecaComponents.shorterTable(produtoTableModel, tabela);
        // Price and balance reach the table as pt-BR text ("1.234,56"), so they are sorted by
        // their value rather than as text.
        Comparator<Object> porValor = Comparator.comparing(v -> BibliotecaBigDecimal.stringToBigDecimal((String) v),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        ((TableRowSorter<?>) tabela.getRowSorter()).setComparator(3, porValor);
        ((TableRowSorter<?>) tabela.getRowSorter()).setComparator(4, porValor);
        BibliotecaKeyboardManager.apply(this);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Produtos");

        campoPesquisa = new JTextField(40);
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    pesquisar();
                }
            }
        });
        JButton pesquisar = new JButton(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> pesquisar());
        JPanel painelPesquisa = new JPanel(new BorderLayout(6, 0));
        painelPesquisa.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        painelPesquisa.add(campoPesquisa, BorderLayout.CENTER);
        painelPesquisa.add(pesquisar, BorderLayout.EAST);

        tabela = new JTable(produtoTableModel);
        tabela.getColumnModel().getColumn(0).setPreferredWidth(30);
        tabela.getColumnModel().getColumn(1).setPreferredWidth(70);
        tabela.getColumnModel().getColumn(2).setPreferredWidth(420);
        tabela.getColumnModel().getColumn(3).setPreferredWidth(100);
        tabela.getColumnModel().getColumn(4).setPreferredWidth(100);
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    abrirOuSelecionar();
                }
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consumed, so the table does not also move the selection to the next row.
                    evt.consume();
                    abrirOuSelecionar();
                }
            }
        });

        selecionar = botao("Selecionar", this::selecionaProduto);
        // Disabled until changeView turns this list into a picker.
        selecionar.setEnabled(false);
        gestao.add(botao("Novo", this::novo));
        gestao.add(botao("Alterar", this::alterar));
        gestao.add(botao("Visualizar", this::visualizar));
        gestao.add(botao("Excluir", this::excluir));
        gestao.add(botao("Alterar marcados", this::alterarMultiplos));
        gestao.add(botao("Etiquetas", this::etiquetas));
        gestao.add(botao("Derivado", this::derivado));
        gestao.add(botao("Insumos", this::insumos));
        JPanel linha1 = new JPanel(new GridLayout(1, 5, 6, 0));
        gestao.subList(0, 4).forEach(linha1::add);
        linha1.add(selecionar);
        JPanel linha2 = new JPanel(new GridLayout(1, 5, 6, 0));
        gestao.subList(4, 8).forEach(linha2::add);
        linha2.add(botao("Fechar (Esc)", this::dispose));
        JPanel botoes = new JPanel(new GridLayout(2, 1, 0, 6));
        botoes.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
        botoes.add(linha1);
        botoes.add(linha2);

        JPanel conteudo = new JPanel(new BorderLayout(0, 6));
        conteudo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        conteudo.add(painelPesquisa, BorderLayout.NORTH);
        conteudo.add(new JScrollPane(tabela), BorderLayout.CENTER);
        conteudo.add(botoes, BorderLayout.SOUTH);
        setContentPane(conteudo);
        setSize(880, 520);
        setLocationRelativeTo(null);
    }

    static JButton botao(String texto, Runnable acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    private void abrirOuSelecionar() {
        if (selecionar.isEnabled()) {
            selecionaProduto();
        } else {
            alterar();
        }
    }

    /**
     * Reloads every active product; the search text is kept but not applied.
     */
    public void carregarDados() {
        produtoTableModel.addList(produtoDAO.listar());
    }

    /**
     * The text is matched against the description and, when it has up to 20 characters, also as
     * an exact barcode. An empty text lists every active product.
     */
    private void pesquisar() {
        String texto = campoPesquisa.getText().trim();
        produtoTableModel.addList(produtoDAO.listarFiltro(texto, texto));
    }

    /**
     * Turns the list into a picker: Selecionar, double click and Enter call selecionaProduto, and the
     * buttons that manage products are hidden.
     */
    public void changeView() {
        selecionar.setEnabled(true);
        gestao.forEach(botao -> botao.setVisible(false));
        setTitle("Seleção de produto");
    }

    /**
     * Overridden by the pickers (SelecionarProdutoInsumo); the plain list has no one to hand the
     * product to, so it only closes.
     */
    public void selecionaProduto() {
        dispose();
    }

    /**
     * Code of the highlighted product, or null (with a message) when no row is selected.
     */
    private String codigoSelecionado() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um produto!");
            return null;
        }
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 1).toString();
    }

    /**
     * The highlighted product, loaded in full, or null (with a message) when no row is selected.
     */
    private Produto produtoSelecionado() {
        String codigo = codigoSelecionado();
        return codigo == null ? null : produtoDAO.get(codigo);
    }

    /**
     * Codes of the ticked products; when none is ticked, those of the highlighted rows.
     */
    List<String> codigosSelecionados() {
        List<String> codigos = new ArrayList<>();
        for (Produto produto : produtoTableModel.getList()) {
            if (produto.isStatus()) {
                codigos.add(String.valueOf(produto.getCodigo()));
            }
        }
        if (codigos.isEmpty()) {
            for (int linha : tabela.getSelectedRows()) {
                codigos.add(tabela.getModel().getValueAt(tabela.convertRowIndexToModel(linha), 1).toString());
            }
        }
        return codigos;
    }

    public void novo() {
        new ProdutoGUI(this).setVisible(true);
    }

    public void alterar() {
        Produto produto = produtoSelecionado();
        if (produto != null) {
            new ProdutoGUI(this, produto, true).setVisible(true);
        }
    }

    public void visualizar() {
        Produto produto = produtoSelecionado();
        if (produto != null) {
            new ProdutoGUI(this, produto, false).setVisible(true);
        }
    }

    public void excluir() {
        String codigo = codigoSelecionado();
        if (codigo == null) {
            return;
        }
        int resposta = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o produto?", "Alerta", JOptionPane.YES_NO_OPTION);
        if (resposta == JOptionPane.YES_OPTION) {
            if (produtoDAO.excluir(codigo)) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                carregarDados();
            } else {
                JOptionPane.showMessageDialog(this, "Erro ao efetuar exclusão!");
            }
        }
    }

    public void duplicar() {
        String codigo = codigoSelecionado();
        if (codigo != null && duplicar(produtoDAO, main.getEmpresaPrincipal(), Integer.parseInt(codigo))) {
            JOptionPane.showMessageDialog(this, "Produto duplicado com sucesso!");
            carregarDados();
        }
    }

    /**
     * Copies the product with a zero balance (ProdutoDAO.duplicarProduto) and gives the copy its
     * PRODUTO_ESTOQUE row, as a new product gets one. Barcodes and image stay with the original.
     */
    static boolean duplicar(ProdutoDAO dao, Empresa empresa, int codigo) {
        if (!dao.duplicarProduto(codigo, BigDecimal.ZERO)) {
            return false;
        }
        // duplicarProduto returns no key; the copy is the highest code.
        Produto copia = new Produto();
        copia.setCodigo(dao.getUltimoCodigo());
        return ProdutoGUI.inserirEstoque(empresa, copia, BigDecimal.ZERO);
    }

    private void alterarMultiplos() {
        List<String> codigos = codigosSelecionados();
        if (codigos.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Marque ou selecione os produtos a alterar!");
        } else {
            new ProdutoGUIAlterarMultiplus(this, codigos, true).setVisible(true);
        }
    }

    private void etiquetas() {
        List<String> codigos = codigosSelecionados();
        if (codigos.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Marque ou selecione os produtos das etiquetas!");
        } else {
            new EtiquetaGUI(this, true, new ArrayList<>(codigos)).setVisible(true);
        }
    }

    private void derivado() {
        Produto produto = produtoSelecionado();
        if (produto != null) {
            new ProdutoDerivadoGUI(this, true, produto).setVisible(true);
        }
    }

    private void insumos() {
        Produto produto = produtoSelecionado();
        if (produto != null) {
            new ProdutoInsumoView(true, this, produto).setVisible(true);
        }
    }

    public Main getMain() {
        return main;
    }

    public ProdutoDAO getProdutoDAO() {
        return produtoDAO;
    }
}
