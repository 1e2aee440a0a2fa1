/*
 * Shows a dialog for creating or editing one Conta (a receivable or payable entry) with its client
 * or supplier, payment type, issue and due dates, amount and description. The constructor stores
 * the parent view, the Conta being edited (null means a new one) and the receivable flag. It then
 * builds the form and fills in defaults and the combo boxes from their DAOs. Confirming runs
 * adicionar_alterar, which validates the form, copies the fields into the Conta through
 * completaConta, and saves through the parent's DAO. It then reloads the parent's table and closes
 * the dialog.
 */
package br.com.ixtarex.view.gui.contas;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.nfe.classes.beans.TipoPagamento;
import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.ixtarex.classes.beans.Cliente;
import br.com.ixtarex.classes.beans.Conta;
import br.com.ixtarex.classes.dao.ClienteDAO;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

@SuppressWarnings("serial")
public class ContaView extends JDialog {
	/**
	 * Owner of this dialog and the source of everything outside the form: the DAO used to save,
	 * the date format, company and user taken from its main window, and the table reload after
	 * saving.
	 */
	private ContasReceberView contasReceberView;
	/**
	 * Null selects the insert path in adicionar_alterar and non-null selects the update path; on
	 * insert it is replaced by the newly built Conta.
	 */
	private Conta conta;
	/**
	 * Read only on the insert path, where it is stored in the new Conta; an edited Conta keeps its
	 * own flag.
	 */
	private boolean isRecebimento;
	/**
	 * Index 0 is always the "(selecione)" placeholder string, with Cliente objects appended after
	 * it; completaConta maps index 0 to a null client.
	 */
	private JComboBox<Object> cbCliente;
	/**
	 * Holds only the DAO's TipoPagamento objects, appended by setComboTipoPagamento.
	 */
	private JComboBox<Object> cbTipoPagamento;
	private JButton confirmar;
	private JDateChooser dataEmissao;
	private JDateChooser dataVencimento;
	private JTextField descricao;
	private JButton fechar;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	/**
	 * Holds the amount as text; it is parsed with BibliotecaBigDecimal.stringToBigDecimal both in
	 * valida and when filling the Conta.
	 */
	private JFormattedTextField valor;

