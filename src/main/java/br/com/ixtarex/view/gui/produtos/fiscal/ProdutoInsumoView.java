/*
 * Lists, adds and deletes the products linked as inputs of one product, persisting each change
 * through ProdutoInsumoDAO. Construction builds the widgets, then setResources fills the combo
 * with every product from the parent's ProdutoDAO, shows the product's header and loads its saved
 * links into both the table and listaInsumos. Adding (the Adicionar button or Enter in the
 * quantity field) validates the choice and quantity, inserts a ProdutoInsumo and appends a table
 * row. Deleting removes the selected row and passes its code to the DAO. The Pesquisar button
 * opens SelecionarProdutoInsumo, which writes its choice back into this dialog's combo through
 * getCbProdutos.
 */
package br.com.ixtarex.view.gui.produtos.fiscal;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Produto;
import br.com.ixtarex.classes.beans.ProdutoInsumo;
import br.com.ixtarex.classes.dao.ProdutoInsumoDAO;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class ProdutoInsumoView extends JDialog {

    /**
     * The product being edited; it is the first argument of every ProdutoInsumo created here, and
     * its code filters the DAO listing.
     */
    private Produto produto;
    private ProdutoInsumoDAO produtoInsumoDAO;
    /**
     * Parent view; supplies the Main frame for the search dialog and the ProdutoDAO whose listing
     * fills the combo.
     */
    private ProdutoView prodView;
    /**
     * Products already linked, appended in the same order as the table rows; used to reject a
     * second link to the same product.
     */
    private List<Produto> listaInsumos;
    /**
     * Pattern for the creation-time string passed to each new ProdutoInsumo.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private JButton adicionar;
    private JComboBox<Object> cbProdutos;
    private JLabel descricaoProduto;
    private JButton excluirInsumo;
    private JButton fechar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JFormattedTextField perda;
    private JButton pesquisa;
    private JFormattedTextField quantidadeInsumo;
    private JTable tabela;

    /**
     * Order matters: initComponents must create the combo and table before setResources fills
     * them. The boolean is passed to JDialog as the modality flag, with prodView as owner.
     */
    public ProdutoInsumoView(boolean model, ProdutoView prodView,
            Produto produto) {
        super(prodView, model);
        this.produto = produto;
        this.produtoInsumoDAO = new ProdutoInsumoDAO();
        this.prodView = prodView;
        this.listaInsumos = new ArrayList<>();
        initComponents();
        setResources();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        cbProdutos = new JComboBox<>();
        jLabel1 = new JLabel();
        pesquisa = new JButton();
        jLabel2 = new JLabel();
        quantidadeInsumo = new JFormattedTextField();
        jLabel3 = new JLabel();
        descricaoProduto = new JLabel();
        jLabel4 = new JLabel();
        perda = new JFormattedTextField();
        adicionar = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        excluirInsumo = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de insumos");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Dados do insumo"));

        // Index 0 is this placeholder string and real Produto items are appended after it in
        // setResources, so index 0 means "nothing selected" and code checks instanceof Produto
        // before casting.
        cbProdutos.setModel(new DefaultComboBoxModel<>(new String[]{"(selecione)"}));

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Insumo");

        pesquisa.setText("Pesquisar");
        pesquisa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pesquisaActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Quantidade");

        quantidadeInsumo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.###"))));
        quantidadeInsumo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                quantidadeInsumoKeyPressed(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Produto Origem");

        descricaoProduto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        descricaoProduto.setText("DESCRICAO");

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Perda (%)");

        perda.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        perda.setText("0,00");
        perda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                perdaKeyPressed(evt);
            }
        });

        adicionar.setText("Adicionar");
        adicionar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                adicionarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(18, 18, 18)
                        .addComponent(quantidadeInsumo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel4)
                        .addGap(18, 18, 18)
                        .addComponent(perda, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(adicionar))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(descricaoProduto)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(cbProdutos, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pesquisa)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel1, jLabel2, jLabel3, jLabel4});

        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(descricaoProduto))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbProdutos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(pesquisa))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(quantidadeInsumo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(perda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(adicionar))
                .addGap(6, 6, 6))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, jLabel2, jLabel3, jLabel4});

        tabela.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model with no columns; carregarTabela replaces it with the three-column
        // DefaultTableModel that addRow and excluirInsumo rely on.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tabela);

        excluirInsumo.setText("Excluir Insumo");
        excluirInsumo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                excluirInsumoActionPerformed(evt);
            }
        });

        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(excluirInsumo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fechar)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {excluirInsumo, fechar});

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(excluirInsumo)
                    .addComponent(fechar))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {excluirInsumo, fechar});

        // pack sizes the dialog from the preferred sizes above; centering comes after because
        // setLocationRelativeTo uses the packed size.
        pack();
        setLocationRelativeTo(null);
    }

    private void fecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Enter in the quantity field adds the link the same way as the Adicionar button.
     */
    private void quantidadeInsumoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setProdutoInsumo();
        }
    }

    private void excluirInsumoActionPerformed(ActionEvent evt) {
        excluirInsumo();
    }

    /**
     * Opens the picker over the Main frame; changeView runs before setVisible. Because the dialog
     * is modal, setVisible returns only after it closes, by which time the combo selection may
     * have changed.
     */
    private void pesquisaActionPerformed(ActionEvent evt) {
        SelecionarProdutoInsumo produtoInsumo
                = new SelecionarProdutoInsumo(prodView.getMain(), true, prodView.getMain(), this);
        produtoInsumo.changeView();
        produtoInsumo.setVisible(true);
    }

    private void perdaKeyPressed(KeyEvent evt) {
    }

    private void adicionarActionPerformed(ActionEvent evt) {
        setProdutoInsumo();
    }

    /**
     * Removes the selected link. The table row and its listaInsumos entry are removed before the
     * DAO call, whose boolean result only controls a console message.
     */
    private void excluirInsumo() {
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um insumo!");
        } else {
            int selectedRow = tabela.getSelectedRow();
            // Column 0 holds the product code, as written by both getListaInsumos and
            // setProdutoInsumo.
            String id
                    = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(selectedRow), 0).toString();
            DefaultTableModel model = (DefaultTableModel) tabela.getModel();
            model.removeRow(selectedRow);
            listaInsumos.remove(selectedRow);
            // Only this product's link goes; the same input stays in other products.
            if(produtoInsumoDAO.excluir(produto.getCodigo(), Integer.parseInt(id))){
                System.out.println("Deletou insumo");
            }
        }
    }

    /**
     * Checks run in order: combo placeholder, positive quantity, not the product itself, not
     * already in listaInsumos. A missing, zero or negative quantity ends with no message. Example:
     * product 12 with quantity "5" and perda "0" inserts one ProdutoInsumo, adds the row {12,
     * description, 5} and resets the quantity field and combo.
     */
    private void setProdutoInsumo(){
        if (cbProdutos.getSelectedIndex() == 0) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um produto!");
        } else {
            BigDecimal quantidade
                    = BibliotecaBigDecimal.stringToBigDecimal(quantidadeInsumo.getText());
            BigDecimal perdaPercentual
                    = BibliotecaBigDecimal.stringToBigDecimal(perda.getText());
            // signum() > 0 rejects both zero and negative amounts; the null test keeps signum from
            // being called on a null result.
            if (quantidade != null && quantidade.signum() > 0) {
                // Index 0 was excluded above, so the selected item is one of the Produto objects
                // added in setResources.
                Produto p = (Produto) cbProdutos.getSelectedItem();
                // Uses Produto.equals to stop a product from being its own input.
                if(p.equals(produto)){
                    JOptionPane.showMessageDialog(this, "Insumo não pode ser o mesmo produto!");
                } else {
                    // listaInsumos holds both the rows loaded at startup and those added in this
                    // session, so duplicates are caught across both.
                    if(!listaInsumos.contains(p)){
                        listaInsumos.add(p);
                        ProdutoInsumo insumo = new ProdutoInsumo(produto, p, quantidade,
                                perdaPercentual, format.format(Calendar.getInstance().getTime()));
                        produtoInsumoDAO.inserir(insumo);
                        Object[] linha = new Object[]{
                            p.getCodigo(),
                            p.getDescricao(),
                            quantidade
                        };
                        DefaultTableModel model = (DefaultTableModel) tabela.getModel();
                        model.addRow(linha);
                        quantidadeInsumo.setText("");
                        // Resetting to index 0 restores the placeholder, so a further Enter cannot
                        // add again without a fresh selection.
                        cbProdutos.setSelectedIndex(0);
                    } else {
                        JOptionPane.showMessageDialog(this, "Insumo já foi adicionado!");
                    }
                }

            }
        }
    }

    /**
     * Builds a fresh three-column model from the saved links of produto. getListaInsumos fills
     * both the row list and listaInsumos, so this must run only once, from setResources; a second
     * call would append duplicates to the list.
     */
    private void carregarTabela() {
        List<String[]> linha = new ArrayList<>();
        linha = getListaInsumos(linha);

        // toArray with a sized String[][] gives the Object[][] that the DefaultTableModel
        // constructor takes. Cells loaded here are strings, while rows added later by
        // setProdutoInsumo carry a BigDecimal quantity.
        tabela.setModel(new DefaultTableModel(linha.toArray(new String[linha.size()][]),
                new String[]{"Produto Insumo", "Descrição", "Quantidade"}));
    }

    /**
     * Each DAO result adds its linked Produto to listaInsumos and a row of code, description and
     * formatted quantity. The list passed in is filled in place and also returned.
     */
    private List<String[]> getListaInsumos(List<String[]> linha) {
        produtoInsumoDAO.listarFiltro(String.valueOf(produto.getCodigo())).forEach(t -> {
            listaInsumos.add(t.getCodigo_produto_insumo());
            linha.add(new String[]{
                String.valueOf(t.getCodigo_produto_insumo().getCodigo()),
                t.getCodigo_produto_insumo().getDescricao(),
                BibliotecaBigDecimal.bigDecimalToString(t.getQuantidade())
            });
        });
        return linha;
    }


    /**
     * Runs after initComponents. Products are appended after the placeholder and the header shows,
     * for example, "7 - description". The table is then loaded, and
     * BibliotecaComponents.setEscComponent is applied to this dialog.
     */
    private void setResources() {
        prodView.getProdutoDAO().listar().forEach(p -> cbProdutos.addItem(p));
        descricaoProduto.setText(produto.getCodigo() + " - " + produto.getDescricao());
        carregarTabela();
        BibliotecaComponents.setEscComponent(this);
    }

    /**
     * Exposed so SelecionarProdutoInsumo can select the chosen product in this combo.
     */
    public JComboBox<Object> getCbProdutos() {
        return cbProdutos;
    }
}
