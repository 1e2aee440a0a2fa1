/*
 * Sets chosen product fields to one value across a whole list of product codes in a single pass.
 * Each editable field sits beside a clickable status label whose tooltip holds an index into a
 * shared array of flags; mudaIconStatusJLabel flips that flag, swaps the icon and enables or
 * disables the field. When the user confirms by button or F3, confirmar first checks NCM, CEST and
 * prices, then walks the flags in index order and sends one ProdutoDAO update per switched-on
 * field, passing every code each time. Both constructors must run initComponents before
 * setResources, which fills the combo lists and writes the indices into the tooltips.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.CEST;
import br.com.ixtarex.classes.beans.Categoria;
import br.com.ixtarex.classes.beans.Marca;
import br.com.ixtarex.classes.beans.NCM;
import br.com.ixtarex.classes.beans.UnidadeMedida;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoPis;
import br.com.ixtarex.classes.beans.enuns.CodigoSituacaoTribuaria;
import br.com.ixtarex.classes.beans.enuns.Origem;
import br.com.ixtarex.classes.biblioteca.BibliotecaBrowser;
import br.com.ixtarex.classes.dao.CategoriaDAO;
import br.com.ixtarex.classes.dao.CestDAO;
import br.com.ixtarex.classes.dao.MarcaDAO;
import br.com.ixtarex.classes.dao.NcmDAO;
import br.com.ixtarex.classes.dao.ProdutoDAO;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import br.com.ixtarex.classes.dao.UnidadeMedidaDAO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Dialog with two tabs, general data and fiscal data, and Confirmar and Fechar buttons; whether it
 * blocks its parent depends on the modal flag passed to the constructor.
 */
public class ProdutoGUIAlterarMultiplus extends JDialog {

    /**
     * One flag per status label, indices 0 to 14 in the order setResources assigns: situação,
     * categoria, marca, unidade, preço de venda, preço de compra, balança, próprio, serviço, NCM,
     * CEST, origem, CST, CSOSN, PIS/COFINS. All start false, so a field is written only after its
     * label has been clicked an odd number of times. confirmar loops over the array's length, so
     * its switch cases must keep matching these indices.
     */
    private final boolean listStatus[]
            = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    /**
     * Receives every write made by this dialog; each dialog builds its own, with a fresh
     * ProdutoEstoqueDAO.
     */
    private ProdutoDAO produtoDAO;
    /**
     * Supplies the categoria list, read once in setComboCategoria.
     */
    private CategoriaDAO categoriaDAO;
    private MarcaDAO marcaDAO;
    private UnidadeMedidaDAO unidadeMedidaDAO;
    /**
     * Used only when the NCM flag is on; the dotted text of tfNCM is the lookup key.
     */
    private NcmDAO ncmDAO;
    /**
     * getCest is called with the dotted CEST text; the codigo of the returned row is what gets
     * stored.
     */
    private CestDAO cestDAO;
    /**
     * Product codes every update targets; the same list reference goes to each DAO call unchanged,
     * so with three selected products each switched-on field is written for those three.
     */
    private List<String> codigos;

    /**
     * Filled only by the Dialog constructor; when the dialog is opened from a Frame it stays null
     * and confirmarActionPerformed skips the list reload.
     */
    private ProdutoView produtoView;

    /**
     * Opened from a frame, so there is no product list view to refresh after confirming.
     */
    public ProdutoGUIAlterarMultiplus(java.awt.Frame parent, List<String> codigos, boolean modal) {
        super(parent, modal);
        this.codigos = codigos;
        this.produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
        this.categoriaDAO = new CategoriaDAO();
        this.marcaDAO = new MarcaDAO();
        this.unidadeMedidaDAO = new UnidadeMedidaDAO();
        this.ncmDAO = new NcmDAO();
        this.cestDAO = new CestDAO();

        // initComponents creates the components that setResources then configures; setResources
        // dereferences those fields, so reversing the two calls would hit null fields.
        initComponents();
        setResources();
    }

    /**
     * Opened from the product list dialog: the parent is cast to ProdutoView so that list can be
     * reloaded after a confirm. A Dialog that is not a ProdutoView makes the cast throw
     * ClassCastException before any component exists.
     */
    public ProdutoGUIAlterarMultiplus(java.awt.Dialog parent, List<String> codigos, boolean modal) {
        super(parent, modal);
        produtoView = (ProdutoView) parent;
        this.codigos = codigos;
        this.produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
        this.categoriaDAO = new CategoriaDAO();
        this.marcaDAO = new MarcaDAO();
        this.unidadeMedidaDAO = new UnidadeMedidaDAO();
        this.ncmDAO = new NcmDAO();
        this.cestDAO = new CestDAO();

        // Same order rule as in the frame constructor: components first, then resources.
        initComponents();
        setResources();
    }

