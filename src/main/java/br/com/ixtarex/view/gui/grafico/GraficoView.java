/*
 * Shows a modal dialog that lists saved Grafico records and lets the user search, filter, create,
 * edit, duplicate and delete them. The constructor builds the table model, then the DAOs, then the
 * Swing widgets, and only then loads data and attaches the model, because carregarDados and
 * carregarModeloTabela need all three. Every search path asks graficoDAO for a list and passes it
 * to graficoTableModel.addList. The Filtro button builds a ListParam from a fixed code parameter
 * plus the custom filters stored for Telas.GRAFICO, registers this dialog as its observer, and
 * reloads when it notifies. New and edited records open in GraficoGUI, with this dialog as owner.
 */
package br.com.ixtarex.view.gui.grafico;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.filtro.FormFilter;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.Telas;
import br.com.ixtarex.classes.dao.FiltroPersonalizadoDAO;
import br.com.ixtarex.classes.dao.GraficoDAO;
import br.com.ixtarex.classes.tablemanager.TableManager;
import br.com.ixtarex.classes.tablemodel.GraficoTableModel;
import br.com.ixtarex.view.gui.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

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
 * Acts as the Observer of each ListParam built in filtroActionPerformed. It is also passed as a
 * Keyboard to BibliotecaKeyboardManager.apply in setResources.
 */
public class GraficoView extends JDialog implements Observer, Keyboard {

    /**
     * Owner frame passed to the JDialog constructor, so this dialog is modal over it; returned
     * unchanged by getMain.
     */
    private Main main;
    /**
     * Replaced on every Filtro click; update always reads the parameters of the most recent one.
     */
    private ListParam listParam;
    /**
     * Custom filter definitions for the GRAFICO screen. They stay null until the first Filtro
     * click, a case getParametros handles. update passes them to the DAO together with the chosen
     * parameter values.
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private GraficoDAO graficoDAO;
    /**
     * The one model shared by every loader. init creates it before any data is loaded, but it is
     * attached to tabela only in carregarModeloTabela.
     */
    private GraficoTableModel graficoTableModel;
    
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton duplicar;
    private JButton excluir;
    private JButton fechar;
    private JButton filtro;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton novo;
    private JButton pesquisar;
    private JButton selecionar;
    /**
     * Protected and also returned by getTabela, so code outside this class can read or change the
     * table directly.
     */
    protected JTable tabela;

