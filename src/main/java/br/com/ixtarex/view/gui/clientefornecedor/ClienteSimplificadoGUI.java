/*
 * A modal dialog for entering or editing a client record in a short form: identity fields, two
 * phones, an address, role check boxes and a situation. Both constructors build the Swing
 * components and then call setResources, which fills the UF and city combos, sets the focus order
 * and registers the Esc and F3 keys; the editing constructor then copies a given Cliente into the
 * fields. Confirming (button click, Enter on the button, or F3) runs adicionar_alterar, which
 * validates, then updates the held Cliente or inserts a new one through ClienteDAO and reloads the
 * owning ClienteView. Choosing a UF reloads the city list, and the CEP lookup fills UF, city,
 * street and district from CepDAO.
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * The dialog is modal over its ClienteView owner, so the code that opens it waits until dispose is
 * called by Fechar, Esc or a save that ends the flow.
 */
@SuppressWarnings("unchecked")
public class ClienteSimplificadoGUI extends javax.swing.JDialog {

    /**
     * Built in setResources from every SituacaoCliente constant. getIndexBySituacaoCliente reads
     * its list, so it has to exist before preencher_cliente runs, and both constructors keep that
     * order.
     */
    private SituacaoClienteBoxModel situacaoClienteBoxModel;

    /**
     * Null after the first constructor, which means adicionar_alterar takes the insert path.
     * Non-null after the editing constructor, which means it takes the update path and writes into
     * this same object. inserirClienteSimplificado also replaces it with the Cliente it creates.
     */
    private Cliente cs = null;
    /**
     * One DAO for the dialog's whole life, used for the duplicate-document checks, the insert and
     * the update.
     */
    private ClienteDAO cDAO = new ClienteDAO();
    /**
     * The owning view. It is asked whether the fiscal module is on, which decides if the CPF/CNPJ
     * check is enforced, and is told to reload its data after a successful save.
     */
    private ClienteView cView;
    private CidadeIbgeDAO cidDAO;
    private UfDAO ufDAO;

    /**
     * Creates new form ClienteSimplificadoGUI
     */
    public ClienteSimplificadoGUI(ClienteView view) {
        // Modal dialog owned by the view; the second argument makes it block input to the owner
        // while open.
        super(view, true);

        this.cView = view;
        // The DAOs are created before setResources, because the UF and city combo fills in
        // setResources use them.
        ufDAO = new UfDAO();
        cidDAO = new CidadeIbgeDAO();

        initComponents();
        // New entries start marked as clients; the editing path overwrites this from the stored
        // record.
        eCliente.setSelected(true);

        // Passing true registers the F3 shortcut for a new entry as well.
        setResources(true);
    }

    /**
     * Creates new form ClienteSimplificadoGUI
     */
    public ClienteSimplificadoGUI(ClienteView view, Cliente c, boolean editing) {
        super(view, true);

        // Kept so adicionar_alterar later chooses the update path and writes the edited values
        // back into this object.
        cs = c;

        this.cView = view;
        ufDAO = new UfDAO();
        cidDAO = new CidadeIbgeDAO();

        initComponents();
        eCliente.setSelected(true);

        // With editing false no F3 binding is made, and preencher_cliente disables the Confirmar
        // button, so the dialog only shows the record.
        setResources(editing);
        // Must follow setResources: the UF and city combos and the situation model have to be
        // filled first. Otherwise setUfAoCombo and setCidadeAoCombo return -1 and
        // getIndexBySituacaoCliente has no model to read.
        preencher_cliente(cs, editing);
    }