    /**
     * Builds and lays out the whole window with GroupLayout. Every field editor starts disabled
     * and every status label starts with the off icon, which matches listStatus being all false.
     * The combos get a placeholder "Selecione" model that setResources later replaces, except the
     * situação and price-mode combos, whose fixed options stay.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel9 = new JLabel();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        statusSituacao = new JLabel();
        statusCategoria = new JLabel();
        cbMarca = new JComboBox<>();
        cbAtivo = new JComboBox<>();
        jLabel14 = new JLabel();
        cbCategoria = new JComboBox<>();
        jLabel12 = new JLabel();
        jLabel11 = new JLabel();
        cbUnidadeMedida = new JComboBox<>();
        jLabel13 = new JLabel();
        statusMarca = new JLabel();
        statusUnidade = new JLabel();
        jPanel4 = new JPanel();
        statusUsaBalanca = new JLabel();
        statusProprio = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        statusServico = new JLabel();
        cbUsaBalanca = new JCheckBox();
        cbProprio = new JCheckBox();
        cbServico = new JCheckBox();
        jPanel6 = new JPanel();
        statusPrecoVenda = new JLabel();
        cbPrecoVenda = new JComboBox<>();
        jLabel27 = new JLabel();
        jLabel29 = new JLabel();
        statusPrecoCusto = new JLabel();
        cbPrecoCusto = new JComboBox<>();
        tfPrecoVenda = new JFormattedTextField();
        tfPrecoCusto = new JFormattedTextField();
        jPanel7 = new JPanel();
        jPanel5 = new JPanel();
        jLabel37 = new JLabel();
        tfNCM = new JFormattedTextField();
        jLabel38 = new JLabel();
        tfCEST = new JFormattedTextField();
        consultarNcmOnline = new JLabel();
        consultaCestOnline = new JLabel();
        statusCEST = new JLabel();
        statusNCM = new JLabel();
        jPanel8 = new JPanel();
        jLabel18 = new JLabel();
        jLabel24 = new JLabel();
        jLabel30 = new JLabel();
        cbCSOSN = new JComboBox<>();
        cbCST = new JComboBox<>();
        cbOrigem = new JComboBox<>();
        statusOrigem = new JLabel();
        statusCST = new JLabel();
        statusCSOSN = new JLabel();
        jLabel31 = new JLabel();
        statusPISCOFINS = new JLabel();
        cbPISCOFINS = new JComboBox<>();
        percentualCST = new JFormattedTextField();
        percentualPIS = new JFormattedTextField();
        jLabel32 = new JLabel();
        percentualCOFINS = new JFormattedTextField();
        confirmar = new JButton();
        fechar = new JButton();

        jLabel9.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N

        // Closing through the title bar disposes the dialog without calling confirmar, so any
        // switched-on fields are discarded.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The size is fixed (a minimum plus no resizing) because the panels below use fixed pixel
        // widths and gaps.
        setMinimumSize(new Dimension(808, 454));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Alteração de Multiplus Produtos"));

        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel3.setForeground(new Color(204, 204, 204));

        // Clicking the icon is the only way to switch the situação field on or off. The tooltip is
        // left empty here and receives the index "0" in setResources; mudaIconStatusJLabel parses
        // it.
        statusSituacao.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusSituacao.setToolTipText("");
        statusSituacao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusSituacaoMouseClicked(evt);
            }
        });

        // Same toggle pattern for categoria, whose index is 1.
        statusCategoria.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusCategoria.setToolTipText("");
        statusCategoria.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusCategoriaMouseClicked(evt);
            }
        });

        // Placeholder only; setComboMarca swaps in the real marcas, so "Selecione" never reaches
        // confirmar.
        cbMarca.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbMarca.setEnabled(false);

        // confirmar maps the selected index, not the text: 0 ("Ativo") becomes "A", anything else
        // "I".
        cbAtivo.setModel(new DefaultComboBoxModel<>(new String[]{"Ativo", "Inativo"}));
        cbAtivo.setEnabled(false);

        jLabel14.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Marca");

        // Placeholder replaced in setComboCategoria with Categoria objects.
        cbCategoria.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbCategoria.setEnabled(false);

        jLabel12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Categoria");

        jLabel11.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setText("Situação");

        // Placeholder replaced in setComboUnidadeMedida with UnidadeMedida objects.
        cbUnidadeMedida.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbUnidadeMedida.setEnabled(false);

        jLabel13.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Unidade de Medida");

        // Toggle for marca, index 2.
        statusMarca.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusMarca.setToolTipText("");
        statusMarca.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusMarcaMouseClicked(evt);
            }
        });

        // Toggle for unidade de medida, index 3.
        statusUnidade.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusUnidade.setToolTipText("");
        statusUnidade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusUnidadeMouseClicked(evt);
            }
        });

        // First column of the general tab: four rows, each a status icon followed by a caption
        // stacked over its 140-pixel combo.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(statusUnidade)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(cbUnidadeMedida, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(statusCategoria)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel12)
                            .addComponent(cbCategoria, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(statusMarca)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(cbMarca, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(statusSituacao)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(jLabel11))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(cbAtivo, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the situação, categoria and unidade combos one common width.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cbAtivo, cbCategoria, cbUnidadeMedida});

        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel11)
                .addGap(12, 12, 12)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(cbAtivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12))
                    .addComponent(statusSituacao, GroupLayout.Alignment.LEADING))
                .addComponent(jLabel12)
                .addGap(12, 12, 12)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbCategoria, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusCategoria))
                .addGap(12, 12, 12)
                .addComponent(jLabel14)
                .addGap(12, 12, 12)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbMarca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusMarca))
                .addGap(12, 12, 12).addComponent(jLabel13)
                .addGap(12, 12, 12)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbUnidadeMedida, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusUnidade))
                .addGap(24, 24, 24))
        );
        // The same three combos also share one height.
        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbAtivo, cbCategoria, cbUnidadeMedida});

        // Panel for the three yes/no product flags.
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        // Toggle for balança, index 6.
        statusUsaBalanca.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusUsaBalanca.setToolTipText("");
        statusUsaBalanca.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusUsaBalancaMouseClicked(evt);
            }
        });

        // Toggle for próprio, index 7.
        statusProprio.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusProprio.setToolTipText("");
        statusProprio.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusProprioMouseClicked(evt);
            }
        });

        jLabel15.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("É serviço");

        jLabel16.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("É próprio");

        jLabel17.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Usa balança");

        // Toggle for serviço, index 8.
        statusServico.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusServico.setToolTipText("");
        statusServico.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusServicoMouseClicked(evt);
            }
        });

        // When switched on, a checked box writes "S" to USABALANCA and an unchecked one writes
        // "N"; an unchecked but switched-on box still overwrites the column on every product.
        cbUsaBalanca.setText("Produto faz usa da balança");
        cbUsaBalanca.setEnabled(false);

        // Same S/N rule, written to EPROPRIO.
        cbProprio.setText("Produto é de produção própria");
        cbProprio.setEnabled(false);

        // Same S/N rule, written to ESERVICO.
        cbServico.setText("Produto é um tipo de serviço");
        cbServico.setEnabled(false);

        // Icon, caption and checkbox laid out in three rows, like the categorias panel.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(statusProprio)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16)
                            .addComponent(cbProprio)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(statusServico)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addComponent(cbServico)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(statusUsaBalanca)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(jLabel17))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(cbUsaBalanca)))))
                .addContainerGap(32, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel17)
                .addGap(12, 12, 12)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusUsaBalanca)
                    .addComponent(cbUsaBalanca))
                .addGap(9, 9, 9)
                .addComponent(jLabel16)
                .addGap(12, 12, 12)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusProprio)
                    .addComponent(cbProprio))
                .addGap(9, 9, 9)
                .addComponent(jLabel15)
                .addGap(12, 12, 12)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusServico)
                    .addComponent(cbServico))
                .addGap(82, 82, 82))
        );
        // Price panel: a mode combo plus an amount field for each of the two prices.
        jPanel6.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        // Toggle for preço de venda, index 4; its handler also enables tfPrecoVenda.
        statusPrecoVenda.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusPrecoVenda.setToolTipText("");
        statusPrecoVenda.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusPrecoVendaMouseClicked(evt);
            }
        });

        // The selected index becomes tipoAlteracaoPreco: 1 means a fixed price, while index 0
        // ("Selecione") falls into the helper's default branch, which shows an error message and
        // writes nothing for this price.
        cbPrecoVenda.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione", "Preço fixo"}));
        cbPrecoVenda.setEnabled(false);

        jLabel27.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel27.setText("Preço de compra");

        jLabel29.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel29.setText("Preço de venda");

        // Toggle for preço de compra, index 5; its handler also enables tfPrecoCusto.
        statusPrecoCusto.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusPrecoCusto.setToolTipText("");
        statusPrecoCusto.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusPrecoCustoMouseClicked(evt);
            }
        });

        // Index 1 sets a fixed purchase price; index 2 ("Markup fixo") calls the markup update
        // with PRECO_VENDA and PRECO_COMPRA as its column names; index 0 writes nothing and shows
        // an error.
        cbPrecoCusto.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione", "Preço fixo", "Markup fixo"}));
        cbPrecoCusto.setEnabled(false);

        // Grouping and two decimals, using the default locale's symbols. confirmar reads the raw
        // text and converts it with BibliotecaBigDecimal.stringToBigDecimal, not the formatter's
        // value object.
        tfPrecoVenda.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        tfPrecoVenda.setEnabled(false);

        // Same format and the same raw-text reading for the purchase price.
        tfPrecoCusto.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        tfPrecoCusto.setEnabled(false);

        // Two rows, venda above compra, each with its mode combo and an 80-pixel amount field.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(statusPrecoCusto)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel27)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(cbPrecoCusto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(tfPrecoCusto, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(statusPrecoVenda)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(jLabel29))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(cbPrecoVenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(tfPrecoVenda, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))))
                .addGap(12, 12, 12))
        );
        // Both mode combos share one width even though their option lists differ.
        jPanel6Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cbPrecoCusto, cbPrecoVenda});

        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel29)
                .addGap(12, 12, 12)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbPrecoVenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfPrecoVenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(14, 14, 14))
                    .addComponent(statusPrecoVenda))
                .addComponent(jLabel27)
                .addGap(12, 12, 12)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusPrecoCusto)
                    .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cbPrecoCusto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tfPrecoCusto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel6Layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbPrecoCusto, cbPrecoVenda});

        // General tab: the categorias panel, the price panel and the flag panel side by side.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(41, 41, 41))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Dados Gerais", jPanel2);

        // NCM and CEST panel on the fiscal tab.
        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel37.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel37.setText("NCM");

        // Each asterisk accepts any character while the dots are fixed, so getText returns the
        // dotted form and that whole string is the key passed to ncmDAO.get. A ParseException
        // comes only from a malformed mask; the field then keeps its default formatter.
        try {
            tfNCM.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("****.**.**")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        tfNCM.setEnabled(false);

        jLabel38.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel38.setText("CEST");

        try {
            // '#' admits only digits, so the CEST text is numeric apart from the fixed dots; the
            // dotted text is what getCest receives.
            tfCEST.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.##")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        tfCEST.setEnabled(false);

        // Styled as a link and disabled until NCM is switched on, since statusNCMMouseClicked ties
        // its enabled state to tfNCM.
        consultarNcmOnline.setForeground(new Color(0, 0, 255));
        consultarNcmOnline.setText("Consultar NCM Online");
        consultarNcmOnline.setEnabled(false);
        consultarNcmOnline.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                consultarNcmOnlineMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                consultarNcmOnlineMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                consultarNcmOnlineMouseExited(evt);
            }
        });

        // Same link styling and enabling rule, tied to tfCEST.
        consultaCestOnline.setForeground(new Color(0, 0, 255));
        consultaCestOnline.setText("Consultar CEST Online");
        consultaCestOnline.setEnabled(false);
        consultaCestOnline.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                consultaCestOnlineMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                consultaCestOnlineMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                consultaCestOnlineMouseExited(evt);
            }
        });

        // Toggle for CEST, index 10.
        statusCEST.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusCEST.setToolTipText("");
        statusCEST.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusCESTMouseClicked(evt);
            }
        });

        // Toggle for NCM, index 9.
        statusNCM.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusNCM.setToolTipText("");
        statusNCM.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusNCMMouseClicked(evt);
            }
        });

        // Status icons sit on the left; captions, fields and links share one column on the right.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(statusCEST)
                    .addComponent(statusNCM))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(consultaCestOnline, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                    .addComponent(consultarNcmOnline)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel38)
                        .addComponent(jLabel37)
                        .addComponent(tfNCM, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                        .addComponent(tfCEST)))
                .addContainerGap(139, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel37)
                .addGap(12, 12, 12)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tfNCM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusNCM))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(consultarNcmOnline)
                .addGap(21, 21, 21)
                .addComponent(jLabel38)
                .addGap(12, 12, 12)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tfCEST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusCEST))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(consultaCestOnline)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tax code panel: origem, CSOSN, CST with its rate, the PIS and COFINS rates, and the
        // PIS/COFINS situation code.
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel18.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Origem");

        jLabel24.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel24.setText("CST");

        jLabel30.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel30.setText("CSOSN");

        // Placeholder models for CSOSN, CST and origem, replaced by enum values in setResources.
        cbCSOSN.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbCSOSN.setEnabled(false);

        cbCST.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbCST.setEnabled(false);

        cbOrigem.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbOrigem.setEnabled(false);

        // Toggle for origem, index 11.
        statusOrigem.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusOrigem.setToolTipText("");
        statusOrigem.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusOrigemMouseClicked(evt);
            }
        });

        // Toggle for CST, index 12; the same flag also causes the CST rate to be written.
        statusCST.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusCST.setToolTipText("");
        statusCST.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusCSTMouseClicked(evt);
            }
        });

        // Toggle for CSOSN, index 13.
        statusCSOSN.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusCSOSN.setToolTipText("");
        statusCSOSN.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusCSOSNMouseClicked(evt);
            }
        });

        jLabel31.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel31.setText("PIS");

        // Toggle for the PIS/COFINS code, index 14; the same flag covers both rates.
        statusPISCOFINS.setIcon(new ImageIcon(getClass().getResource("/icons/status/off.png"))); // NOI18N
        statusPISCOFINS.setToolTipText("");
        statusPISCOFINS.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                statusPISCOFINSMouseClicked(evt);
            }
        });

        cbPISCOFINS.setModel(new DefaultComboBoxModel<>(new String[]{"Selecione"}));
        cbPISCOFINS.setEnabled(false);

        // Starts at the comma text "0,00" and has no status label of its own; its value is written
        // as ALIQUOTA_PERCENTUAL only when the CST flag is on.
        percentualCST.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        percentualCST.setText("0,00");

        // Read only when index 14 is on, together with the COFINS rate.
        percentualPIS.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        percentualPIS.setText("0,00");

        jLabel32.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel32.setText("COFINS");

        // Sent with the PIS rate in the one PIS/COFINS update.
        percentualCOFINS.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        percentualCOFINS.setText("0,00");

        // Three status icons share one column; the PIS/COFINS code row sits at the bottom.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(statusPISCOFINS)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(cbPISCOFINS, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(statusOrigem)
                            .addComponent(statusCSOSN))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel30)
                            .addComponent(cbOrigem, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)
                            .addComponent(cbCSOSN, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(statusCST)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel24)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbCST, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel8Layout.createSequentialGroup()
                                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(percentualCOFINS, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(percentualPIS, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(percentualCST, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel18)
                .addGap(12, 12, 12)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbOrigem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusOrigem))
                .addGap(13, 13, 13)
                .addComponent(jLabel30)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbCSOSN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusCSOSN))
                .addGap(18, 18, 18)
                .addComponent(jLabel24)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cbCST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(percentualCST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(statusCST))
                .addGap(18, 18, 18)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel31)
                    .addComponent(percentualPIS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel32)
                    .addComponent(percentualCOFINS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbPISCOFINS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusPISCOFINS))
                .addContainerGap())
        );
        // Gives the three enum combos one common height.
        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbCSOSN, cbCST, cbOrigem});

        // Fiscal tab: the NCM/CEST panel stretches while the tax panel keeps its preferred width.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Dados Fiscais", jPanel7);

        // Wraps the tabs in the titled border.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // F3 reaches the same handler through the binding made in setF3.
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });

        // Esc handling is installed separately in setResources; this button only disposes.
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        // Content pane: the bordered tabs on top, then the two buttons in a row starting 286
        // pixels from the left edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(286, 286, 286)
                .addComponent(confirmar)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(fechar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both buttons share a width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {confirmar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(confirmar)
                    .addComponent(fechar))
                .addContainerGap())
        );
        // Both buttons also share a height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, fechar});

        // Sizes the window to its content, then centres it on the screen because the reference
        // component is null.
        pack();
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    /**
     * Opens a fixed external page through BibliotecaBrowser; the typed NCM is not sent, so the
     * user searches there by hand.
     */
    private void consultarNcmOnlineMouseClicked(MouseEvent evt) {//GEN-FIRST:event_consultarNcmOnlineMouseClicked
        BibliotecaBrowser.consultaOnline("https://www.sefaz.go.gov.br/netaccess/Exportacao/constabpauta.asp?QtdeCol=&NumrCampoI=&NumrCampoF=");
    }//GEN-LAST:event_consultarNcmOnlineMouseClicked

