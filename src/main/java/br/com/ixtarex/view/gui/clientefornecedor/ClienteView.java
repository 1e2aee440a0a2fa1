/*
 * Shows a modal dialog that lists clients and suppliers in a table and lets the user search,
 * filter, open, create, delete and issue receipts for them. The constructor runs init,
 * initComponentsDAO, initComponents and setResources in that order, because loading rows needs the
 * table model, the DAOs and main's settings, and the column setup needs the built table. Every
 * load path fills the shared clienteTableModel through addList: the text search, the type radio
 * buttons, the saved custom filters reported back through the Observer callback, and the full
 * listing. Row actions read the codigo column of the selected row, fetch the record through
 * clienteDAO and open the form that matches its tipo.
 */
package br.com.ixtarex.view.gui.clientefornecedor;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.filtro.FormFilter;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.ixtarex.classes.renders.StatusCellRenderer;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.beans.enuns.Telas;
import br.com.ixtarex.classes.biblioteca.Biblioteca;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.dao.FiltroPersonalizadoDAO;
import br.com.ixtarex.classes.tablemanager.TableManager;
import br.com.ixtarex.classes.tablemodel.ClienteTableModel;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.recibo.ReciboGUI;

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
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Classe que cria a view dos clientes
 *
 */
public class ClienteView extends JDialog implements Observer, Keyboard {

    /**
     * Menu shown under the novo button with one item per kind of new record; it is built in
     * initSubMenu, which runs at the end of construction, so novo() must not be called before
     * that.
     */
    private JPopupMenu popup;
    private JMenuItem itemClienteSimplificado;
    private JMenuItem itemClienteFisico;
    private JMenuItem itemClienteJuridico;
    /**
     * Parameter list handed to the last opened FormFilter; update reads its params, so it must be
     * the same instance this dialog registered as observer on.
     */
    private ListParam listParam;
    /**
     * Stays null until the Filtro button is pressed; getParametros and
     * carregarDadosFiltroPersonalizado then use whatever list was loaded last.
     */
    private List<FiltroPersonalizado> personalizados;           // Filtros personalizados
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    /**
     * Single model that every loading method replaces through addList; it is also the source of
     * column indexes looked up by name.
     */
    protected ClienteTableModel clienteTableModel;
    protected ClienteDAO clienteDAO;
    /**
     * Holds the record most recently loaded by alterar, visualizar or emitirRecibo, and starts as
     * an empty Cliente from init.
     */
    protected Cliente cliente;
    /**
     * Owner window and source of the logged user's profile for permission checks and of the
     * op.listagem.clientes setting for listings.
     */
    protected Main main;
    private JButton alterar;
    private JTextField campoPesquisa;
    private JRadioButton clientes;
    private JButton excluir;
    private JButton fechar;
    private JButton filtro;
    private JRadioButton fornecedores;
    private ButtonGroup group;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JButton novo;
    private JButton pesquisar;
    private JButton recibo;
    /**
     * Its enabled state decides what double-click and Enter on the table do: when enabled they
     * call selecionaCliente, otherwise alterar.
     */
    private JButton selecionar;
    protected JTable tabela;
    private JRadioButton todos;
    private JButton visualizar;

