/*
 * Form of one custom chart (GRAFICO row): name, description, type, SQL query and active flag.
 * "Testar consulta" shows the rows of the query (TestarConsultaHelper). Confirmar checks the
 * required fields and the query's columns (bar and pie need a label and a number, line a number,
 * as CustomGraphicHelper draws them) and saves through GraficoDAO: a null Grafico is a new chart.
 * When the form closes, GraficoView reloads its list (saved, duplicated or not).
 */
package br.com.ixtarex.view.gui.grafico;

import br.com.biblioteca.BibliotecaComponents;
import br.com.ixtarex.classes.beans.Grafico;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.comboboxmodel.TipoGraficoBoxModel;
import br.com.ixtarex.classes.dao.GraficoDAO;
import br.com.ixtarex.classes.helpers.TestarConsultaHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * The dialog holds one chart at a time; its fields are created in initComponents and declared at
 * the end of the class, so nothing may touch them before that call.
 */
public class GraficoGUI extends JDialog {

    private final GraficoView graficoView;
    private final GraficoDAO graficoDAO = new GraficoDAO();
    /**
     * confirmar chooses between insert and update by whether this is null, and it becomes the
     * saved bean once the DAO reports success.
     */
    private Grafico grafico;

    /**
     * Each step needs the one before it: setResources installs the type model on the combo that
     * initComponents created, and preencherCamposTela can only select a type once that model
     * exists.
     */
    public GraficoGUI(GraficoView graficoView, Grafico grafico, boolean modal) {
        // The list window is the dialog's owner, so the dialog stays in front of it and, when
        // modal, blocks it until closed.
        super(graficoView, modal);
        this.graficoView = graficoView;
        this.grafico = grafico;
        initComponents();
        setResources();
        preencherCamposTela();
    }