    /**
     *
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel15 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel5 = new JLabel();
        jLabel14 = new JLabel();
        ativo = new JComboBox<>();
        sexo = new JComboBox<>();
        eCliente = new JCheckBox();
        eFornecedor = new JCheckBox();
        eFuncionario = new JCheckBox();
        eTransportador = new JCheckBox();
        nome = new JTextField();
        fone1 = new JFormattedTextField();
        fone2 = new JFormattedTextField();
        jLabel28 = new JLabel();
        observacao = new JTextField();
        cpf_cnpj = new JFormattedTextField();
        eTecnico = new JCheckBox();
        confirmar = new JButton();
        fechar = new JButton();
        jPanel7 = new JPanel();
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
        cbCidade = new JComboBox<>();
        cbUf = new JComboBox<>();
        consultarCep = new JButton();
        jPanel4 = new JPanel();
        situacao_cliente = new JComboBox<>();

        // Closing through the window frame disposes the dialog without saving, the same as the
        // Fechar button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Cliente Simplificado");
        setResizable(false);

        // The outer panel is pinned to one size, and together with setResizable(false) the layout
        // below is fixed.
        jPanel3.setMaximumSize(new Dimension(1019, 330));
        jPanel3.setMinimumSize(new Dimension(1019, 330));
        jPanel3.setPreferredSize(new Dimension(1019, 330));

        jPanel2.setBorder(BorderFactory.createTitledBorder("Dados Cadastro Simplificado"));

        jLabel15.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Ativo");

        jLabel9.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText("Sexo");

        jLabel10.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("CPF / CNPJ");

        jLabel11.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setText("Nome");

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Fone");

        jLabel14.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Fone");

        // Index 0 ("Ativo") is what completaCliente turns into "A" and preencher_cliente maps back
        // from "A"; every other value maps to index 1.
        ativo.setModel(new DefaultComboBoxModel<String>(new String[] { "Ativo", "Inativo" }));
        ativo.setMinimumSize(new Dimension(100, 26));
        ativo.setPreferredSize(new Dimension(100, 26));

        // Index 0 pairs with "M" and index 1 with "F" in completaCliente and preencher_cliente.
        sexo.setModel(new DefaultComboBoxModel<String>(new String[] { "Masculino", "Feminino" }));

        eCliente.setText("É Cliente");

        eFornecedor.setText("É fornecedor");

        eFuncionario.setText("É Funcionario");

        eTransportador.setText("É transportador");

        try {
            // In a MaskFormatter, '#' accepts one digit and '*' any character, so this field takes
            // 8 digits followed by 3 free characters. A ParseException can only come from a bad
            // mask pattern; it is printed and the field is left without a formatter.
            fone1.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########***")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        try {
            fone2.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########***")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        jLabel28.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel28.setText("Observação ");

        try {
            // 11 digit positions plus 3 free ones give 14 positions. The key filter below keeps
            // even the 3 free positions to digits. completaCliente treats a 14-character document
            // as CNPJ and any other length as CPF.
            cpf_cnpj.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("###########***")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // keyTyped is used because it carries the character about to be inserted, which
        // cpf_cnpjKeyTyped can still replace.
        cpf_cnpj.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                cpf_cnpjKeyTyped(evt);
            }
        });

        eTecnico.setText("É técnico");

        // Two label columns sit beside the data fields, with the observation row and the role
        // check boxes beneath them.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel11)
                                .addComponent(jLabel5).addComponent(jLabel9)
                                .addComponent(jLabel10, Alignment.TRAILING))
                            .addComponent(jLabel15, Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(nome, PREFERRED_SIZE, 306, PREFERRED_SIZE)
                            .addComponent(ativo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                            .addComponent(sexo, PREFERRED_SIZE, 85, PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup().addComponent(fone1).addGap(18, 18, 18)
                                .addComponent(jLabel14).addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(fone2, PREFERRED_SIZE, 127, PREFERRED_SIZE))
                            .addComponent(cpf_cnpj, PREFERRED_SIZE, 180, PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup().addComponent(jLabel28).addGap(18, 18, 18)
                        .addComponent(observacao, PREFERRED_SIZE, 306, PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(eFuncionario)
                            .addComponent(eCliente))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup().addComponent(eFornecedor).addGap(18, 18, 18)
                                .addComponent(eTecnico))
                            .addComponent(eTransportador))))
                .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE)));

        // linkSize gives all the labels one width, so the fields to their right start in the same
        // column.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel10, jLabel11, jLabel15,
            jLabel28, jLabel5, jLabel9});

        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{ativo, sexo});

        // The two phone fields share one width, so the second phone lines up with the first.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fone1, fone2});

        jPanel2Layout.setVerticalGroup(jPanel2Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(ativo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel15))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel10)
                    .addComponent(cpf_cnpj, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel11)
                    .addComponent(nome, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sexo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel9))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel14).addComponent(jLabel5)
                    .addComponent(fone1, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(fone2, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel28)
                    .addComponent(observacao, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(eCliente).addComponent(eFornecedor)
                    .addComponent(eTecnico))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(eFuncionario)
                    .addComponent(eTransportador))
                .addGap(12, 12, 12)));

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel10, jLabel11, jLabel15,
            jLabel28, jLabel5, jLabel9});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{ativo, sexo});

        // Phones and name share one height, so the rows they sit on have matching heights.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{fone1, fone2, nome});

        // The label names F3, but setResources registers that key only when isEditing is true.
        confirmar.setText("Confirmar (F3)");
        confirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter while the button has focus saves too. Click, Enter and F3 all end in
        // adicionar_alterar.
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        // The Esc binding itself is set in setResources through
        // BibliotecaComponents.setEscComponent.
        fechar.setText("Fechar (Esc)");
        fechar.setHorizontalTextPosition(SwingConstants.CENTER);
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        jPanel7.setBorder(BorderFactory.createTitledBorder("Endereço"));
        jPanel7.setPreferredSize(new Dimension(605, 150));

        jLabel13.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("CEP");

        jLabel16.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Cidade");

        jLabel17.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Complemento");

        jLabel18.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Bairro");

        jLabel19.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel19.setText("UF");

        jLabel20.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel20.setText("Endereço");

        jLabel21.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel21.setText("N:");

        try {
            // Eight digit positions, and the same text is passed unchanged to CepDAO by the
            // Consultar button.
            cep.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        cbCidade.setMinimumSize(new Dimension(33, 24));

        cbUf.setMinimumSize(new Dimension(33, 23));
        cbUf.setPreferredSize(new Dimension(33, 23));
        // Any selection change on the UF combo reloads the city combo, including changes made by
        // code in consultarCEP and preencher_cliente.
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

        // The address panel has the CEP, Consultar and UF row on top, then city and district, then
        // street and number, then the complement.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel7Layout.createSequentialGroup().addComponent(jLabel17)
                                .addPreferredGap(ComponentPlacement.RELATED).addComponent(complemento))
                            .addGroup(jPanel7Layout.createSequentialGroup().addComponent(jLabel20)
                                .addPreferredGap(ComponentPlacement.RELATED).addComponent(rua)))
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel21)
                        .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(numero, PREFERRED_SIZE, 53,
                            PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addGroup(jPanel7Layout.createSequentialGroup().addComponent(jLabel13)
                            .addPreferredGap(ComponentPlacement.RELATED).addComponent(cep, PREFERRED_SIZE, 110,
                                PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(consultarCep, PREFERRED_SIZE, 81, PREFERRED_SIZE).addGap(18, 18, 18)
                            .addComponent(jLabel19).addPreferredGap(ComponentPlacement.RELATED).addComponent(cbUf,
                                PREFERRED_SIZE, 131, PREFERRED_SIZE))
                        .addGroup(jPanel7Layout.createSequentialGroup().addComponent(jLabel16)
                            .addPreferredGap(ComponentPlacement.RELATED).addComponent(cbCidade, PREFERRED_SIZE, 200,
                                PREFERRED_SIZE)
                            .addGap(18, 18, 18).addComponent(jLabel18).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(bairro, PREFERRED_SIZE, 131, PREFERRED_SIZE))))));

        // The address labels share one width, so the fields in each row start in the same place.
        jPanel7Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel13, jLabel16, jLabel17,
            jLabel18, jLabel19, jLabel20});

        jPanel7Layout.setVerticalGroup(jPanel7Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel13)
                    .addComponent(cep, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel19)
                    .addComponent(cbUf, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(consultarCep))
                .addGap(12, 12, 12)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel16)
                    .addComponent(cbCidade, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel18)
                    .addComponent(bairro, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(numero, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel21)
                    .addComponent(rua, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addComponent(jLabel20))
                .addGap(12, 12, 12)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel17)
                    .addComponent(complemento, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(12, 12, 12)));

        jPanel7Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, jLabel16, jLabel17,
            jLabel18, jLabel19, jLabel20});

        jPanel4.setBorder(BorderFactory.createTitledBorder("Situação"));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The situation combo stretches with its panel from 204 pixels upward.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup().addContainerGap()
                .addComponent(situacao_cliente, 0, 204, Short.MAX_VALUE).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup().addContainerGap()
                .addComponent(situacao_cliente, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE)));

        // The data panel goes on the left, the address and situation panels are stacked on the
        // right, and the two buttons sit below them, offset 387 pixels from the left.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, PREFERRED_SIZE, DEFAULT_SIZE,
                PREFERRED_SIZE).addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel7, DEFAULT_SIZE, 551,
                    Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel4, PREFERRED_SIZE, DEFAULT_SIZE,
                        PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(jPanel3Layout.createSequentialGroup().addGap(387, 387, 387).addComponent(confirmar)
                .addPreferredGap(ComponentPlacement.RELATED).addComponent(fechar).addContainerGap(420, Short.MAX_VALUE)));

        // Confirmar and Fechar are linked to one size, so the longer text sets the width of both.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{confirmar, fechar});

        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(
            jPanel3Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false).addComponent(jPanel2, PREFERRED_SIZE,
                    DEFAULT_SIZE, PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel7, PREFERRED_SIZE, DEFAULT_SIZE,
                        PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jPanel4, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE).addComponent(confirmar).addComponent(fechar))
                .addContainerGap(14, Short.MAX_VALUE)));

        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[]{confirmar, fechar});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel3, DEFAULT_SIZE,
            DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
            .addComponent(jPanel3, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)));

        // pack sizes the dialog from the layouts above; a null argument to setLocationRelativeTo
        // centers it on the screen.
        pack();
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    /**
     * Closes without saving anything.
     */
    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed

        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed

        adicionar_alterar();
    }//GEN-LAST:event_confirmarActionPerformed

    /**
     * Other keys on the focused button are ignored; only Enter triggers the save.
     */
    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionar_alterar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    /**
     * The combo is emptied first because setComboCidade only appends. Without this, the cities of
     * every UF picked so far would pile up.
     */
    private void cbUfActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbUfActionPerformed

        cbCidade.removeAllItems();
        setComboCidade();
    }//GEN-LAST:event_cbUfActionPerformed

    /**
     * Looks up whatever the masked field currently shows, without checking it first.
     */
    private void consultarCepActionPerformed(ActionEvent evt) {//GEN-FIRST:event_consultarCepActionPerformed

        consultarCEP(cep.getText());
    }//GEN-LAST:event_consultarCepActionPerformed

    /**
     * Setting the character to '\0' makes the text component insert nothing for that keystroke, so
     * letters and symbols never reach the document field.
     */
    private void cpf_cnpjKeyTyped(KeyEvent evt) {

        // aceita apenas dígitos no documento
        if (!Character.isDigit(evt.getKeyChar())) {
            evt.setKeyChar('\0');
        }
    }

    /**
     * Fills the address from CepDAO only when the result has a city. The UF is selected first
     * because that selection fires the UF listener, which reloads cbCidade for that UF. Only after
     * that can setCidadeAoCombo find the city by name. When nothing matches, the index is -1,
     * which clears the combo's selection.
     */
    private void consultarCEP(String cep) {

        CEP c;

        c = new CepDAO().get(cep);
        if (c != null && c.getCidade() != null) {
            cbUf.setSelectedIndex(setUfAoCombo(c.getUf()));
            cbCidade.setSelectedIndex(setCidadeAoCombo(c.getCidade()));
            rua.setText(c.getRua());
            bairro.setText(c.getBairro());
        }
    }

    /**
     * Finds a city by exact, case-sensitive name against the client's CidadeIbge name. Returns -1
     * when no city matches, and setSelectedIndex treats -1 as no selection.
     */
    private int setCidadeAoCombo(Cliente c) {

        for (int i = 0; i < cbCidade.getItemCount(); i++) {
            if (cbCidade.getItemAt(i).getNome().equals(c.getCidadeIbge().getNome())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search, by a bare city name such as the one CepDAO returns. Returns -1 when no city
     * matches.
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
     * Compares each Uf's getUf() with the code stored on the client and returns the first matching
     * index, or -1.
     */
    private int setUfAoCombo(Cliente c) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(c.getUf())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search, with a UF code given as text, as consultarCEP does.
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
     * Appends the cities of the currently selected UF, using that Uf's toString() as the key for
     * listarPorUf. It runs only when cidDAO.listar() returns non-null. It never clears the combo;
     * cbUfActionPerformed does that before calling it.
     */
    public void setComboCidade() {
        if (cidDAO.listar() != null) {
            cidDAO.listarPorUf(cbUf.getSelectedItem().toString()).forEach(cidade -> {
                cbCidade.addItem(cidade);
            });
        }
    }

    /**
     * Appends every UF from ufDAO.listar(); setResources calls it once, and the first UF added
     * becomes the selection, whose cities the UF listener loads.
     */
    public void setComboUf() {
        if (ufDAO.listar() != null) {
            ufDAO.listar().forEach(uf -> {
                cbUf.addItem(uf);
            });
        }
    }

    /**
     * Sets the desired icon at form, command+esc configuration, F3 options set
     */
    private void setResources(boolean isEditing) {
        // Icon and Esc handling come from the shared BibliotecaComponents helpers.
        BibliotecaComponents.setIcon(this);
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        // Adding the first UF selects it, and cbUfActionPerformed then loads its cities.
        setComboUf();
        // The F3 binding is the only editing-dependent step here; the Confirmar button is disabled
        // separately in preencher_cliente.
        if (isEditing) {
            setF3(this);
        }
        // The model lists every SituacaoCliente constant in declaration order.
        // getIndexBySituacaoCliente finds an index in this same list.
        situacaoClienteBoxModel = new SituacaoClienteBoxModel(Arrays.asList(SituacaoCliente.values()));
        situacao_cliente.setModel(situacaoClienteBoxModel);
    }

    /**
     * Defines the Tab order as the identity fields, then the address, then the observation, the
     * role check boxes and finally Confirmar. This differs from the on-screen order in the address
     * panel, for example city comes before street and UF after district.
     */
    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(ativo);
        order.add(cpf_cnpj);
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
        order.add(observacao);
        order.add(eCliente);
        order.add(eFornecedor);
        order.add(eFuncionario);
        order.add(eTransportador);
        order.add(eTecnico);
        order.add(confirmar);

        // The custom policy receives the full list, Confirmar included.
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

        // Confirmar is taken out before the Enter-to-next-field setup, so Enter on the button
        // stays with confirmarKeyPressed and saves.
        order.remove(confirmar);
        // The raw cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * Registers F3 to confirm *insertion* or *update*
     */
    private void setF3(ClienteSimplificadoGUI csGUI) {

        // WHEN_IN_FOCUSED_WINDOW makes F3 work wherever focus is inside the dialog. The input map
        // names the keystroke "F3", and the action map binds that name to the save.
        JRootPane meurootpane = csGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    /**
     * Copies every field into the given Cliente and returns nothing; the caller persists it. A
     * 14-character documento goes to setCnpj and any other length to setCpf. The other of the two
     * is cleared to null, so an edited record does not keep its earlier value there. Check boxes
     * become "S" or "N": for example, only eCliente ticked gives "S" for cliente and "N" for the
     * other four.
     * The type is always set to "S".
     */
    private void completaCliente(Cliente cliente, String documento) {
        // If no city is selected this stores null as the city.
        cliente.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
        cliente.setAtivo(ativo.getSelectedIndex() == 0 ? "A" : "I");
        if (documento.length() == 14) {
            cliente.setCnpj(documento);
            cliente.setCpf(null);
        } else {
            cliente.setCpf(documento);
            cliente.setCnpj(null);
        }
        cliente.setNome(nome.getText());
        cliente.setSexo(sexo.getSelectedIndex() == 0 ? "M" : "F");
        // The whole phone text goes into setFone1 and setFone2; no separate DDD is written here,
        // although preencher_cliente reads one.
        cliente.setFone1(fone1.getText());
        cliente.setFone2(fone2.getText());
        cliente.setCep(cep.getText());
        cliente.setEndereco(rua.getText());
        cliente.setNumero(numero.getText());
        cliente.setComplemento(complemento.getText());
        cliente.setBairro(bairro.getText());
        // Stores the selected Uf's toString() as the UF code. setUfAoCombo later compares it with
        // getUf().
        cliente.setUf(cbUf.getSelectedItem().toString());
        cliente.setObservacao(observacao.getText());
        cliente.setEcliente(eCliente.isSelected() ? "S" : "N");
        cliente.setEfornecedor(eFornecedor.isSelected() ? "S" : "N");
        cliente.setEfuncionario(eFuncionario.isSelected() ? "S" : "N");
        cliente.setEtransportador(eTransportador.isSelected() ? "S" : "N");
        cliente.setEtecnico(eTecnico.isSelected() ? "S" : "N");
        cliente.setSituacao_cliente((SituacaoCliente) situacao_cliente.getSelectedItem());
        cliente.setTipo("S");

    }

    /**
     * The checks run in a fixed order: an empty name stops first. An invalid CPF/CNPJ stops only
     * when the main window's fiscal module is on, so with it off an invalid document is saved as
     * typed. An edited record closes the dialog only when the update succeeds, and on failure the
     * dialog stays open with the values entered. A new record closes the dialog when the insert
     * succeeds or is cancelled at the duplicate prompt; on failure the dialog stays open.
     */
    public void adicionar_alterar() {
        // The document is normalised by BibliotecaTexto.trataTiraPonto before validation, the
        // duplicate checks and storage, so all three use the same string.
        String documento = BibliotecaTexto.trataTiraPonto(cpf_cnpj.getText());
        if(nome.getText().isEmpty()){
            BibliotecaComponents.alert(this, "Por favor, preencha o nome do cliente!");
            return;
        }
        if (!BibliotecaTexto.validaCpfCnpj(documento) && cView.getMain().isEnableModuloFiscal()) {
            BibliotecaComponents.alert(this, "Por favor, preencha um documento válido (CPF/CNPJ)!");
            return;
        }
        if (cbCidade.getSelectedItem() == null) {
            BibliotecaComponents.alert(this, "Por favor, selecione a cidade do cliente!");
            return;
        }
        if (cs != null) {
            //ALTERAR
            completaCliente(cs, documento);
            // completaCliente has already overwritten cs in memory, so a failed update still
            // leaves the edited values on this object.
            if (cDAO.alterar(cs)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                cView.carregarDados();
                dispose();
            } else {
                BibliotecaComponents.error(this, "Erro Dados Divergentes");
            }

        } else {
            //INSERIR
            if (!cDAO.existsCNPJ(documento) && !cDAO.existsCPF(documento)) {
                //documento ainda n cadastrado
                inserirClienteSimplificado(documento);
            } else {
                //documento já cadastrado
                Object[] options = {"Confirmar", "Cancelar"};
                // With custom options, showOptionDialog returns the index of the button pressed: 0
                // for "Confirmar", 1 for "Cancelar", or -1 if the prompt is closed. "Cancelar" is
                // the preselected button. The null parent centers the prompt on the screen instead
                // of over this dialog.
                int resposta = JOptionPane.showOptionDialog(null,
                        "Já existe um cliente com o MESMO CPF/CNPJ!\nDeseja cadastrar assim mesmo?",
                        "ATENÇÃO",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[1]);

                // YES_OPTION is 0, which matches the index of "Confirmar"; "Cancelar" and closing
                // the prompt both skip the insert.
                if (resposta == JOptionPane.YES_OPTION) {
                    inserirClienteSimplificado(documento);
                } else {
                    dispose();
                }

            }
        }
    }

    /**
     * Builds a fresh Cliente, stores it in cs, fills it from the form and inserts it. On success
     * the owning view reloads and the dialog is disposed; on failure an error box is shown, cs is
     * reset to null and the dialog stays open.
     */
    private void inserirClienteSimplificado(String documento) {

        cs = new Cliente();

        completaCliente(cs, documento);

        if (cDAO.inserir(cs)) {
            JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
            cView.carregarDados();
            dispose();
        } else {
            cs = null;
            JOptionPane.showMessageDialog(null, "Erro Dados Divergentes", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sets how editable the controls are from b, then copies the stored values in. Text fields get
     * setEditable(b), while the combos, check boxes, the observation field and Confirmar get
     * setEnabled(b). If any step throws, for example equals on a null ativo or sexo,
     * the error is shown and the remaining fields keep their defaults.
     */
    private void preencher_cliente(Cliente cs, boolean b) {

        try {
            ativo.setEnabled(b);
            cpf_cnpj.setEditable(b);
            nome.setEditable(b);
            sexo.setEnabled(b);
            fone1.setEditable(b);
            fone2.setEditable(b);
            cep.setEditable(b);
            cbCidade.setEnabled(b);
            rua.setEditable(b);
            numero.setEditable(b);
            complemento.setEditable(b);
            bairro.setEditable(b);
            cbUf.setEnabled(b);
            eCliente.setEnabled(b);
            eFornecedor.setEnabled(b);
            eFuncionario.setEnabled(b);
            eTransportador.setEnabled(b);
            eTecnico.setEnabled(b);
            observacao.setEnabled(b);
            situacao_cliente.setEnabled(b);
            confirmar.setEnabled(b);

            ativo.setSelectedIndex(cs.getAtivo().equals("A") ? 0 : 1);
            // Shows the CPF when one is stored and the CNPJ otherwise, so a record with both shows
            // only the CPF.
            cpf_cnpj.setText(cs.getCpf() == null ? cs.getCnpj() : cs.getCpf());
            nome.setText(cs.getNome());
            sexo.setSelectedIndex(cs.getSexo().equals("M") ? 0 : 1);
            // DDD and number are joined into the single masked phone field.
            fone1.setText(cs.getDdd1() + cs.getFone1());
            fone2.setText(cs.getDdd2() + cs.getFone2());
            cep.setText(cs.getCep());
            rua.setText(cs.getEndereco());
            numero.setText(cs.getNumero());
            complemento.setText(cs.getComplemento());
            bairro.setText(cs.getBairro());
            // The UF goes first because selecting it fires the UF listener, which reloads
            // cbCidade. Without that, the city search would run against the wrong list.
            cbUf.setSelectedIndex(setUfAoCombo(cs));
            cbCidade.setSelectedIndex(setCidadeAoCombo(cs));
            observacao.setText(cs.getObservacao());
            eCliente.setSelected(cs.getEcliente().equals("S"));
            eFornecedor.setSelected(cs.getEfornecedor().equals("S"));
            eFuncionario.setSelected(cs.getEfuncionario().equals("S"));
            eTransportador.setSelected(cs.getEtransportador().equals("S"));
            eTecnico.setSelected(cs.getEtecnico().equals("S"));

            // The index comes from the situation model's own list, so it matches the combo's
            // order.
            situacao_cliente.setSelectedIndex(getIndexBySituacaoCliente(cs.getSituacao_cliente()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Não foi possivel localizar o cliente!\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Finds the position of tipo in the model's list by comparing enum names, or returns -1. For
     * example, a value that is the third constant gives 2. As a side effect it also sets the
     * model's selected item to tipo before the caller sets the index.
     */
    private int getIndexBySituacaoCliente(SituacaoCliente tipo) {
        situacaoClienteBoxModel.setSelectedItem(tipo);
        List<SituacaoCliente> tipos = situacaoClienteBoxModel.getLista();

        return IntStream.range(0, tipos.size()).filter(i -> tipos.get(i).name().equals(tipo.name())).findFirst()
                .orElse(-1);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> ativo;
    private JTextField bairro;
    /**
     * Holds CidadeIbge objects for the selected UF only; completaCliente casts the selected item
     * back to CidadeIbge.
     */
    private JComboBox<CidadeIbge> cbCidade;
    /**
     * Holds Uf objects from ufDAO. Its selection drives the city list through cbUfActionPerformed.
     */
    private JComboBox<Uf> cbUf;
    private JFormattedTextField cep;
    private JTextField complemento;
    private JButton confirmar;
    private JButton consultarCep;
    /**
     * Masked to 14 digit positions and filtered to digits. Its text is normalised in
     * adicionar_alterar before use.
     */
    private JFormattedTextField cpf_cnpj;
    private JCheckBox eCliente;
    private JCheckBox eFornecedor;
    private JCheckBox eFuncionario;
    private JCheckBox eTecnico;
    private JCheckBox eTransportador;
    private JButton fechar;
    private JFormattedTextField fone1;
    private JFormattedTextField fone2;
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
    private JLabel jLabel28;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JTextField nome;
    private JTextField numero;
    private JTextField observacao;
    private JTextField rua;
    private JComboBox<String> sexo;
    /**
     * Declared over Object, but setResources gives it a SituacaoCliente model, and completaCliente
     * casts the selection back to SituacaoCliente.
     */
    private JComboBox<Object> situacao_cliente;
    // End of variables declaration//GEN-END:variables
}