    /**
     * Construtor da classe ClienteView
     *
     * @param main
     */
    public ClienteView(Main main) {
        // Modal dialog owned by main, so setVisible(true) on it keeps input away from the owner
        // until it is closed.
        super(main, true);
        // init must come first because setResources later uses main and clienteTableModel;
        // setResources must come last because it needs the widgets from initComponents and the
        // DAOs.
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    /**
     * Builds every widget, wires each one's listener to the matching handler method and lays them
     * out with GroupLayout; the table gets an empty placeholder model here that
     * carregarModeloTabela replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        group = new ButtonGroup();
        selecionar = new JButton();
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        filtro = new JButton();
        fechar = new JButton();
        novo = new JButton();
        excluir = new JButton();
        alterar = new JButton();
        recibo = new JButton();
        visualizar = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        jPanel2 = new JPanel();
        todos = new JRadioButton();
        clientes = new JRadioButton();
        fornecedores = new JRadioButton();

        // Closing by the window button disposes the dialog, the same as the Fechar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Clientes");
        setMinimumSize(new Dimension(800, 420));
        setResizable(false);
        selecionar.setFont(new Font("Tahoma", 0, 12));
        selecionar.setText("Selecione (Enter)");
        // Starts disabled, so by default double-click and Enter on a row open the edit form;
        // changeView is the only shown place that enables it.
        selecionar.setEnabled(false);
        selecionar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selecionarActionPerformed(evt);
            }
        });
        jPanel1.setBorder(BorderFactory
                .createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });
        // getResource resolves against the classpath root, so the icon must be packaged at
        // /icons/loupe.png or the ImageIcon constructor receives null.
        pesquisar.setIcon(new ImageIcon(getClass().getResource(
                "/icons/loupe.png")));
        pesquisar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        filtro.setText("Filtro");

        filtro.addActionListener((ActionEvent arg0) -> {
                filtroActionPerformed(arg0);
        });

        GroupLayout jPanel1Layout = new GroupLayout(
                jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(campoPesquisa)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pesquisar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(filtro)
                                .addGap(12, 12, 12))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(filtro)
                                        )
                                )
                                .addGap(12, 12, 12))
        );

        fechar.setFont(new Font("Tahoma", 0, 12));
        fechar.setText("Fechar");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });
        novo.setFont(new Font("Tahoma", 0, 12));
        novo.setText("Novo Cadastro");
        // Fixing min, max and preferred to the same 110 by 23 keeps this button at one size unless
        // the group settings below widen it.
        novo.setMaximumSize(new Dimension(110, 23));
        novo.setMinimumSize(new Dimension(110, 23));
        novo.setPreferredSize(new Dimension(110, 23));
        // The new-record popup is opened from mouseClicked, while the action listener below goes
        // to an empty handler, so only a mouse click on this button shows the menu.
        novo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                novoMouseClicked(evt);
            }
        });
        novo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                novoActionPerformed(evt);
            }
        });
        excluir.setFont(new Font("Tahoma", 0, 12));
        excluir.setText("Excluir");
        excluir.setEnabled(false);
        excluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluirActionPerformed(evt);
            }
        });
        alterar.setFont(new Font("Tahoma", 0, 12));
        alterar.setText("Alterar");
        alterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });
        recibo.setFont(new Font("Tahoma", 0, 12));
        recibo.setText("Recibo");
        recibo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reciboActionPerformed(evt);
            }
        });
        visualizar.setFont(new Font("Tahoma", 0, 12));
        visualizar.setText("Visualizar");
        visualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                visualizarActionPerformed(evt);
            }
        });
        tabela.setFont(new Font("Tahoma", 0, 12));
        // Empty data and no columns; this placeholder lasts only until setResources installs
        // clienteTableModel.
        tabela.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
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
        jPanel2.setBorder(BorderFactory
                .createTitledBorder("Filtro"));
        group.add(todos);
        todos.setFont(new Font("Tahoma", 0, 12));
        todos.setText("Todos");
        // The action commands T, C and F are what the radio handlers read back from the group and
        // pass straight to listarFiltroTipo.
        todos.setActionCommand("T");
        todos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                todosActionPerformed(evt);
            }
        });
        group.add(clientes);
        clientes.setFont(new Font("Tahoma", 0, 12));
        clientes.setText("Clientes");
        clientes.setActionCommand("C");
        clientes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clientesActionPerformed(evt);
            }
        });
        group.add(fornecedores);
        fornecedores.setFont(new Font("Tahoma", 0, 12));
        fornecedores.setText("Fornecedores");
        fornecedores.setActionCommand("F");
        fornecedores.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fornecedoresActionPerformed(evt);
            }
        });
        GroupLayout jPanel2Layout = new GroupLayout(
                jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel2Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(todos)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(clientes)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(fornecedores)
                                        .addContainerGap(
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(todos)
                                        .addComponent(clientes)
                                        .addComponent(fornecedores))
                                .addContainerGap(12,
                                        Short.MAX_VALUE)));
        // Main layout: search panel, type panel, table, then two button rows, with fixed 12-pixel
        // margins and the table scroll pane as the part that takes extra height.
        GroupLayout layout = new GroupLayout(
                getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(novo, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(recibo)
                                                )
                                                .addGap(12, 12, 12)
                                                .addComponent(alterar)
                                                .addGap(12, 12, 12)
                                                .addComponent(visualizar)
                                                .addGap(12, 12, 12)
                                                .addComponent(excluir, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                        )
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                .addGap(12, 12, 12)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                        )
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                                                .addComponent(selecionar)
                                                                        )
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addGap(282, 681, Short.MAX_VALUE)
                                                                                .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                                                        )
                                                                )
                                                                .addGap(12, 12, 12)
                                                        )
                                                )
                                        )
                                )
                                .addContainerGap()
                        )
        );

        // Linking sizes makes all seven action buttons as wide as the widest preferred width among
        // them, so the 130, 78 and 83 widths given in the groups become the same width in the end.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, excluir, fechar, novo, recibo, selecionar, visualizar});
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(alterar)
                                        .addComponent(visualizar)
                                        .addComponent(excluir)
                                        .addComponent(selecionar)
                                )
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(recibo)
                                        .addComponent(fechar)
                                )
                                .addContainerGap()
                        )
        );

        // Same linking on the vertical axis so all action buttons share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, excluir, fechar, novo, recibo, selecionar, visualizar});
        // pack sizes the dialog to the layout's preferred size, but never below the 800 by 420
        // minimum; centering comes after pack so it uses the final size.
        pack();
        setLocationRelativeTo(null);
    } 

    private void campoPesquisaKeyPressed(KeyEvent evt) {
        // Enter in the search field runs the same search as the search button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarDadosFiltro(campoPesquisa.getText());
        }
    }

    private void pesquisarActionPerformed(ActionEvent evt) {
        carregarDadosFiltro(campoPesquisa.getText());
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void alterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void visualizarActionPerformed(ActionEvent evt) {
        visualizar();
    }

    private void novoMouseClicked(MouseEvent evt) {
        novo();
    }

    private void reciboActionPerformed(ActionEvent evt) {
        emitirRecibo();
    }

    private void selecionarActionPerformed(ActionEvent evt) {
        selecionaCliente();
    }

    private void excluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    private void todosActionPerformed(ActionEvent evt) {
        // The listener runs after the group has switched its selection, so getSelection returns
        // the clicked button; clicking Fornecedores sends F.
        carregarDadosFiltroTipo(group.getSelection().getActionCommand());
    }

    private void clientesActionPerformed(ActionEvent evt) {
        carregarDadosFiltroTipo(group.getSelection().getActionCommand());
    }

    private void fornecedoresActionPerformed(ActionEvent evt) {
        carregarDadosFiltroTipo(group.getSelection().getActionCommand());
    }

    private void tabelaMouseClicked(MouseEvent evt) {
        // Only an exact count of 2 acts; a third quick click reports 3 and is ignored.
        if (evt.getClickCount() == 2) {
            if (selecionar.isEnabled()) {
               selecionaCliente();
            } else {
                alterar();
            }
        }
    }

    private void tabelaKeyPressed(KeyEvent evt) {
        // Same choice as double-click, so the keyboard and the mouse open a row the same way.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (selecionar.isEnabled()) {
                selecionaCliente();
            } else {
                alterar();
            }
        }
    }

    private void filtroActionPerformed(ActionEvent evt) {
        // Custom filters saved for the CLIENTE screen are loaded before getParametros runs, so the
        // filter form offers them after the fixed CODIGO parameter.
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.CLIENTE.name());
        // A new ListParam is created and observed on each click, so update always reads the
        // parameters of the most recent form.
        listParam = new ListParam(getParametros());
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }

    private void novoActionPerformed(ActionEvent evt) {
        // ação para o botão novo cadastro
    }

    @Override
    public void update(Observable o, Object params) {
        // The notification arguments are ignored; the values come from the stored listParam and
        // are combined with the personalizados list loaded when the form was opened.
        carregarDadosFiltroPersonalizado(listParam.getParams());
    }

    /**
     * Método de inicialização dos atributos
     * @param main 
     */
    private void init(Main main) {
        // Fields needed by setResources are created here, before any widget exists.
        this.main = main;
        clienteTableModel = new ClienteTableModel();
        cliente = new Cliente();
    }

    /**
     * Método para inicialização dos componentes da conexão DAO
     */
    private void initComponentsDAO() {
        clienteDAO = new ClienteDAO();
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    }

    /**
     * Método para alteração da view
     */
    public void changeView() {
        // After this call double-click and Enter on a row go to selecionaCliente instead of
        // alterar.
        selecionar.setEnabled(true);
    }

    /**
     * Método para seleção de clientes
     */
    public void selecionaCliente() {
        
    }

    /**
     * Método para excluir
     */
    public void excluir() {
        // Permission code 1.3 guards deletion; when verificaPermissao returns false the method
        // ends without a message.
        if (Biblioteca.verificaPermissao(
                main.getUsuario().getPerfilUsuario(), "1.3")) {
            // getSelectedRow returns -1 when no row is selected, which is the only case that shows
            // the prompt.
            if (tabela.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this,
                        "Por favor, selecione um cliente!");
            } else {
                int resposta = JOptionPane.showConfirmDialog(
                        null,
                        "Deseja realmente excluir o cliente?",
                        "Alerta", JOptionPane.YES_NO_OPTION);
                if (resposta == JOptionPane.YES_OPTION) {
                    // The selected view row is converted to a model row so the record under the
                    // cursor is used even when the table's rows are sorted. The key sent to the
                    // DAO is the text of the codigo column.
                    if (clienteDAO.excluir(getTableValue(tabela.getSelectedRow(), clienteTableModel.getColumnIndex("codigo")))) {
                        JOptionPane.showMessageDialog(this,
                                "Exclusão efetuada com sucesso!");
                        // After a deletion the full listing is reloaded, so any search text or
                        // type filter applied before is replaced.
                        carregarDados();
                    } else {
                        JOptionPane.showMessageDialog(this,
                                "Erro ao efetuar exclusão!");
                    }
                }
            }
        }
    }

