/*
 * Shows a modal dialog that lists Caixa records from CaixaDAO in a JTable backed by one reused
 * CaixaTableModel, with a search field that reloads the table through a filtered DAO query. Novo
 * and Alterar open CaixaGUI with this view as owner, passing either null or the Caixa loaded by
 * the code in column 0 of the selected row. Excluir deletes by that code after confirmation and
 * then reloads the table. A double-click or Enter on the table calls selecionar or falls back to
 * alterar, depending on whether changeView has enabled the select button. The constructor order
 * matters, because the model and the DAO must exist before setResources fills the table that
 * initComponents builds.
 */
package br.com.ixtarex.view.gui.caixa;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Caixa;
import br.com.ixtarex.classes.dao.CaixaDAO;
import br.com.ixtarex.classes.tablemodel.CaixaTableModel;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The public novo, alterar, excluir, duplicar and visualizar methods are where the buttons and
 * table events lead. selecionar does nothing here and tabela is protected, so a subclass can
 * define selection and read the table.
 */
public class CaixaView extends JDialog implements Keyboard {

    /**
     * Owner frame passed to super; it is kept only so getMain can return it.
     */
    private Main main;
    private CaixaDAO caixaDAO;
    /**
     * One model instance, created in init, is refilled by every load through addList and handed to
     * the table.
     */
    private CaixaTableModel caixaTableModel;
    
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton excluir;
    private JButton fechar;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton novo;
    private JButton pesquisar;
    /**
     * Starts disabled, and only changeView enables it. That switches double-click and Enter on the
     * table from alterar to selecionar.
     */
    private JButton selecionar;
    protected JTable tabela;
    