    /**
     * Underlines on hover by switching to HTML text; mouseExited restores the plain text.
     */
    private void consultarNcmOnlineMouseEntered(MouseEvent evt) {//GEN-FIRST:event_consultarNcmOnlineMouseEntered
        consultarNcmOnline.setText("<html><u>Consultar NCM Online</u>");
    }//GEN-LAST:event_consultarNcmOnlineMouseEntered

    private void consultarNcmOnlineMouseExited(MouseEvent evt) {//GEN-FIRST:event_consultarNcmOnlineMouseExited
        consultarNcmOnline.setText("Consultar NCM Online");
    }//GEN-LAST:event_consultarNcmOnlineMouseExited

    /**
     * Opens the CEST reference site; nothing from tfCEST is passed along.
     */
    private void consultaCestOnlineMouseClicked(MouseEvent evt) {//GEN-FIRST:event_consultaCestOnlineMouseClicked
        BibliotecaBrowser.consultaOnline("https://www.codigocest.com.br/");
    }//GEN-LAST:event_consultaCestOnlineMouseClicked

    /**
     * Hover underline, undone when the mouse leaves.
     */
    private void consultaCestOnlineMouseEntered(MouseEvent evt) {//GEN-FIRST:event_consultaCestOnlineMouseEntered
        consultaCestOnline.setText("<html><u>Consultar CEST Online</u>");
    }//GEN-LAST:event_consultaCestOnlineMouseEntered

