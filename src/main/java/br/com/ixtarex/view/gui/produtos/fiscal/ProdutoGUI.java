/*
 * Single-product form opened by ProdutoView: new (ProdutoGUI(view)), edit or view
 * (ProdutoGUI(view, produto, isEditing)). It shows every column that ProdutoDAO.inserir/alterar
 * write, in four tabs, and the stock balance of the main company. NCM, CEST and ANP are typed or
 * chosen in NcmView, CestView and AnpView, which hand their choice back through setTextNcm,
 * setTextCest and setTextAnp. The last two tabs hold the product's barcodes (CODIGO_BARRAS_VENDAS,
 * added, edited in the table and removed) and its one image (PRODUTO_IMAGEM). Confirmar (F3)
 * checks the required fields, turns the texts back into beans and saves: a new product also gets
 * its PRODUTO_ESTOQUE row, which every product listing joins; an edit rewrites that row's balance
 * when it changed. Barcodes and image are written with the product. The list is then reloaded.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.ANP;
import br.com.ixtarex.classes.beans.CEST;
import br.com.ixtarex.classes.beans.CFOP;
import br.com.ixtarex.classes.beans.CaracteristicasP;
import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.CodigoBarras;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Enquadramento;
import br.com.ixtarex.classes.beans.Marca;
import br.com.ixtarex.classes.beans.NCM;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoEstoque;
import br.com.ixtarex.classes.beans.ProdutoImagem;
import br.com.ixtarex.classes.beans.UnidadeMedida;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoCofins;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoIpi;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoPis;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Origem;
import br.com.ixtarex.classes.beans.enuns.ReducaoAdRem;
import br.com.ixtarex.classes.dao.AnpDAO;
import br.com.ixtarex.classes.dao.CategoriaDAO;
import br.com.ixtarex.classes.dao.CestDAO;
import br.com.ixtarex.classes.dao.CfopDAO;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.dao.CodigoBarrasDAO;
import br.com.ixtarex.classes.dao.MarcaDAO;
import br.com.ixtarex.classes.dao.NcmDAO;
import br.com.ixtarex.classes.dao.ProdutoDAO;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import br.com.ixtarex.classes.dao.ProdutoImagemDAO;
import br.com.ixtarex.classes.dao.UnidadeMedidaDAO;
import br.com.ixtarex.classes.dao.UtilsDAO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.ToIntFunction;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Every widget is a final field built when the dialog is constructed; the numeric ones come from
 * numero() and show pt-BR numbers that valor reads back when saving.
 */
public class ProdutoGUI extends JDialog {

    /**
     * Percentages are entered as whole numbers, so the price formulas multiply and divide by this.
     */
    private static final BigDecimal CEM = new BigDecimal("100");
    /**
     * A placeholder item in the supplier, ad rem reason and IPI classification combos;
     * montarProduto turns it into null through instanceof checks, and selecionar skips it.
     */
    private static final String NENHUM = "(nenhum)";

    private final ProdutoView produtoView;
    /**
     * The DAO belongs to the list window and is shared, not created per dialog.
     */
    private final ProdutoDAO produtoDAO;
    private final ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
    private final NcmDAO ncmDAO = new NcmDAO();
    private final CestDAO cestDAO = new CestDAO();
    private final AnpDAO anpDAO = new AnpDAO();
    private final UtilsDAO utilsDAO = new UtilsDAO();
    /**
     * The product being edited or viewed; null for a new one.
     */
    private final Produto produto;
    private final boolean isEditing;
    /**
     * The balance as loaded into the form; it stays zero for a new product, and an edit writes a
     * new balance only when the typed one compares different.
     */
    private BigDecimal saldoOriginal = BigDecimal.ZERO;

    /**
     * Index 0 is saved as "A" and index 1 as "I".
     */
    private final JComboBox<String> cbSituacao = new JComboBox<>(new String[]{"Ativo", "Inativo"});
    private final JTextField tfDescricao = new JTextField();
    private final JTextField tfInformacaoAdicional = new JTextField();
    private final JComboBox<Object> cbFornecedor = new JComboBox<>();
    private final JComboBox<Object> cbCategoria = new JComboBox<>();
    private final JComboBox<Object> cbMarca = new JComboBox<>();
    private final JComboBox<Object> cbUnidade = new JComboBox<>();
    private final JTextField tfPrecoCompra = numero();
    private final JTextField tfMarkupVenda = numero();
    private final JTextField tfPrecoVenda = numero();
    private final JTextField tfMarkupMinimo = numero();
    private final JTextField tfPrecoMinimo = numero();
    private final JTextField tfEstoqueIdeal = numero();
    private final JTextField tfEstoqueMinimo = numero();
    private final JTextField tfPeso = numero();
    private final JTextField tfSaldo = numero();
    /**
     * The first five boxes are stored as "S"/"N" texts; the uso e consumo box is stored as a
     * boolean.
     */
    private final JCheckBox ckAlertaSaldo = new JCheckBox("Alerta de saldo");
    private final JCheckBox ckAuditoria = new JCheckBox("Auditoria");
    private final JCheckBox ckUsaBalanca = new JCheckBox("Usa balança");
    private final JCheckBox ckServico = new JCheckBox("É serviço");
    private final JCheckBox ckProprio = new JCheckBox("É próprio");
    private final JCheckBox ckUsoConsumo = new JCheckBox("Uso e consumo");
    private final JComboBox<Object> cbOrigem = new JComboBox<>(Origem.values());
    private final JComboBox<Object> cbCst = new JComboBox<>(CodigoSituacaoTribuaria.values());
    private final JComboBox<Object> cbCsosn = new JComboBox<>(CodigoCSTSimplesNacional.values());
    private final JTextField tfAliquota = numero();
    private final JTextField tfFcp = numero();
    private final JTextField tfMva = numero();
    private final JTextField tfRedBC = numero();
    private final JTextField tfRedBCST = numero();
    private final JTextField tfDiferimento = numero();
    private final JTextField tfOriginario = numero();
    private final JTextField tfAdRem = numero();
    private final JTextField tfAdRemRetencao = numero();
    private final JTextField tfAdRemRetido = numero();
    private final JTextField tfReducaoAdRem = numero();
    private final JComboBox<Object> cbMotivoAdRem = new JComboBox<>();
    private final JComboBox<Object> cbCfop = new JComboBox<>();
    private final JTextField tfNcm = new JTextField();
    private final JTextField tfCest = new JTextField();
    private final JTextField tfAnp = new JTextField();
    private final JComboBox<Object> cbPis = new JComboBox<>(CodigoSituacaoPis.values());
    private final JTextField tfPis = numero();
    private final JComboBox<Object> cbCofins = new JComboBox<>(CodigoSituacaoCofins.values());
    private final JTextField tfCofins = numero();
    private final JComboBox<Object> cbIpi = new JComboBox<>(CodigoSituacaoIpi.values());
    private final JTextField tfIpi = numero();
    private final JComboBox<Object> cbEnquadramento = new JComboBox<>();
    /**
     * The unit column gets a combo editor in carregarCombos, once the unit symbols are known.
     */
    private final DefaultTableModel modeloCodigosBarras = new DefaultTableModel(new String[]{"Código de barras", "Multiplicador", "Unidade"}, 0);
    private final JTable tabelaCodigosBarras = new JTable(modeloCodigosBarras);
    /**
     * The barcodes of the table's rows, in the same order; code 0 for one not saved yet.
     */
    private final List<CodigoBarras> codigosBarras = new ArrayList<>();
    /**
     * Saved barcodes removed from the table, deleted on save.
     */
    private final List<CodigoBarras> codigosBarrasRemovidos = new ArrayList<>();
    private final JTextField tfCodigoBarras = new JTextField(16);
    /**
     * The multiplier is kept as text, as typed, with 1 as its starting value.
     */
    private final JTextField tfMultiplicador = new JTextField("1", 5);
    private final JComboBox<String> cbUnidadeCodigoBarras = new JComboBox<>();
    private final JLabel lbImagem = new JLabel("Sem imagem", SwingConstants.CENTER);
    /**
     * The image as it is saved (PRODUTO_IMAGEM.IMAGEM), or null for none.
     */
    private byte[] imagem;
    private final JButton confirmar = new JButton("Confirmar (F3)");
    private final JTabbedPane abas = new JTabbedPane();