    public CaixaView(Main main) {
        // The true argument makes the dialog modal to main, so setVisible(true) blocks the caller
        // until the dialog is disposed.
        super(main, true);
        // init and initComponentsDAO must run before setResources, and so must initComponents,
        // which creates tabela. setResources calls carregarTabela, which uses caixaTableModel,
        // caixaDAO and tabela.
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        fechar = new JButton();
        novo = new JButton();
        alterar = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        excluir = new JButton();
        selecionar = new JButton();

        // Closing the window disposes the dialog instead of hiding it, the same as the Fechar
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // pack later enlarges the dialog to at least 771 by 422 if the layout asks for less, and
        // setResizable(false) keeps that size.
        setMinimumSize(new java.awt.Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Enter in the search field runs the same filtered load as the search button.
        campoPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        novo.setFont(new java.awt.Font("Tahoma", 0, 12));
        novo.setText("Novo");
        novo.setMaximumSize(new java.awt.Dimension(110, 23));
        novo.setMinimumSize(new java.awt.Dimension(110, 23));
        novo.setPreferredSize(new java.awt.Dimension(110, 23));
        novo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novoActionPerformed(evt);
            }
        });

        alterar.setFont(new java.awt.Font("Tahoma", 0, 12));
        alterar.setText("Alterar");
        alterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder model with no rows or columns. carregarTabela in setResources replaces it
        // with caixaTableModel before the dialog is shown.
        tabela.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabelaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        excluir.setFont(new java.awt.Font("Tahoma", 0, 12));
        excluir.setText("Excluir");
        excluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluirActionPerformed(evt);
            }
        });

        selecionar.setFont(new java.awt.Font("Tahoma", 0, 12));
        selecionar.setText("Selecione (Enter)");
        // Kept disabled here, so by default the table handlers call alterar and never the empty
        // selecionar.
        selecionar.setEnabled(false);
        selecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selecionarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(alterar)
                        .addGap(18, 18, 18)
                        .addComponent(excluir)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(selecionar))
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE))
                        .addGap(12, 12, 12))))
        );
        // Gives the five action buttons one common width, the widest of their preferred widths.
        // The vertical linkSize below does the same for their height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {alterar, excluir, fechar, novo, selecionar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(selecionar)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(alterar)
                    .addComponent(excluir))
                .addContainerGap())
        );
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {alterar, excluir, fechar, novo, selecionar});

        // pack sizes the dialog to its layout; a null argument then centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void campoPesquisaKeyPressed(KeyEvent evt) {
        // Only Enter starts a search, so typing alone never reloads the table.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            carregarTabelaFiltro(campoPesquisa.getText());
        }
    }

    private void pesquisarActionPerformed(ActionEvent evt) {
        carregarTabelaFiltro(campoPesquisa.getText());
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void novoActionPerformed(ActionEvent evt) {
        novo();
    }

    private void alterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void tabelaMouseClicked(MouseEvent evt) {
	// Acts on a double-click only. A single click just moves the selection, which alterar and
	// selecionar later read.
	if(evt.getClickCount() == 2){
            if (selecionar.isEnabled()){
                selecionar();
            } else {
                alterar();
            }
        }
    }

    private void excluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    private void selecionarActionPerformed(ActionEvent evt) {
        selecionar();
    }

    private void tabelaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter on the table follows the same rule as a double-click: select if the button is
            // enabled, otherwise edit.
            if (selecionar.isEnabled()){
                selecionar();
            } else {
                alterar();
            }
        }
    }
    
    /**
     * Puts the dialog into selection mode. Nothing in this class disables the button again.
     */
    public void changeView(){
        selecionar.setEnabled(true);
    }
    
    /**
     * Empty in this class. The double-click and Enter handlers call it only when selecionar is
     * enabled, so an overriding subclass decides what choosing a row does.
     */
    public void selecionar(){}
    
    private void init(Main main){
        this.main = main;
        caixaTableModel = new CaixaTableModel();
    }
    
    private void initComponentsDAO(){
        caixaDAO = new CaixaDAO();
    }
    
    private void setResources(){
        BibliotecaKeyboardManager.apply(this);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // Runs last in the constructor, so the table, model and DAO all exist when this first load
        // fills the table.
        carregarTabela();
    }
    
    /**
     * Metodo para ação de novo
     */
    
    public void novo() {
        /**
         * Abrimos uma nova tela capaz de efetuar um cadastro de um novo item.
         */
        new CaixaGUI(this, null, true).setVisible(true);
    }

    /**
     * Metodo para ação de alterar
     */
    
    public void alterar() {
        //se houver uma linha selecionada
        if (tabela.getSelectedRow() != -1) {
            /**
             * iremos procurar o código especifico do item na tabela.
             * iremos pegar o código e instanciar um objeto
             * depois daremos vida a uma nova tela capaz de alterar um item.
             */
            String codigo = getTableValue(tabela.getSelectedRow(), 0);
            // The code from column 0 is looked up again in the DAO, so CaixaGUI receives the
            // stored record rather than the values shown in the row.
            Caixa caixa = caixaDAO.get(codigo);
            // This view is passed as owner, as in novo, but with the loaded Caixa instead of null.
            new CaixaGUI(this, caixa, true).setVisible(true);

        } else {
            // With no row selected, getSelectedRow returns -1, so the user only gets a warning and
            // nothing is loaded.
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }
    
    /**
     * Metodo para ação de excluir
     */

    public void excluir() {
        //se houver uma linha selecionada
        if (tabela.getSelectedRow() != -1) {

            /**
             * Iremos surgir uma mensagem de alerta para confirmar a exclusão
             */
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            // Any answer other than Yes, including closing the confirmation box, leaves the record
            // untouched.
            if (resposta == JOptionPane.YES_OPTION) {

                /**
                 * iremos procurar o código especifico do item na tabela, depois iremos pegar o código e excluir
                 */
                String codigo = getTableValue(tabela.getSelectedRow(), 0);
                // The DAO reports the result as a boolean, and only a true result shows the
                // success message and reloads the table.
                if (caixaDAO.excluir(codigo)) {
                    /**
                     * dando sucesso a exclusão, avisamos o usuário
                     * e recarregamos a tabela para atualizar as informações
                     */
                    JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                    // Reloading uses the unfiltered listar, so the deleted row disappears and any
                    // search filter in use is dropped from the table.
                    carregarTabela();
                } else {
                    /**
                     * alertamos o usuário caso não tenha dado certo a exclusão
                     */
                    BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
                }

            }

        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    /**
     * Metodo para ação de duplicar
     */
    
    public void duplicar() {
        // Placeholder action: it only shows a notice and changes no data.
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    /**
     * Metodo para ação de visualizar relatórios
     */

    public void visualizar() {
        // Placeholder action: it only shows a notice and changes no data.
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }
  
    /**
     * Metodo para carregar a tabela com as informações do banco
     * que atendem ao filtro informado.
     */

    private void carregarTabelaFiltro(String filtro) {
        // filtro is the search field's text exactly as typed. The result fills the same model as
        // the full listing does.
        caixaTableModel.addList(caixaDAO.listarFiltro(filtro));
        tabela.setModel(caixaTableModel);
    }
    
    /**
     * Metodo para carregar a tabela que conterá as informações do banco.
     * a lista do modelo recebe a nova lista a ser passada
     * e após iremos carregar toda a tabela
     */

    public void carregarTabela() {
        // The first call, from setResources, replaces the empty placeholder model. Later calls
        // pass the same instance again after refilling it.
        caixaTableModel.addList(caixaDAO.listar());
        tabela.setModel(caixaTableModel);
    }
    
    public Main getMain() {
        return main;
    }
    
    public JTable getTabela() {
        return tabela;
    }
    
    private String getTableValue(int row, int column) {
        // convertRowIndexToModel maps the view row to the model row, so a sorted or filtered table
        // still reads the right record. For example, if view row 0 shows model row 3, column 0 of
        // model row 3 is returned as a String.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }

    public CaixaDAO getCaixaDAO() {
        return caixaDAO;
    }
    
}
