/*
 * "Meus relatórios": lists the user's own reports (RELATORIO rows with RELATORIO_INTERNO = 'N'),
 * opens RelatorioInputGUI to add or edit one and runs the selected one. A report is run like in
 * RelatorioGUI: its .jrxml is compiled, then shown at once when it has no prompted parameter, or
 * through RelatorioParamGUI otherwise. CAMINHO is the path RelatorioInputGUI stored: absolute
 * (from the file chooser) or relative to the working directory.
 */
package br.com.ixtarex.view.gui.relatorio;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.dao.RelatorioDAO;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.outros.Loading;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Implements Keyboard, and the constructor hands this object to BibliotecaKeyboardManager.apply.
 * novo, alterar and excluir are also the actions of the buttons, a double click runs alterar, and
 * duplicar and visualizar have no button here.
 */
public class RelatorioView extends JDialog implements Keyboard {

    /**
     * One DAO serves the listing, the search and the delete.
     */
    private final RelatorioDAO relatorioDAO = new RelatorioDAO();
    /**
     * A single model instance is kept across reloads: addList swaps its rows, so the table and
     * getSelecionado always read the same list.
     */
    private final RelatorioTableModel relatorioTableModel = new RelatorioTableModel();

    public RelatorioView(Main main) {
        // The dialog is modal, so showing it blocks Main until it is closed.
        super(main, true);
        initComponents();
        BibliotecaKeyboardManager.apply(this);
        // carregarTabela runs before shorterTable, so tabela already holds relatorioTableModel (it
        // starts with JTable's empty default model) when shorterTable gets both.
        carregarTabela();
        BibliotecaComponents.shorterTable(relatorioTableModel, tabela);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        tabela = new JTable();
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        excluir = new JButton("Excluir");
        executar = new JButton("Executar");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Meus relatórios");

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter in the field runs the same search as the loupe button, with the raw
                    // field text.
                    carregarTabelaFiltro(campoPesquisa.getText());
                }
            }
        });
        // The icon must be on the classpath: getResource returns null for a missing resource, and
        // ImageIcon cannot be built from a null URL, so the dialog would fail to open.
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarTabelaFiltro(campoPesquisa.getText()));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pesquisar)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 6, Short.MAX_VALUE));

        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // This goes through getSelecionado, so a double click with no row selected
                    // only shows the selection alert.
                    alterar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        excluir.addActionListener(evt -> excluir());
        executar.addActionListener(evt -> executar());
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(alterar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(excluir)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(executar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        // All five buttons get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{novo, alterar, excluir, executar, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGap(12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir)
                        .addComponent(executar)
                        .addComponent(fechar))
                .addContainerGap());

        // pack comes first so the size is known; setLocationRelativeTo(null) then centers the
        // dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void novo() {
        // A null record opens an empty form for a new report. visualizar passes false for the
        // read-only form, while this passes true.
        new RelatorioInputGUI(this, null, true).setVisible(true);
    }

    @Override
    public void alterar() {
        Relatorio relatorio = getSelecionado();
        if (relatorio != null) {
            new RelatorioInputGUI(this, relatorio, true).setVisible(true);
        }
    }

    @Override
    public void excluir() {
        Relatorio relatorio = getSelecionado();
        // The null check short-circuits, so no confirmation is asked when nothing is selected;
        // getSelecionado has already shown its alert.
        if (relatorio != null && JOptionPane.showConfirmDialog(this, "Deseja realmente excluir esse registro?", "Alerta",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The table is reloaded only on success, so after a failed delete the row stays
            // listed.
            if (relatorioDAO.excluir(String.valueOf(relatorio.getCodigo()))) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                carregarTabela();
            } else {
                BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
            }
        }
    }

    @Override
    public void duplicar() {
        BibliotecaComponents.alert(this, "Duplicação não suportada ainda.");
    }

    /**
     * F6: the record in the form, read-only.
     */
    @Override
    public void visualizar() {
        Relatorio relatorio = getSelecionado();
        if (relatorio != null) {
            new RelatorioInputGUI(this, relatorio, false).setVisible(true);
        }
    }

    /**
     * Compiles the selected report away from the Swing thread, with the Loading window, and then
     * shows it or asks for its parameters.
     */
    public void executar() {
        Relatorio relatorio = getSelecionado();
        if (relatorio == null) {
            return;
        }
        // Loading is shown on the Swing thread before the worker starts, so it stays up for the
        // whole compile.
        Loading loading = new Loading();
        loading.count.setText("Compilando relatório...");
        loading.setVisible(true);
        new SwingWorker<JasperReport, Void>() {
            @Override
            protected JasperReport doInBackground() throws Exception {
                // Runs on a worker thread. compilar only touches files and JasperCompileManager,
                // never Swing components.
                return compilar(relatorio);
            }

            @Override
            protected void done() {
                // done runs on the Swing event thread. Loading is closed first so it does not stay
                // over the report, the parameter dialog or the error window.
                loading.dispose();
                try {
                    // get does not block here, since done runs only after doInBackground has
                    // finished. An exception thrown by compilar arrives wrapped in
                    // ExecutionException.
                    JasperReport report = get();
                    if (temParametrosParaPerguntar(report)) {
                        new RelatorioParamGUI(RelatorioView.this, true, report).setVisible(true);
                    } else {
                        JasperReportUtil.exibirRelatorio(report);
                    }
                } catch (InterruptedException | ExecutionException ex) {
                    // The cause is unwrapped so its own message is shown. For example, a missing
                    // file throws IllegalArgumentException "Arquivo de relatório não encontrado:
                    // …", which arrives wrapped in ExecutionException, and causa is that
                    // IllegalArgumentException. An InterruptedException has no cause, so it is
                    // used itself.
                    Exception causa = ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                    ErrorController.getViewError(causa, "Erro ao abrir relatório: ", causa.getMessage(), null).setVisible(true);
                }
            }
        }.execute();
    }

    /**
     * The .jrxml of the report: CAMINHO as is when that file exists (the file chooser stores an
     * absolute path), else under the working directory (like RelatorioGUI, "/jasper/...").
     */
    static File getArquivo(Relatorio relatorio) {
        File arquivo = new File(relatorio.getCaminho());
        // With user.dir /opt/app and CAMINHO jasper/vendas.jrxml, the result is
        // /opt/app/jasper/vendas.jrxml. An absolute CAMINHO whose file is missing also goes
        // through File(parent, child), which places an absolute child under the parent, so
        // compilar's not-found message names that joined path.
        return arquivo.isAbsolute() && arquivo.exists() ? arquivo : new File(System.getProperty("user.dir"), relatorio.getCaminho());
    }

    static JasperReport compilar(Relatorio relatorio) throws Exception {
        File arquivo = getArquivo(relatorio);
        // The extension is checked before existence, and without regard to case. "Vendas.JRXML"
        // passes, while "vendas.jasper" is rejected even when the file exists.
        if (!arquivo.getName().toLowerCase().endsWith(".jrxml")) {
            throw new IllegalArgumentException("Extensão de arquivo inválida. Somente arquivos com extensão jrxml são válidos.");
        }
        if (!arquivo.exists()) {
            throw new IllegalArgumentException("Arquivo de relatório não encontrado: " + arquivo);
        }
        // Compiles on every run and nothing is cached, so edits to the .jrxml show on the next
        // Executar.
        return JasperCompileManager.compileReport(arquivo.getAbsolutePath());
    }

    /**
     * Same rule as RelatorioGUI: parameters for prompting whose names are not all upper case.
     */
    static boolean temParametrosParaPerguntar(JasperReport report) {
        // A prompted parameter named dataInicio makes this true. A report whose prompted
        // parameters all have upper-case names, or that has no parameters at all, gets false and
        // is shown directly.
        return Arrays.stream(report.getParameters())
                .anyMatch(p -> !JasperReportUtil.isUpperCase(p.getName()) && p.isForPrompting());
    }

    public void carregarTabela() {
        // Every call after the first passes the same model to setModel; the rows themselves change
        // through addList.
        relatorioTableModel.addList(relatorioDAO.listar());
        tabela.setModel(relatorioTableModel);
    }

    public void carregarTabelaFiltro(String codigo) {
        // The search text goes to listarFiltro as typed, without trimming; how empty text is
        // handled is up to the DAO.
        relatorioTableModel.addList(relatorioDAO.listarFiltro(codigo));
        tabela.setModel(relatorioTableModel);
    }

    private Relatorio getSelecionado() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
            return null;
        }
        // The view row is mapped to the model row so that a sorted view still picks the right
        // report from the list.
        return relatorioTableModel.getList().get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
    }

    /**
     * Código, Nome and Caminho of each report.
     */
    private static class RelatorioTableModel extends AbstractTableModel {

        /**
         * The column order here must match the branches in getValueAt.
         */
        private final String[] colunas = {"Código", "Nome", "Caminho"};
        private List<Relatorio> relatorios = new ArrayList<>();

        @Override
        public String getColumnName(int i) {
            return colunas[i];
        }

        @Override
        public Class<?> getColumnClass(int i) {
            // Declaring Integer for column 0 makes JTable's default renderer right-align it as a
            // number.
            return i == 0 ? Integer.class : String.class;
        }

        @Override
        public int getRowCount() {
            return relatorios.size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            Relatorio relatorio = relatorios.get(linha);
            // Any column index other than 0 and 1 yields the path; getColumnCount keeps the index
            // below 3.
            return coluna == 0 ? relatorio.getCodigo() : coluna == 1 ? relatorio.getNome() : relatorio.getCaminho();
        }

        void addList(List<Relatorio> lista) {
            // Keeps the list that is passed in rather than a copy. fireTableDataChanged makes the
            // JTable re-read the row count and the cells.
            relatorios = lista;
            fireTableDataChanged();
        }

        List<Relatorio> getList() {
            return relatorios;
        }
    }

    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton excluir;
    private JButton executar;
    private JButton fechar;
    private JButton novo;
    private JButton pesquisar;
    private JTable tabela;
}
