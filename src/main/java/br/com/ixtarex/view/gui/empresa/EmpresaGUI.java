/*
 * Swing form for creating, editing or viewing one company record (Empresa) with its identification
 * and contact data, address and fiscal settings. The constructor used decides the mode. With no
 * arguments, the record stored under key "1" is loaded. With an EmpresaView alone, empresa stays
 * null, so confirming inserts a new record. With an EmpresaView plus an Empresa, the form is
 * filled and made editable or read-only through the boolean. Every constructor builds the
 * components, fills the contabilista, UF, city and CSOSN combos from their DAOs and enum, then
 * wires Esc, the Enter order and F3. Confirming by button, by Enter on it or by F3 always runs
 * adicionar_alterar, which copies every field into empresa and calls alterar or inserir depending
 * on whether empresa was null. The CNPJ and CEP lookups only prefill the form and never touch
 * empresa.
 */
package br.com.ixtarex.view.gui.empresa;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaTexto;
import br.com.ixtarex.classes.beans.CEP;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Uf;
import br.com.ixtarex.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.ixtarex.classes.biblioteca.Biblioteca;
import br.com.ixtarex.classes.biblioteca.BibliotecaConsultaWeb;
import br.com.ixtarex.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.ixtarex.classes.dao.CepDAO;
import br.com.ixtarex.classes.dao.CidadeIbgeDAO;
import br.com.ixtarex.classes.dao.ContabilistaDAO;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import br.com.ixtarex.classes.dao.UfDAO;
import br.com.ixtarex.view.gui.contabilidade.ContabilistaView;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

public class EmpresaGUI extends javax.swing.JFrame {

    /**
     * Record being edited. When it is null, confirming creates a new Empresa, assigns it here and
     * inserts it. When it is non-null, confirming writes the form into this same object and
     * updates it through alterar.
     */
    protected Empresa empresa;
    /**
     * The EmpresaView constructors reuse the view's DAO instead of creating a new one. Only the
     * no-argument constructor creates its own.
     */
    protected EmpresaDAO empresaDAO;
    /**
     * List view that owns this form and is refreshed with carregarTabela after a save. The
     * no-argument constructor leaves it null.
     */
    protected EmpresaView empresaView;

    /**
     * These DAOs feed the contabilista, city and UF combos. cidadeIbgeDAO also filters cities by
     * the UF selected in cbUf.
     */
    protected ContabilistaDAO contabilistaDAO;
    protected CidadeIbgeDAO cidadeIbgeDAO;
    protected UfDAO ufDAO;

    /**
     * Index 0 is saved as ambiente "P" and index 1 as "H". preencher_empresa maps them back the
     * same way.
     */
    protected JComboBox<String> ambiente;
    protected JTextField bairro;
    /**
     * Holds only the CidadeIbge objects of the UF currently selected in cbUf. It is cleared and
     * refilled whenever cbUf fires an action.
     */
    protected JComboBox<CidadeIbge> cbCidade;
    /**
     * Typed as Object because item 0 is the String placeholder "(selecione)" and the remaining
     * items are Contabilista objects. Saving casts the selection to Contabilista, and validation
     * compares it with the placeholder.
     */
    protected JComboBox<Object> cbContabilista;
    /**
     * Items are matched against stored UF strings through getUf. The selected item's toString is
     * both saved as the company's UF and used as the filter for the city list.
     */
    protected JComboBox<Uf> cbUf;
    protected JFormattedTextField cep;
    protected JFormattedTextField cnpj;
    protected JTextField complemento;
    private JButton confirmar;
    private JButton consultar;
    private JButton consultarCep;
    /**
     * Filled with every CodigoCSTSimplesNacional constant in values() order, so an index here is a
     * position in the enum's declaration order.
     */
    protected JComboBox<Object> csosn;
    protected JFormattedTextField ddd1;
    protected JFormattedTextField ddd2;
    protected JTextField email;
    protected JFormattedTextField fone1;
    protected JFormattedTextField fone2;
    protected JTextField ie;
    private JCheckBox isento;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Uses a NumberFormatter over the pattern #,##0.00. Its text is converted with
     * BibliotecaBigDecimal.stringToBigDecimal on save and filled with bigDecimalToString on load.
     */
    protected JFormattedTextField margem;
    protected JTextField nomeFantasia;
    protected JTextField numero;
    private JButton pesquisarContabilista;
    protected JTextField razaoSocial;
    /**
     * The selected index plus one is saved as the CRT string, so index 0 gives "1" and index 2
     * gives "3".
     */
    protected JComboBox<String> regime;
    protected JTextField responsavel;
    protected JTextField rua;
    /**
     * Its label doubles as a mode flag. sairActionPerformed closes the window only while the text
     * is exactly "Fechar (Esc)".
     */
    private JButton sair;

