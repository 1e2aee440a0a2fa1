/*
 * Modal Swing dialog that creates, edits or shows a company-type Cliente (tipo "J"), reading and
 * writing it through ClienteDAO. It is the company sibling of ClienteFisicoGUI: razão social,
 * nome fantasia, CNPJ and IE instead of CPF and sexo, plus the CNPJ lookup
 * (BibliotecaConsultaWeb.ConsultaCnpjCliente) that fills name and address. Confirmar, Enter on
 * that button, or F3 lead to adicionar_alterar; Fechar or Esc close.
 */
package br.com.ixtarex.view.gui.clientefornecedor;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaTexto;
import br.com.ixtarex.classes.beans.CEP;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Uf;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.biblioteca.BibliotecaConsultaWeb;
import br.com.ixtarex.classes.comboboxmodel.SituacaoClienteBoxModel;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.CepDAO;
import br.com.ixtarex.classes.dao.CidadeIbgeDAO;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.dao.UfDAO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Holds all form state in its fields. Both constructors build the same form through
 * initComponents, then setResources loads the UFs, the situation model and the shortcuts. Only the
 * editing constructor then fills the fields from a Cliente.
 */
public class ClienteJuridicoGUI extends JDialog {

    /**
     * Built in setResources from every SituacaoCliente value, in declaration order;
     * situacao_cliente shows it and completaCliente reads the selected item back.
     */
    private SituacaoClienteBoxModel situacaoClienteBoxModel;
    /**
     * Null for a new record; adicionar_alterar updates it when non-null.
     */
    private Cliente cj = null;
    /**
     * Used by adicionar_alterar for the duplicate-CNPJ check, the insert and the update.
     */
    private ClienteDAO cDAO;
    /**
     * Owner of the modal dialog; its carregarDados is called after each successful save so its
     * list shows the change.
     */
    private ClienteView cView;
    /**
     * Gives the cities of the selected UF, queried by the Uf's toString in setComboCidade.
     */
    private CidadeIbgeDAO cidDAO;
    /**
     * Read once, by setComboUf, to fill cbUf.
     */
    private UfDAO ufDAO;

    /**
     * Opens an empty form for a new company client.
     */
    public ClienteJuridicoGUI(ClienteView cView) {
        // True makes the dialog modal to cView, so cView takes no input while it is shown.
        super(cView, true);
        this.cDAO = new ClienteDAO();
        this.cView = cView;
        this.ufDAO = new UfDAO();
        this.cidDAO = new CidadeIbgeDAO();
        initComponents();
        // Only a new record gets É Cliente preselected; the other constructor takes every flag
        // from the Cliente instead.
        this.eCliente.setSelected(true);
        // True registers F3, since a new record is always editable.
        setResources(true);
    }

    /**
     * Opens the form on an existing company client; isEditing false gives a read-only view.
     */
    public ClienteJuridicoGUI(ClienteView cView, Cliente cliente, boolean isEditing) {
        super(cView, true);
        this.cj = cliente;
        this.cDAO = new ClienteDAO();
        this.cView = cView;
        this.ufDAO = new UfDAO();
        this.cidDAO = new CidadeIbgeDAO();
        initComponents();
        // Must run before preencher_cliente_juridico, because it loads the UFs that setUfAoCombo
        // searches and installs the situation model that setSelectedItem selects from.
        setResources(isEditing);
        preencher_cliente_juridico(cj, isEditing);
    }