    private void initComponents() {
        painelGeral = new JPanel();
        nome = new JTextField();
        descricao = new JTextField();
        tipo = new JComboBox<>();
        // Ten rows by fifty columns sets the preferred size of the query area and, through the
        // scroll pane, of the whole form after pack.
        query = new JTextArea(10, 50);
        ativo = new JCheckBox("Ativo", true);
        testarConsulta = new JButton("Testar consulta");
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");
        JLabel lbNome = new JLabel("Nome:");
        JLabel lbDescricao = new JLabel("Descrição:");
        JLabel lbTipo = new JLabel("Tipo:");
        JLabel lbQuery = new JLabel("Consulta (SQL):");
        JScrollPane scrollQuery = new JScrollPane(query);

        // Disposing is what fires windowClosed, so the list reloads whether the dialog is closed
        // by the title bar, Esc or Fechar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gráfico customizado");
        painelGeral.setBorder(BorderFactory.createTitledBorder("Geral"));
        query.setFont(new java.awt.Font("Monospaced", 0, 12));
        query.setLineWrap(true);
        query.setWrapStyleWord(true);

        GroupLayout painelLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelLayout);
        painelLayout.setAutoCreateGaps(true);
        painelLayout.setAutoCreateContainerGaps(true);
        // Labels share one right-aligned column and fields a left-aligned one; the type combo is
        // held at 120 pixels with the Ativo box beside it.
        painelLayout.setHorizontalGroup(painelLayout.createSequentialGroup()
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(lbNome).addComponent(lbDescricao).addComponent(lbTipo).addComponent(lbQuery))
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(nome)
                        .addComponent(descricao)
                        .addGroup(painelLayout.createSequentialGroup()
                                .addComponent(tipo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ativo))
                        .addComponent(scrollQuery)
                        .addComponent(testarConsulta)));
        // The query label is top-aligned with the scroll pane, not baseline-aligned, because the
        // text area spans several lines.
        painelLayout.setVerticalGroup(painelLayout.createSequentialGroup()
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbNome).addComponent(nome))
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbDescricao).addComponent(descricao))
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbTipo).addComponent(tipo).addComponent(ativo))
                .addGroup(painelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbQuery).addComponent(scrollQuery))
                .addComponent(testarConsulta));

        // The test sends the raw text, but confirmar saves it trimmed; surrounding spaces
        // therefore never change what is stored.
        testarConsulta.addActionListener(evt -> new TestarConsultaHelper(this).testarConsulta(query.getText()));
        confirmar.addActionListener(evt -> confirmar());
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(painelGeral)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(confirmar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fechar)));
        // Linking the two buttons gives them the same width, whichever label is longer.
        layout.linkSize(confirmar, fechar);
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(painelGeral)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(confirmar).addComponent(fechar)));

        pack();
        setLocationRelativeTo(null);
    }

    private void setResources() {
        // Every ChartType value is offered, in declaration order.
        tipo.setModel(new TipoGraficoBoxModel(new ArrayList<>(Arrays.asList(ChartType.values()))));
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // WHEN_IN_FOCUSED_WINDOW makes F3 work wherever the focus is inside the dialog, including
        // the query area.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
        // GraficoView never reloads by itself after novo, alterar or duplicar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // This runs after any close, including Esc with nothing saved, so the list is
                // reloaded in every case.
                graficoView.carregarDados();
            }
        });
    }

    private void preencherCamposTela() {
        // With no chart, the form keeps its initial state: empty texts and Ativo checked.
        if (grafico != null) {
            nome.setText(grafico.getNome());
            descricao.setText(grafico.getDescricao());
            tipo.setSelectedItem(grafico.getTipo());
            query.setText(grafico.getQuery());
            ativo.setSelected(grafico.isAtivo());
        }
    }

    private void confirmar() {
        // The description is not in this list, so it can be empty; when the helper reports a blank
        // field, the save stops before the query is run.
        if (BibliotecaComponents.validaComponents(Arrays.asList(nome, tipo, query))) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
            return;
        }
        ChartType tipoGrafico = (ChartType) tipo.getSelectedItem();
        // The helper runs the query to count its columns; a negative count means it could not run,
        // and this method then stops without a message of its own.
        int colunas = new TestarConsultaHelper(this).getColunasConsulta(query.getText());
        if (colunas < 0) {
            return;
        }
        // Example: a pie chart whose query returns only a total gives colunas 1, which is below 2,
        // so the description-and-value message is shown.
        int minimo = tipoGrafico == ChartType.LINE ? 1 : 2;
        if (colunas < minimo) {
            BibliotecaComponents.alert(this, minimo == 1
                    ? "A consulta de um gráfico de linhas precisa retornar uma coluna numérica."
                    : "A consulta precisa retornar duas colunas: descrição e valor.");
            return;
        }
        boolean novo = grafico == null;
        // When editing, the setters below change the bean passed in by the list before the DAO
        // call, so that object holds the new values even if the save fails.
        Grafico registro = novo ? new Grafico() : grafico;
        registro.setNome(nome.getText().trim());
        registro.setDescricao(descricao.getText().trim());
        registro.setTipo(tipoGrafico);
        registro.setQuery(query.getText().trim());
        registro.setAtivo(ativo.isSelected());
        // When the DAO returns false, the dialog stays open and this method shows nothing.
        if (novo ? graficoDAO.inserir(registro) : graficoDAO.alterar(registro)) {
            // Keeping the saved bean here means a later confirmar on this dialog would update the
            // row instead of inserting another.
            grafico = registro;
            BibliotecaComponents.info(this, novo ? "Cadastro efetuado com sucesso!" : "Alteração efetuada com sucesso!");
            dispose();
        }
    }

    private JCheckBox ativo;
    private JButton confirmar;
    private JTextField descricao;
    private JButton fechar;
    private JTextField nome;
    private JPanel painelGeral;
    private JTextArea query;
    private JButton testarConsulta;
    private JComboBox<Object> tipo;
}
