/*
 * Modal Swing dialog that creates, edits or shows a person-type Cliente record, reading and
 * writing it through ClienteDAO. Both constructors build the widgets and then call setResources,
 * which fills the UF and city combos, sets the focus order and ESC handling, and installs the
 * situação model. The edit constructor then copies an existing Cliente into the widgets and sets
 * whether they accept input. Confirmar, Enter on that button, or F3 all lead to adicionar_alterar,
 * which validates, copies the widgets into a Cliente, updates or inserts it, and asks the parent
 * ClienteView to reload. Changing the UF reloads the city combo, and the CEP lookup fills UF,
 * city, street and neighbourhood.
 */
package br.com.ixtarex.view.gui.clientefornecedor;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaTexto;
import br.com.ixtarex.classes.beans.CEP;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Uf;
import br.com.ixtarex.classes.beans.enuns.SituacaoCliente;
import br.com.ixtarex.classes.comboboxmodel.SituacaoClienteBoxModel;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.CepDAO;
import br.com.ixtarex.classes.dao.CidadeIbgeDAO;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.classes.dao.UfDAO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class ClienteFisicoGUI extends JDialog {

    /**
     * Created in setResources, not in the constructor, so getIndexBySituacaoCliente only works
     * after setResources has run. It lists every SituacaoCliente value in enum order.
     */
    private SituacaoClienteBoxModel situacaoClienteBoxModel;
    /**
     * Null when the dialog opens for a new record. adicionar_alterar takes the update path exactly
     * when this is non-null, and inserirClienteFisico assigns it the newly built Cliente.
     */
    private Cliente cf = null;
    private ClienteDAO cDAO;
    /**
     * Parent window of the modal dialog. Its carregarDados is called after each successful insert
     * or update, so its list reflects the change.
     */
    private ClienteView cView;
    private CidadeIbgeDAO cidDAO;
    private UfDAO ufDAO;

    /**
     * Opens an empty form for a new record. eCliente starts checked, and F3 is bound because
     * setResources receives true.
     */
    public ClienteFisicoGUI(ClienteView cView) {
        super(cView, true);
        this.cDAO = new ClienteDAO();
        this.cView = cView;
        this.ufDAO = new UfDAO();
        this.cidDAO = new CidadeIbgeDAO();
        initComponents();
        this.eCliente.setSelected(true);
        setResources(true);
    }

    /**
     * Opens the form on an existing Cliente. isEditing decides both whether F3 is bound and
     * whether the fields accept input, so false gives a read-only view with confirmar disabled.
     * setResources must run before preencher_cliente_fisico, because the UF and city combos and
     * the situação model have to be filled before their indexes can be looked up.
     */
    public ClienteFisicoGUI(ClienteView cView, Cliente cliente, boolean isEditing) {
        super(cView, true);
        this.cf = cliente;
        this.cDAO = new ClienteDAO();
        this.cView = cView;
        this.ufDAO = new UfDAO();
        this.cidDAO = new CidadeIbgeDAO();
        initComponents();
        // This default is overwritten by preencher_cliente_fisico with the record's own flag.
        this.eCliente.setSelected(true);
        setResources(isEditing);
        preencher_cliente_fisico(cf, isEditing);
    }

    /**
     * Builds and lays out every widget with GroupLayout and wires the listeners. It loads no data,
     * and it must run before any method that touches the fields, since they are all null until
     * here.
     */
    private void initComponents() {

        jTabbedPane2 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        jLabel15 = new JLabel();
        jLabel9 = new JLabel();
        nome = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel14 = new JLabel();
        eCliente = new JCheckBox();
        eFornecedor = new JCheckBox();
        eFuncionario = new JCheckBox();
        eTransportador = new JCheckBox();
        ativo = new JComboBox<String>();
        sexo = new JComboBox<String>();
        jLabel1 = new JLabel();
        email = new JTextField();
        fone1 = new JFormattedTextField();
        fone2 = new JFormattedTextField();
        cpf = new JFormattedTextField();
        eTecnico = new JCheckBox();
        jpEndereco = new JPanel();
        jLabel13 = new JLabel();
        jLabel16 = new JLabel();
        rua = new JTextField();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        complemento = new JTextField();
        jLabel20 = new JLabel();
        bairro = new JTextField();
        numero = new JTextField();
        jLabel21 = new JLabel();
        cep = new JFormattedTextField();
        cbCidade = new JComboBox<CidadeIbge>();
        cbUf = new JComboBox<Uf>();
        consultarCep = new JButton();
        jPanel5 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        limite = new JTextField();
        saldo = new JTextField();
        jPanel4 = new JPanel();
        situacao_cliente = new JComboBox<Object>();
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        historico = new JTextArea();
        jLabel22 = new JLabel();
        observacao = new JTextField();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing the window only disposes it; nothing is saved unless adicionar_alterar ran.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Cliente Fisico");
        setMinimumSize(new Dimension(994, 364));
        setResizable(false);

        jPanel3.setMinimumSize(new Dimension(550, 459));
        jPanel3.setPreferredSize(new Dimension(550, 459));

        jPanel2.setBorder(BorderFactory.createTitledBorder("Dados Cadastro Fisico"));

        jLabel5.setFont(new Font("Tahoma", 0, 14));
        jLabel5.setText("Fone 1");

        jLabel15.setFont(new Font("Tahoma", 0, 14));
        jLabel15.setText("Ativo");

        jLabel9.setFont(new Font("Tahoma", 0, 14));
        jLabel9.setText("Sexo");

        jLabel10.setFont(new Font("Tahoma", 0, 14));
        jLabel10.setText("CPF");

        jLabel11.setFont(new Font("Tahoma", 0, 14));
        jLabel11.setText("Nome");

        jLabel14.setFont(new Font("Tahoma", 0, 14));
        jLabel14.setText("Fone 2");

        eCliente.setText("É Cliente");

        eFornecedor.setText("É fornecedor");

        eFuncionario.setText("É Funcionario");

        eTransportador.setText("É transportador");

        // Other methods rely on this item order: index 0 is written as "A" and any other index as
        // "I", and "A" is read back as index 0.
        ativo.setModel(new DefaultComboBoxModel<String>(new String[]{"Ativo", "Inativo"}));

        // Same index contract: index 0 maps to "M" and anything else to "F", in both directions.
        sexo.setModel(new DefaultComboBoxModel<String>(new String[]{"Masculino", "Feminino"}));

        jLabel1.setFont(new Font("Tahoma", 0, 14));
        jLabel1.setText("Email");

        // MaskFormatter treats # as a digit and * as any character, so the field holds eleven
        // positions. If the mask fails to parse, the error is only printed and the field stays
        // unmasked.
        try {
            fone1.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########***")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Key filter on top of the mask: fone1KeyTyped blanks every non-digit keystroke, so the *
        // positions in practice also receive only digits.
        fone1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                fone1KeyTyped(evt);
            }
        });

        try {
            fone2.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########***")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        fone2.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                fone2KeyTyped(evt);
            }
        });

        // Eleven digit-only positions. Before saving, the text goes through
        // BibliotecaTexto.trataTiraPonto and validaCpfCnpj in adicionar_alterar.
        try {
            cpf.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("###########")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        eTecnico.setText("É técnico");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(eFuncionario).addComponent(eCliente)).addGap(18, 18, 18).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(eFornecedor).addGap(18, 18, 18).addComponent(eTecnico)).addComponent(eTransportador)).addGap(0, 0, Short.MAX_VALUE)).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel10).addComponent(jLabel9).addComponent(jLabel11).addComponent(jLabel5).addComponent(jLabel15)).addGap(18, 18, 18).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(ativo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false).addComponent(nome, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false).addComponent(fone1).addComponent(sexo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel14).addGap(8, 8, 8).addComponent(fone2, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))).addComponent(cpf, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(jLabel1).addGap(18, 18, 18).addComponent(email))).addContainerGap()))));

        // Linking the label sizes gives every caption the width of the widest, so the fields to
        // their right start in one column.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel1, jLabel10, jLabel11, jLabel15, jLabel5, jLabel9});

        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fone1, fone2});

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addGap(9, 9, 9).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel15).addComponent(ativo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel10).addComponent(cpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(6, 6, 6).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel11)).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel9).addComponent(sexo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(6, 6, 6).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel5).addComponent(jLabel14).addComponent(fone1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(fone2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(6, 6, 6).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel1).addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(eCliente).addComponent(eFornecedor).addComponent(eTecnico)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(eFuncionario).addComponent(eTransportador)).addGap(12, 12, 12)));

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel1, jLabel10, jLabel11, jLabel15, jLabel5, jLabel9});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{email, nome});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{fone1, fone2});

        jpEndereco.setBorder(BorderFactory.createTitledBorder("Endereço"));
        jpEndereco.setPreferredSize(new Dimension(605, 150));

        jLabel13.setFont(new Font("Tahoma", 0, 14));
        jLabel13.setText("CEP");

        jLabel16.setFont(new Font("Tahoma", 0, 14));
        jLabel16.setText("Cidade");

        jLabel17.setFont(new Font("Tahoma", 0, 14));
        jLabel17.setText("Complemento");

        jLabel18.setFont(new Font("Tahoma", 0, 14));
        jLabel18.setText("Bairro");

        jLabel19.setFont(new Font("Tahoma", 0, 14));
        jLabel19.setText("UF");

        jLabel20.setFont(new Font("Tahoma", 0, 14));
        jLabel20.setText("Endereço");

        jLabel21.setFont(new Font("Tahoma", 0, 14));
        jLabel21.setText("N:");

        try {
            // Eight digit positions; consultarCepActionPerformed passes the raw field text to the
            // lookup.
            cep.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        cbCidade.setMinimumSize(new Dimension(33, 24));

        cbUf.setMinimumSize(new Dimension(33, 23));
        cbUf.setPreferredSize(new Dimension(33, 23));
        // Fires on any change of the selected UF, including the programmatic ones in consultarCEP
        // and preencher_cliente_fisico, and refills cbCidade with that state's cities.
        cbUf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbUfActionPerformed(evt);
            }
        });

        consultarCep.setText("Consultar");
        consultarCep.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                consultarCepActionPerformed(evt);
            }
        });

        GroupLayout jpEnderecoLayout = new GroupLayout(jpEndereco);
        jpEndereco.setLayout(jpEnderecoLayout);
        jpEnderecoLayout.setHorizontalGroup(
                jpEnderecoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpEnderecoLayout.createSequentialGroup().addContainerGap().addGroup(jpEnderecoLayout.createParallelGroup(Alignment.LEADING).addGroup(jpEnderecoLayout.createSequentialGroup().addGroup(jpEnderecoLayout.createParallelGroup(Alignment.LEADING).addGroup(jpEnderecoLayout.createSequentialGroup().addComponent(jLabel17).addPreferredGap(ComponentPlacement.RELATED).addComponent(complemento)).addGroup(jpEnderecoLayout.createSequentialGroup().addComponent(jLabel20).addPreferredGap(ComponentPlacement.RELATED).addComponent(rua))).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel21).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(numero, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)).addGroup(jpEnderecoLayout.createParallelGroup(Alignment.TRAILING, false).addGroup(jpEnderecoLayout.createSequentialGroup().addComponent(jLabel13).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cep, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(consultarCep, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabel19).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbUf, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)).addGroup(jpEnderecoLayout.createSequentialGroup().addComponent(jLabel16).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbCidade, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabel18).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(bairro, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))))));

        jpEnderecoLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel13, jLabel16, jLabel17, jLabel18, jLabel19, jLabel20});

        jpEnderecoLayout.setVerticalGroup(
                jpEnderecoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpEnderecoLayout.createSequentialGroup().addGroup(jpEnderecoLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel13).addComponent(cep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel19).addComponent(cbUf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(consultarCep)).addGap(12, 12, 12).addGroup(jpEnderecoLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel16).addComponent(cbCidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel18).addComponent(bairro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(jpEnderecoLayout.createParallelGroup(Alignment.BASELINE).addComponent(numero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel21).addComponent(rua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel20)).addGap(12, 12, 12).addGroup(jpEnderecoLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel17).addComponent(complemento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12)));

        jpEnderecoLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, jLabel16, jLabel17, jLabel18, jLabel19, jLabel20});

        jPanel5.setBorder(BorderFactory.createTitledBorder("Limite"));

        jLabel7.setFont(new Font("Tahoma", 0, 14));
        jLabel7.setText("Limite");

        jLabel8.setFont(new Font("Tahoma", 0, 14));
        jLabel8.setText("Saldo disponivel");

        // Limit and balance start as the text "0.00". completaCliente stores them as text, with no
        // numeric parsing here.
        limite.setText("0.00");

        saldo.setText("0.00");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel8).addComponent(jLabel7)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING).addComponent(limite, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addComponent(saldo, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12)));

        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(limite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(saldo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel5Layout.createSequentialGroup().addComponent(jLabel7).addGap(9, 9, 9).addComponent(jLabel8))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel4.setBorder(BorderFactory.createTitledBorder("Situação"));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(situacao_cliente, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(situacao_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The Cadastro tab places the personal-data panel on the left and stacks the address panel
        // above the limit and situação panels on the right.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jpEndereco, GroupLayout.PREFERRED_SIZE, 551, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(2, 2, 2)));

        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup().addGap(12, 12, 12).addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jpEndereco, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false).addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(189, Short.MAX_VALUE)));

        jTabbedPane2.addTab("Cadastro", jPanel3);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Historico de compras"));

        historico.setColumns(20);
        historico.setRows(5);
        jScrollPane2.setViewportView(historico);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE));
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE));

        jLabel22.setFont(new Font("Tahoma", 0, 14));
        jLabel22.setText("Observação");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false).addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel22).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(observacao))).addContainerGap(388, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel22).addComponent(observacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(18, Short.MAX_VALUE)));

        jTabbedPane2.addTab("Dados Gerais", jPanel1);

        // This button is reached three ways: a click, Enter while it has focus, and F3 when setF3
        // has bound it.
        confirmar.setText("Confirmar (F3)");
        confirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setText("Fechar (Esc)");
        fechar.setHorizontalTextPosition(SwingConstants.CENTER);
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, 982, GroupLayout.PREFERRED_SIZE).addGap(0, 12, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(364, 364, 364).addComponent(confirmar).addPreferredGap(ComponentPlacement.RELATED).addComponent(fechar).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Gives both buttons the same width; the vertical link below does the same for height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{confirmar, fechar});

        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(confirmar).addComponent(fechar)).addContainerGap(17, Short.MAX_VALUE)));

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{confirmar, fechar});

        // pack must come before setLocationRelativeTo so the final size is known. A null argument
        // centres the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        adicionar_alterar();
    }

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Enter while the button has focus saves, just as a click would.
     */
    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionar_alterar();
        }
    }

    /**
     * Clears the combo before refilling so it holds only the cities of the newly selected UF.
     * Without removeAllItems, the lists of successive states would pile up.
     */
    private void cbUfActionPerformed(ActionEvent evt) {
        cbCidade.removeAllItems();
        setComboCidade();

    }

    private void consultarCepActionPerformed(ActionEvent evt) {
        consultarCEP(cep.getText());
    }

    /**
     * Replacing the character with code 0 swallows the keystroke, so letters and symbols never
     * reach the field.
     */
    private void fone1KeyTyped(KeyEvent evt) {
        if (!Character.isDigit(evt.getKeyChar()))
            evt.setKeyChar((char) 0);
    }

    private void fone2KeyTyped(KeyEvent evt) {
        if (!Character.isDigit(evt.getKeyChar()))
            evt.setKeyChar((char) 0);
    }

    /**
     * Looks up the CEP text through CepDAO. When a city comes back, it selects the UF first and
     * the city second: selecting the UF fires cbUfActionPerformed, which reloads cbCidade, so the
     * city search then runs over the right state's list. When the lookup returns no city, the form
     * is left unchanged.
     */
    private void consultarCEP(String cep) {
        CEP endereco = new CepDAO().get(cep);
        if (endereco != null && endereco.getCidade() != null) {
            cbUf.setSelectedIndex(setUfAoCombo(endereco.getUf()));
            cbCidade.setSelectedIndex(setCidadeAoCombo(endereco.getCidade()));
            rua.setText(endereco.getRua());
            bairro.setText(endereco.getBairro());
        }
    }

    /**
     * Linear search for the entry whose name equals the client's city name. It returns -1 when
     * none matches, and setSelectedIndex(-1) then clears the selection. Comparing by name rather
     * than by object lets a freshly loaded CidadeIbge match the one stored on the client.
     */
    private int setCidadeAoCombo(Cliente cliente) {
        for (int i = 0; i < cbCidade.getItemCount(); i++) {
            if (cbCidade.getItemAt(i).getNome().equals(cliente.getCidadeIbge().getNome())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same name search for a city name given as text; the CEP lookup uses it.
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
     * Returns the index of the Uf whose getUf equals the client's UF text, or -1. It must run
     * before setCidadeAoCombo, because the city list depends on the selected UF.
     */
    private int setUfAoCombo(Cliente cliente) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(cliente.getUf())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * String variant, called with the UF returned by the CEP lookup.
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
     * Metodo para setar uma lista de cidades ao JComboBox
     */
    public void setComboCidade() {
        // The listar call only serves as a presence check. The items added come from listarPorUf
        // with the selected UF's text, and they are appended without clearing, so callers that
        // need a fresh list clear cbCidade first.
        if (cidDAO.listar() != null) {
            cidDAO.listarPorUf(cbUf.getSelectedItem().toString()).forEach((cidade) -> {
                cbCidade.addItem(cidade);
            });
        }
    }

    /**
     * Appends every Uf from ufDAO.listar in the order returned; when that list is null, the combo
     * stays empty.
     */
    public void setComboUf() {
        if (ufDAO.listar() != null) {
            ufDAO.listar().forEach((uf) -> {
                cbUf.addItem(uf);
            });
        }
    }

    /**
     * Shared setup for both constructors: icon and ESC handling via BibliotecaComponents, focus
     * order, the UF and city combos, the optional F3 binding, and the situação model.
     */
    private void setResources(boolean isEditing) {
        BibliotecaComponents.setIcon(this);
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        // Adding the first UF selects it, and cbUfActionPerformed then loads its cities.
        setComboUf();
        if (isEditing) {
            setF3(this);
        }
        // This model replaces the empty one from initComponents; getIndexBySituacaoCliente
        // searches its list.
        situacaoClienteBoxModel = new SituacaoClienteBoxModel(Arrays.asList(SituacaoCliente.values()));
        situacao_cliente.setModel(situacaoClienteBoxModel);
    }

    /*
     * Cria a lista de foco dos componentes da tela
     */
    private void setOrder() {
        // Tab visits the fields in this order, and the same list without confirmar goes to
        // BibliotecaComponents.enterFromList.
        List<Component> order = new ArrayList<>();
        order.add(ativo);
        order.add(cpf);
        order.add(nome);
        order.add(sexo);
        order.add(fone1);
        order.add(fone2);
        order.add(cep);
        order.add(cbCidade);
        order.add(rua);
        order.add(numero);
        order.add(complemento);
        order.add(bairro);
        order.add(cbUf);
        order.add(email);
        order.add(eCliente);
        order.add(eFornecedor);
        order.add(eFuncionario);
        order.add(eTransportador);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar is removed only after the focus policy has been built from the list, so the
        // list passed on afterwards holds only input fields.
        order.remove(confirmar);
        // The raw cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * Binds F3 in the WHEN_IN_FOCUSED_WINDOW map, so the key saves from whichever component has
     * focus inside the dialog. Calling getRootPane on a JRootPane returns that same pane, so the
     * action lands in the same root pane whose input map holds the "F3" key.
     */
    private void setF3(ClienteFisicoGUI cfGUI) {
        JRootPane meurootpane = cfGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");

        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    /**
     * Copies every widget value onto the given Cliente and turns combo indexes and checkbox states
     * into the single-letter codes the record stores: ativo 0 becomes "A", sexo 0 becomes "M",
     * checked becomes "S" and unchecked "N". Tipo is always "F". The UF is saved as the selected
     * item's toString text, and the CPF as the already processed documento argument.
     */
    private void completaCliente(Cliente cliente, String documento) {
        cliente.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
        cliente.setAtivo(ativo.getSelectedIndex() == 0 ? "A" : "I");
        cliente.setCpf(documento);
        cliente.setNome(nome.getText());
        cliente.setSexo(sexo.getSelectedIndex() == 0 ? "M" : "F");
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
        cliente.setTipo("F");
    }

    /**
     * Rejects the save when nome is empty, when validaCpfCnpj rejects the processed CPF, or when
     * an address field other than complemento is empty; the warning then leaves
     * the form open for correction. Otherwise an existing cf is updated in place, while a new
     * record is first checked for a duplicate CPF. In both branches the dialog is disposed after
     * the attempt, whether or not the DAO reported success.
     */
    public void adicionar_alterar() {
        // documento feeds the validation, the duplicate check and the stored CPF, so all three see
        // the same text.
        String documento = BibliotecaTexto.trataTiraPonto(cpf.getText());
        if (nome.getText().equals("") || !BibliotecaTexto.validaCpfCnpj(documento)
            || BibliotecaComponents.validaComponents(Arrays.asList(cep, cbUf, cbCidade, rua, numero, bairro))) {
            JOptionPane.showMessageDialog(null, "Por favor preencha todos os campos!",
                "Alerta", JOptionPane.WARNING_MESSAGE);
        } else {
            if (cf != null) {
                completaCliente(cf, documento);
                if (cDAO.alterar(cf)) {
                    JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                    cView.carregarDados();
                } else {
                    JOptionPane.showMessageDialog(null, "Erro Dados Divergentes",
                        "Erro", JOptionPane.ERROR_MESSAGE);
                }
                dispose();
            } else {
                // A duplicate CPF is allowed but needs explicit consent. Cancelar is the
                // preselected option, and only Confirmar inserts. Closing the prompt
                // returns another value, so nothing is saved and the dialog still closes.
                if (cDAO.existsCPF(documento)) {
                    Object[] options = {"Confirmar", "Cancelar"};
                    int resposta = JOptionPane.showOptionDialog(null, "Já existe um cliente com o MESMO CPF!\n"
                        + "Deseja cadastrar assim mesmo?", "ATENÇÃO", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                    if (resposta == JOptionPane.YES_OPTION) {
                        inserirClienteFisico(documento);
                    }
                } else {
                    inserirClienteFisico(documento);
                }
                dispose();
            }
        }
    }

    /**
     * Builds a new Cliente into cf from the form and inserts it, reloading the parent list on
     * success. On failure an error message is shown, and cf still holds the unsaved object.
     */
    private void inserirClienteFisico(String documento) {
        cf = new Cliente();
        completaCliente(cf, documento);
        if (cDAO.inserir(cf)) {
            JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
            cView.carregarDados();
        } else {
            JOptionPane.showMessageDialog(null,
                "Erro Dados Divergentes", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * First sets editability from isEditing, then copies the record into the widgets. Any
     * exception during the copy, for example a null code string on the record, stops the fill at
     * that point and is reported as a lookup error, leaving the later fields at their defaults.
     */
    private void preencher_cliente_fisico(Cliente cf, boolean isEditing) {
        try {
            ativo.setEnabled(isEditing);
            cpf.setEditable(isEditing);
            nome.setEditable(isEditing);
            sexo.setEnabled(isEditing);
            fone1.setEditable(isEditing);
            fone2.setEditable(isEditing);
            cep.setEditable(isEditing);
            rua.setEditable(isEditing);
            numero.setEditable(isEditing);
            complemento.setEditable(isEditing);
            bairro.setEditable(isEditing);
            cbCidade.setEnabled(isEditing);
            cbUf.setEnabled(isEditing);
            eCliente.setEnabled(isEditing);
            eFornecedor.setEnabled(isEditing);
            eFuncionario.setEnabled(isEditing);
            eTransportador.setEnabled(isEditing);
            eTecnico.setEnabled(isEditing);
            limite.setEnabled(isEditing);
            saldo.setEnabled(isEditing);
            observacao.setEnabled(isEditing);
            email.setEnabled(isEditing);
            situacao_cliente.setEnabled(isEditing);
            confirmar.setEnabled(isEditing);

            // "A" selects index 0 and any other value selects 1, matching the codes
            // completaCliente writes.
            ativo.setSelectedIndex(cf.getAtivo().equals("A") ? 0 : 1);
            cpf.setText(cf.getCpf());
            nome.setText(cf.getNome());
            sexo.setSelectedIndex(cf.getSexo().equals("M") ? 0 : 1);
            // Each phone field shows the record's two stored parts joined as one string.
            fone1.setText(cf.getDdd1() + cf.getFone1());
            fone2.setText(cf.getDdd2() + cf.getFone2());
            cep.setText(cf.getCep());
            rua.setText(cf.getEndereco());
            numero.setText(cf.getNumero());
            complemento.setText(cf.getComplemento());
            bairro.setText(cf.getBairro());
            // UF comes before city: the UF selection triggers the city reload that
            // setCidadeAoCombo then searches.
            cbUf.setSelectedIndex(setUfAoCombo(cf));
            cbCidade.setSelectedIndex(setCidadeAoCombo(cf));
            email.setText(cf.getEmail());
            eCliente.setSelected(cf.getEcliente().equals("S"));
            eFornecedor.setSelected(cf.getEfornecedor().equals("S"));
            eFuncionario.setSelected(cf.getEfuncionario().equals("S"));
            eTransportador.setSelected(cf.getEtransportador().equals("S"));
            eTecnico.setSelected(cf.getEtecnico().equals("S"));
            limite.setText(cf.getLimite());
            saldo.setText(cf.getSaldo());
            observacao.setText(cf.getObservacao());
            situacao_cliente.setSelectedIndex(getIndexBySituacaoCliente(cf.getSituacao_cliente()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Não foi possivel localizar o cliente!\n"
                + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Finds the position of the record's situação in the model list by comparing enum names,
     * returning -1 when it is absent. It also sets the model's selected item directly, and the
     * caller then selects the returned index as well.
     */
    private int getIndexBySituacaoCliente(SituacaoCliente tipo) {
        situacaoClienteBoxModel.setSelectedItem(tipo);
        List<SituacaoCliente> tipos = situacaoClienteBoxModel.getLista();
        return IntStream.range(0, tipos.size()).filter(i -> tipos.get(i).name().equals(tipo.name())).findFirst().orElse(-1);
    }

    /**
     * All widget fields are created in initComponents and are null until it runs.
     */
    private JComboBox<String> ativo;
    private JTextField bairro;
    private JComboBox<CidadeIbge> cbCidade;
    private JComboBox<Uf> cbUf;
    private JFormattedTextField cep;
    private JTextField complemento;
    private JButton confirmar;
    private JButton consultarCep;
    private JFormattedTextField cpf;
    private JCheckBox eCliente;
    private JCheckBox eFornecedor;
    private JCheckBox eFuncionario;
    private JCheckBox eTecnico;
    private JCheckBox eTransportador;
    private JTextField email;
    private JButton fechar;
    private JFormattedTextField fone1;
    private JFormattedTextField fone2;
    private JTextArea historico;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane2;
    private JPanel jpEndereco;
    private JTextField limite;
    private JTextField nome;
    private JTextField numero;
    private JTextField observacao;
    private JTextField rua;
    private JTextField saldo;
    private JComboBox<String> sexo;
    private JComboBox<Object> situacao_cliente;
}
