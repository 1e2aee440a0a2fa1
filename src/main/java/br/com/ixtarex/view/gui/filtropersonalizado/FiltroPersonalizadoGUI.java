/*
 * Shows a Swing dialog for creating or editing one FiltroPersonalizado record: name, description,
 * table, expression, parameter type, default value, item list and active flag. The constructor
 * builds the DAO, then the widgets, then the combo models and key bindings, and finally copies an
 * existing record into the fields; each step needs the previous one. Confirming (button, Enter on
 * the button, or F3 anywhere in the window) checks the required fields, copies the fields back
 * into the bean and calls alterar or inserir on the DAO taken from the parent view. On success it
 * closes the dialog and asks the parent view to reload its table.
 */
package br.com.ixtarex.view.gui.filtropersonalizado;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.ixtarex.classes.beans.FiltroPersonalizado;
import br.com.ixtarex.classes.comboboxmodel.TabelaBoxModel;
import br.com.ixtarex.classes.comboboxmodel.TipoBoxModel;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.FiltroPersonalizadoDAO;
import br.com.ixtarex.classes.dao.UtilsDAO;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The filtroPersonalizado field doubles as the mode flag: null means the dialog creates a new
 * record, non-null means it edits that instance in place.
 */
public class FiltroPersonalizadoGUI extends JDialog {

	/**
	 * Components checked on confirm; valorPadrao, lista and ativo are left out, so they may be
	 * saved empty or unchecked.
	 */
	private List<Component>componentesValidar;
	private FiltroPersonalizadoView filtroPersonalizadoView;
	/**
	 * Shared with the parent view rather than created here, so inserts and updates go through the
	 * same DAO the list screen uses.
	 */
	private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
	private UtilsDAO utilsDAO;
	private FiltroPersonalizado filtroPersonalizado;
	private TipoBoxModel tipoBoxModel;
	private TabelaBoxModel tabelaBoxModel;
	
	/**
	 * The modal flag is used twice: as the dialog's modality and as the enabled flag passed to
	 * enableComponents for the form panel when an existing record is shown. Order matters:
	 * setResources needs utilsDAO for the table list and the widgets for the models, and
	 * preencherCamposTela needs those models to resolve combo indexes.
	 */
	public FiltroPersonalizadoGUI( FiltroPersonalizadoView filtroPersonalizadoView, FiltroPersonalizado filtroPersonalizado, boolean modal) {
		super(filtroPersonalizadoView, modal);
		
		this.filtroPersonalizadoView= filtroPersonalizadoView;
		this.filtroPersonalizadoDAO = filtroPersonalizadoView.getFiltropersonalizadoDAO();
		this.filtroPersonalizado = filtroPersonalizado;
		
		initComponentsDAO();
		initComponents();
		setResources();
		preencherCamposTela(filtroPersonalizado, modal);
	}

/**
 * Builds and lays out every widget; no data is loaded here, the combo boxes get their models later
 * in setResources.
 */
private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        lbNome = new JLabel();
        nome = new JTextField();
        lbDescricao = new JLabel();
        descricao = new JTextField();
        lbTabela = new JLabel();
        tabela = new JComboBox<Object>();
        lbExpressao = new JLabel();
        lbTipo = new JLabel();
        tipo = new JComboBox<Object>();
        lbValorPadrao = new JLabel();
        valorPadrao = new JTextField();
        lbLista = new JLabel();
        jScrollPane1 = new JScrollPane();
        lista = new JTextPane();
        campos = new JButton();
        jScrollPane2 = new JScrollPane();
        expressao = new JTextPane();
        ativo = new JCheckBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing by the window button releases the dialog without saving, the same as the Fechar
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro do filtro personalizado");

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        lbNome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbNome.setText("Nome");

        nome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lbDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbDescricao.setText("Descrição");

        descricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lbTabela.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbTabela.setText("Tabela");

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lbExpressao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbExpressao.setText("Expressão");

        lbTipo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbTipo.setText("Tipo");

        tipo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lbValorPadrao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbValorPadrao.setText("Valor padrão");

        valorPadrao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lbLista.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbLista.setText("Lista");

        lista.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lista.setToolTipText("");
        jScrollPane1.setViewportView(lista);