    private void consultaCestOnlineMouseExited(MouseEvent evt) {//GEN-FIRST:event_consultaCestOnlineMouseExited
        consultaCestOnline.setText("Consultar CEST Online");
    }//GEN-LAST:event_consultaCestOnlineMouseExited

    /**
     * Each status handler passes its own label and editor: the label carries the index, and the
     * editor is what gets enabled.
     */
    private void statusSituacaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusSituacaoMouseClicked
        mudaIconStatusJLabel(statusSituacao, cbAtivo);
    }//GEN-LAST:event_statusSituacaoMouseClicked

    private void statusCategoriaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusCategoriaMouseClicked
        mudaIconStatusJLabel(statusCategoria, cbCategoria);
    }//GEN-LAST:event_statusCategoriaMouseClicked

    private void statusMarcaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusMarcaMouseClicked
        mudaIconStatusJLabel(statusMarca, cbMarca);
    }//GEN-LAST:event_statusMarcaMouseClicked

    private void statusUnidadeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusUnidadeMouseClicked
        mudaIconStatusJLabel(statusUnidade, cbUnidadeMedida);
    }//GEN-LAST:event_statusUnidadeMouseClicked

    /**
     * The toggle only touches the combo, so the amount field is brought into line by copying the
     * combo's new enabled state.
     */
    private void statusPrecoVendaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusPrecoVendaMouseClicked
        mudaIconStatusJLabel(statusPrecoVenda, cbPrecoVenda);
        tfPrecoVenda.setEnabled(cbPrecoVenda.isEnabled());
    }//GEN-LAST:event_statusPrecoVendaMouseClicked

    /**
     * Same pairing for the purchase price combo and field.
     */
    private void statusPrecoCustoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusPrecoCustoMouseClicked
        mudaIconStatusJLabel(statusPrecoCusto, cbPrecoCusto);
        tfPrecoCusto.setEnabled(cbPrecoCusto.isEnabled());
    }//GEN-LAST:event_statusPrecoCustoMouseClicked

    private void statusUsaBalancaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusUsaBalancaMouseClicked
        mudaIconStatusJLabel(statusUsaBalanca, cbUsaBalanca);
    }//GEN-LAST:event_statusUsaBalancaMouseClicked

    private void statusProprioMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusProprioMouseClicked
        mudaIconStatusJLabel(statusProprio, cbProprio);
    }//GEN-LAST:event_statusProprioMouseClicked

    private void statusServicoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusServicoMouseClicked
        mudaIconStatusJLabel(statusServico, cbServico);
    }//GEN-LAST:event_statusServicoMouseClicked

    /**
     * Also enables or disables the NCM lookup link to match the field.
     */
    private void statusNCMMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusNCMMouseClicked
        mudaIconStatusJLabel(statusNCM, tfNCM);
        consultarNcmOnline.setEnabled(tfNCM.isEnabled());
    }//GEN-LAST:event_statusNCMMouseClicked

    /**
     * Also enables or disables the CEST lookup link to match the field.
     */
    private void statusCESTMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusCESTMouseClicked
        mudaIconStatusJLabel(statusCEST, tfCEST);
        consultaCestOnline.setEnabled(tfCEST.isEnabled());
    }//GEN-LAST:event_statusCESTMouseClicked

    private void statusOrigemMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusOrigemMouseClicked
        mudaIconStatusJLabel(statusOrigem, cbOrigem);
    }//GEN-LAST:event_statusOrigemMouseClicked

    private void statusCSTMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusCSTMouseClicked
        mudaIconStatusJLabel(statusCST, cbCST);
    }//GEN-LAST:event_statusCSTMouseClicked

    private void statusCSOSNMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusCSOSNMouseClicked
        mudaIconStatusJLabel(statusCSOSN, cbCSOSN);
    }//GEN-LAST:event_statusCSOSNMouseClicked

    /**
     * Reloads the parent list after confirmar returns, whether it wrote changes or stopped on a
     * validation warning; on success confirmar has already disposed the dialog.
     */
    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        confirmar();
        if (produtoView != null) {
            produtoView.carregarDados();
        }
    }//GEN-LAST:event_confirmarActionPerformed

    /**
     * Nothing is written, and the flags are discarded with the dialog.
     */
    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    /**
     * Only the code combo changes state here; the PIS and COFINS rate fields are left as they are.
     */
    private void statusPISCOFINSMouseClicked(MouseEvent evt) {//GEN-FIRST:event_statusPISCOFINSMouseClicked
        mudaIconStatusJLabel(statusPISCOFINS, cbPISCOFINS);
    }//GEN-LAST:event_statusPISCOFINSMouseClicked

    /**
     * Runs once per dialog, after initComponents. It writes the indices that link each status
     * label to listStatus, installs the keyboard actions and fills the seven combos.
     */
    private void setResources() {
        // These strings must be plain integers matching the switch cases in confirmar, because
        // mudaIconStatusJLabel parses them with Integer.parseInt.
        statusSituacao.setToolTipText("0");
        statusCategoria.setToolTipText("1");
        statusMarca.setToolTipText("2");
        statusUnidade.setToolTipText("3");
        statusPrecoVenda.setToolTipText("4");
        statusPrecoCusto.setToolTipText("5");
        statusUsaBalanca.setToolTipText("6");
        statusProprio.setToolTipText("7");
        statusServico.setToolTipText("8");
        statusNCM.setToolTipText("9");
        statusCEST.setToolTipText("10");
        statusOrigem.setToolTipText("11");
        statusCST.setToolTipText("12");
        statusCSOSN.setToolTipText("13");
        statusPISCOFINS.setToolTipText("14");

        // Library setup for Esc handling and the window icon, followed by the F3 binding.
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        setF3(this);

        // Reloaded each time the dialog opens. The database lists replace the "Selecione"
        // placeholders, so the first real entry is preselected.
        setComboCategoria();
        setComboMarca();
        setComboUnidadeMedida();
        setComboOrigem();
        setComboCodigoSituacaoTribuaria();
        setComboCodigoCSTSimplesNacional();
        setComboCodigoPISCOFINS();
    }

    /**
     * Applies one price change to every code. tipoAlteracaoPreco is the selected combo index: 1
     * writes valor into colunaOrigem, 2 calls the markup update with PRECO_VENDA and colunaOrigem,
     * and any other index shows an error. Example: preço de venda in "Preço fixo" mode with 12,50
     * ends in alterarMultiplusProdutosPrecoFixo(12.50, "PRECO_VENDA", codigos).
     */
    private void alterarPrecoMultiplusProdutos(int tipoAlteracaoPreco, BigDecimal valor, String colunaOrigem,
            List<String> codigos) {
        // Prices that are absent, zero or negative are skipped without any message. For example,
        // "0,00" or an unparsable text writes nothing; confirmar rejects these before any write.
        if (Biblioteca.verifica(valor).isPresent() && valor.signum() > 0) {
            switch (tipoAlteracaoPreco) {
                case 1:
                    produtoDAO.alterarMultiplusProdutosPrecoFixo(valor, colunaOrigem, codigos);
                    break;
                case 2:
                    produtoDAO.alterarMultiplusProdutosMarkupSobrePrecoCompra(valor, "PRECO_VENDA", colunaOrigem, codigos);
                    break;
                // Index 0 ("Selecione") lands here; confirmar carries on with the other fields and
                // still reports success afterwards.
                default:
                    JOptionPane.showMessageDialog(null, "Operaçao inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                    break;
            }
        }
    }

    /**
     * Returns true when the converted text is not reported present by Biblioteca.verifica, or when
     * it is zero or negative. confirmar calls it so that a bad price blocks the whole edit instead
     * of being skipped silently in the write loop.
     */
    private boolean precoInvalido(String texto) {
        BigDecimal valor = BibliotecaBigDecimal.stringToBigDecimal(texto);
        return !Biblioteca.verifica(valor).isPresent() || valor.signum() <= 0;
    }

    /**
     * Validates, writes and closes. Three checks run before any update: the NCM and CEST lookups
     * must succeed, and any switched-on price must be positive. A failed check shows a warning and
     * returns with the dialog open and all flags intact. Otherwise each switched-on index sends
     * its update for the full code list, a success message appears and the dialog is disposed.
     */
    private void confirmar() {
        // NCM and CEST are looked up before anything is written, so an unknown code stops the
        // whole edit instead of clearing the column on every product.
        NCM ncm = listStatus[9] ? ncmDAO.get(tfNCM.getText()) : null;
        CEST cest = listStatus[10] ? cestDAO.getCest(tfCEST.getText()) : null;
        // A row whose code is null counts as not found, the same as no row at all.
        if (listStatus[9] && (ncm == null || ncm.getCodigoNcm() == null)) {
            JOptionPane.showMessageDialog(this, "NCM não encontrado: " + tfNCM.getText(), "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (listStatus[10] && (cest == null || cest.getCest() == null)) {
            JOptionPane.showMessageDialog(this, "CEST não encontrado: " + tfCEST.getText(), "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only switched-on prices are checked. Example: venda on with "0,00" and compra off stops
        // here even if every other field is fine, and compra's text is never examined.
        if ((listStatus[4] && precoInvalido(tfPrecoVenda.getText())) || (listStatus[5] && precoInvalido(tfPrecoCusto.getText()))) {
            JOptionPane.showMessageDialog(this, "Informe um preço maior que zero.", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Index order fixes the write order: situação first, PIS/COFINS last, each as its own DAO
        // call.
        for (int i = 0; i < listStatus.length; i++) {
            if (listStatus[i]) {
                switch (i) {
                    case 0:
                        // The index decides the value: 0 is active ("A"), 1 is inactive ("I").
                        produtoDAO.alterarMultiplusProdutos(cbAtivo.getSelectedIndex() == 0 ? "A" : "I", "SITUACAO", codigos);
                        break;
                    case 1:
                        // The model holds Categoria objects from setComboCategoria despite the
                        // combo's String type, so the cast holds; the numeric code is sent as a
                        // string.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((Categoria) cbCategoria.getSelectedItem()).getCodigo()), "CATEGORIA", codigos);
                        break;
                    case 2:
                        // Same object-model cast, for Marca.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((Marca) cbMarca.getSelectedItem()).getCodigo()), "MARCA", codigos);
                        break;
                    case 3:
                        // Same cast for UnidadeMedida, written into the UNIDADE column.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((UnidadeMedida) cbUnidadeMedida.getSelectedItem()).getCodigo()), "UNIDADE", codigos);
                        break;
                    case 4:
                        // The price was already checked positive above, so the helper chooses only
                        // by mode.
                        alterarPrecoMultiplusProdutos(cbPrecoVenda.getSelectedIndex(), BibliotecaBigDecimal.stringToBigDecimal(tfPrecoVenda.getText()), "PRECO_VENDA", codigos);
                        break;
                    case 5:
                        // The purchase price goes through the same helper, with PRECO_COMPRA as
                        // colunaOrigem.
                        alterarPrecoMultiplusProdutos(cbPrecoCusto.getSelectedIndex(), BibliotecaBigDecimal.stringToBigDecimal(tfPrecoCusto.getText()), "PRECO_COMPRA", codigos);
                        break;
                    case 6:
                        // The checkbox state becomes "S" or "N".
                        produtoDAO.alterarMultiplusProdutos(cbUsaBalanca.isSelected() ? "S" : "N", "USABALANCA", codigos);
                        break;
                    case 7:
                        produtoDAO.alterarMultiplusProdutos(cbProprio.isSelected() ? "S" : "N", "EPROPRIO", codigos);
                        break;
                    case 8:
                        produtoDAO.alterarMultiplusProdutos(cbServico.isSelected() ? "S" : "N", "ESERVICO", codigos);
                        break;
                    case 9:
                        // The NCM looked up above; the code stored is the one that lookup returned.
                        produtoDAO.alterarMultiplusProdutos(ncm.getCodigoNcm(), "NCM", codigos);
                        break;
                    case 10:
                        // The masked CEST number was looked up above with getCest; PRODUTO.CEST
                        // stores that row's key.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(cest.getCodigo()), "CEST", codigos);
                        break;
                    case 11:
                        // Stores the enum constant's code, not its display text.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((Origem) cbOrigem.getSelectedItem()).getCodigo()), "ORIGEM", codigos);
                        break;
                    case 12:
                        // Two writes: the CST code, then the rate field's value.
                        // BigDecimal.toString uses a dot as separator, so the rate is stored in
                        // dot form even though the field shows a comma.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((CodigoSituacaoTribuaria) cbCST.getSelectedItem()).getCodigo()), "CODIGO_SITUACAO_TRIBUTARIA", codigos);
                        produtoDAO.alterarMultiplusProdutos(BibliotecaBigDecimal.stringToBigDecimal(percentualCST.getText()).toString(), "ALIQUOTA_PERCENTUAL", codigos);
                        break;
                    case 13:
                        // CSOSN writes only its code; it has no rate field.
                        produtoDAO.alterarMultiplusProdutos(String.valueOf(((CodigoCSTSimplesNacional) cbCSOSN.getSelectedItem()).getCodigo()), "CODIGO_CST_SIMPLES_NACIONAL", codigos);
                        break;
                    case 14:
                        // The code and both rates go in one DAO call, the rates as BigDecimal.
                        produtoDAO.alterarMultiplusProdutosPISCOFINS(
                                String.valueOf(((CodigoSituacaoPis) cbPISCOFINS.getSelectedItem()).getCodigo()),
                                BibliotecaBigDecimal.stringToBigDecimal(percentualPIS.getText()),
                                BibliotecaBigDecimal.stringToBigDecimal(percentualCOFINS.getText()),
                                codigos);
                        break;
                    default:
                        JOptionPane.showMessageDialog(null, "Operaçao inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                        break;
                }
            }
        }
        // Shown after the loop even when a price was skipped; for example, a price left at
        // "Selecione" shows the error dialog and then this one. A null parent centres the message
        // on the screen.
        JOptionPane.showMessageDialog(null, "Alterações realizadas com sucesso!");
        // Disposing here means the reload in confirmarActionPerformed runs after the dialog is
        // gone.
        dispose();
    }

    /**
     * Flips one field between off and on. Example: a first click on statusMarca reads tooltip "2",
     * finds listStatus[2] false, shows on.png, enables cbMarca and stores true; a second click
     * reverses all three. The icon is chosen from the old state, so on.png means the field will be
     * written.
     */
    private void mudaIconStatusJLabel(JLabel jlabel, final JComponent jcomponent) {
        int index = Integer.parseInt(jlabel.getToolTipText());
        boolean status = listStatus[index];
        final ImageIcon img = new ImageIcon(
                getClass().getResource(status ? "/icons/status/off.png" : "/icons/status/on.png"));
        jlabel.setIcon(img);
        // The enabled state follows the new flag: on means editable.
        jcomponent.setEnabled(!status);
        listStatus[index] = !status;
    }

    /**
     * Fills categorias from the DAO; the items are the bean objects themselves, so confirmar can
     * cast the selection back to Categoria. AutoCompleteDecorator from SwingX lets the user type
     * to jump to a matching entry.
     */
    private void setComboCategoria() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(categoriaDAO.listar().toArray());
        cbCategoria.setModel(model);
        AutoCompleteDecorator.decorate(cbCategoria);
    }

    /**
     * Same pattern for marcas, including autocomplete.
     */
    private void setComboMarca() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(marcaDAO.listar().toArray());
        cbMarca.setModel(model);
        AutoCompleteDecorator.decorate(cbMarca);
    }

    /**
     * Same pattern for unidades de medida.
     */
    private void setComboUnidadeMedida() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(unidadeMedidaDAO.listar().toArray());
        cbUnidadeMedida.setModel(model);
        AutoCompleteDecorator.decorate(cbUnidadeMedida);
    }

    /**
     * Enum constants in declaration order, with the first preselected; the enum combos get no
     * autocomplete.
     */
    private void setComboOrigem() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(Origem.values());
        cbOrigem.setModel(model);
    }

    /**
     * CST constants, read back in confirmar through a cast to CodigoSituacaoTribuaria.
     */
    private void setComboCodigoSituacaoTribuaria() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(CodigoSituacaoTribuaria.values());
        cbCST.setModel(model);
    }

    /**
     * CSOSN constants, cast back to CodigoCSTSimplesNacional in confirmar.
     */
    private void setComboCodigoCSTSimplesNacional() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(CodigoCSTSimplesNacional.values());
        cbCSOSN.setModel(model);
    }

    /**
     * PIS situation constants, used for the combined PIS/COFINS update.
     */
    private void setComboCodigoPISCOFINS() {
        final DefaultComboBoxModel model = new DefaultComboBoxModel(CodigoSituacaoPis.values());
        cbPISCOFINS.setModel(model);
    }

    /**
     * Binds F3 in the WHEN_IN_FOCUSED_WINDOW map, so it fires whichever child has focus. The
     * string "F3" only joins the input map entry to the action map entry, so the two must match.
     */
    private void setF3(ProdutoGUIAlterarMultiplus pGUI) {
        final JRootPane meurootpane = pGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so the action lands in the component
        // whose input map received the key.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            // Runs the same path as the Confirmar button.
            @SuppressWarnings("Convert2Lambda")
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same path as the button, including the produtoView reload.
                confirmarActionPerformed(e);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> cbAtivo;
    /**
     * Declared for Object because it holds CodigoCSTSimplesNacional constants.
     */
    private JComboBox<Object> cbCSOSN;
    private JComboBox<Object> cbCST;
    /**
     * Declared for String but holds Categoria beans through the raw model set in
     * setComboCategoria.
     */
    private JComboBox<String> cbCategoria;
    private JComboBox<String> cbMarca;
    private JComboBox<Object> cbOrigem;
    private JComboBox<Object> cbPISCOFINS;
    private JComboBox<String> cbPrecoCusto;
    private JComboBox<String> cbPrecoVenda;
    private JCheckBox cbProprio;
    private JCheckBox cbServico;
    private JComboBox<String> cbUnidadeMedida;
    private JCheckBox cbUsaBalanca;
    private JButton confirmar;
    private JLabel consultaCestOnline;
    private JLabel consultarNcmOnline;
    private JButton fechar;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel24;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JTabbedPane jTabbedPane1;
    /**
     * The three rate fields have no status labels; they are read only through flags 12 and 14.
     */
    private JFormattedTextField percentualCOFINS;
    private JFormattedTextField percentualCST;
    private JFormattedTextField percentualPIS;
    /**
     * Each status label carries its listStatus index as its tooltip text.
     */
    private JLabel statusCEST;
    private JLabel statusCSOSN;
    private JLabel statusCST;
    private JLabel statusCategoria;
    private JLabel statusMarca;
    private JLabel statusNCM;
    private JLabel statusOrigem;
    private JLabel statusPISCOFINS;
    private JLabel statusPrecoCusto;
    private JLabel statusPrecoVenda;
    private JLabel statusProprio;
    private JLabel statusServico;
    private JLabel statusSituacao;
    private JLabel statusUnidade;
    private JLabel statusUsaBalanca;
    /**
     * Its dotted text is the CEST lookup key in confirmar.
     */
    private JFormattedTextField tfCEST;
    private JFormattedTextField tfNCM;
    private JFormattedTextField tfPrecoCusto;
    private JFormattedTextField tfPrecoVenda;
    // End of variables declaration//GEN-END:variables
}
