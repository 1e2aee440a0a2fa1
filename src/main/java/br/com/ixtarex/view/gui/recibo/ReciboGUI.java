/*
 * Modal dialog that gathers a receipt's data and passes it to BibliotecaRelatorio.impressaoRecibo
 * for printing. The data is the value, the paying client, what it refers to, place and date,
 * issuer name and CNPJ, and a second-copy flag. The constructors build the widgets, fill the
 * client combo from ClienteDAO, may preselect a given client, and prefill the issuer fields from
 * the owner's main company. The Confirmar button, Enter on that button and F3 anywhere in the
 * window all run validaRecibo, which checks value, client and reference in that order before
 * printing. A ReciboSelecioneClienteView, opened by the button beside the combo, calls back into
 * setCliente(Cliente) and then setCliente() to change the selection.
 */
package br.com.ixtarex.view.gui.recibo;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.biblioteca.BibliotecaRelatorio;
import br.com.ixtarex.classes.dao.ClienteDAO;
import br.com.ixtarex.view.gui.Main;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class ReciboGUI extends JDialog {

    /**
     * Issuer company taken from Main.getEmpresaPrincipal(); its razão social, CNPJ and city name
     * prefill the editable fields, and the object itself is also passed to the print call.
     */
    private Empresa empresa;
    /**
     * Client to preselect; only setCliente() reads it and needs it non-null, and
     * setCliente(Cliente) replaces it when the selection view returns a choice.
     */
    private Cliente cliente;
    /**
     * Source of the client list loaded into the combo.
     */
    private ClienteDAO clienteDAO;
    /**
     * Owner window; it supplies the company and the client-listing setting, and is the parent of
     * the client selection view.
     */
    private Main main;

    /**
     * Blank receipt with no client preselected; the value field starts at "0,00" and the issuer
     * fields come from the main company.
     */
    public ReciboGUI(Main main) {
        super(main, true);
        this.empresa = main.getEmpresaPrincipal();
        this.main = main;
        this.clienteDAO = new ClienteDAO();
        // initComponents must run first: every later step reads or writes the widgets it creates,
        // and those fields are null until then.
        initComponents();
        this.setComboClientes();
        this.setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // F3 is bound last, after every widget that validaRecibo reads exists.
        this.setF3(this);
    }

    /**
     * Receipt with the given client preselected in the combo; the client must be non-null because
     * setCliente() reads its name.
     */
    public ReciboGUI(Main main, Cliente cliente) {
        super(main, true);
        this.main = main;
        this.cliente = cliente;
        this.empresa = main.getEmpresaPrincipal();
        this.clienteDAO = new ClienteDAO();
        initComponents();
        // The combo must be filled before setCliente() runs, otherwise the only item to match
        // against is the placeholder.
        this.setComboClientes();
        this.setCliente();
        this.setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        this.setF3(this);
    }
    
    /**
     * Receipt for a debt payment: client preselected, value field set to the given text and the
     * reference prefilled.
     */
    public ReciboGUI(Main main, Cliente cliente, String valorRecibo) {
        super(main, true);
        this.main = main;
        this.cliente = cliente;
        this.empresa = main.getEmpresaPrincipal();
        this.clienteDAO = new ClienteDAO();
        initComponents();
        this.setComboClientes();
        this.setCliente();
        this.setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        this.setF3(this);
        // Runs after initComponents, so it replaces the "0,00" default; the text is used as given,
        // so a caller passing "0,00" would still trip the value check in validaRecibo.
        this.valorrecibo.setText(valorRecibo);
        // validaRecibo only refuses an empty reference, so this prefilled text satisfies that
        // check unless the user erases it.
        this.referente.setText("pagamento da dívida");
    }

    /**
     * Creates every widget, wires its listeners to the handler methods below, and arranges
     * everything with GroupLayout: a header panel with the value, a form panel, and the two
     * buttons inside an outer panel. It ends with pack and centring, so the dialog's size comes
     * from the components' preferred sizes.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        this.jPanel1 = new JPanel();
        this.jPanel3 = new JPanel();
        this.jLabel19 = new JLabel();
        this.jLabel21 = new JLabel();
        this.valorrecibo = new JFormattedTextField();
        this.jPanel4 = new JPanel();
        this.jLabel10 = new JLabel();
        this.listaClientes = new JButton();
        this.jLabel11 = new JLabel();
        this.cbClientes = new JComboBox<>();
        this.jLabel12 = new JLabel();
        this.jLabel13 = new JLabel();
        this.jLabel14 = new JLabel();
        this.local = new JTextField();
        this.nome = new JTextField();
        this.cnpj = new JTextField();
        this.data = new JDateChooser();
        this.jScrollPane1 = new JScrollPane();
        this.referente = new JTextArea();
        this.via = new JCheckBox();
        this.confirmar = new JButton();
        this.fechar = new JButton();

        // Closing the window only disposes it, the same as Fechar; nothing is printed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Emissão de Recibo");
        setResizable(false);

        this.jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        this.jPanel1.setToolTipText("");

        this.jPanel3.setBorder(BorderFactory.createTitledBorder(""));

        this.jLabel19.setFont(new Font("Tahoma", 0, 24));
        this.jLabel19.setText("Recibo");

        this.jLabel21.setFont(new Font("Tahoma", 0, 24));
        this.jLabel21.setText("Valor");

        // Display pattern with grouping and exactly two decimals, using pt-BR symbols; for example,
        // 1234.5 shows as "1.234,50" where comma is the decimal mark. The initial "0,00" is exactly
        // the text validaRecibo treats as no value.
        this.valorrecibo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))))));
        this.valorrecibo.setText("0,00");
        this.valorrecibo.setFont(new Font("Tahoma", 1, 14));
        // A click selects all the text so a typed value overwrites the old one.
        this.valorrecibo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                valorreciboMouseClicked(evt);
            }
        });
        this.valorrecibo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                valorreciboActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // Header row: "Recibo" on the left, a stretching gap, then "Valor" and the 128-pixel value
        // field pinned to the right.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jLabel19)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.jLabel21)
                        .addGap(18, 18, 18)
                        .addComponent(this.valorrecibo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.jLabel19)
                                                .addComponent(this.jLabel21))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(this.valorrecibo))
                        .addContainerGap())
        );

        this.jPanel4.setBorder(BorderFactory.createTitledBorder(""));

        this.jLabel10.setFont(new Font("Tahoma", 0, 14));
        this.jLabel10.setText("Recebemos de ");

        this.listaClientes.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        // Opens the client search dialog; see listaClientesActionPerformed.
        this.listaClientes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                listaClientesActionPerformed(evt);
            }
        });

        this.jLabel11.setFont(new Font("Tahoma", 0, 14));
        this.jLabel11.setText("Referente a(o)");

        // The placeholder is item 0; setComboClientes appends clients after it, and validaRecibo
        // treats its selection as no client chosen.
        this.cbClientes.setModel(new DefaultComboBoxModel<>(new String[]{"(selecione)"}));

        this.jLabel12.setFont(new Font("Tahoma", 0, 14));
        this.jLabel12.setText("Local e data");

        this.jLabel13.setFont(new Font("Tahoma", 0, 14));
        this.jLabel13.setText("Nome");

        this.jLabel14.setFont(new Font("Tahoma", 0, 14));
        this.jLabel14.setText("CNPJ");

        this.referente.setColumns(20);
        this.referente.setRows(5);
        this.jScrollPane1.setViewportView(this.referente);

        this.via.setText("2° Via");

        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        // Horizontal: the name and CNPJ labels sit beside their fields and the checkbox. Above
        // them, the receipt labels sit beside the 496-pixel combo with its 38-pixel list button,
        // the 213-pixel place field with the 140-pixel date chooser, and the reference area.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.jLabel13)
                                                .addComponent(this.jLabel14))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel4Layout.createSequentialGroup()
                                                        .addComponent(this.via)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(this.cnpj)
                                                .addComponent(this.nome)))
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.jLabel10)
                                                .addComponent(this.jLabel11)
                                                .addGroup(jPanel4Layout.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(this.jLabel12)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel4Layout.createSequentialGroup()
                                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(jPanel4Layout.createSequentialGroup()
                                                                        .addComponent(this.cbClientes, GroupLayout.PREFERRED_SIZE, 496, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.listaClientes, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                                                                .addGroup(jPanel4Layout.createSequentialGroup()
                                                                        .addComponent(this.local, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(this.data, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(this.jScrollPane1))))
                        .addContainerGap())
        );

        // Gives all five labels the width of the widest, so the field column lines up.
        jPanel4Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.jLabel10, this.jLabel11, this.jLabel12, this.jLabel13, this.jLabel14});

        // Vertical: the client row first, then the reference area fixed at 177 pixels, place and
        // date, name, CNPJ and the checkbox, with spare height left at the bottom.
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.listaClientes)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.jLabel10)
                                        .addComponent(this.cbClientes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jLabel11)
                                .addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.data, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.local, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.jLabel12)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel13)
                                .addComponent(this.nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel14)
                                .addComponent(this.cnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.via)
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // Also gives the labels a common height, keeping the rows evenly spaced.
        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.jLabel10, this.jLabel11, this.jLabel12, this.jLabel13, this.jLabel14});

        this.confirmar.setText("Confirmar (F3)");
        this.confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter while this button has focus also confirms; see confirmarKeyPressed.
        this.confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        this.fechar.setText("Fechar (Esc)");
        this.fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The two inner panels share one column width; the buttons sit in a trailing row with a
        // fixed 226-pixel gap to the right of Fechar.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.confirmar)
                        .addGap(18, 18, 18)
                        .addComponent(this.fechar)
                        .addGap(226, 226, 226)
                )
        );

        // Both buttons take the width of the wider one, and below, the height of the taller.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.confirmar, this.fechar});

        // The header keeps its preferred height, the form panel absorbs any extra height, then
        // comes the button row.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.confirmar)
                                .addComponent(this.fechar))
                        .addContainerGap()
                )
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{this.confirmar, this.fechar});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
                )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
                )
        );
        // pack sizes the dialog from the layouts; a null relative component centres it on the
        // screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void valorreciboMouseClicked(MouseEvent evt) {
        this.valorrecibo.selectAll();
    }

    /**
     * Empty handler: an action event from the value field has no effect in this class.
     */
    private void valorreciboActionPerformed(ActionEvent evt) {
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        this.validaRecibo();
    }

    private void fecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Only Enter acts; every other key is ignored.
     */
    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.validaRecibo();
        }
    }

    /**
     * Opens a ReciboSelecioneClienteView so the user can search for a client instead of picking
     * one in the combo.
     */
    private void listaClientesActionPerformed(ActionEvent evt) {
        ReciboSelecioneClienteView rView = new ReciboSelecioneClienteView(main);
        rView.changeView();
        // The back reference is set before setVisible, so the view already has this dialog to call
        // setCliente on when a row is picked, even if setVisible blocks until that view closes.
        rView.setReciboGUI(this);
        rView.setVisible(true);
    }

    /**
     * Binds F3 with WHEN_IN_FOCUSED_WINDOW, so it runs validaRecibo whichever component has focus.
     * The input map ties the key to the name "F3" and the action map ties that name to the action,
     * so both names must match.
     */
    private void setF3(ReciboGUI rGUI) {
        JRootPane meurootpane = rGUI.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so this is the same pane's action
        // map.
        meurootpane.getRootPane().getActionMap().put("F3", new javax.swing.AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                validaRecibo();
            }
        });
    }

    /**
     * Selects the combo item whose toString equals the current cliente's name, checking every item
     * including the placeholder. The loop does not stop at a match, so if two clients share a name
     * the last one ends up selected; if none matches, the selection stays as it was.
     */
    public void setCliente() {
        for (int i = 0; i < this.cbClientes.getItemCount(); i++) {
            if (this.cbClientes.getItemAt(i).toString().equals(cliente.getNome())) {
                this.cbClientes.setSelectedIndex(i);
            }
        }
    }

    /**
     * Only stores the client; setCliente() must be called afterwards to move the combo selection.
     */
    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * Prefills the issuer fields and today's date, focuses the value field with its text selected,
     * and hands a fixed component order to BibliotecaComponents.enterFromList.
     */
    private void setResources() {
        this.nome.setText(empresa.getRazao_social());
        this.cnpj.setText(empresa.getCnpj());
        this.local.setText(empresa.getCidadeIbge().getNome());
        this.data.setDate(new Date());
        this.valorrecibo.requestFocus();
        this.valorrecibo.selectAll();
        // Sequence given to enterFromList, from the value field to the second-copy box; reordering
        // this list changes that sequence.
        List<Component> order = new ArrayList<>();
        order.add(this.valorrecibo);
        order.add(this.cbClientes);
        order.add(this.listaClientes);
        order.add(this.referente);
        order.add(this.local);
        order.add(this.data);
        order.add(this.nome);
        order.add(this.cnpj);
        order.add(this.via);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    private void setComboClientes() {
        // The boolean read from the setting "op.listagem.clientes" is passed to listar, so that
        // setting decides which clients are loaded.
        List<Cliente> clientes = this.clienteDAO.listar(this.main.getAjusteDAO().getBooleanValue("op.listagem.clientes"));
        // On an empty list the combo keeps only the placeholder and gets no autocompletion.
        if (!clientes.isEmpty()) {
            clientes.forEach((c) -> {
                // The items are the Cliente objects themselves, added after the placeholder; the
                // combo shows their toString, and validaRecibo casts the selection back to
                // Cliente.
                this.cbClientes.addItem(c);
            });
            // Decorated after all items are added, so autocompletion covers the full list.
            AutoCompleteDecorator.decorate(cbClientes);
        }
    }

    /**
     * Checks, in order, that the value text is not "0,00", the selection is not the placeholder,
     * and the reference is not empty. The first failure shows a warning and moves focus to that
     * field; only when all pass is the receipt printed. Example: value "150,00", a client chosen
     * and a blank reference give "Informe a referencia!" with focus on the reference area.
     */
    private void validaRecibo() {
        // Compares the raw text, so only the exact string "0,00" counts as no value.
        if (!this.valorrecibo.getText().equals("0,00")) {
            if (!this.cbClientes.getSelectedItem().equals("(selecione)")) {
                if (!this.referente.getText().equals("")) {
                    // The two print calls differ only in the last argument, which is true when a
                    // second copy is wanted.
                    if (!this.via.isSelected()) {
                        // Passes the field texts as shown, including the edited issuer name and
                        // CNPJ, plus the Date from the chooser.
                        BibliotecaRelatorio.impressaoRecibo(empresa,
                                this.valorrecibo.getText(),
                                (Cliente) this.cbClientes.getSelectedItem(),
                                this.referente.getText(),
                                this.local.getText(),
                                this.data.getDate(),
                                this.nome.getText(),
                                this.cnpj.getText(),
                                false);
                        this.setAlwaysOnTop(false);
                    } else {
                        BibliotecaRelatorio.impressaoRecibo(empresa,
                                this.valorrecibo.getText(),
                                (Cliente) this.cbClientes.getSelectedItem(),
                                this.referente.getText(),
                                this.local.getText(),
                                this.data.getDate(),
                                this.nome.getText(),
                                this.cnpj.getText(),
                                true);
                        this.setAlwaysOnTop(false);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Informe a referencia!", "Alerta", JOptionPane.WARNING_MESSAGE);
                    this.referente.requestFocus();
                }
            } else {
                JOptionPane.showMessageDialog(this, "Informe um cliente!", "Alerta", JOptionPane.WARNING_MESSAGE);
                this.cbClientes.requestFocus();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Informe um valor!", "Alerta", JOptionPane.WARNING_MESSAGE);
            // Selecting the text first lets the user's typing replace it.
            this.valorrecibo.selectAll();
            this.valorrecibo.requestFocus();
        }
    }

    // Variables declaration - do not modify                     
    private JComboBox<Object> cbClientes;
    private JTextField cnpj;
    private JButton confirmar;
    /**
     * Receipt date, set to today by setResources and passed to the print call as a Date.
     */
    private JDateChooser data;
    private JButton fechar;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel19;
    private JLabel jLabel21;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JButton listaClientes;
    private JTextField local;
    private JTextField nome;
    /**
     * Free text stating what the payment is for; it must be non-empty to print.
     */
    private JTextArea referente;
    /**
     * Receipt value; validaRecibo and the print call use its text, not a parsed number.
     */
    private JFormattedTextField valorrecibo;
    /**
     * When checked, the receipt is printed as a second copy.
     */
    private JCheckBox via;
    // End of variables declaration                   
}
