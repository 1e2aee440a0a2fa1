/*
 * Form for one accountant, modal to ContabilistaView: with a null Contabilista it inserts, else it
 * edits that record. "Consultar" looks the CNPJ up through
 * BibliotecaConsultaWeb.consultaCnpjContabilista and fills name, address, city and phone.
 */
package br.com.ixtarex.view.gui.contabilidade;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaTexto;
import br.com.ixtarex.classes.beans.CidadeIbge;
import br.com.ixtarex.classes.beans.Contabilista;
import br.com.ixtarex.classes.beans.Uf;
import br.com.ixtarex.classes.biblioteca.BibliotecaConsultaWeb;
import br.com.ixtarex.classes.dao.CidadeIbgeDAO;
import br.com.ixtarex.classes.dao.UfDAO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * All fields are final and created at construction. The constructor fills the UF list, wires the
 * UF listener, loads a given record and then its city; confirmar writes through the DAO that cView
 * provides.
 */
public class ContabilistaGUI extends JDialog {

    /**
     * Owner and DAO source; its carregarTabela refreshes the list after a save.
     */
    private final ContabilistaView cView;
    /** Record being edited; null means confirming inserts a new one. */
    private final Contabilista contabilista;

    private final JTextField nome = new JTextField(30);
    private final JTextField cpf = new JTextField(14);
    private final JTextField crc = new JTextField(14);
    private final JTextField cnpj = new JTextField(14);
    private final JTextField endereco = new JTextField(30);
    private final JTextField numero = new JTextField(8);
    private final JTextField complemento = new JTextField(20);
    private final JTextField bairro = new JTextField(20);
    private final JComboBox<Uf> cbUf = new JComboBox<>();
    private final JComboBox<CidadeIbge> cbCidade = new JComboBox<>();
    private final JTextField cep = new JTextField(9);
    private final JTextField fone = new JTextField(14);
    private final JTextField email = new JTextField(30);

    public ContabilistaGUI(ContabilistaView cView, Contabilista contabilista) {
        super(cView, true);
        this.cView = cView;
        this.contabilista = contabilista;
        initComponents();
        // UFs are added before the listener exists, so the automatic selection of the first UF
        // loads no cities yet.
        new UfDAO().listar().forEach(cbUf::addItem);
        cbUf.addActionListener(evt -> carregarCidades());
        // preencher selects the record's UF, which now fires the listener and loads its cities.
        if (contabilista != null) {
            preencher(contabilista);
        }
        // Loads the cities of whatever UF is selected, which a new record needs since no UF change
        // fired the listener. It also clears the combo, so the record's city can only be selected
        // after it.
        carregarCidades();
        if (contabilista != null && contabilista.getCidadeIbge() != null) {
            selecionarCidade(contabilista.getCidadeIbge().getNome());
        }
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        setTitle("Cadastro de Contabilista");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JButton consultar = new JButton("Consultar");
        consultar.addActionListener(evt -> consultarCnpj());
        // Enter in the CNPJ field fires its action, so it runs the lookup like the button.
        cnpj.addActionListener(evt -> consultarCnpj());
        JPanel linhaCnpj = new JPanel(new BorderLayout(6, 0));
        linhaCnpj.add(cnpj, BorderLayout.CENTER);
        linhaCnpj.add(consultar, BorderLayout.EAST);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createTitledBorder("Dados do contabilista"));
        linha(form, 0, "CNPJ", linhaCnpj);
        linha(form, 1, "Nome", nome);
        linha(form, 2, "CPF", cpf);
        linha(form, 3, "CRC", crc);
        linha(form, 4, "Endereço", endereco);
        linha(form, 5, "Número", numero);
        linha(form, 6, "Complemento", complemento);
        linha(form, 7, "Bairro", bairro);
        linha(form, 8, "UF", cbUf);
        linha(form, 9, "Cidade", cbCidade);
        linha(form, 10, "CEP", cep);
        linha(form, 11, "Telefone", fone);
        linha(form, 12, "Email", email);

        JButton confirmar = new JButton("Confirmar (F3)");
        confirmar.addActionListener(evt -> confirmar());
        JButton fechar = new JButton("Fechar (Esc)");
        fechar.addActionListener(evt -> dispose());
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(confirmar);
        botoes.add(fechar);