	public ContaView(ContasReceberView contasReceberView, Conta c, 
			boolean modal, boolean isRecebimento) {
		// The parent view becomes the dialog owner; when modal is true, showing the dialog blocks
		// input to the parent until it is closed.
		super(contasReceberView, modal);
		this.contasReceberView = contasReceberView;
		this.conta = c;
		this.isRecebimento = isRecebimento;
		initComponents();
		// Must run after initComponents, because it writes to the components that initComponents
		// creates.
		setResources();
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jLabel9 = new JLabel();
		cbTipoPagamento = new JComboBox<Object>();
		cbCliente = new JComboBox<Object>();
		dataEmissao = new JDateChooser();
		descricao = new JTextField();
		dataVencimento = new JDateChooser();
		valor = new JFormattedTextField();
		confirmar = new JButton();
		fechar = new JButton();

		// Closing the window frees the dialog exactly as the Fechar button does, without saving.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setBorder(BorderFactory.createTitledBorder("Dados da conta"));

		jLabel4.setFont(new Font("Tahoma", 0, 14));
		jLabel4.setText("Tipo");

		jLabel5.setFont(new Font("Tahoma", 0, 14));
		jLabel5.setText("Cliente / Fornecedor");

		jLabel6.setFont(new Font("Tahoma", 0, 14));
		jLabel6.setText("Data de vencimento");

		jLabel7.setFont(new Font("Tahoma", 0, 14));
		jLabel7.setText("Data de emissão");

		jLabel8.setFont(new Font("Tahoma", 0, 14));
		jLabel8.setText("Descrição");

		jLabel9.setFont(new Font("Tahoma", 0, 14));
		jLabel9.setText("Valor");

		// The TIPO_PAGAMENTO rows carry the NFC-e codes (01 Dinheiro ... 99 Outros); fixed String
		// labels here could not be cast to TipoPagamento in completaConta.
		cbTipoPagamento.setModel(new DefaultComboBoxModel<>());

		// The placeholder is added before any clients, which keeps it at index 0 for the
		// null-client check in completaConta.
		cbCliente
				.setModel(new DefaultComboBoxModel<>(
						new String[] { "(selecione)" }));

		// The pattern shows digit grouping and exactly two decimals, with pt-BR separators, the
		// ones the "0,00" default and BibliotecaBigDecimal expect.
		valor.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))))));
		// Selecting everything on click lets typed digits replace the whole amount instead of
		// being inserted into "0,00".
		valor.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				valorMouseClicked(evt);
			}
		});
		// Enter in the amount field only moves focus to Confirmar; a second Enter there saves
		// through confirmarKeyPressed.
		valor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				valorKeyPressed(evt);
			}
		});

		// Each row is a label followed by its field. The explicit widths are overridden by the
		// linkSize calls below, which give linked components a common size.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel5)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																cbCliente,
																GroupLayout.PREFERRED_SIZE,
																320,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel8)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																descricao,
																GroupLayout.PREFERRED_SIZE,
																320,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel4)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																cbTipoPagamento,
																GroupLayout.PREFERRED_SIZE,
																98,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel7)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																dataEmissao,
																GroupLayout.PREFERRED_SIZE,
																109,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel9)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																valor,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel6)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																dataVencimento,
																GroupLayout.PREFERRED_SIZE,
																109,
																GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));

		// Giving all labels one width lines the fields up in a single column whatever the label
		// text length.
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9 });

		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				cbTipoPagamento, dataEmissao, dataVencimento, valor });

		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				cbCliente, descricao });

		// The vertical group sets the visible row order: Tipo, Cliente, issue date, due date,
		// Valor, then Descrição. Rows are 12 pixels apart, except a 9-pixel gap before Descrição.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(12, 12, 12)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				GroupLayout.Alignment.TRAILING)
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addGroup(
																								jPanel1Layout
																										.createParallelGroup(
																												GroupLayout.Alignment.BASELINE)
																										.addComponent(
																												jLabel4)
																										.addComponent(
																												cbTipoPagamento,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE))
																						.addGap(12,
																								12,
																								12)
																						.addGroup(
																								jPanel1Layout
																										.createParallelGroup(
																												GroupLayout.Alignment.BASELINE)
																										.addComponent(
																												jLabel5)
																										.addComponent(
																												cbCliente,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE))
																						.addGap(12,
																								12,
																								12)
																						.addComponent(
																								jLabel7))
																		.addComponent(
																				dataEmissao,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGap(12, 12, 12)
														.addComponent(jLabel6))
										.addComponent(dataVencimento,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel9)
										.addComponent(valor,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addGap(9, 9, 9)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel8)
										.addComponent(descricao,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)));

		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9 });

		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				cbTipoPagamento, dataEmissao, dataVencimento, valor });

		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				cbCliente, descricao });

		confirmar.setText("Confirmar (F3)");
		confirmar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				confirmarActionPerformed(evt);
			}
		});
		confirmar.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				confirmarKeyPressed(evt);
			}
		});

		fechar.setText("Fechar (Esc)");
		fechar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				fecharActionPerformed(evt);
			}
		});

		// The data panel stretches with the window, while the two buttons sit at a fixed 131-pixel
		// offset from the left edge.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jPanel1,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap())
				.addGroup(
						layout.createSequentialGroup()
								.addGap(131, 131, 131)
								.addComponent(confirmar)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(fechar)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jPanel1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(fechar)
												.addComponent(confirmar))
								.addContainerGap()));

		// Sizes the dialog to the preferred sizes from both layouts; it must come after all
		// components and layouts are set.
		pack();
	}

	private void valorMouseClicked(MouseEvent evt) {
		valor.selectAll();
	}

	private void valorKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			confirmar.requestFocus();
		}
	}

	private void confirmarActionPerformed(ActionEvent evt) {
		adicionar_alterar();
	}

	/**
	 * Lets Enter save while the button has focus, which completes the Enter chain started in the
	 * amount field.
	 */
	private void confirmarKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			adicionar_alterar();
		}
	}

	private void fecharActionPerformed(ActionEvent evt) {
		this.dispose();
	}

	private void setResources() {
		this.descricao.setName("descricao"); //$NON-NLS-1$
		// The issue date defaults to the current moment, including the time of day that
		// completaConta later stores as hora. The due date starts empty, so valida flags it until
		// the user picks one.
		this.dataEmissao.setDate(Calendar.getInstance().getTime());
		this.valor.setText("0,00");
		BibliotecaComponents.setEscComponent(this);
		BibliotecaComponents.setIcon(this);
		// Runs after initComponents installed the starting models, so database items are appended
		// after the client placeholder; an edited Conta is then shown in the filled combos.
		setComboClientes();
		setComboTipoPagamento();
		if (conta != null) {
			preencherConta();
		}
	}

	/**
	 * Shows the Conta being edited: client and payment type by code, issue date with its hora
	 * ("HHmmss"), due date ("yyyy-MM-dd"), amount and description.
	 */
	private void preencherConta() {
		for (int i = 1; i < cbCliente.getItemCount(); i++) {
			if (conta.getCliente() != null && ((Cliente) cbCliente.getItemAt(i)).getCodigo() == conta.getCliente().getCodigo()) {
				cbCliente.setSelectedIndex(i);
			}
		}
		for (int i = 0; i < cbTipoPagamento.getItemCount(); i++) {
			if (conta.getTipoPagamento() != null && ((TipoPagamento) cbTipoPagamento.getItemAt(i)).getCodigo() == conta.getTipoPagamento().getCodigo()) {
				cbTipoPagamento.setSelectedIndex(i);
			}
		}
		dataEmissao.setDate(null);
		try {
			dataEmissao.setDate(new SimpleDateFormat("yyyy-MM-dd HHmmss").parse(conta.getData() + " " + conta.getHora()));
			dataVencimento.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(conta.getData_vencimento()));
		} catch (ParseException ex) {
			// Left as they are; valida then asks for the dates.
		}
		valor.setText(BibliotecaBigDecimal.bigDecimalToString(conta.getValor_total()));
		descricao.setText(conta.getDescricao());
	}

	/**
	 * Returns true when the form is invalid. No client, or a zero, negative or empty amount, is
	 * reported at once with its own message, and the dates are not checked. Otherwise each empty
	 * date gets a red border and both are checked. For example, "0,00" gives signum 0 and is
	 * rejected immediately; a positive amount with both dates empty marks both dates and returns
	 * true.
	 */
	private boolean valida() {
		boolean control = false;
		if (cbCliente.getSelectedIndex() <= 0) {
			JOptionPane.showMessageDialog(null, "Selecione o cliente / fornecedor!", "Alerta", JOptionPane.WARNING_MESSAGE);
			cbCliente.setBorder(new LineBorder(new Color(200, 0, 0)));
			return true;
		}
		if (BibliotecaBigDecimal.stringToBigDecimalOrZero(valor.getText()).signum() <= 0) {
			JOptionPane.showMessageDialog(null,
					"O valor de venda deve ser maior que zero!",
					"Alerta", JOptionPane.WARNING_MESSAGE);
			valor.setBorder(new LineBorder(new Color(200, 0, 0)));
			return true;
		}
		if (dataEmissao.getDate() == null) {
			control = true;
			dataEmissao.setBorder(new LineBorder(new Color(200, 0, 0)));
		}
		if (dataVencimento.getDate() == null) {
			control = true;
			dataVencimento.setBorder(new LineBorder(new Color(200, 0, 0)));
		}
		return control;
	}

	/**
	 * Expects valida to have passed, since both dates are formatted and a null date would make
	 * format throw. The date part is the first 10 characters of the shared format's output
	 * ("yyyy-MM-dd", what the DATE columns take) and the time is the rest after the separator with
	 * colons removed. For example, a time portion 14:30:05 becomes 143005. Hora always comes from
	 * the issue date.
	 */
	private void completaConta(Conta c) {
		SimpleDateFormat sdf = contasReceberView.getClienteView().getMain().getSdf();
		c.setEmpresa(contasReceberView.getClienteView().getMain().getEmpresaPrincipal());
		c.setUsuario(contasReceberView.getClienteView().getMain().getUsuario());
		c.setCliente(cbCliente.getSelectedIndex() == 0 ? null : (Cliente) cbCliente.getSelectedItem());
		c.setTipoPagamento((TipoPagamento) cbTipoPagamento.getSelectedItem());
		c.setData(sdf.format(dataEmissao.getDate()).substring(0, 10));
		c.setData_vencimento(sdf.format(dataVencimento.getDate()).substring(0, 10));
		c.setHora(sdf.format(dataEmissao.getDate()).substring(11).replace(":", ""));
		c.setValor_total(BibliotecaBigDecimal.stringToBigDecimal(valor.getText()));
		c.setDescricao(descricao.getText());
		
	}

	/**
	 * On invalid input a second warning follows valida's, and the dialog stays open for
	 * correction. On either save path the parent table is reloaded with "N" and the dialog closes,
	 * even when the DAO returns false; only the success message depends on that result.
	 */
	public void adicionar_alterar() {
		if (valida()) {
			JOptionPane.showMessageDialog(null,
					"Preencha os campos obrigatórios!", "Alerta",
					JOptionPane.WARNING_MESSAGE);
			
		} else if (this.conta != null) {//Atualização
			completaConta(this.conta);
			if (contasReceberView.getCredDAO().alterar(this.conta)) {
				JOptionPane.showMessageDialog(null, "Alteração efetuada com sucesso!");
			}
			contasReceberView.carregarTabela("N");
			this.dispose();
		} else {//Cadastro
			// A new Conta starts unfinished ("N") with nothing paid and gets the receivable flag
			// before the shared fields are copied in; an edited one keeps what was paid.
			this.conta = new Conta();
			this.conta.setFinalizado("N");
			this.conta.setValor_subtotal(BigDecimal.ZERO);
			this.conta.setIsRecebimento(isRecebimento);
			completaConta(this.conta);
			if (contasReceberView.getCredDAO().inserir(this.conta)) {
				JOptionPane.showMessageDialog(null, "Cadastro efetuado com sucesso!");
			}
			contasReceberView.carregarTabela("N");
			this.dispose(); 
		}
	}
	
	/**
	 * Each call appends the full client list again, so calling it twice duplicates entries. The
	 * decorator adds type-ahead matching over the items' text.
	 */
	public void setComboClientes() {
		new ClienteDAO().listarClientes().forEach(p -> cbCliente.addItem(p));
		AutoCompleteDecorator.decorate(cbCliente);
	}

	/**
	 * Like setComboClientes, it appends on every call and adds type-ahead.
	 */
	public void setComboTipoPagamento() {
		new TipoPagamentoDAO().listar().forEach(p -> cbTipoPagamento.addItem(p));
		AutoCompleteDecorator.decorate(cbTipoPagamento);
	}
}