        campos.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        campos.setText("Campos");
        campos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                camposActionPerformed(evt);
            }
        });

        expressao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jScrollPane2.setViewportView(expressao);

        ativo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // New records start as active; preencherCamposTela overwrites this for an existing record.
        ativo.setSelected(true);
        ativo.setText("Ativo");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/question.png"))); // NOI18N
        jLabel1.setToolTipText("A descrição exibida no rótulo do relatório, destinada a ser preenchida pelo usuário.");

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/question.png"))); // NOI18N
        jLabel2.setToolTipText("<html>\n"
        		+ "Digite o nome da coluna da tabela que você deseja consultar. <br>\n"
        		+ "Certifique-se de que este nome seja diferente das colunas já existentes no filtro. <br>\n"
        		+ "<b>Ex: NOME_COLUNA</b>\n"
        		+ "</html>");

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/question.png"))); // NOI18N
        jLabel3.setToolTipText("<html> Separe os itens da lista utilizando o ponto e vírgula <b>( ; )</b>.<br> "
        		+ "Para itens que possuem código e descrição, utilize o traço <b>( - )</b> para distinguir o código da descrição. </html>");

        // The form panel is one GroupLayout; each row is a label, an 18px gap and its field, with
        // help icons placed at the right of the name, description and list rows.
        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(lbExpressao)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane2))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(painelGeralLayout.createSequentialGroup()
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(painelGeralLayout.createSequentialGroup()
                                        .addComponent(lbTabela)
                                        .addGap(18, 18, 18)
                                        .addComponent(tabela, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(campos))
                                    .addGroup(painelGeralLayout.createSequentialGroup()
                                        .addComponent(lbDescricao)
                                        .addGap(18, 18, 18)
                                        .addComponent(descricao))
                                    .addGroup(painelGeralLayout.createSequentialGroup()
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                            .addGroup(GroupLayout.Alignment.LEADING, painelGeralLayout.createSequentialGroup()
                                                .addComponent(lbValorPadrao)
                                                .addGap(18, 18, 18)
                                                .addComponent(valorPadrao))
                                            .addGroup(GroupLayout.Alignment.LEADING, painelGeralLayout.createSequentialGroup()
                                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(lbNome)
                                                    .addComponent(lbTipo))
                                                .addGap(18, 18, 18)
                                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                    .addComponent(tipo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(nome))))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(ativo)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel1))
                            .addGroup(painelGeralLayout.createSequentialGroup()
                                .addComponent(lbLista)
                                .addGap(18, 18, 18)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 455, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)))
                        .addGap(0, 5, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives all field labels the width of the widest one so the fields start on the same
        // column.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbDescricao, lbExpressao, lbLista, lbNome, lbTabela, lbTipo, lbValorPadrao});

        // Keeps the table and type combos the same width, fixed by the 180px preferred width given
        // to tabela.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {tabela, tipo});

        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbNome)
                        .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ativo)))
                .addGap(10, 10, 10)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbDescricao)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(11, 11, 11)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTabela)
                    .addComponent(tabela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(campos))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbExpressao)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbTipo))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbValorPadrao)
                    .addComponent(valorPadrao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbLista)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap())
        );

        // The same label linking vertically keeps every label the same height, so the baseline
        // rows line up.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {lbDescricao, lbExpressao, lbLista, lbNome, lbTabela, lbTipo, lbValorPadrao});

        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {tabela, tipo});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Buttons sit at a fixed 199px offset from the left edge instead of being centered by the
        // layout.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(199, 199, 199)
                .addComponent(confirmar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fechar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(confirmar))
                .addGap(12, 12, 12))
        );

        // pack must run before setLocationRelativeTo so the final size is known; passing null
        // centers the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
    	confirmar();
    }

    /**
     * Enter on the focused confirm button confirms; confirmar is left out of the Enter chain in
     * setOrder so this listener is the only Enter handler for it.
     */
    private void confirmarKeyPressed(KeyEvent evt) {
    	if (evt.getKeyCode() == KeyEvent.VK_ENTER){
			confirmar();
		}
    }

    private void fecharActionPerformed(ActionEvent evt) {
    	dispose();
    }
    
    private void camposActionPerformed(ActionEvent evt) {
    	visualizarCampos();
    }
    
    /**
     * Opens NomeTabelaView for the table currently selected; with no selection the user is asked
     * to select a table and nothing is opened.
     */
    private void visualizarCampos(){
    	if (tabela.getSelectedItem() == null) {
    		BibliotecaComponents.alert(this, "Por favor selecione uma tabela!");
    		return;
    	}
    	new NomeTabelaView(this, tabela.getSelectedItem().toString()).setVisible(true);
    }
    
    /**
     * Must run before setResources, which reads the table list through utilsDAO.
     */
    private void initComponentsDAO(){
    	utilsDAO = new UtilsDAO();
    }
    
    /**
     * A true result from validaComponents is treated as failure: the alert is shown and nothing is
     * copied or saved.
     */
    private void confirmar(){
    	if (BibliotecaComponents.validaComponents(componentesValidar)){
			BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
		}else{
			
			// Edit mode: the bean passed to the constructor is changed in place, so the caller's
			// instance already holds the new values even before alterar returns.
			if (filtroPersonalizado != null) {
				
				completaRegistro(filtroPersonalizado);
				
				// If alterar returns false no message is shown here and the dialog stays open with
				// the user's input.
				if (filtroPersonalizadoDAO.alterar(filtroPersonalizado)) {
					BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
					// The dialog is disposed before the parent reloads, so the list is refreshed
					// after this window is gone.
					dispose();
					filtroPersonalizadoView.carregarTabela();
				}
				
			} else{
				
				// The new bean stays local, so after a failed inserir the field is still null and
				// the next confirm inserts again.
				FiltroPersonalizado novoFiltro = new FiltroPersonalizado();
				
				completaRegistro(novoFiltro);
				
				if (filtroPersonalizadoDAO.inserir(novoFiltro)) {
					BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
					dispose();
					filtroPersonalizadoView.carregarTabela();
				}
				
			}
		}
    }

	/**
	 * Wires keys, focus order, icon, the required-field list and both combo models; it runs after
	 * initComponents because every widget it touches must already exist.
	 */
	private void setResources() {
		
		BibliotecaComponents.setEscComponent(this);
		
		setOrder();
		
		BibliotecaComponents.setIcon(this);
		
		setF3(this);
		
		// Arrays.asList gives a fixed-size list, so fields cannot be added to or removed from it
		// later.
		componentesValidar = Arrays.asList(
				nome, descricao, tabela, expressao, tipo
				);
		
		// The type combo lists every ParamType constant; completaRegistro casts the selected item
		// back to ParamType.
		tipoBoxModel = new TipoBoxModel(Arrays.asList(ParamType.values()));
		tipo.setModel(tipoBoxModel);
		
		// The table combo is filled from the database once, when the dialog opens; tables created
		// afterwards only show up when the dialog is opened again.
		tabelaBoxModel = new TabelaBoxModel(utilsDAO.listarTabelas());
		tabela.setModel(tabelaBoxModel);
	}

	/**
	 * Tab order is nome, descricao, tabela, expressao, tipo, valorPadrao, lista, then the confirm
	 * button; ativo, campos and fechar are not in the list.
	 */
	private void setOrder() {
		List<Component> order = new ArrayList<Component>();

		order.add(nome);
		order.add(descricao);
		order.add(tabela);
		order.add(expressao);
		order.add(tipo);
		order.add(valorPadrao);
		order.add(lista);
		order.add(confirmar);

		// The same ArrayList instance is handed to the focus policy and then shortened below.
		setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

		// Confirmar is removed before the Enter chain is set up, so Enter on lista does not move
		// focus to the button; the cast holds because order was created as an ArrayList.
		order.remove(confirmar);
		BibliotecaComponents.enterFromList((ArrayList) order);
	}
	
	/**
	 * Does nothing for a new record, so the fields keep their defaults: empty text, ativo checked
	 * and whatever the combo models select at first.
	 */
	private void preencherCamposTela(FiltroPersonalizado filtropersonalizado, boolean enabled) {
		if (filtropersonalizado != null) {
			BibliotecaComponents.enableComponents(painelGeral, enabled);
			nome.setText(filtropersonalizado.getNome());
			descricao.setText(filtropersonalizado.getDescricao());
			// If the stored table name is not in the current table list, the index is -1 and
			// setSelectedIndex(-1) leaves the combo with no selection.
			tabela.setSelectedIndex(getIndexByTabela(filtropersonalizado.getTabela()));
			expressao.setText(filtropersonalizado.getExpressao());
			tipo.setSelectedIndex(getIndexByTipo(filtropersonalizado.getTipo()));
			valorPadrao.setText(filtropersonalizado.getValorPadrao());
			lista.setText(filtropersonalizado.getLista());
			ativo.setSelected(filtropersonalizado.isAtivo());
		}
	}
	
	/**
	 * Finds the position of a ParamType in the model list by equals, scanning from index 0.
	 * Example: with a model list of three constants where the stored value is the third, the
	 * stream keeps only i = 2 and returns 2; a null or absent value gives -1.
	 */
	private int getIndexByTipo(ParamType tipo) {
		
		// Also selects the value directly on the model; the index returned is then applied again
		// through setSelectedIndex by the caller.
		tipoBoxModel.setSelectedItem(tipo);
		
		List<ParamType> tipos = tipoBoxModel.getLista();
        
        return IntStream.range(0, tipos.size())
                .filter(i -> tipos.get(i).equals(tipo))
                .findFirst()
                .orElse(-1); // Retorna -1 se o valor não for encontrado
		
	}

	/**
	 * Same linear search as getIndexByTipo, over the table names from listarTabelas; String.equals
	 * is case-sensitive, so a name stored in different case gives -1.
	 */
	private int getIndexByTabela(String tabela) {
		
		List<String> tipos = tabelaBoxModel.getLista();
        
        return IntStream.range(0, tipos.size())
                .filter(i -> tipos.get(i).equals(tabela))
                .findFirst()
                .orElse(-1); // Retorna -1 se o valor não for encontrado
		
	}
	
	/**
	 * Copies every field into the bean, overwriting all of its values; text fields are stored as
	 * typed, so an empty valorPadrao or lista is saved as an empty string.
	 */
	private void completaRegistro(FiltroPersonalizado filtropersonalizado) {
		filtropersonalizado.setNome(nome.getText());
	    filtropersonalizado.setDescricao(descricao.getText());
	    // Needs a selected table; with no selection getSelectedItem returns null and toString
	    // throws.
	    filtropersonalizado.setTabela(tabela.getSelectedItem().toString());
	    filtropersonalizado.setExpressao(expressao.getText());
        // A null selection gives a null type, since casting null is allowed.
        filtropersonalizado.setTipo((ParamType) tipo.getSelectedItem());
        filtropersonalizado.setValorPadrao(valorPadrao.getText());
        filtropersonalizado.setLista(lista.getText());
        filtropersonalizado.setAtivo(ativo.isSelected());
	}

	/**
	 * Binds F3 at window level (WHEN_IN_FOCUSED_WINDOW), so it confirms whichever field has focus;
	 * the "F3" key string must match between the input map and the action map.
	 */
	private void setF3(FiltroPersonalizadoGUI gui) {
		JRootPane meurootpane = gui.getRootPane();
		meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
		meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmar();
			}
		});
	}
	
	/**
	 * Returns the instance made in initComponentsDAO, so callers share the same helper this dialog
	 * used to list tables.
	 */
	public UtilsDAO getUtilsDAO() {
		return utilsDAO;
	}

	/**
	 * Replaces the whole text of the expression pane rather than inserting at the caret; this is
	 * the only way outside code can change a field of this dialog.
	 */
	public void setExpressao(String expressaoFormatada) {
		expressao.setText(expressaoFormatada);
	}
	
	
	/**
	 * Widget fields are assigned only in initComponents and stay null until it has run.
	 */
	private JCheckBox ativo;
    private JButton campos;
    private JButton confirmar;
    private JTextField descricao;
    private JTextPane expressao;
    private JButton fechar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JLabel lbDescricao;
    private JLabel lbExpressao;
    private JLabel lbLista;
    private JLabel lbNome;
    private JLabel lbTabela;
    private JLabel lbTipo;
    private JLabel lbValorPadrao;
    private JTextPane lista;
    private JTextField nome;
    private JPanel painelGeral;
    private JComboBox<Object> tabela;
    private JComboBox<Object> tipo;
    private JTextField valorPadrao;

}