    private void initComponents() {
        // Index 0 means active: completaCliente turns it into "A" and any other index into "I",
        // and preencher_cliente_juridico maps back.
        ativo = new JComboBox<>(new DefaultComboBoxModel<>(new String[]{"Ativo", "Inativo"}));
        // Fourteen '#' positions, each a digit in MaskFormatter, matching the 14-digit length
        // adicionar_alterar requires.
        cnpj = mascara("##############");
        consultarCnpj = new JButton("Consultar CNPJ");
        razao = new JTextField(28);
        nome = new JTextField(28);
        ie = new JTextField(14);
        // In MaskFormatter '#' takes a digit and '*' any character, so the last three positions
        // are free; the somenteDigitos listener below still drops typed non-digits.
        fone1 = mascara("########***");
        fone2 = mascara("########***");
        email = new JTextField(28);
        eCliente = new JCheckBox("É Cliente");
        eFornecedor = new JCheckBox("É fornecedor");
        eFuncionario = new JCheckBox("É Funcionario");
        eTransportador = new JCheckBox("É transportador");
        eTecnico = new JCheckBox("É técnico");
        cep = mascara("########");
        consultarCep = new JButton("Consultar");
        cbUf = new JComboBox<>();
        cbCidade = new JComboBox<>();
        bairro = new JTextField(12);
        rua = new JTextField(24);
        numero = new JTextField(5);
        complemento = new JTextField(24);
        // A new record starts with "0.00" in limite and saldo unless the user changes them.
        limite = new JTextField("0.00", 8);
        saldo = new JTextField("0.00", 8);
        situacao_cliente = new JComboBox<>();
        observacao = new JTextField(40);
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");

        // Closing by the title bar disposes the dialog like Fechar, without saving.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Cliente Juridico");
        setResizable(false);

        fone1.addKeyListener(somenteDigitos());
        fone2.addKeyListener(somenteDigitos());
        cbCidade.setPreferredSize(new java.awt.Dimension(200, 24));
        // Any change of the selected UF, including the programmatic ones, reloads the cities.
        cbUf.addActionListener(evt -> {
            cbCidade.removeAllItems();
            setComboCidade();
        });
        consultarCep.addActionListener(evt -> consultarCEP(cep.getText()));
        // The CNPJ text goes through trataTiraPonto before the lookup, the same treatment
        // adicionar_alterar applies before validating and storing it.
        consultarCnpj.addActionListener(evt -> consultarCNPJ(BibliotecaTexto.trataTiraPonto(cnpj.getText())));
        confirmar.addActionListener(evt -> adicionar_alterar());
        // Enter pressed while confirmar has focus also saves; setOrder leaves confirmar out of the
        // Enter list, so this listener handles Enter there instead of focus moving on.
        confirmar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    adicionar_alterar();
                }
            }
        });
        fechar.addActionListener(evt -> dispose());

        // Rows count from 0 within each panel; linha puts each label in column 0 and the row's
        // components in column 1.
        JPanel dados = painel("Dados Cadastro Juridico");
        linha(dados, 0, "Ativo", ativo);
        linha(dados, 1, "CNPJ", cnpj, consultarCnpj);
        linha(dados, 2, "Razão Social", razao);
        linha(dados, 3, "Nome Fantasia", nome);
        linha(dados, 4, "IE", ie);
        linha(dados, 5, "Fone 1", fone1, new JLabel("Fone 2"), fone2);
        linha(dados, 6, "Email", email);
        // An empty label keeps the checkbox rows aligned under column 1.
        linha(dados, 7, "", eCliente, eFornecedor, eTecnico);
        linha(dados, 8, "", eFuncionario, eTransportador);

        jpEndereco = painel("Endereço");
        linha(jpEndereco, 0, "CEP", cep, consultarCep, new JLabel("UF"), cbUf);
        linha(jpEndereco, 1, "Cidade", cbCidade, new JLabel("Bairro"), bairro);
        linha(jpEndereco, 2, "Endereço", rua, new JLabel("N:"), numero);
        linha(jpEndereco, 3, "Complemento", complemento);

        JPanel pLimite = painel("Limite");
        linha(pLimite, 0, "Limite", limite);
        linha(pLimite, 1, "Saldo disponivel", saldo);
        JPanel pSituacao = painel("Situação");
        linha(pSituacao, 0, "", situacao_cliente);

        JPanel direita = new JPanel(new BorderLayout(8, 8));
        direita.add(jpEndereco, BorderLayout.NORTH);
        JPanel baixo = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        baixo.add(pLimite);
        baixo.add(pSituacao);
        direita.add(baixo, BorderLayout.CENTER);

        // Company data on the left, and on the right the address above the limit and situation
        // panels, all on the first tab.
        JPanel cadastro = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
        cadastro.add(dados);
        cadastro.add(direita);

        JPanel gerais = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
        gerais.add(new JLabel("Observação"));
        gerais.add(observacao);

        JTabbedPane abas = new JTabbedPane();
        abas.addTab("Cadastro", cadastro);
        abas.addTab("Dados Gerais", gerais);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        botoes.add(confirmar);
        botoes.add(fechar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // pack sizes the dialog from the preferred sizes set above, such as the 200x24 city combo,
        // and setResizable(false) keeps that size.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * A ParseException only comes from an invalid mask and leaves the field without a formatter.
     * Columns equal the mask length, e.g. 14 for the CNPJ mask.
     */
    private static JFormattedTextField mascara(String mascara) {
        JFormattedTextField campo = new JFormattedTextField();
        try {
            campo.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(mascara)));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        campo.setColumns(mascara.length());
        return campo;
    }

    /**
     * A typed non-digit is replaced with char 0, a control character that Swing's default typing
     * action does not insert, so only digits reach the field.
     */
    private static KeyAdapter somenteDigitos() {
        return new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                if (!Character.isDigit(evt.getKeyChar())) {
                    evt.setKeyChar((char) 0);
                }
            }
        };
    }

    private static JPanel painel(String titulo) {
        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createTitledBorder(titulo));
        return p;
    }

    /**
     * Adds a label in column 0 and the components, side by side, in column 1 of row y.
     */
    private static void linha(JPanel p, int y, String rotulo, Component... componentes) {
        // A fresh constraints object per call, so nothing carries over between rows.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 6, 3, 6);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = y;
        gbc.gridx = 0;
        p.add(new JLabel(rotulo), gbc);
        // One FlowLayout panel per row lets any number of components share the single column-1
        // cell, e.g. row 5 holds fone1, a Fone 2 label and fone2.
        JPanel campos = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        for (Component c : componentes) {
            campos.add(c);
        }
        gbc.gridx = 1;
        p.add(campos, gbc);
    }

    /**
     * Fills UF, city, street and district from the CEP database when the CEP is found.
     */
    private void consultarCEP(String cep) {
        // A new CepDAO per lookup; a null result, or one without a city, leaves the form
        // unchanged.
        CEP endereco = new CepDAO().get(cep);
        if (endereco != null && endereco.getCidade() != null) {
            // UF before city: the UF change reloads cbCidade, so the city is searched among the
            // new state's cities. An index of -1 from an unknown UF or city clears that selection.
            cbUf.setSelectedIndex(setUfAoCombo(endereco.getUf()));
            cbCidade.setSelectedIndex(setCidadeAoCombo(endereco.getCidade()));
            rua.setText(endereco.getRua());
            bairro.setText(endereco.getBairro());
        }
    }

    /**
     * Fills names and address from the CNPJ lookup; the library shows its own error when the
     * lookup fails.
     */
    private void consultarCNPJ(String documento) {
        // Null means the lookup found nothing and no field is touched.
        Cliente c = BibliotecaConsultaWeb.ConsultaCnpjCliente(documento);
        if (c != null) {
            razao.setText(c.getRazao());
            nome.setText(c.getNome());
            // UF first for the same reason as in consultarCEP; the city is searched only when the
            // lookup returned one.
            cbUf.setSelectedIndex(setUfAoCombo(c.getUf()));
            if (c.getCidadeIbge() != null) {
                cbCidade.setSelectedIndex(setCidadeAoCombo(c.getCidadeIbge().getNome()));
            }
            // cep and fone1 are masked fields, so the lookup's values go through trataTiraPonto
            // before setText.
            cep.setText(BibliotecaTexto.trataTiraPonto(c.getCep()));
            rua.setText(c.getEndereco());
            numero.setText(c.getNumero());
            complemento.setText(c.getComplemento());
            bairro.setText(c.getBairro());
            fone1.setText(BibliotecaTexto.trataTiraPonto(c.getFone1()));
            email.setText(c.getEmail());
        }
    }

    /**
     * Returns the index of the first city whose getNome equals the text exactly, or -1; e.g. with
     * cities [Alfa, Beta], "Beta" gives 1 and "beta" gives -1. It only returns the index; callers
     * pass it to setSelectedIndex.
     */
    private int setCidadeAoCombo(String cidade) {
        for (int i = 0; i < cbCidade.getItemCount(); i++) {
            if (cbCidade.getItemAt(i).getNome().equals(cidade)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search over cbUf by getUf; a null argument gives -1, since equals(null) is false.
     */
    private int setUfAoCombo(String uf) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(uf)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends the cities of the selected UF; cbUf's listener clears the combo first.
     */
    public void setComboCidade() {
        // With no UF selected, as after an index of -1 cleared it, nothing is added and cbCidade
        // stays empty.
        if (cbUf.getSelectedItem() != null) {
            cidDAO.listarPorUf(cbUf.getSelectedItem().toString()).forEach(cbCidade::addItem);
        }
    }

    /**
     * Adding the first UF selects it, which loads its cities through cbUf's listener.
     */
    public void setComboUf() {
        // A null list leaves cbUf empty, and then no city can be chosen either.
        List<Uf> ufs = ufDAO.listar();
        if (ufs != null) {
            ufs.forEach(cbUf::addItem);
        }
    }

    private void setResources(boolean isEditing) {
        BibliotecaComponents.setIcon(this);
        BibliotecaComponents.setEscComponent(this);
        // Focus order is set before the UFs load. F3 is registered only when editing, so a
        // read-only view has no keyboard save, matching its disabled Confirmar button.
        setOrder();
        setComboUf();
        if (isEditing) {
            setF3();
        }
        situacaoClienteBoxModel = new SituacaoClienteBoxModel(Arrays.asList(SituacaoCliente.values()));
        situacao_cliente.setModel(situacaoClienteBoxModel);
    }

    private void setOrder() {
        // Defines Tab order; limite, saldo, situacao_cliente, observacao, the two lookup buttons
        // and fechar are not in it.
        List<Component> order = new ArrayList<>(Arrays.asList(ativo, cnpj, razao, nome, ie, fone1, fone2,
                email, cep, cbUf, cbCidade, bairro, rua, numero, complemento, eCliente, eFornecedor,
                eFuncionario, eTransportador, eTecnico, confirmar));
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Without confirmar, so Enter on the button saves instead of moving on.
        order.remove(confirmar);
        // The cast holds because order was built as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void setF3() {
        JRootPane root = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 work whichever component of the dialog has focus.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        root.getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    /**
     * Copies the form into the Cliente with the stored codes; tipo is always "J".
     */
    private void completaCliente(Cliente cliente, String documento) {
        // Runs only after adicionar_alterar's checks; the selected CidadeIbge and the Uf's
        // toString are stored as they stand.
        cliente.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
        // E.g. index 0 ("Ativo") gives "A" and index 1 gives "I"; each checkbox below gives "S" or
        // "N".
        cliente.setAtivo(ativo.getSelectedIndex() == 0 ? "A" : "I");
        cliente.setCnpj(documento);
        cliente.setRazao(razao.getText());
        cliente.setNome(nome.getText());
        cliente.setIe(ie.getText());
        // Masked fields are stored as their displayed text; only the CNPJ arrives already passed
        // through trataTiraPonto, as documento.
        cliente.setFone1(fone1.getText());
        cliente.setFone2(fone2.getText());
        cliente.setCep(cep.getText());
        cliente.setEndereco(rua.getText());
        cliente.setNumero(numero.getText());
        cliente.setComplemento(complemento.getText());
        cliente.setBairro(bairro.getText());
        cliente.setUf(cbUf.getSelectedItem().toString());
        cliente.setEmail(email.getText());
        cliente.setEcliente(eCliente.isSelected() ? "S" : "N");
        cliente.setEfornecedor(eFornecedor.isSelected() ? "S" : "N");
        cliente.setEfuncionario(eFuncionario.isSelected() ? "S" : "N");
        cliente.setEtransportador(eTransportador.isSelected() ? "S" : "N");
        cliente.setEtecnico(eTecnico.isSelected() ? "S" : "N");
        cliente.setLimite(limite.getText());
        cliente.setSaldo(saldo.getText());
        cliente.setObservacao(observacao.getText());
        cliente.setSituacao_cliente((SituacaoCliente) situacao_cliente.getSelectedItem());
        cliente.setTipo("J");
    }

    /**
     * Refuses an empty name, an invalid CNPJ or an incomplete address (complemento is optional);
     * otherwise updates the record or, after the duplicate-CNPJ prompt, inserts it, and closes.
     */
    public void adicionar_alterar() {
        // Computed once and reused for validation, the duplicate check and storage.
        String documento = BibliotecaTexto.trataTiraPonto(cnpj.getText());
        // Short-circuit order: a blank name or a length other than 14 fails before validaCpfCnpj
        // runs, e.g. 13 digits never reach it; a true result from validaComponents also refuses.
        if (nome.getText().trim().isEmpty() || documento.length() != 14 || !BibliotecaTexto.validaCpfCnpj(documento)
                || BibliotecaComponents.validaComponents(Arrays.asList(cep, cbUf, cbCidade, rua, numero, bairro))) {
            JOptionPane.showMessageDialog(this, "Por favor preencha todos os campos!\n"
                    + "(nome, CNPJ válido e endereço)", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Editing copies the fields into the same Cliente passed to the constructor, then updates
        // it.
        if (cj != null) {
            completaCliente(cj, documento);
            if (cDAO.alterar(cj)) {
                JOptionPane.showMessageDialog(this, "Alteração efetuada com sucesso!");
                // Refreshes the owner's list only when the update reports success.
                cView.carregarDados();
            }
        } else if (!cDAO.existsCNPJ(documento) || JOptionPane.showOptionDialog(this,
                "Já existe um cliente com o MESMO CNPJ!\nDeseja cadastrar assim mesmo?", "ATENÇÃO",
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                new Object[]{"Confirmar", "Cancelar"}, "Cancelar") == JOptionPane.YES_OPTION) {
            // Reached when the CNPJ is new, or when the user picks Confirmar, option index 0,
            // which equals YES_OPTION; Cancelar (1) or closing the prompt (CLOSED_OPTION) skips
            // the insert.
            Cliente novo = new Cliente();
            completaCliente(novo, documento);
            if (cDAO.inserir(novo)) {
                JOptionPane.showMessageDialog(this, "Cadastro efetuado com sucesso!");
                cView.carregarDados();
            }
        }
        // Runs whenever validation passed, whether the save succeeded, failed or the duplicate
        // prompt was cancelled, so the form closes in each of those cases.
        dispose();
    }

    private void preencher_cliente_juridico(Cliente c, boolean isEditing) {
        // Text fields become read-only rather than disabled, so their text can still be selected;
        // combos, checkboxes and buttons are disabled instead, Confirmar included.
        for (JTextField campo : Arrays.asList(cnpj, razao, nome, ie, fone1, fone2, email, cep, rua, numero,
                complemento, bairro, limite, saldo, observacao)) {
            campo.setEditable(isEditing);
        }
        for (JComponent campo : Arrays.asList(ativo, cbUf, cbCidade, situacao_cliente, consultarCnpj, consultarCep,
                eCliente, eFornecedor, eFuncionario, eTransportador, eTecnico, confirmar)) {
            campo.setEnabled(isEditing);
        }
        try {
            // Only "A" selects Ativo; any other value, null included, selects Inativo.
            ativo.setSelectedIndex("A".equals(c.getAtivo()) ? 0 : 1);
            cnpj.setText(c.getCnpj());
            razao.setText(c.getRazao());
            nome.setText(c.getNome());
            ie.setText(c.getIe());
            // Area code and number are joined into one masked field, e.g. "11" and "12345678" give
            // "1112345678".
            fone1.setText(c.getDdd1() + c.getFone1());
            fone2.setText(c.getDdd2() + c.getFone2());
            email.setText(c.getEmail());
            cep.setText(c.getCep());
            rua.setText(c.getEndereco());
            numero.setText(c.getNumero());
            complemento.setText(c.getComplemento());
            bairro.setText(c.getBairro());
            // UF first: selecting it reloads the cities searched next.
            cbUf.setSelectedIndex(setUfAoCombo(c.getUf()));
            // A Cliente without a CidadeIbge makes getNome throw here, and the catch below then
            // leaves the checkboxes, limite, saldo, observacao and situation as they were.
            cbCidade.setSelectedIndex(setCidadeAoCombo(c.getCidadeIbge().getNome()));
            eCliente.setSelected("S".equals(c.getEcliente()));
            eFornecedor.setSelected("S".equals(c.getEfornecedor()));
            eFuncionario.setSelected("S".equals(c.getEfuncionario()));
            eTransportador.setSelected("S".equals(c.getEtransportador()));
            eTecnico.setSelected("S".equals(c.getEtecnico()));
            limite.setText(c.getLimite());
            saldo.setText(c.getSaldo());
            observacao.setText(c.getObservacao());
            // Matches by equals against the SituacaoCliente values in the model set by
            // setResources.
            situacao_cliente.setSelectedItem(c.getSituacao_cliente());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Não foi possivel localizar o cliente!\n" + ex, "Erro",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private JComboBox<String> ativo;
    private JTextField bairro;
    /**
     * Holds CidadeIbge items, matched by getNome and stored whole by completaCliente.
     */
    private JComboBox<CidadeIbge> cbCidade;
    /**
     * Holds Uf items: getUf matches lookups, and toString keys the city query and the stored UF.
     */
    private JComboBox<Uf> cbUf;
    private JFormattedTextField cep;
    private JFormattedTextField cnpj;
    private JTextField complemento;
    private JButton confirmar;
    private JButton consultarCep;
    private JButton consultarCnpj;
    private JCheckBox eCliente;
    private JCheckBox eFornecedor;
    private JCheckBox eFuncionario;
    private JCheckBox eTecnico;
    private JCheckBox eTransportador;
    private JTextField email;
    private JButton fechar;
    private JFormattedTextField fone1;
    private JFormattedTextField fone2;
    private JTextField ie;
    private JPanel jpEndereco;
    private JTextField limite;
    private JTextField nome;
    private JTextField numero;
    private JTextField observacao;
    private JTextField razao;
    private JTextField rua;
    private JTextField saldo;
    /**
     * Its model is replaced in setResources; completaCliente casts the selection to
     * SituacaoCliente.
     */
    private JComboBox<Object> situacao_cliente;
}