        // F3 saves from any focused component, for new and existing records alike.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Label in column 0; the field fills column 1 horizontally and, with weightx 1, takes any
     * spare width.
     */
    private static void linha(JPanel form, int y, String rotulo, JComponent campo) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.insets = new Insets(3, 6, 3, 6);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(rotulo), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(campo, c);
    }

    /** Cities of the selected UF. */
    private void carregarCidades() {
        // Clearing first keeps the previous UF's cities out; each call uses a new CidadeIbgeDAO.
        cbCidade.removeAllItems();
        if (cbUf.getSelectedItem() != null) {
            new CidadeIbgeDAO().listarPorUf(cbUf.getSelectedItem().toString()).forEach(cbCidade::addItem);
        }
    }

    /**
     * Scans every item without stopping, so the last match wins; with no match the current UF and
     * its cities stay. Each match fires the listener and reloads the cities.
     */
    private void selecionarUf(String uf) {
        for (int i = 0; i < cbUf.getItemCount(); i++) {
            if (cbUf.getItemAt(i).getUf().equals(uf)) {
                cbUf.setSelectedIndex(i);
            }
        }
    }

    /**
     * Same scan for cities; with no match the current city stays selected.
     */
    private void selecionarCidade(String cidade) {
        for (int i = 0; i < cbCidade.getItemCount(); i++) {
            if (cbCidade.getItemAt(i).getNome().equals(cidade)) {
                cbCidade.setSelectedIndex(i);
            }
        }
    }

    /**
     * Sets the UF but not the city; the constructor selects the city after its last city reload.
     */
    private void preencher(Contabilista c) {
        nome.setText(c.getNome());
        cpf.setText(c.getCpf());
        crc.setText(c.getCrc());
        cnpj.setText(c.getCnpj());
        endereco.setText(c.getEndereco());
        numero.setText(c.getNumero());
        complemento.setText(c.getComplemento());
        bairro.setText(c.getBairro());
        selecionarUf(c.getUf());
        cep.setText(c.getCep());
        fone.setText(c.getFone());
        email.setText(c.getEmail());
    }

    /**
     * Fills the form from the lookup; on an unknown CNPJ the lookup has already shown its message.
     */
    private void consultarCnpj() {
        // A null result leaves the form as it is.
        Contabilista c = BibliotecaConsultaWeb.consultaCnpjContabilista(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
        if (c != null) {
            nome.setText(c.getNome());
            endereco.setText(c.getEndereco());
            numero.setText(c.getNumero());
            complemento.setText(c.getComplemento());
            bairro.setText(c.getBairro());
            // UF before city, so the city is searched in the freshly loaded list of that UF.
            selecionarUf(c.getUf());
            if (c.getCidadeIbge() != null) {
                selecionarCidade(c.getCidadeIbge().getNome());
            }
            cep.setText(BibliotecaTexto.trataTiraPonto(c.getCep()));
            fone.setText(BibliotecaTexto.trataTiraPonto(c.getFone()));
            email.setText(c.getEmail());
        }
    }

    private void confirmar() {
        // Only the name and a selected city are required. Cities are only loaded for a selected
        // UF, and no UF selection is ever cleared, so the UF toString below has a value.
        if (nome.getText().trim().isEmpty() || cbCidade.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Por favor preencha o nome e a cidade!", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // When editing, the object given to the constructor is changed in place before the DAO
        // call.
        Contabilista c = contabilista != null ? contabilista : new Contabilista();
        c.setNome(nome.getText());
        c.setCpf(cpf.getText());
        c.setCrc(crc.getText());
        c.setCnpj(BibliotecaTexto.trataTiraPonto(cnpj.getText()));
        c.setEndereco(endereco.getText());
        c.setNumero(numero.getText());
        c.setComplemento(complemento.getText());
        c.setBairro(bairro.getText());
        c.setUf(cbUf.getSelectedItem().toString());
        c.setCidadeIbge((CidadeIbge) cbCidade.getSelectedItem());
        c.setCep(cep.getText());
        c.setFone(fone.getText());
        c.setEmail(email.getText());
        // A non-null record means update, otherwise insert.
        boolean ok = contabilista != null ? cView.getContabilistaDAO().alterar(c) : cView.getContabilistaDAO().inserir(c);
        // On a failed save the dialog stays open with the input kept, so the user can try again.
        if (ok) {
            JOptionPane.showMessageDialog(this, contabilista != null ? "Alteração efetuada com sucesso!" : "Cadastro efetuado com sucesso!");
            cView.carregarTabela();
            dispose();
        }
    }
}