    /**
     * Método para emitir recibos
     */
    public void emitirRecibo() {
        // Permission code 4.22 guards receipts; without it nothing happens.
        if (Biblioteca.verificaPermissao(
                main.getUsuario().getPerfilUsuario(), "4.22")) {
            if (tabela.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this,
                        "Por favor, selecione um cliente!");
            } else {
                String id = getTableValue(tabela.getSelectedRow(), clienteTableModel.getColumnIndex("codigo"));
                // Unlike alterar and visualizar, the codigo text is parsed to int and getSimple is
                // used; a codigo that is not an integer makes parseInt throw
                // NumberFormatException.
                cliente = clienteDAO.getSimple(Integer.parseInt(id));
                new ReciboGUI(main, cliente).setVisible(true);
            }
        }
    }

    /**
     * Método para alteração
     */
    public void alterar() {
        // Permission code 1.2 guards editing; the same method also serves double-click and Enter
        // while selecionar is disabled.
        if (Biblioteca.verificaPermissao(
                main.getUsuario().getPerfilUsuario(), "1.2")) {
            if (tabela.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this,
                        "Por favor, selecione um cliente!");
            } else {
                String id = getTableValue(tabela.getSelectedRow(), clienteTableModel.getColumnIndex("codigo"));
                // The full record is fetched again by its codigo text, so the form shows stored
                // data rather than the table row.
                cliente = clienteDAO.get(id);
                
                // J opens the juridical form and F the physical form; any other tipo falls to the
                // simplified form, and a null tipo makes the String switch throw
                // NullPointerException. The third constructor argument true opens the form for
                // editing.
                switch (cliente.getTipo()) {
                    case "J":
                        ClienteJuridicoGUI cjGUI = new ClienteJuridicoGUI(this, cliente, true);
                        cjGUI.setVisible(true);
                        break;
                    case "F":
                        ClienteFisicoGUI cfGUI = new ClienteFisicoGUI(this, cliente, true);
                        cfGUI.setVisible(true);
                        break;
                    default:
                        ClienteSimplificadoGUI csGUI = new ClienteSimplificadoGUI(this, cliente, true);
                        csGUI.setVisible(true);
                        break;
                }
            }
        }
    }

    /**
     * Método para visualização de informações
     */
    public void visualizar() {
        // Same lookup and form choice as alterar, but each form is opened with false as its third
        // argument.
        if (tabela.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this,
                        "Por favor, selecione um cliente!");
            } else {
                String id = getTableValue(tabela.getSelectedRow(), clienteTableModel.getColumnIndex("codigo"));
                cliente = clienteDAO.get(id);
                switch (cliente.getTipo()) {
                    case "J":
                        ClienteJuridicoGUI cjGUI = new ClienteJuridicoGUI(this, cliente, false);
                        cjGUI.setVisible(true);
                        break;
                    case "F":
                        ClienteFisicoGUI cfGUI = new ClienteFisicoGUI(this, cliente, false);
                        cfGUI.setVisible(true);
                        break;
                    default:
                        ClienteSimplificadoGUI csGUI = new ClienteSimplificadoGUI(this, cliente, false);
                        csGUI.setVisible(true);
                        break;
                }
            }
    }

    /**
     * Método para carregar informações para a aplicação
     */
    public void carregarDados() {
        // Full listing; the boolean setting op.listagem.clientes is read from main's settings on
        // each call and passed to the DAO.
        clienteTableModel.addList(clienteDAO.listar(main.getAjusteDAO().getBooleanValue("op.listagem.clientes")));
    }

    /**
     * Método para carregar os dados de filtro
     * @param nome 
     */
    public void carregarDadosFiltro(String nome) {
        // When Biblioteca.verifica reports a present value for nome, a name search runs with the
        // same listing setting; otherwise the DAO gets the default parameter list and null in
        // place of the saved custom filters.
        clienteTableModel.addList(br.com.biblioteca.Biblioteca.verifica(nome).isPresent() ? clienteDAO.listarFiltro(nome, main.getAjusteDAO().getBooleanValue("op.listagem.clientes")) : clienteDAO.listarFiltroPersonalizado(getParametros(), null));
    }

    /**
     * Método para carregar os dados do filtro
     * @param tipo 
     */
    public void carregarDadosFiltroTipo(String tipo) {
        // Receives T, C or F from the radio buttons and replaces the table contents with the DAO
        // result for that type.
        clienteTableModel.addList(clienteDAO.listarFiltroTipo(tipo));
    }
    
    /**
     * Método para carregar os dados de acordo com o filtro personalizado
     * @param filtros 
     */
    public void carregarDadosFiltroPersonalizado(List<Param> filtros) {
        // The values chosen in the filter form are passed together with the saved filter
        // definitions, so the DAO can match each parameter name to its custom filter.
        clienteTableModel.addList(clienteDAO.listarFiltroPersonalizado(filtros, personalizados));
    }    
    
    /**
     * Método para carregar os parâmetros de pesquisa para buscar os filtros no view
     * @return A lista com os parâmetros de pesquisa
     */
    private List<Param> getParametros() {
        // CODIGO, an integer parameter, is always the first entry; with two saved custom filters
        // the list has three entries.
        List<Param> parametros = new ArrayList<>();
        
        Param param = new Param();
        param.setName("CODIGO");
        param.setDescription("Código");
        param.setType(ParamType.INTEGER);
        parametros.add(param);

        // personalizados is null until the Filtro button is first used, so before that only CODIGO
        // is returned.
        if (personalizados != null && !personalizados.isEmpty()) {
            personalizados.forEach(filtroPersonalizado -> {
                Param paramPersonalizado = new Param();
                paramPersonalizado.setName(filtroPersonalizado.getNome());
                paramPersonalizado.setDescription(filtroPersonalizado.getDescricao());
                paramPersonalizado.setType(filtroPersonalizado.getTipo());
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // LIST options are kept as one text separated by ";". For example, "A;B;C"
                    // gives three options, A, B and C. split drops trailing empty pieces, so
                    // "A;B;" gives two.
                    paramPersonalizado.setObjects(Arrays.asList(filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }

        return parametros;
    }    
    
    /**
     * Recursos para a view do cliente
     */
    private void setResources() {
        // Keyboard and Esc handling are applied to this dialog before data is loaded.
        BibliotecaKeyboardManager.apply(this);
        todos.setSelected(true);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // Rows are added to the model before it is set on the table; the table shows them once
        // carregarModeloTabela installs the model.
        carregarDados();
        carregarModeloTabela();
        initSubMenu();
    }
    
    /**
     * Carregamento do gerenciador de tabelas
     */
    private void carregarModeloTabela() {
        // Replaces the placeholder model from initComponents; the column setup after it must run
        // on this model's columns.
        tabela.setModel(clienteTableModel);
        // TableManager is given the columns Nome and Código and the model's column descriptions;
        // the instance is not kept in a field.
        carregarGerenciamentoModeloTabela();
        carregarPreferenciasColunas();
    }
    
    /**
     * Método de inicialização do gerenciador de tabelas
     */
    private void carregarGerenciamentoModeloTabela() {
        String[] chartColumnNames = { "Nome", "Código" };
        new TableManager(tabela, clienteTableModel, chartColumnNames, clienteTableModel.getColunaParaDescricao(), Cliente.class);    
    }
    
    /**
     * Método para carregamento de preferências
     */
    public void carregarPreferenciasColunas() {
        // Each column is found by its key through getColumnIndex, and that index is used on the
        // table's column model; the column keyed by an empty string gets the status renderer.
        tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("")).setCellRenderer(new StatusCellRenderer());
         // codigo gets the renderer supplied by BibliotecaComponents and a width of 100; nome,
         // tipo and endereco get 500, 100 and 350 as preferred widths.
         tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("codigo")).setCellRenderer(BibliotecaComponents.retornCellRendere());
         tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("codigo")).setPreferredWidth(100);    
         tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("nome")).setPreferredWidth(500);       
         tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("tipo")).setPreferredWidth(100);
         tabela.getColumnModel()
                .getColumn(clienteTableModel.getColumnIndex("endereco")).setPreferredWidth(350);                
    } 
    
    /**
     * Método para inicialização do submenu de novo cadastro
     */
    private void initSubMenu() {
        // Cria itens do submenu  
        itemClienteSimplificado = new JMenuItem("Cadastro Simplificado");  
        // Each item opens a new, empty form of its kind with this dialog as parent; a fresh form
        // is created on every choice.
        itemClienteSimplificado.addActionListener(e -> new ClienteSimplificadoGUI(this).setVisible(true));  

        itemClienteFisico = new JMenuItem("Cadastro Fisico");  
        itemClienteFisico.addActionListener(e -> new ClienteFisicoGUI(this).setVisible(true));

        itemClienteJuridico = new JMenuItem("Cadastro Juridico");  
        itemClienteJuridico.addActionListener(e -> new ClienteJuridicoGUI(this).setVisible(true));  
        
        // Cria submenu e adiciona itens  
        popup = new JPopupMenu();  
        popup.add(itemClienteSimplificado);  
        popup.add(itemClienteFisico);  
        popup.add(itemClienteJuridico);
    } 

    /**
     * Método para criação de um novo cliente
     */
    public void novo() {
        // Shows the menu 10 pixels right and 10 pixels down from the top-left corner of the novo
        // button.
        popup.show(novo, 10, 10);
    }   

    /**
     * Método para duplicar informação
     */
    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    /**
     * Método para retorno de valor
     * @param row
     * @param column
     * @return 
     */    
    private String getTableValue(int row, int column) {
        // The view row is converted to a model row, but the column index is used as given, so
        // callers pass a model column from getColumnIndex; a null cell makes toString throw
        // NullPointerException.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }
    
    /**
     * Retorna o atributo Main
     * @return 
     */
    public Main getMain() {
        return main;
    }    
}