    //construtor de empresa
    public EmpresaGUI() {
        
        // Standalone mode edits the record stored under key "1", so confirming takes the update
        // branch. The form is filled from that record, and empresaView stays null.
        this.empresaDAO = new EmpresaDAO();
        this.empresa = empresaDAO.get("1");
        this.contabilistaDAO = new ContabilistaDAO();
        this.cidadeIbgeDAO = new CidadeIbgeDAO();
        this.ufDAO = new UfDAO();
        
        // Components must exist before the combo setters add items to them.
        initComponents();
        setComboContabilista();
        // Adding the first UF selects it, and cbUfActionPerformed then loads its cities.
        setComboUf();
        setComboCodigoCSTSimplesNacional();
        if (this.empresa != null) {
            preencher_empresa(this.empresa, true);
        }
        BibliotecaComponents.setEscComponent(this); //Seta escape para fechar
        // Requests focus and registers Enter navigation on the components, so it has to run after
        // initComponents.
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    /**
     * Insert mode. empresa starts null, so adicionar_alterar builds a new Empresa and calls
     * inserir; the view supplies the DAO and is refreshed afterwards.
     */
    public EmpresaGUI(EmpresaView eView) {
        this.empresa = null;
        this.empresaDAO = eView.getEmpresaDAO();
        this.empresaView = eView;
        this.contabilistaDAO = new ContabilistaDAO();
        this.cidadeIbgeDAO = new CidadeIbgeDAO();
        this.ufDAO = new UfDAO();
        
        initComponents();
        setComboContabilista();
        // Adding the first UF selects it, and cbUfActionPerformed then loads its cities.
        setComboUf();
        setComboCodigoCSTSimplesNacional();
        BibliotecaComponents.setEscComponent(this); //Seta escape para fechar
        setResources();
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    /**
     * Edit or view mode for an existing record e. With b true the fields are editable and F3 is
     * bound. With b false they are read-only, confirmar is disabled and no F3 binding is made.
     */
    public EmpresaGUI(EmpresaView eView, Empresa e, boolean b) {
        this.empresa = e;
        this.empresaDAO = eView.getEmpresaDAO();
        this.empresaView = eView;
        this.contabilistaDAO = new ContabilistaDAO();
        this.cidadeIbgeDAO = new CidadeIbgeDAO();
        this.ufDAO = new UfDAO();

        initComponents();
        setComboContabilista();
        // Adding the first UF selects it, and cbUfActionPerformed then loads its cities.
        setComboUf();
        setComboCodigoCSTSimplesNacional();
        // Filling must come after the combos are loaded, because it selects items by searching
        // their current contents.
        preencher_empresa(this.empresa, b);
        BibliotecaComponents.setEscComponent(this);
        setResources();
        BibliotecaComponents.setIcon(this);
        if (b) {
            setF3(this);
        }
    }

    /**
     * Creates the three titled panels (company data, address, fiscal settings) and the two
     * buttons, attaches input masks and listeners, and places everything with GroupLayout. It
     * loads no data; the combos other than the fixed ones stay empty until the constructor fills
     * them.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        ie = new JTextField();
        razaoSocial = new JTextField();
        nomeFantasia = new JTextField();
        jLabel12 = new JLabel();
        responsavel = new JTextField();
        jLabel16 = new JLabel();
        consultar = new JButton();
        cnpj = new JFormattedTextField();
        ddd1 = new JFormattedTextField();
        ddd2 = new JFormattedTextField();
        fone2 = new JFormattedTextField();
        fone1 = new JFormattedTextField();
        jLabel15 = new JLabel();
        email = new JTextField();
        cbContabilista = new JComboBox<>();
        pesquisarContabilista = new JButton();
        isento = new JCheckBox();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        rua = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        complemento = new JTextField();
        jLabel13 = new JLabel();
        bairro = new JTextField();
        numero = new JTextField();
        jLabel14 = new JLabel();
        cep = new JFormattedTextField();
        cbCidade = new JComboBox<>();
        cbUf = new JComboBox<>();
        consultarCep = new JButton();
        sair = new JButton();
        confirmar = new JButton();
        jPanel3 = new JPanel();
        jLabel17 = new JLabel();
        regime = new JComboBox<>();
        jLabel18 = new JLabel();
        ambiente = new JComboBox<>();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        csosn = new JComboBox<>();
        margem = new JFormattedTextField();

        // Closing the window disposes only this frame. The minimum size and pack give the final
        // size, and the frame cannot be resized afterwards.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Empresa");
        setMinimumSize(new java.awt.Dimension(1100, 380));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Dados da Empresa"));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));

        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel1.setText("Razao Social");

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel2.setText("Nome Fantasia");

        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel3.setText("Contabilista");

        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel4.setText("CNPJ");

        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel5.setText("IE");

        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel6.setText("Telefone 1");

        jLabel12.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel12.setText("Responsavel");

        jLabel16.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel16.setText("Telefone 2");

        consultar.setText("Consultar");
        consultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                consultarActionPerformed(evt);
            }
        });

        try {
            // The mask inserts its own punctuation, so getText returns the formatted form and
            // callers run it through BibliotecaTexto.trataTiraPonto before a lookup or a save. A
            // ParseException here can only come from the pattern itself and is only printed,
            // leaving the field unmasked.
            cnpj.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.###/####-##")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // Enter in the CNPJ field starts the same web lookup as the Consultar button.
        cnpj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cnpjKeyPressed(evt);
            }
        });

        try {
            // Two-digit masks for the area codes. Saving prepends each one to its phone field's
            // text.
            ddd1.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        try {
            ddd2.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        try {
            // Eight digits followed by one character of any kind. The keyTyped filter attached
            // below drops non-digit characters, so in practice only digits are typed in.
            fone2.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########*")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        fone2.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                fone2KeyTyped(evt);
            }
        });

        try {
            fone1.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########*")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        fone1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                fone1KeyTyped(evt);
            }
        });

        jLabel15.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel15.setText("Email:");

        // The placeholder is item 0. Real contabilistas are appended after it, and
        // adicionar_alterar refuses to save while it is still selected.
        cbContabilista.setModel(new DefaultComboBoxModel<>(new String[]{"(selecione)"}));
        cbContabilista.setMinimumSize(new java.awt.Dimension(93, 24));
        cbContabilista.setPreferredSize(new java.awt.Dimension(93, 24));

        pesquisarContabilista.setText("adicionar");
        // Only opens a ContabilistaView window. This handler does not refill cbContabilista
        // afterwards.
        pesquisarContabilista.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarContabilistaActionPerformed(evt);
            }
        });

        isento.setText("Isento");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel15))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addComponent(ddd1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(fone1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(jLabel16)
                                            .addGap(12, 12, 12)
                                            .addComponent(ddd2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(fone2, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(email, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                    .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel12)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(responsavel, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(93, 93, 93)
                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                            .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                    .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(cnpj, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(consultar))
                                                    .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(ie, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(isento)))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                            .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                    .addComponent(pesquisarContabilista)
                                                    .addComponent(nomeFantasia, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE)))))))
                            .addGap(12, 12, 12))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1, Alignment.TRAILING)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(cbContabilista, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(razaoSocial, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE)
                                    .addContainerGap())))))
        );
        // Equal label widths make every field in the panel start at the same x position.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel1, jLabel12, jLabel15, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6});
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(consultar)
                        .addComponent(cnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(ie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5)
                        .addComponent(isento))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(razaoSocial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(nomeFantasia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(cbContabilista, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisarContabilista))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel12)
                        .addComponent(responsavel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(jLabel16)
                        .addComponent(ddd1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ddd2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fone2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fone1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel15)
                        .addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(32, Short.MAX_VALUE))
        );
        // Equal heights for the labels and for the CNPJ/IE and phone/responsável fields keep each
        // baseline row aligned.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, jLabel12, jLabel15, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {cnpj, ie});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {ddd1, ddd2, fone1, fone2, responsavel});

        jPanel2.setBorder(BorderFactory.createTitledBorder("Endereço"));
        jPanel2.setPreferredSize(new java.awt.Dimension(605, 150));

        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel7.setText("CEP");

        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel8.setText("Cidade");

        jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel9.setText("Complemento");

        jLabel10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel10.setText("Bairro");

        jLabel11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel11.setText("UF");

        jLabel13.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel13.setText("Endereço");

        jLabel14.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel14.setText("N:");

        try {
            // Eight-digit CEP mask with no separator, so the raw getText goes straight to
            // CepDAO.get.
            cep.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("########")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        cbCidade.setMinimumSize(new java.awt.Dimension(33, 24));

        cbUf.setMinimumSize(new java.awt.Dimension(33, 23));
        cbUf.setPreferredSize(new java.awt.Dimension(33, 23));
        // Any selection change in cbUf clears and refills cbCidade for the new UF. This includes
        // selections made by code in consultarCEP, pesquisarCNPJ and preencher_empresa.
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

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                    .addComponent(jLabel9)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(complemento))
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                    .addComponent(jLabel13)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(rua)))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel14)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(numero, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cep, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(consultarCep, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel11)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cbUf, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel8)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cbCidade, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel10)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bairro, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
        );
        // Equal label widths align the CEP, city, address and complement fields in one column.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel10, jLabel11, jLabel13, jLabel7, jLabel8, jLabel9});
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(cep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11)
                        .addComponent(cbUf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(consultarCep))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel8)
                        .addComponent(cbCidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10)
                        .addComponent(bairro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(numero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14)
                        .addComponent(rua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel9)
                        .addComponent(complemento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12))
        );
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, jLabel11, jLabel13, jLabel7, jLabel8, jLabel9});

        sair.setText("Fechar (Esc)");
        sair.setHorizontalTextPosition(SwingConstants.CENTER);
        sair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sairActionPerformed(evt);
            }
        });

        // The F3 in the label refers to the root-pane binding made by setF3. chanceView replaces
        // this text.
        confirmar.setText("Confirmar (F3)");
        confirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        confirmar.setMaximumSize(new java.awt.Dimension(110, 23));
        confirmar.setMinimumSize(new java.awt.Dimension(110, 23));
        confirmar.setPreferredSize(new java.awt.Dimension(110, 23));
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter while the button has focus confirms. For that reason setResources leaves confirmar
        // out of the Enter-navigation list.
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        jPanel3.setBorder(BorderFactory.createTitledBorder("Configurações Fiscais"));

        jLabel17.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel17.setText("Regime tributario:");

        // Option order matters. The selected index plus one becomes the CRT, and selecting index 2
        // disables CSOSN through regimeActionPerformed.
        regime.setModel(new DefaultComboBoxModel<>(new String[]{"1 - Simples Nacional", "2 - Simples Nacional - excesso de sublimite de receita bruta", "3 - Regime Normal"}));
        regime.setPreferredSize(new java.awt.Dimension(369, 24));
        regime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                regimeActionPerformed(evt);
            }
        });

        jLabel18.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel18.setText("Ambiente:");

        // Index 0 is stored as "P" and index 1 as "H".
        ambiente.setModel(new DefaultComboBoxModel<>(new String[]{"1 - Produção", "2 - Homologação"}));
        ambiente.setMinimumSize(new java.awt.Dimension(125, 24));
        ambiente.setPreferredSize(new java.awt.Dimension(125, 24));

        jLabel19.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel19.setText("Margem de lucro:");

        jLabel20.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
        jLabel20.setText("CSOSN:");

        csosn.setPreferredSize(new java.awt.Dimension(369, 24));

        // DecimalFormat takes its grouping and decimal symbols from the default locale, and
        // pesquisarCNPJ writes "0,00", which uses a comma as the decimal separator.
        margem.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new  DecimalFormat("#,##0.00"))));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel18)
                                .addComponent(jLabel19))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(ambiente, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(margem)))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel17)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(regime, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jLabel20)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(csosn, 0, 198, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel17, jLabel18, jLabel19});
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel17)
                        .addComponent(regime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20)
                        .addComponent(csosn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(ambiente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel19)
                        .addComponent(margem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel17, jLabel18, jLabel19});
        // Regime and ambiente combos are kept at the same height so the label rows line up.
        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {ambiente, regime});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(12, 12, 12))
                .addGroup(layout.createSequentialGroup()
                    .addGap(401, 401, 401)
                    .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(sair)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both buttons share width and height, so the longer "Confirmar (F3)" label sets the size
        // of both.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {confirmar, sair});
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(confirmar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sair))
                    .addContainerGap())
        );
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmar, sair});

        // pack sizes the frame from the layout first, so setLocationRelativeTo(null) centres the
        // final size on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * The button's text picks the action. With the initial "Fechar (Esc)" label the window is
     * disposed. After chanceView relabels it "Renovar", consultarRegistro runs instead and the
     * window stays open.
     */
    private void sairActionPerformed(ActionEvent evt) {
        if (sair.getText().equals("Fechar (Esc)")) {
            dispose();
        } else {
            consultarRegistro();
        }
    }

    private void consultarActionPerformed(ActionEvent evt) {
        // The masked CNPJ goes through trataTiraPonto before the lookup, the same treatment it
        // gets when saved.
        pesquisarCNPJ(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
    }

    private void cnpjKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {// tecla Enter
            pesquisarCNPJ(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
        }
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        // Same path as F3 and as Enter on the button. Every confirmation goes through
        // adicionar_alterar.
        adicionar_alterar();
    }

    private void pesquisarContabilistaActionPerformed(ActionEvent evt) {
        ContabilistaView cView = new ContabilistaView();
        // When the list closes, the combo is refilled so new accountants can be picked here.
        cView.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                Object atual = cbContabilista.getSelectedItem();
                cbContabilista.setModel(new DefaultComboBoxModel<>(new Object[]{"(selecione)"}));
                setComboContabilista();
                for (int i = 0; i < cbContabilista.getItemCount(); i++) {
                    if (cbContabilista.getItemAt(i).toString().equals(String.valueOf(atual))) {
                        cbContabilista.setSelectedIndex(i);
                    }
                }
            }
        });
        cView.setVisible(true);
    }

    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionar_alterar();
        }
    }

    private void cbUfActionPerformed(ActionEvent evt) {
        // Old cities must be removed first, because setComboCidade only appends.
        cbCidade.removeAllItems();
        setComboCidade();
    }

    private void consultarCepActionPerformed(ActionEvent evt) {
        // The CEP mask has no separators, so the text is passed on unchanged.
        consultarCEP(cep.getText());
    }

    private void regimeActionPerformed(ActionEvent evt) {
        // Index 2 is "3 - Regime Normal". CSOSN is reset to the first enum constant and locked.
        // Any other regime re-enables the combo but keeps whatever is selected.
        if (regime.getSelectedIndex() == 2) {
            csosn.setSelectedIndex(0);
            csosn.setEnabled(false);
        } else {
            csosn.setEnabled(true);
        }
    }

    private void fone1KeyTyped(KeyEvent evt) {
        // Any character that is not a digit is replaced with KeyEvent.VK_UNDEFINED before the
        // field receives it, so it is not entered as typed.
        if (!Character.isDigit(evt.getKeyChar())) {
            evt.setKeyChar((char) KeyEvent.VK_UNDEFINED);
        }
    }

    private void fone2KeyTyped(KeyEvent evt) {
        if (!Character.isDigit(evt.getKeyChar())) {
            evt.setKeyChar((char) KeyEvent.VK_UNDEFINED);
        }
    }

    /**
     * Runs when sair is pressed in the "Renovar" state. The body here is empty; it is public and
     * non-final, so a subclass may override it.
     */
    public void consultarRegistro() {
    }

    /**
     * Switches both buttons to their alternate labels. The label change alone reroutes sair to
     * consultarRegistro, while confirmar keeps calling adicionar_alterar.
     */
    public void chanceView() {
        confirmar.setText("Enviar (F3)");
        sair.setText("Renovar");
    }

    /**
     * Looks the CEP up in CepDAO and fills the form only when a city comes back. It selects UF
     * then city and copies street and neighbourhood, leaving number and complement as typed. UF
     * goes first because that selection reloads cbCidade, and the city must be searched in the new
     * list. A UF or city not found yields -1, which clears that combo's selection.
     */
    private void consultarCEP(String cep) {
        CEP c = new CepDAO().get(cep);
        if (c.getCidade() != null) {
            cbUf.setSelectedIndex(setUfAoCombo(c.getUf()));
            cbCidade.setSelectedIndex(setCidadeAoCombo(c.getCidade()));
            rua.setText(c.getRua());
            bairro.setText(c.getBairro());
        }
    }

    /**
     * Returns the index of the first item whose toString equals the company's contabilista name,
     * or -1. A Contabilista item therefore matches only if its toString gives exactly getNome.
     * Passing -1 to setSelectedIndex leaves nothing selected.
     */
    private int setContabilistaAoCombo(Empresa e) {
        for (int i = 0; i < cbContabilista.getItemCount(); i++) {
            if (cbContabilista.getItemAt(i).toString().equals(e.getContabilista().getNome())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches by name only within the cities currently loaded, which are those of the selected
     * UF. The first match wins; -1 means none.
     */
    private int setCidadeAoCombo(Empresa e) {
        for (int i = 0; i < cbCidade.getItemCount(); i++) {
            if (cbCidade.getItemAt(i).getNome().equals(e.getCidadeIbge().getNome())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search for a bare city name, used with the CEP result.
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
     * Matches each Uf item's getUf against the company's UF string and returns the first hit or
     * -1.
     */
    private int setUfAoCombo(Empresa e) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(e.getUf())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search for a bare UF string, as returned by the CEP lookup.
     */
    private int setUfAoCombo(String uf) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(uf)) {
                return i;
            }
        }
        return -1;
    }

    private void setResources() {
        //Setar foco no primeiro componente visual
        this.cnpj.requestFocus();

        //Lista com sequencia da tecla enter
        List<Component> order = new ArrayList<>();
        // The order starts at ie rather than cnpj. cnpj already receives focus above and uses
        // Enter to start the CNPJ lookup.
        order.add(this.ie);
        order.add(this.razaoSocial);
        order.add(this.nomeFantasia);
        order.add(this.cbContabilista);
        order.add(this.responsavel);
        order.add(this.ddd1);
        order.add(this.fone1);
        order.add(this.ddd2);
        order.add(this.fone2);
        order.add(this.email);
        order.add(this.cep);
        order.add(this.cbUf);
        order.add(this.cbCidade);
        order.add(this.bairro);
        order.add(this.rua);
        order.add(this.numero);
        order.add(this.complemento);
        order.add(this.regime);
        order.add(this.ambiente);
        order.add(this.margem);
        order.add(this.confirmar);
        //seta a ordem de execucao do foco
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar stays in the focus order but is removed from the Enter chain. Enter on it must
        // confirm through confirmarKeyPressed instead of moving focus on.
        order.remove(this.confirmar);
        //habilita a tecla enter na sequencia definida
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    private void setF3(EmpresaGUI eGUI) {
        // Binds F3 on the root pane of the window, so it works from any component inside the
        // frame.
        JRootPane meurootpane = eGUI.getRootPane();

        // WHEN_IN_FOCUSED_WINDOW makes F3 with no modifiers fire whichever child has focus. The
        // string "F3" links this key stroke to the action registered on the next line.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                adicionar_alterar();
            }
        });
    }

    /**
     * Appends every contabilista after the placeholder in the order listar returns them. listar is
     * called twice, once for the null check and once for the items.
     */
    public void setComboContabilista() {
        if (this.contabilistaDAO.listar() != null) {
            this.contabilistaDAO.listar().forEach(contabilista -> {
                cbContabilista.addItem(contabilista);
            });
        }
    }

    /**
     * Appends the cities of the UF selected in cbUf, using its toString as the filter. The null
     * check is made on the full list, while the items come from listarPorUf. It needs a UF to be
     * selected and never clears cbCidade, so callers that change the UF clear it first.
     */
    public void setComboCidade() {
        if (this.cidadeIbgeDAO.listar() != null && cbUf.getSelectedItem() != null) {
            this.cidadeIbgeDAO.listarPorUf(cbUf.getSelectedItem().toString()).forEach(cidade -> {
                cbCidade.addItem(cidade);
            });

        }
    }

    /**
     * When the first UF is appended to the empty combo, it becomes the selection, and
     * setComboCidade then reads that selection.
     */
    public void setComboUf() {
        if (this.ufDAO.listar() != null) {
            this.ufDAO.listar().forEach(uf -> {
                cbUf.addItem(uf);
            });
        }
    }

    /**
     * Fills csosn in declaration order, which is the order that setSelectedIndex calls elsewhere
     * in the class refer to.
     */
    private void setComboCodigoCSTSimplesNacional() {
        for (CodigoCSTSimplesNacional csosnSN : CodigoCSTSimplesNacional.values()) {
            csosn.addItem(csosnSN);
        }
    }

    /**
     * Reads the CSOSN from the field empresa, not from a parameter, so empresa must be set first.
     * Unlike the other lookup helpers, it falls back to 0, the first enum constant, when nothing
     * matches.
     */
    private int setCodigoCSTSimplesNacionalAoCombo() {
        CodigoCSTSimplesNacional c = empresa.getCstSimplesNacional();

        for (int i = 0; i < csosn.getItemCount(); i++) {
            if (csosn.getItemAt(i).equals(c)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Validates the form, copies every field into empresa and saves it. If empresa was null, a new
     * record is built and inserted; otherwise the existing object is updated. Either way a result
     * dialog is shown and the window is disposed. Failed validation only shows a warning and keeps
     * the window open.
     */
    public void adicionar_alterar() {
        // Razão social must be non-empty and the contabilista combo must not still be on the
        // placeholder. No other field is checked.
        if (!razaoSocial.getText().equals("") && !cbContabilista.getSelectedItem().equals("(selecione)")) {
            // Update branch: the same Empresa object passed in or loaded is modified in place
            // before alterar.
            if (this.empresa != null) {
                empresa.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
                empresa.setContabilista((Contabilista) cbContabilista.getSelectedItem());
                empresa.setRazao_social(razaoSocial.getText());
                empresa.setNome_fantasia(nomeFantasia.getText());
                empresa.setCnpj(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
                empresa.setIe(ie.getText());
                empresa.setResponsavel(responsavel.getText());
                empresa.setCep(cep.getText());
                empresa.setRua(rua.getText());
                empresa.setNumero(numero.getText());
                empresa.setComplemento(complemento.getText());
                empresa.setBairro(bairro.getText());
                empresa.setUf(cbUf.getSelectedItem().toString());
                // Area code and number are concatenated into one string; for example ddd1 "11" and
                // fone1 "33334444" are saved as "1133334444".
                empresa.setFone1(ddd1.getText() + fone1.getText());
                empresa.setFone2(ddd2.getText() + fone2.getText());
                empresa.setEmail(email.getText());
                // CRT is the index plus one as a string, so "1 - Simples Nacional" at index 0 is
                // saved as "1".
                empresa.setCrt((regime.getSelectedIndex() + 1) + "");
                empresa.setCstSimplesNacional((CodigoCSTSimplesNacional) csosn.getSelectedItem());
                // Index 0 (Produção) is saved as "P", anything else as "H".
                empresa.setAmbiente((ambiente.getSelectedIndex() == 0 ? "P" : "H"));
                empresa.setMargem_lucro(BibliotecaBigDecimal.stringToBigDecimal(margem.getText()));
                // The window is disposed after the dialog whether alterar succeeded or not.
                if (this.empresaDAO.alterar(empresa)) {
                    JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
                    //atualiza a empresa principal e a tabela (EmpresaGUI() has no view)
                    if (this.empresaView != null) {
                        this.empresaView.getMain().setEmpresaPrincipal(empresaDAO.get("1"));
                        this.empresaView.carregarTabela();
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Erro Dados Divergentes", "Erro", JOptionPane.ERROR_MESSAGE);
                }
                dispose();
            } else {
                // Insert branch: a new Empresa is built from the same fields and assigned to the
                // field before inserir. The main window's company is not reloaded here, only the
                // table.
                empresa = new Empresa();
                empresa.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
                empresa.setRazao_social(razaoSocial.getText());
                empresa.setNome_fantasia(nomeFantasia.getText());
                empresa.setContabilista((Contabilista) cbContabilista.getSelectedItem());
                empresa.setCnpj(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
                empresa.setIe(ie.getText());
                empresa.setResponsavel(responsavel.getText());
                empresa.setCep(cep.getText());
                empresa.setRua(rua.getText());
                empresa.setNumero(numero.getText());
                empresa.setComplemento(complemento.getText());
                empresa.setBairro(bairro.getText());
                empresa.setUf(cbUf.getSelectedItem().toString());
                empresa.setFone1(ddd1.getText() + fone1.getText());
                empresa.setFone2(ddd2.getText() + fone2.getText());
                empresa.setEmail(email.getText());
                empresa.setCrt((regime.getSelectedIndex() + 1) + "");
                empresa.setCstSimplesNacional((CodigoCSTSimplesNacional) csosn.getSelectedItem());
                empresa.setAmbiente((ambiente.getSelectedIndex() == 0 ? "P" : "H"));
                empresa.setMargem_lucro(BibliotecaBigDecimal.stringToBigDecimal(margem.getText()));
                if (this.empresaDAO.inserir(empresa)) {
                    JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
                    this.empresaView.carregarTabela();
                } else {
                    JOptionPane.showMessageDialog(null, "Erro Dados Divergentes", "Erro", JOptionPane.ERROR_MESSAGE);
                }
                dispose();
            }
        } else {
            // Shown with no parent frame, and the form stays open with its contents intact.
            JOptionPane.showMessageDialog(null, "Por favor preencha o nome e o contabilista!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Makes the editable components editable only when b is true, enables confirmar only when b is
     * true, then copies e into the form. The order of the selections below matters because some of
     * them fire listeners that change other combos.
     */
    private void preencher_empresa(Empresa e, boolean b) {
        try {
            this.razaoSocial.setEditable(b);
            this.nomeFantasia.setEditable(b);
            // The combos are enabled or disabled rather than made editable, so their selection
            // always stays one of the list items.
            this.cbContabilista.setEnabled(b);
            this.cnpj.setEditable(b);
            this.ie.setEditable(b);
            this.responsavel.setEditable(b);
            this.cep.setEditable(b);
            this.rua.setEditable(b);
            this.numero.setEditable(b);
            this.complemento.setEditable(b);
            this.bairro.setEditable(b);
            this.cbCidade.setEnabled(b);
            this.cbUf.setEnabled(b);
            this.fone1.setEditable(b);
            this.fone2.setEditable(b);
            this.ddd1.setEditable(b);
            this.ddd2.setEditable(b);
            this.email.setEditable(b);
            this.regime.setEnabled(b);
            this.ambiente.setEnabled(b);
            this.margem.setEditable(b);
            this.confirmar.setEnabled(b);
            this.razaoSocial.setText(e.getRazao_social());
            this.nomeFantasia.setText(e.getNome_fantasia());
            // The contabilista is found by name among the loaded items. An unmatched name selects
            // nothing.
            this.cbContabilista.setSelectedIndex(setContabilistaAoCombo(e));
            this.cnpj.setText(e.getCnpj());
            this.ie.setText(e.getIe());
            this.responsavel.setText(e.getResponsavel());
            this.cep.setText(e.getCep());
            this.rua.setText(e.getRua());
            this.numero.setText(e.getNumero());
            this.complemento.setText(e.getComplemento());
            this.bairro.setText(e.getBairro());
            // UF comes before city. The UF selection fires cbUfActionPerformed, which reloads
            // cbCidade for that UF, and only then is the city searched in the new list.
            this.cbUf.setSelectedIndex(setUfAoCombo(e));
            this.cbCidade.setSelectedIndex(setCidadeAoCombo(e));
            this.ddd1.setText(e.getDdd1());
            this.fone1.setText(e.getFone1());
            this.ddd2.setText(e.getDdd2());
            this.fone2.setText(e.getFone2());
            this.email.setText(e.getEmail());
            // A CRT of "1".."3" maps back to index 0..2. Selecting index 2 fires
            // regimeActionPerformed, which resets and disables csosn, so csosn is set on the next
            // line to restore the stored code. A non-numeric CRT throws NumberFormatException,
            // which jumps to the catch and leaves the remaining fields unfilled.
            this.regime.setSelectedIndex(Integer.parseInt(e.getCrt()) - 1);
            this.csosn.setSelectedIndex(setCodigoCSTSimplesNacionalAoCombo());
            // "P" selects Produção (index 0); any other stored value selects index 1.
            this.ambiente.setSelectedIndex(e.getAmbiente().equals("P") ? 0 : 1);
            this.margem.setText(BibliotecaBigDecimal.bigDecimalToString(e.getMargem_lucro()));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "Não foi possivel localizar o contabilista!\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Queries BibliotecaConsultaWeb with the unmasked CNPJ and, when a result comes back, fills
     * name, address, first phone and email from it. The fiscal defaults at the end are applied in
     * every case.
     */
    public void pesquisarCNPJ(String cnpj) {
        // The local variable shadows the field, so a lookup result never replaces the record being
        // edited or inserted; it only fills the form.
        Empresa empresa = BibliotecaConsultaWeb.ConsultaCnpj(cnpj);

        if (empresa != null) {
            this.razaoSocial.setText(empresa.getRazao_social());
            this.nomeFantasia.setText(empresa.getNome_fantasia());
            // UF is selected before city for the same reason as in preencher_empresa: the UF
            // change reloads the city list that the city search runs on.
            this.cbUf.setSelectedIndex(setUfAoCombo(empresa));
            this.cbCidade.setSelectedIndex(setCidadeAoCombo(empresa));
            this.rua.setText(empresa.getRua());
            this.numero.setText(empresa.getNumero());
            this.bairro.setText(empresa.getBairro());
            this.cep.setText(BibliotecaTexto.trataTiraPonto(empresa.getCep()));
            // The first two characters of the cleaned phone become the area code and the rest the
            // number; for example "1133334444" gives "11" and "33334444". A cleaned phone shorter
            // than two characters is all number and no area code.
            String fone = BibliotecaTexto.trataTiraPonto(empresa.getFone1());
            this.ddd1.setText(Biblioteca.ddd(fone));
            this.fone1.setText(Biblioteca.numeroFone(fone));
            this.complemento.setText(empresa.getComplemento());
            this.email.setText(empresa.getEmail());
        }
        // Runs even when the lookup returned null. CSOSN moves to index 9 of the enum order and
        // margem to "0,00", overwriting whatever the user had chosen.
        this.csosn.setSelectedIndex(9);
        this.margem.setText("0,00");
    }
}