    /**
     * New product.
     */
    public ProdutoGUI(ProdutoView produtoView) {
        // A new product opens editable, so confirmar and the fields stay enabled.
        this(produtoView, null, true);
    }

    /**
     * Edits produto (isEditing true) or only shows it (false).
     */
    public ProdutoGUI(ProdutoView produtoView, Produto produto, boolean isEditing) {
        super(produtoView, true);
        this.produtoView = produtoView;
        // The shared DAO is fetched before initComponents runs, and the save uses it later.
        this.produtoDAO = produtoView.getProdutoDAO();
        this.produto = produto;
        this.isEditing = isEditing;
        // The combos must be filled before preencher, because preencher selects items in them and
        // replaces the "0,00" defaults that carregarCombos writes.
        initComponents();
        carregarCombos();
        if (produto != null) {
            preencher(produto);
        }
        // In view mode every tab, including barcodes and image, is a JPanel that gets disabled,
        // and confirmar is turned off, which the F3 action also checks.
        if (!isEditing) {
            for (int i = 0; i < abas.getTabCount(); i++) {
                BibliotecaComponents.enableComponents((JPanel) abas.getComponentAt(i), false);
            }
            confirmar.setEnabled(false);
        }
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Example: editing product 15 gives "Alterar produto 15", and viewing it gives "Produto
        // 15".
        setTitle(produto == null ? "Novo produto" : (isEditing ? "Alterar produto " : "Produto ") + produto.getCodigo());

        // Each grid receives its rows from linha calls, top to bottom, in the order they are made
        // here.
        JPanel basicos = grade();
        linha(basicos, "Descrição *", tfDescricao);
        linha(basicos, "Informação adicional", tfInformacaoAdicional);
        linha(basicos, "Situação", cbSituacao, "Fornecedor", cbFornecedor);
        linha(basicos, "Categoria *", cbCategoria, "Marca *", cbMarca);
        linha(basicos, "Unidade *", cbUnidade, "CFOP *", cbCfop);
        // The lookup windows receive this dialog and put their choice back through setTextNcm,
        // setTextCest or setTextAnp; the code is only checked at save.
        linha(basicos, "NCM *", comBotao(tfNcm, () -> new NcmView(this).setVisible(true)),
                "CEST", comBotao(tfCest, () -> new CestView(this).setVisible(true)));
        // The blank label and empty JLabel fill the second pair, so the ANP field keeps a single
        // column's width instead of taking the rest of the row.
        linha(basicos, "ANP", comBotao(tfAnp, () -> new AnpView(this).setVisible(true)), "", new JLabel());

        JPanel precos = grade();
        linha(precos, "Preço de compra", tfPrecoCompra, "Markup de venda (%)", tfMarkupVenda);
        linha(precos, "Preço de venda *", tfPrecoVenda, "", new JLabel());
        linha(precos, "Markup mínimo (%)", tfMarkupMinimo, "Preço mínimo de venda", tfPrecoMinimo);
        linha(precos, "Estoque ideal", tfEstoqueIdeal, "Estoque mínimo", tfEstoqueMinimo);
        linha(precos, "Peso", tfPeso, "Saldo em estoque", tfSaldo);
        linha(precos, "", ckAlertaSaldo, "", ckAuditoria);
        linha(precos, "", ckUsaBalanca, "", ckServico);
        linha(precos, "", ckProprio, "", ckUsoConsumo);

        JPanel icms = grade();
        linha(icms, "Origem", cbOrigem, "CST", cbCst);
        linha(icms, "CSOSN", cbCsosn, "Alíquota (%)", tfAliquota);
        linha(icms, "FCP (%)", tfFcp, "MVA (%)", tfMva);
        linha(icms, "Redução BC (%)", tfRedBC, "Redução BC ST (%)", tfRedBCST);
        linha(icms, "Diferimento (%)", tfDiferimento, "Originário (%)", tfOriginario);
        linha(icms, "Ad rem ICMS", tfAdRem, "Ad rem retenção", tfAdRemRetencao);
        linha(icms, "Ad rem retido", tfAdRemRetido, "Redução ad rem (%)", tfReducaoAdRem);
        linha(icms, "Motivo da redução", cbMotivoAdRem, "", new JLabel());

        JPanel outros = grade();
        linha(outros, "CST PIS", cbPis, "PIS (%)", tfPis);
        linha(outros, "CST COFINS", cbCofins, "COFINS (%)", tfCofins);
        linha(outros, "CST IPI", cbIpi, "IPI (%)", tfIpi);
        linha(outros, "Enquadramento IPI", cbEnquadramento, "", new JLabel());

        // topo keeps each grid at the top of its tab instead of stretching it down.
        abas.addTab("Dados básicos", topo(basicos));
        abas.addTab("Preços e estoque", topo(precos));
        abas.addTab("ICMS", topo(icms));
        abas.addTab("PIS / COFINS / IPI", topo(outros));

        JPanel novoCodigoBarras = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        novoCodigoBarras.add(new JLabel("Código"));
        novoCodigoBarras.add(tfCodigoBarras);
        novoCodigoBarras.add(new JLabel("Multiplicador"));
        novoCodigoBarras.add(tfMultiplicador);
        novoCodigoBarras.add(new JLabel("Unidade"));
        novoCodigoBarras.add(cbUnidadeCodigoBarras);
        novoCodigoBarras.add(ProdutoView.botao("Adicionar", this::adicionarCodigoBarras));
        novoCodigoBarras.add(ProdutoView.botao("Remover", this::removerCodigoBarras));
        // A scanner ends the code with Enter.
        tfCodigoBarras.addActionListener(evt -> adicionarCodigoBarras());
        JPanel barras = new JPanel(new BorderLayout(0, 6));
        barras.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        barras.add(novoCodigoBarras, BorderLayout.NORTH);
        barras.add(new JScrollPane(tabelaCodigosBarras), BorderLayout.CENTER);
        abas.addTab("Códigos de barras", barras);

        JPanel botoesImagem = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 0));
        botoesImagem.add(ProdutoView.botao("Escolher imagem", this::escolherImagem));
        // Removing only drops the held bytes; the stored row is deleted on save, when gravarImagem
        // receives null.
        botoesImagem.add(ProdutoView.botao("Remover imagem", () -> mostrarImagem(null)));
        JPanel painelImagem = new JPanel(new BorderLayout(0, 6));
        painelImagem.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        painelImagem.add(lbImagem, BorderLayout.CENTER);
        painelImagem.add(botoesImagem, BorderLayout.SOUTH);
        abas.addTab("Imagem", painelImagem);

        // Sale price and markup follow each other as in ProdutoDAO's multi-edit formulas; the
        // minimum price follows the minimum markup the same way.
        aoSair(tfPrecoCompra, () -> {
            precoPorMarkup(tfMarkupVenda, tfPrecoVenda);
            precoPorMarkup(tfMarkupMinimo, tfPrecoMinimo);
        });
        aoSair(tfMarkupVenda, () -> precoPorMarkup(tfMarkupVenda, tfPrecoVenda));
        // Typing a sale price recomputes the markup; e.g. purchase 10,00 and sale 12,50 give 25.
        aoSair(tfPrecoVenda, () -> markupPorPreco(tfPrecoVenda, tfMarkupVenda));
        aoSair(tfMarkupMinimo, () -> precoPorMarkup(tfMarkupMinimo, tfPrecoMinimo));
        aoSair(tfPrecoMinimo, () -> markupPorPreco(tfPrecoMinimo, tfMarkupMinimo));
        // Changing the IPI CST reloads the classifications that CST allows and drops the previous
        // choice.
        cbIpi.addActionListener(evt -> carregarEnquadramentos(null));

        confirmar.addActionListener(evt -> confirmar());
        JButton fechar = new JButton("Fechar (Esc)");
        fechar.addActionListener(evt -> dispose());
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 6));
        botoes.add(confirmar);
        botoes.add(fechar);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // The key stays bound even in view mode, so the action checks whether confirmar is
        // enabled.
        getRootPane().getActionMap().put("F3", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (confirmar.isEnabled()) {
                    confirmar();
                }
            }
        });

        JPanel conteudo = new JPanel(new BorderLayout(0, 6));
        conteudo.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        conteudo.add(abas, BorderLayout.CENTER);
        conteudo.add(botoes, BorderLayout.SOUTH);
        setContentPane(conteudo);
        setSize(780, 440);
        setLocationRelativeTo(null);
    }

    private void carregarCombos() {
        // The placeholder is added first, and the first item added to an empty combo becomes its
        // selection, so a new product starts with no supplier.
        cbFornecedor.addItem(NENHUM);
        new ClienteDAO().listarFornecedores().forEach(cbFornecedor::addItem);
        new CategoriaDAO().listar().forEach(cbCategoria::addItem);
        new MarcaDAO().listar().forEach(cbMarca::addItem);
        List<UnidadeMedida> unidades = new UnidadeMedidaDAO().listar();
        unidades.forEach(cbUnidade::addItem);
        // The same symbol array feeds the entry combo and the table's unit editor, so both offer
        // the same units.
        String[] simbolos = unidades.stream().map(UnidadeMedida::getSimbolo).toArray(String[]::new);
        cbUnidadeCodigoBarras.setModel(new DefaultComboBoxModel<>(simbolos));
        tabelaCodigosBarras.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox<>(simbolos)));
        new CfopDAO().listar().forEach(cbCfop::addItem);
        cbMotivoAdRem.addItem(NENHUM);
        for (ReducaoAdRem motivo : ReducaoAdRem.values()) {
            cbMotivoAdRem.addItem(motivo);
        }
        // A new product starts with no category, brand, unit or CFOP chosen, so that confirmar
        // asks for them.
        cbCategoria.setSelectedIndex(-1);
        cbMarca.setSelectedIndex(-1);
        cbUnidade.setSelectedIndex(-1);
        cbCfop.setSelectedIndex(-1);
        // setSelectedItem notifies action listeners, so this line also fills the IPI
        // classification list through the listener added in initComponents.
        cbCsosn.setSelectedItem(CodigoCSTSimplesNacional.B);
        cbIpi.setSelectedItem(CodigoSituacaoIpi.Z);
        // CFOP and IPI classification show "code - description"; their toString is the description.
        DefaultListCellRenderer comCodigo = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object valor, int indice, boolean selecionado, boolean foco) {
                Object texto = valor instanceof CFOP ? ((CFOP) valor).getCfop() + " - " + ((CFOP) valor).getDescricao()
                        : valor instanceof Enquadramento ? ((Enquadramento) valor).getCodigo() + " - " + ((Enquadramento) valor).getDescricao() : valor;
                return super.getListCellRendererComponent(list, texto, indice, selecionado, foco);
            }
        };
        cbCfop.setRenderer(comCodigo);
        cbEnquadramento.setRenderer(comCodigo);
        // The sale price is left out of this list, so a new product starts with it blank and
        // montarProduto asks for it.
        for (JTextField campo : new JTextField[]{tfPrecoCompra, tfMarkupVenda, tfMarkupMinimo, tfPrecoMinimo,
            tfEstoqueIdeal, tfEstoqueMinimo, tfPeso, tfSaldo, tfAliquota, tfFcp, tfMva, tfRedBC, tfRedBCST, tfDiferimento,
            tfOriginario, tfAdRem, tfAdRemRetencao, tfAdRemRetido, tfReducaoAdRem, tfPis, tfCofins, tfIpi}) {
            campo.setText("0,00");
        }
    }

    /**
     * Fills the form from a product loaded by ProdutoDAO.get. The balance is read from
     * PRODUTO_ESTOQUE, since get does not load it.
     */
    private void preencher(Produto p) {
        // Only "I" selects Inativo; any other value, null included, shows Ativo.
        cbSituacao.setSelectedIndex("I".equals(p.getSituacao()) ? 1 : 0);
        tfDescricao.setText(p.getDescricao());
        tfInformacaoAdicional.setText(p.getInformacaoAdicional());
        // When no item has the code, for instance 0 for a missing supplier, selecionar leaves the
        // current selection: the placeholder here and no selection for the required combos.
        selecionar(cbFornecedor, p.getFornecedor() != null ? p.getFornecedor().getCodigo() : 0, o -> ((Cliente) o).getCodigo());
        selecionar(cbCategoria, p.getCategoria() != null ? p.getCategoria().getCodigo() : 0, o -> ((CaracteristicasP) o).getCodigo());
        selecionar(cbMarca, p.getMarca() != null ? p.getMarca().getCodigo() : 0, o -> ((CaracteristicasP) o).getCodigo());
        selecionar(cbUnidade, p.getUnidade() != null ? p.getUnidade().getCodigo() : 0, o -> ((UnidadeMedida) o).getCodigo());
        selecionar(cbCfop, p.getCfop() != null ? p.getCfop().getCodigo() : 0, o -> ((CaracteristicasP) o).getCodigo());
        tfPrecoCompra.setText(texto(p.getPreco_compra()));
        tfMarkupVenda.setText(texto(p.getMarkup_venda()));
        tfPrecoVenda.setText(texto(p.getPreco_venda()));
        tfMarkupMinimo.setText(texto(p.getMarkup_minimo()));
        tfPrecoMinimo.setText(texto(p.getPreco_minimo_venda()));
        tfEstoqueIdeal.setText(texto(p.getEsto_ideal()));
        tfEstoqueMinimo.setText(texto(p.getEsto_minimo()));
        tfPeso.setText(texto(p.getPeso()));
        // The balance is the one of the main company, the same company whose balance confirmar
        // later writes.
        saldoOriginal = produtoEstoqueDAO.getSaldoProdutoEstoque(empresa().getCodigo(), p.getCodigo());
        tfSaldo.setText(texto(saldoOriginal));
        ckAlertaSaldo.setSelected("S".equals(p.getAlertasaldo()));
        ckAuditoria.setSelected("S".equals(p.getAuditoria()));
        ckUsaBalanca.setSelected("S".equals(p.getUsaBalanca()));
        ckServico.setSelected("S".equals(p.getEServico()));
        ckProprio.setSelected("S".equals(p.getEProprio()));
        ckUsoConsumo.setSelected(p.isEUsoConsumo());
        cbOrigem.setSelectedItem(p.getOrigem());
        cbCst.setSelectedItem(p.getCodigo_situacao_tributaria());
        cbCsosn.setSelectedItem(p.getCodigo_CST_simples_nacional());
        tfAliquota.setText(texto(p.getAliquota_percentual()));
        tfFcp.setText(texto(p.getFcp_percentual()));
        tfMva.setText(texto(p.getMva_percentual()));
        tfRedBC.setText(texto(p.getRedBC()));
        tfRedBCST.setText(texto(p.getRedBCST()));
        tfDiferimento.setText(texto(p.getDiferimento()));
        tfOriginario.setText(texto(p.getPercentual_originario()));
        tfAdRem.setText(texto(p.getAliquota_adrem_icms()));
        tfAdRemRetencao.setText(texto(p.getAliquota_adrem_icms_retencao()));
        tfAdRemRetido.setText(texto(p.getAliquota_adrem_icms_retido()));
        tfReducaoAdRem.setText(texto(p.getPercentual_reducao_adrem()));
        // A null reason shows the placeholder, which montarProduto turns back into null.
        cbMotivoAdRem.setSelectedItem(p.getMotivo_reducao_adrem() != null ? p.getMotivo_reducao_adrem() : NENHUM);
        tfNcm.setText(p.getNcm() != null ? p.getNcm().getCodigoNcm() : null);
        tfCest.setText(p.getCest() != null ? p.getCest().getCest() : null);
        tfAnp.setText(p.getAnp() != null ? p.getAnp().getCodigo() : null);
        cbPis.setSelectedItem(p.getCodigo_situacao_pis());
        tfPis.setText(texto(p.getPis_percentual()));
        cbCofins.setSelectedItem(p.getCodigo_situacao_cofins());
        tfCofins.setText(texto(p.getCofins_percentual()));
        // Selecting the CST fires the listener, which reloads the classifications with none
        // chosen; the explicit call right after must come second, or the saved classification
        // would be lost.
        cbIpi.setSelectedItem(p.getCodigo_situacao_ipi());
        tfIpi.setText(texto(p.getIpi_percentual()));
        carregarEnquadramentos(p.getCodigo_enquadramento_ipi());
        // Each saved barcode goes into both the bean list and the table, keeping row i and bean i
        // as the same barcode.
        new CodigoBarrasDAO().listarCBProduto(p.getCodigo()).forEach(this::mostrarCodigoBarras);
        ProdutoImagem salva = new ProdutoImagemDAO().getImagemPorIDProduto(p.getCodigo());
        // No image row gives null, which shows "Sem imagem".
        mostrarImagem(salva != null ? salva.getImagem() : null);
    }

    private void mostrarCodigoBarras(CodigoBarras cb) {
        codigosBarras.add(cb);
        // The bean and the row are appended together, so list index and row index always match.
        modeloCodigosBarras.addRow(new Object[]{cb.getCodigo_barras(), cb.getMultiplicador(), cb.getUnidade_medida()});
    }

    private void adicionarCodigoBarras() {
        // Only a blank code is refused; the multiplier and unit are taken as they are.
        if (tfCodigoBarras.getText().isBlank()) {
            JOptionPane.showMessageDialog(this, "Informe o código de barras!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        CodigoBarras cb = new CodigoBarras();
        cb.setCodigo_barras(tfCodigoBarras.getText().trim());
        cb.setMultiplicador(tfMultiplicador.getText().trim());
        cb.setUnidade_medida((String) cbUnidadeCodigoBarras.getSelectedItem());
        mostrarCodigoBarras(cb);
        // The field is cleared and refocused so that the next scan can follow straight away.
        tfCodigoBarras.setText("");
        tfCodigoBarras.requestFocusInWindow();
    }

    private void removerCodigoBarras() {
        int linha = tabelaCodigosBarras.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Selecione o código de barras a remover!");
            return;
        }
        // The open editor is cancelled first, so that it cannot write its value into the wrong row
        // once the rows shift.
        if (tabelaCodigosBarras.isEditing()) {
            tabelaCodigosBarras.getCellEditor().cancelCellEditing();
        }
        // The list and the model lose the same index, keeping them aligned; only saved barcodes
        // (code other than 0) are queued for deletion.
        CodigoBarras cb = codigosBarras.remove(linha);
        if (cb.getCodigo() != 0) {
            codigosBarrasRemovidos.add(cb);
        }
        modeloCodigosBarras.removeRow(linha);
    }

    /**
     * The table's values, as the user may have edited them, back into the barcode beans.
     */
    private void lerCodigosBarras() {
        // Stopping the editor commits a cell that is still being typed in, which would otherwise
        // be missed by the loop.
        if (tabelaCodigosBarras.isEditing()) {
            tabelaCodigosBarras.getCellEditor().stopCellEditing();
        }
        for (int i = 0; i < codigosBarras.size(); i++) {
            codigosBarras.get(i).setCodigo_barras(String.valueOf(modeloCodigosBarras.getValueAt(i, 0)).trim());
            codigosBarras.get(i).setMultiplicador(String.valueOf(modeloCodigosBarras.getValueAt(i, 1)).trim());
            // The unit column only holds strings, either from cbUnidadeCodigoBarras or from the
            // combo editor.
            codigosBarras.get(i).setUnidade_medida((String) modeloCodigosBarras.getValueAt(i, 2));
        }
    }

    private void escolherImagem() {
        JFileChooser seletor = new JFileChooser();
        // The filter checks only the file extension; the bytes are decoded later by ImageIcon.
        seletor.setFileFilter(new FileNameExtensionFilter("Imagens (jpg, png, gif)", "jpg", "jpeg", "png", "gif"));
        if (seletor.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // The whole file is read into memory; on a read error a message is shown and the
                // previous image is kept.
                mostrarImagem(Files.readAllBytes(seletor.getSelectedFile().toPath()));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "Não foi possível ler a imagem: " + ex.getMessage(), "Atenção", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Shows the image, scaled to fit, and keeps it for the save; null means no image.
     */
    private void mostrarImagem(byte[] bytes) {
        imagem = bytes;
        if (bytes == null) {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
            return;
        }
        // Landscape images are scaled to 240 pixels wide and portrait ones to 240 high, with -1
        // keeping the ratio: e.g. 800x600 becomes 240x180, and 600x800 becomes 180x240.
        ImageIcon icone = new ImageIcon(bytes);
        boolean deitada = icone.getIconWidth() > icone.getIconHeight();
        lbImagem.setIcon(new ImageIcon(icone.getImage().getScaledInstance(deitada ? 240 : -1, deitada ? -1 : 240, Image.SCALE_SMOOTH)));
        lbImagem.setText(null);
    }

    /**
     * Lists the IPI classifications allowed for the chosen IPI CST and selects atual when present.
     */
    private void carregarEnquadramentos(Enquadramento atual) {
        cbEnquadramento.removeAllItems();
        cbEnquadramento.addItem(NENHUM);
        CodigoSituacaoIpi cst = (CodigoSituacaoIpi) cbIpi.getSelectedItem();
        // The CST code is padded to two digits for the lookup; e.g. 5 becomes "05".
        List<Enquadramento> lista = utilsDAO.listarEnquadramento(String.format("%02d", cst.getCodigo()));
        if (lista != null) {
            lista.forEach(cbEnquadramento::addItem);
        }
        // A code of 0 counts as no classification, so only the placeholder stays selected.
        if (atual != null && atual.getCodigo() != 0) {
            selecionar(cbEnquadramento, atual.getCodigo(), o -> ((CaracteristicasP) o).getCodigo());
        }
    }

    /**
     * Checks the required fields and the codes typed or picked, then saves. Every refusal shows a
     * message and leaves the form open.
     */
    private void confirmar() {
        Produto p;
        try {
            // montarProduto does every check and lookup; its exception message is exactly what the
            // user sees.
            p = montarProduto();
        } catch (IllegalArgumentException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The balance travels on the bean only as far as this method; it is written to
        // PRODUTO_ESTOQUE below, not by the product DAO.
        BigDecimal saldo = p.getSaldo();
        // The table is read back before either branch, so edits made in the cells are saved for
        // both new and edited products.
        lerCodigosBarras();
        if (produto == null) {
            // The duplicate-description check applies only to new products.
            if (produtoDAO.exists(p.getDescricao())) {
                JOptionPane.showMessageDialog(this, "Já existe um produto ativo com essa descrição!", "Atenção", JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (produtoDAO.inserir(p)) {
                // inserir returns no key; the new row is the highest code.
                p.setCodigo(produtoDAO.getUltimoCodigo());
                // The balance row, barcodes and image all need the code read back just above, so
                // that step must come first.
                inserirEstoque(empresa(), p, saldo);
                gravarCodigosBarras(p, codigosBarras, codigosBarrasRemovidos);
                gravarImagem(p.getCodigo(), imagem);
                JOptionPane.showMessageDialog(this, "Cadastro efetuado com sucesso!");
                produtoView.carregarDados();
                dispose();
            }
        } else {
            // The bean is built fresh from the form, so the edited product's code has to be copied
            // onto it before alterar.
            p.setCodigo(produto.getCodigo());
            if (produtoDAO.alterar(p)) {
                // compareTo ignores scale, so 10,00 against a loaded 10 counts as unchanged and no
                // new balance is written.
                if (saldo.compareTo(saldoOriginal) != 0) {
                    produtoEstoqueDAO.inserirNovoSaldoProdutoEstoque(empresa().getCodigo(), p.getCodigo(), saldo);
                }
                gravarCodigosBarras(p, codigosBarras, codigosBarrasRemovidos);
                gravarImagem(p.getCodigo(), imagem);
                JOptionPane.showMessageDialog(this, "Alteração efetuada com sucesso!");
                produtoView.carregarDados();
                dispose();
            }
        }
    }

    /**
     * The PRODUTO_ESTOQUE row of a new product in the company's stock, which every product
     * listing joins.
     */
    static boolean inserirEstoque(Empresa empresa, Produto p, BigDecimal saldo) {
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setCodigo_empresa(empresa);
        estoque.setCodigo_produto(p);
        estoque.setSaldo(saldo);
        // The new row is stamped with the time of insertion and holds the balance exactly as
        // typed.
        estoque.setData_ultima_atualizacao(LocalDateTime.now());
        return new ProdutoEstoqueDAO().inserir(estoque);
    }

    /**
     * Writes the form's barcodes of the saved product: those removed from the form are deleted,
     * the new ones (code 0) inserted and the others updated.
     */
    static void gravarCodigosBarras(Produto p, List<CodigoBarras> codigos, List<CodigoBarras> removidos) {
        CodigoBarrasDAO dao = new CodigoBarrasDAO();
        // Removed barcodes are deleted first, by their own code.
        removidos.forEach(cb -> dao.excluirCB(String.valueOf(cb.getCodigo())));
        for (CodigoBarras cb : codigos) {
            // Each barcode is linked to the saved product, which is why a new product's code must
            // be set before this call.
            cb.setProduto(p);
            if (cb.getCodigo() == 0) {
                dao.inserir(cb);
            } else {
                dao.alterar(cb);
            }
        }
    }

    /**
     * Stores the product's one image in place of the one it had; null removes it.
     */
    static void gravarImagem(int codigoProduto, byte[] imagem) {
        ProdutoImagemDAO dao = new ProdutoImagemDAO();
        // A null image deletes any stored row for the product; if none exists, there is nothing to
        // delete.
        if (imagem == null) {
            dao.excluirImagem(String.valueOf(codigoProduto));
            return;
        }
        ProdutoImagem pi = new ProdutoImagem();
        pi.setCodigo(codigoProduto);
        pi.setImagem(imagem);
        // alterarImagem only changes a row that exists.
        if (!dao.alterarImagem(pi)) {
            dao.inserirImagem(pi);
        }
    }

    /**
     * Builds the product from the form. Throws IllegalArgumentException with the message for the
     * user when a required field is missing, a number cannot be read or a code does not exist.
     */
    private Produto montarProduto() {
        Produto p = new Produto();
        // The checks run in form order, so the first missing or unreadable field in that order is
        // the one reported.
        if (tfDescricao.getText().isBlank()) {
            throw new IllegalArgumentException("Informe a descrição do produto!");
        }
        p.setDescricao(tfDescricao.getText().trim());
        p.setSituacao(cbSituacao.getSelectedIndex() == 1 ? "I" : "A");
        p.setInformacaoAdicional(tfInformacaoAdicional.getText().trim());
        // The placeholder is not a Cliente, so it is saved as no supplier.
        p.setFornecedor(cbFornecedor.getSelectedItem() instanceof Cliente ? (Cliente) cbFornecedor.getSelectedItem() : null);
        p.setCategoria((Categoria) obrigatorio(cbCategoria, "a categoria"));
        p.setMarca((Marca) obrigatorio(cbMarca, "a marca"));
        p.setUnidade((UnidadeMedida) obrigatorio(cbUnidade, "a unidade"));
        p.setCfop((CFOP) obrigatorio(cbCfop, "o CFOP"));
        // Blank numbers are usually read as 0, but a blank sale price is refused instead.
        if (tfPrecoVenda.getText().isBlank()) {
            throw new IllegalArgumentException("Informe o preço de venda!");
        }
        p.setPreco_compra(valor(tfPrecoCompra, "Preço de compra"));
        p.setMarkup_venda(valor(tfMarkupVenda, "Markup de venda"));
        p.setPreco_venda(valor(tfPrecoVenda, "Preço de venda"));
        p.setMarkup_minimo(valor(tfMarkupMinimo, "Markup mínimo"));
        p.setPreco_minimo_venda(valor(tfPrecoMinimo, "Preço mínimo de venda"));
        p.setEsto_ideal(valor(tfEstoqueIdeal, "Estoque ideal"));
        p.setEsto_minimo(valor(tfEstoqueMinimo, "Estoque mínimo"));
        p.setPeso(valor(tfPeso, "Peso"));
        p.setSaldo(valor(tfSaldo, "Saldo em estoque"));
        p.setAlertasaldo(ckAlertaSaldo.isSelected() ? "S" : "N");
        p.setAuditoria(ckAuditoria.isSelected() ? "S" : "N");
        p.setUsaBalanca(ckUsaBalanca.isSelected() ? "S" : "N");
        p.setEServico(ckServico.isSelected() ? "S" : "N");
        p.setEProprio(ckProprio.isSelected() ? "S" : "N");
        p.setEUsoConsumo(ckUsoConsumo.isSelected());
        p.setOrigem((Origem) cbOrigem.getSelectedItem());
        p.setCodigo_situacao_tributaria((CodigoSituacaoTribuaria) cbCst.getSelectedItem());
        p.setCodigo_CST_simples_nacional((CodigoCSTSimplesNacional) cbCsosn.getSelectedItem());
        p.setAliquota_percentual(valor(tfAliquota, "Alíquota"));
        p.setFcp_percentual(valor(tfFcp, "FCP"));
        p.setMva_percentual(valor(tfMva, "MVA"));
        p.setRedBC(valor(tfRedBC, "Redução BC"));
        p.setRedBCST(valor(tfRedBCST, "Redução BC ST"));
        p.setDiferimento(valor(tfDiferimento, "Diferimento"));
        p.setPercentual_originario(valor(tfOriginario, "Originário"));
        p.setAliquota_adrem_icms(valor(tfAdRem, "Ad rem ICMS"));
        p.setAliquota_adrem_icms_retencao(valor(tfAdRemRetencao, "Ad rem retenção"));
        p.setAliquota_adrem_icms_retido(valor(tfAdRemRetido, "Ad rem retido"));
        p.setPercentual_reducao_adrem(valor(tfReducaoAdRem, "Redução ad rem"));
        p.setMotivo_reducao_adrem(cbMotivoAdRem.getSelectedItem() instanceof ReducaoAdRem ? (ReducaoAdRem) cbMotivoAdRem.getSelectedItem() : null);
        // The NCM is required and must exist; CEST and ANP below are optional, but when one is
        // typed it must exist too.
        if (tfNcm.getText().isBlank()) {
            throw new IllegalArgumentException("Informe o NCM!");
        }
        NCM ncm = ncmDAO.get(tfNcm.getText().trim());
        // The lookup may return either null or a bean with no code; both count as not found.
        if (ncm == null || ncm.getCodigoNcm() == null) {
            throw new IllegalArgumentException("NCM não encontrado: " + tfNcm.getText().trim());
        }
        p.setNcm(ncm);
        if (!tfCest.getText().isBlank()) {
            CEST cest = cestDAO.getCest(tfCest.getText().trim());
            if (cest == null || cest.getCest() == null) {
                throw new IllegalArgumentException("CEST não encontrado: " + tfCest.getText().trim());
            }
            p.setCest(cest);
        }
        if (!tfAnp.getText().isBlank()) {
            ANP anp = anpDAO.get(tfAnp.getText().trim());
            if (anp == null || anp.getCodigo() == null) {
                throw new IllegalArgumentException("ANP não encontrado: " + tfAnp.getText().trim());
            }
            p.setAnp(anp);
        }
        p.setCodigo_situacao_pis((CodigoSituacaoPis) cbPis.getSelectedItem());
        p.setPis_percentual(valor(tfPis, "PIS"));
        p.setCodigo_situacao_cofins((CodigoSituacaoCofins) cbCofins.getSelectedItem());
        p.setCofins_percentual(valor(tfCofins, "COFINS"));
        p.setCodigo_situacao_ipi((CodigoSituacaoIpi) cbIpi.getSelectedItem());
        p.setIpi_percentual(valor(tfIpi, "IPI"));
        // The placeholder, or an empty list, saves no IPI classification.
        p.setCodigo_enquadramento_ipi(cbEnquadramento.getSelectedItem() instanceof Enquadramento ? (Enquadramento) cbEnquadramento.getSelectedItem() : null);
        return p;
    }

    /**
     * Sale price from the purchase price and the markup: compra + compra * markup / 100, to the
     * cent.
     */
    static BigDecimal calcularPrecoVenda(BigDecimal compra, BigDecimal markup) {
        // Dividing by 100 always gives a finite decimal, so divide needs no rounding mode; e.g.
        // purchase 10 with markup 33 gives 10 + 3.3 = 13.30.
        return compra.add(compra.multiply(markup).divide(CEM)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Markup from the purchase and sale prices: venda * 100 / compra - 100, to 4 places; 0 when
     * there is no purchase price.
     */
    static BigDecimal calcularMarkup(BigDecimal compra, BigDecimal venda) {
        if (compra.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Example: purchase 8 and sale 10 give 1000 / 8 = 125.0000, minus 100, for a markup of
        // 25.0000.
        return venda.multiply(CEM).divide(compra, 4, RoundingMode.HALF_UP).subtract(CEM);
    }

    private void precoPorMarkup(JTextField markup, JTextField preco) {
        BigDecimal compra = BibliotecaBigDecimal.stringToBigDecimal(tfPrecoCompra.getText());
        BigDecimal valor = BibliotecaBigDecimal.stringToBigDecimal(markup.getText());
        // When the purchase price is zero or negative, or either text cannot be read, the price
        // field is left as it is.
        if (compra != null && valor != null && compra.signum() > 0) {
            preco.setText(texto(calcularPrecoVenda(compra, valor)));
        }
    }

    private void markupPorPreco(JTextField preco, JTextField markup) {
        BigDecimal compra = BibliotecaBigDecimal.stringToBigDecimal(tfPrecoCompra.getText());
        BigDecimal valor = BibliotecaBigDecimal.stringToBigDecimal(preco.getText());
        // The same guard applies here, so calcularMarkup's zero case is never reached from the
        // form.
        if (compra != null && valor != null && compra.signum() > 0) {
            markup.setText(texto(calcularMarkup(compra, valor)));
        }
    }

    public AnpDAO getAnpDAO() {
        return anpDAO;
    }

    public CestDAO getCestDAO() {
        return cestDAO;
    }

    public NcmDAO getNcmDAO() {
        return ncmDAO;
    }

    /**
     * ANP code chosen in AnpView.
     */
    public void setTextAnp(String codigo) {
        tfAnp.setText(codigo);
    }

    /**
     * CEST number (digits) chosen in CestView.
     */
    public void setTextCest(String cest) {
        tfCest.setText(cest);
    }

    /**
     * Dotted NCM code chosen in NcmView.
     */
    public void setTextNcm(String codigo) {
        // Only the text is set; the NCM is looked up at save, so an unknown code fails there.
        tfNcm.setText(codigo);
    }

    private Empresa empresa() {
        // The main company is read each time it is needed, not kept in the dialog.
        return produtoView.getMain().getEmpresaPrincipal();
    }

    // ---------------------------------------------------------------- small form helpers

    private static final DecimalFormat FORMATO = new DecimalFormat("#,##0.00##", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));

    /**
     * The pattern prints at least 2 and at most 4 decimals with pt-BR separators; e.g. 1234.5
     * shows as "1.234,50", and null shows as "0,00".
     */
    private static String texto(BigDecimal valor) {
        return valor == null ? "0,00" : FORMATO.format(valor);
    }

    /**
     * pt-BR number of the field; a blank field counts as 0.
     */
    private static BigDecimal valor(JTextField campo, String nome) {
        // Blank counts as zero, so optional numbers may be cleared.
        if (campo.getText().isBlank()) {
            return BigDecimal.ZERO;
        }
        // The library parses the text; a null result means it could not be read, and the field's
        // label goes into the message.
        BigDecimal valor = BibliotecaBigDecimal.stringToBigDecimal(campo.getText());
        if (valor == null) {
            throw new IllegalArgumentException("Valor inválido em " + nome + ": " + campo.getText());
        }
        return valor;
    }

    private static Object obrigatorio(JComboBox<Object> combo, String nome) {
        // -1 is the state carregarCombos leaves for category, brand, unit and CFOP, and it stays
        // until the user picks one or preencher selects the saved item.
        if (combo.getSelectedIndex() == -1) {
            throw new IllegalArgumentException("Selecione " + nome + "!");
        }
        return combo.getSelectedItem();
    }

    /**
     * The first item whose code matches is selected; the placeholder string is skipped because
     * codigoDe would fail casting it.
     */
    private static void selecionar(JComboBox<Object> combo, int codigo, ToIntFunction<Object> codigoDe) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (!NENHUM.equals(combo.getItemAt(i)) && codigoDe.applyAsInt(combo.getItemAt(i)) == codigo) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    private static JTextField numero() {
        // Ten columns sets the preferred width; GridBag may widen the field to fill its cell.
        JTextField campo = new JTextField(10);
        campo.setHorizontalAlignment(SwingConstants.RIGHT);
        // Entering the field selects its value, so typing replaces it.
        campo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                campo.selectAll();
            }
        });
        return campo;
    }

    /**
     * The action runs both on Enter and when the focus leaves, so pressing Enter and then tabbing
     * away runs it twice, which just repeats the same calculation.
     */
    private static void aoSair(JTextField campo, Runnable acao) {
        campo.addActionListener(evt -> acao.run());
        campo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                acao.run();
            }
        });
    }

    private JPanel comBotao(JTextField campo, Runnable acao) {
        // The icon is loaded from the classpath resource /icons/loupe.png.
        JButton botao = new JButton(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        botao.setMargin(new Insets(1, 4, 1, 4));
        botao.addActionListener(evt -> acao.run());
        JPanel painel = new JPanel(new BorderLayout(4, 0));
        painel.add(campo, BorderLayout.CENTER);
        painel.add(botao, BorderLayout.EAST);
        return painel;
    }

    /**
     * The panel keeps its next row index in a client property, which linha reads and increments.
     */
    private static JPanel grade() {
        JPanel painel = new JPanel(new GridBagLayout());
        painel.putClientProperty("linha", 0);
        return painel;
    }

    private static JPanel topo(JPanel grade) {
        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        painel.add(grade, BorderLayout.NORTH);
        return painel;
    }

    /**
     * Adds one row of label/field pairs; the last field takes the rest of the row.
     */
    private static void linha(JPanel painel, Object... rotulosECampos) {
        int y = (Integer) painel.getClientProperty("linha");
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.insets = new Insets(3, 4, 3, 4);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < rotulosECampos.length; i += 2) {
            // Labels go in even columns and fields in odd ones: pair 0 uses columns 0 and 1, pair
            // 1 uses columns 2 and 3.
            c.gridx = i;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            c.gridwidth = 1;
            painel.add(new JLabel((String) rotulosECampos[i]), c);
            Component campo = (Component) rotulosECampos[i + 1];
            if (campo instanceof JComboBox) {
                // Combos are given a fixed 200-pixel preferred width, so long items do not widen
                // their column.
                campo.setPreferredSize(new Dimension(200, campo.getPreferredSize().height));
            }
            c.gridx = i + 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            // Example: with four items, the second field has i = 2 and i + 2 = 4 is the length, so
            // it takes REMAINDER; with two items the first field does.
            c.gridwidth = i + 2 == rotulosECampos.length ? GridBagConstraints.REMAINDER : 1;
            painel.add(campo, c);
        }
        // The next call to linha on this panel goes one row lower.
        painel.putClientProperty("linha", y + 1);
    }
}