    /**
     * Order matters: setResources loads data through graficoDAO into graficoTableModel and then
     * sets that model on tabela, so the model, the DAOs and the widgets must all exist first.
     */
    public GraficoView(Main main) {
        super(main, true);
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        filtro = new JButton();
        fechar = new JButton();
        novo = new JButton();
        alterar = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        excluir = new JButton();
        duplicar = new JButton();
        selecionar = new JButton();

        // Closing the window disposes it, the same effect as the Fechar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gráficos customizados");
        // With resizing off, the packed size, no smaller than 771x422, is the final size of the
        // dialog.
        setMinimumSize(new Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.setFont(new Font("Tahoma", 0, 12));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        pesquisar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        filtro.setText("Filtro");
        filtro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                filtroActionPerformed(evt);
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
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filtro)
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(12, Short.MAX_VALUE))
        );

        fechar.setFont(new Font("Tahoma", 0, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        novo.setFont(new Font("Tahoma", 0, 12));
        novo.setText("Novo");
        novo.setMaximumSize(new Dimension(110, 23));
        novo.setMinimumSize(new Dimension(110, 23));
        novo.setPreferredSize(new Dimension(110, 23));
        novo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                novoActionPerformed(evt);
            }
        });

        alterar.setFont(new Font("Tahoma", 0, 12));
        alterar.setText("Alterar");
        alterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });

        tabela.setFont(new Font("Tahoma", 0, 12));
        // Empty placeholder model. setResources swaps in graficoTableModel once data has been
        // loaded.
        tabela.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // Columns keep their own widths instead of being squeezed to fit the viewport. This lets
        // the 200-pixel widths from carregarPreferenciasColunas hold and lets the scroll pane
        // scroll sideways.
        tabela.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tabelaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        excluir.setFont(new Font("Tahoma", 0, 12));
        excluir.setText("Excluir");
        excluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                excluirActionPerformed(evt);
            }
        });

        duplicar.setFont(new Font("Tahoma", 0, 12));
        duplicar.setText("Duplicar");
        duplicar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                duplicarActionPerformed(evt);
            }
        });

        selecionar.setFont(new Font("Tahoma", 0, 12));
        selecionar.setText("Selecione (Enter)");
        // Starts disabled, so double-click and Enter open the record for editing; changeView
        // switches the dialog into selection mode.
        selecionar.setEnabled(false);
        selecionar.addActionListener(new ActionListener() {
            @Override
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
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(duplicar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(excluir)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
                                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap())
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(selecionar))
                                                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jScrollPane1))
                                        .addGap(12, 12, 12))))
        );

        // Gives all six action buttons one shared width, the largest of their preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, duplicar, excluir, fechar, novo, selecionar});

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
                                .addComponent(duplicar)
                                .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(alterar)
                                .addComponent(excluir))
                        .addContainerGap())
        );

        // Gives the same six buttons one shared height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, duplicar, excluir, fechar, novo, selecionar});

        pack();
        // A null reference centres the dialog on the screen rather than over main.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void campoPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_campoPesquisaKeyPressed
        // Only Enter runs the search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarDadosFiltro(this.campoPesquisa.getText());
        }
    }//GEN-LAST:event_campoPesquisaKeyPressed

    private void pesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pesquisarActionPerformed
        carregarDadosFiltro(this.campoPesquisa.getText());
    }//GEN-LAST:event_pesquisarActionPerformed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void novoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_novoActionPerformed
        novo();
    }//GEN-LAST:event_novoActionPerformed

    private void alterarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alterarActionPerformed
        alterar();
    }//GEN-LAST:event_alterarActionPerformed

    /**
     * Only a double-click acts. In selection mode it selects the row; otherwise it opens the row
     * for editing.
     */
    private void tabelaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabelaMouseClicked
        if (evt.getClickCount() == 2) {
            if (selecionar.isEnabled()){
                selecionar();
            } else {
                alterar();
            }
        }
    }//GEN-LAST:event_tabelaMouseClicked

    private void excluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_excluirActionPerformed
        excluir();
    }//GEN-LAST:event_excluirActionPerformed

    private void duplicarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_duplicarActionPerformed
        duplicar();
    }//GEN-LAST:event_duplicarActionPerformed

    /**
     * Reloads the custom filter definitions on every click, so definitions saved since the last
     * click show up. A fresh ListParam is built and observed each time. FormFilter is modal, so
     * setVisible blocks until the filter form closes; any notification it sends reaches update.
     */
    private void filtroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filtroActionPerformed
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.GRAFICO.name());
        listParam = new ListParam(getParametros());
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }//GEN-LAST:event_filtroActionPerformed

    private void selecionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selecionarActionPerformed
        selecionar();
    }//GEN-LAST:event_selecionarActionPerformed

    /**
     * Same rule as a double-click: Enter selects in selection mode and edits otherwise.
     */
    private void tabelaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tabelaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            if (selecionar.isEnabled()){
                selecionar();
            } else {
                alterar();
            }
        }
    }//GEN-LAST:event_tabelaKeyPressed

    /**
     * Ignores both arguments and rereads the field listParam. It relies on personalizados having
     * been loaded by filtroActionPerformed before the ListParam could notify.
     */
    @Override
    public void update(Observable o, Object o1) {
        carregarDadosFiltroPersonalizado(listParam.getParams());
    }

    /**
     * Switches the dialog into selection mode: the Selecione button becomes active, and
     * double-click or Enter on a row call selecionar instead of alterar.
     */
    public void changeView() {
        selecionar.setEnabled(true);
    }
    
    public void selecionar(){
    }

    private void init(Main main) {
        this.main = main;
        graficoTableModel = new GraficoTableModel();
    }

    private void initComponentsDAO(){
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
        graficoDAO = new GraficoDAO();
    }
    
    /**
     * Data is loaded into graficoTableModel before the model is set on tabela. After that, column
     * management and preferred widths are applied to the columns the model now reports.
     */
    private void setResources() {
        BibliotecaKeyboardManager.apply(this);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        carregarDados();
        carregarModeloTabela();
    }

    /**
     * Passing a null Grafico to GraficoGUI is the create case; alterar and duplicar pass an
     * existing record.
     */
    public void novo() {
        new GraficoGUI(this, null, true).setVisible(true);
    }

    /**
     * Reads the code from model column 0 of the selected row, loads the full record through
     * graficoDAO.get, and opens it in a modal GraficoGUI. With no row selected it only shows an
     * alert.
     */
    public void alterar() {
        if (tabela.getSelectedRow() != -1) {
            String codigo = this.getTableValue(tabela.getSelectedRow(), 0);
            Grafico grafico = graficoDAO.get(codigo);
            new GraficoGUI(this, grafico, true).setVisible(true);
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void excluir() {
        if (tabela.getSelectedRow() != -1) {
            // The dialog's parent is null, so it is centred on the screen rather than over this
            // window.
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            // In Swing, OK_OPTION and YES_OPTION both equal 0, so this branch runs when the user
            // clicks Yes. No, or closing the dialog, does nothing.
            if (resposta == JOptionPane.OK_OPTION) {
                String codigo = this.getTableValue(tabela.getSelectedRow(), 0);
                // The table is reloaded only when excluir returns true; on false an error is shown
                // and the rows stay as they were.
                if (graficoDAO.excluir(codigo)) {
                    JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                    carregarDados();
                } else {
                    BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
                }
            }
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    /**
     * Asks for confirmation with the record's code in the message, then asks graficoDAO to
     * duplicate it. When duplicar returns false, nothing further happens and no message is shown.
     */
    public void duplicar() {
        if (tabela.getSelectedRow() != -1) {
            String codigo = this.getTableValue(tabela.getSelectedRow(), 0);
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente duplicar o registro " + codigo + " ?", "Duplicar", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                if (graficoDAO.duplicar(codigo)) {
                    JOptionPane.showMessageDialog(this, "Registro duplicado!");
                    // Loads the record whose code is graficoDAO.getUltimoCodigo(), converted to a
                    // String because get takes a String code, and opens it in a modal GraficoGUI.
                    Grafico grafico = graficoDAO.get(String.valueOf(graficoDAO.getUltimoCodigo()));
                    new GraficoGUI(this, grafico, true).setVisible(true);
                }
            }
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }

    /**
     * Sends both the chosen parameter values and the filter definitions, so the DAO can match each
     * Param to its FiltroPersonalizado.
     */
    private void carregarDadosFiltroPersonalizado(List<Param> filtros) {
        graficoTableModel.addList(graficoDAO.listarFiltroPersonalizado(filtros, personalizados));
    }

    /**
     * Free-text search: the raw text of the search field goes to graficoDAO.listarFiltro
     * unchanged.
     */
    private void carregarDadosFiltro(String filtro){
        graficoTableModel.addList(graficoDAO.listarFiltro(filtro));
    }
    
    /**
     * Public so other code can refresh the list; excluir also calls it after a successful delete.
     */
    public void carregarDados(){
        graficoTableModel.addList(graficoDAO.listar());
    }

    /**
     * The model must be set before the two following calls, since both work on the columns of
     * graficoTableModel.
     */
    private void carregarModeloTabela() {
        tabela.setModel(graficoTableModel);
        carregarGerenciamentoModeloTabela();
        carregarPreferenciasColunas();
    }

    /**
     * Column 0 is read as the record code by getTableValue. The TableManager instance is not
     * stored, so any effect it has on tabela must be set up in its constructor.
     */
    private void carregarGerenciamentoModeloTabela() {
        String[] chartColumnNames = new String[]{"Código", "Nome"};
        new TableManager(tabela, this.graficoTableModel, chartColumnNames, this.graficoTableModel.getColunaParaDescricao(), Grafico.class);
    }

    /**
     * Columns are found by model property name through getColumnIndex, not by fixed position. Each
     * of nome, descricao and query is given a preferred width of 200 pixels.
     */
    public void carregarPreferenciasColunas(){
        tabela.getColumnModel().getColumn(graficoTableModel.getColumnIndex("nome")).setPreferredWidth(200);
        tabela.getColumnModel().getColumn(graficoTableModel.getColumnIndex("descricao")).setPreferredWidth(200);
        tabela.getColumnModel().getColumn(graficoTableModel.getColumnIndex("query")).setPreferredWidth(200);
    }
    
    /**
     * The list always starts with an INTEGER parameter named CODIGO. One parameter per custom
     * filter definition follows, in the order listarFiltroPersonalizado returned them.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();
        Param param = new Param();
        param.setName("CODIGO");
        param.setDescription("Código");
        param.setType(ParamType.INTEGER);
        parametros.add(param);
        // Before the first Filtro click, or when no definitions exist, the list holds only CODIGO.
        if (personalizados != null && !personalizados.isEmpty()) {
            personalizados.forEach(filtroPersonalizado -> {
                Param paramPersonalizado = new Param();
                paramPersonalizado.setName(filtroPersonalizado.getNome());
                paramPersonalizado.setDescription(filtroPersonalizado.getDescricao());
                paramPersonalizado.setType(filtroPersonalizado.getTipo());
                // A LIST filter needs a non-null lista. A value such as "A;B;C" becomes the
                // options [A, B, C]. Arrays.asList gives a fixed-size list backed by the split
                // array.
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    paramPersonalizado.setObjects(Arrays.asList(filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }
        return parametros;
    }
    
    public Main getMain() {
        return main;
    }

    public JTable getTabela() {
        return tabela;
    }

    /**
     * convertRowIndexToModel maps the selected view row to its model row, so the correct record is
     * read even if the view is sorted or filtered. The cell is turned into a String, so a null
     * cell would throw NullPointerException.
     */
    private String getTableValue(int row, int column) {
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }

}
