/*
 * Main application window. The constructor builds a header with the company and user labels, a
 * dashboard of KPI cards and charts, and a menu bar whose items each open a new screen tied to
 * this frame; then it disables the frame. After login the caller sets the company and user and
 * calls init. init reads the user only when its queued task runs, so setUsuario must come first.
 * Header and dashboard work is queued on the Swing thread, and the frame shares its AjusteDAO,
 * UtilsDAO and date format with other screens through getters.
 */
package br.com.ixtarex.view.gui;

import br.com.ixtarex.classes.beans.CardModel;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.dao.AjusteDAO;
import br.com.ixtarex.classes.dao.DashboardDAO;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import br.com.ixtarex.classes.dao.GraficoDAO;
import br.com.ixtarex.classes.dao.UtilsDAO;
import br.com.ixtarex.classes.graphics.DashboardGraphics;
import br.com.ixtarex.classes.helpers.CustomGraphicHelper;
import br.com.ixtarex.view.gui.ajuste.AjusteView;
import br.com.ixtarex.view.gui.caixa.CaixaView;
import br.com.ixtarex.view.gui.categoria.CategoriaView;
import br.com.ixtarex.view.gui.clientefornecedor.ClienteView;
import br.com.ixtarex.view.gui.contas.ContasReceberView;
import br.com.ixtarex.view.gui.crediario.CrediarioReceberView;
import br.com.ixtarex.view.gui.email.EmailConfigGUI;
import br.com.ixtarex.view.gui.empresa.EmpresaView;
import br.com.ixtarex.view.gui.filtropersonalizado.FiltroPersonalizadoView;
import br.com.ixtarex.view.gui.grafico.GraficoView;
import br.com.ixtarex.view.gui.outros.BackupGUI;
import br.com.ixtarex.view.gui.produtos.fiscal.ProdutoView;
import br.com.ixtarex.view.gui.recibo.ReciboGUI;
import br.com.ixtarex.view.gui.relatorio.RelatorioGUI;
import br.com.ixtarex.view.gui.relatorio.RelatorioView;
import br.com.ixtarex.view.gui.serie.SerieView;
import br.com.ixtarex.view.gui.tipopagamento.TipoPagamentoView;
import br.com.ixtarex.view.gui.usuario.UsuarioView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Janela principal. É criada desabilitada antes do login; o LoginGUI entrega a empresa principal e
 * o usuário, habilita a janela e chama init().
 */
public class Main extends JFrame {

    private EmpresaDAO empresaDAO;
    private Empresa empresaPrincipal;
    private Usuario usuario;
    /**
     * One instance serves isEnableModuloFiscal and every screen that fetches it with getAjusteDAO.
     */
    private final AjusteDAO ajusteDAO = new AjusteDAO();
    private final UtilsDAO utilsDAO = new UtilsDAO();
    /**
     * Shared through getSdf; the pattern gives year-month-day with a 24-hour time.
     * SimpleDateFormat keeps mutable state, so it must not be used from two threads at once.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * A single space, not empty text, gives each label a line height before the company and user
     * names arrive.
     */
    private final JLabel lblEmpresa = new JLabel(" ");
    private final JLabel lblUsuario = new JLabel(" ");

    /** Dashboard (CENTER): four cards, the three fixed charts and the active custom charts. */
    private static final Color COR = new Color(45, 105, 145);
    /**
     * One row of four cells, one for each card that carregarDashboard adds.
     */
    private final JPanel painelCards = new JPanel(new GridLayout(1, 4, 8, 0));
    /**
     * One column with as many rows as needed: the fixed charts row first, then the custom charts
     * row when it has charts.
     */
    private final JPanel painelGraficos = new JPanel(new GridLayout(0, 1, 0, 8));
    /**
     * Three charts per row; the number of rows grows with the number of active custom charts.
     */
    private final JPanel painelGraficosCustomizados = new JPanel(new GridLayout(0, 3, 8, 8));

    public Main() {
        initComponents();
        setEnabled(false);
    }

    private void initComponents() {
        setTitle("DOMÍNIOS");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/icons/icon_principal.png")).getImage());

        JPanel cabecalho = new JPanel(new BorderLayout());
        // The same color as COR, which the cards and charts also use.
        cabecalho.setBackground(new Color(45, 105, 145));
        cabecalho.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
        lblEmpresa.setFont(new Font("Tahoma", Font.BOLD, 20));
        lblEmpresa.setForeground(Color.WHITE);
        lblUsuario.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblUsuario.setForeground(Color.WHITE);
        cabecalho.add(lblEmpresa, BorderLayout.CENTER);
        cabecalho.add(lblUsuario, BorderLayout.EAST);
        getContentPane().add(cabecalho, BorderLayout.NORTH);

        JPanel dashboard = new JPanel(new BorderLayout(0, 8));
        dashboard.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        dashboard.add(painelCards, BorderLayout.NORTH);
        // CENTER gives the charts all the height left under the card row.
        dashboard.add(painelGraficos, BorderLayout.CENTER);
        getContentPane().add(dashboard, BorderLayout.CENTER);

        JMenuBar menuBar = new JMenuBar();
        JMenu cadastros = new JMenu("Cadastros");
        // Each click builds a new window, so nothing is reused between openings.
        cadastros.add(item("Clientes", () -> new ClienteView(this).setVisible(true)));
        cadastros.add(item("Produtos", () -> new ProdutoView(this, true, this).setVisible(true)));
        cadastros.add(item("Categorias", () -> new CategoriaView(this).setVisible(true)));
        menuBar.add(cadastros);
        JMenu financeiro = new JMenu("Financeiro");
        financeiro.add(item("Crediários a receber", () -> new CrediarioReceberView(this, true, false).setVisible(true)));
        financeiro.add(item("Contas a receber", () -> new ContasReceberView(this, true).setVisible(true)));
        financeiro.add(item("Contas a pagar", () -> new ContasReceberView(this, false).setVisible(true)));
        financeiro.add(item("Caixas", () -> new CaixaView(this).setVisible(true)));
        financeiro.add(item("Tipos de pagamento", () -> new TipoPagamentoView(this).setVisible(true)));
        financeiro.add(item("Recibo", () -> new ReciboGUI(this).setVisible(true)));
        menuBar.add(financeiro);
        JMenu administracao = new JMenu("Administração");
        administracao.add(item("Usuários", () -> new UsuarioView(this).setVisible(true)));
        administracao.add(item("Empresas", () -> new EmpresaView(this).setVisible(true)));
        administracao.add(item("Séries", () -> new SerieView().setVisible(true)));
        administracao.add(item("Ajustes", () -> new AjusteView().setVisible(true)));
        administracao.add(item("E-mail", () -> new EmailConfigGUI(this).setVisible(true)));
        administracao.add(item("Backup", () -> new BackupGUI(this, true).setVisible(true)));
        menuBar.add(administracao);
        JMenu relatorios = new JMenu("Relatórios");
        relatorios.add(item("Relatórios", () -> new RelatorioGUI(this).setVisible(true)));
        relatorios.add(item("Meus relatórios", () -> new RelatorioView(this).setVisible(true)));
        relatorios.add(item("Gráficos", () -> {
            new GraficoView(this).setVisible(true);
            // Runs as soon as setVisible returns, which waits for GraficoView to close only if
            // that window is modal; the custom row is then rebuilt from the current GRAFICO rows.
            carregarGraficosCustomizados();
        }));
        relatorios.add(item("Filtros personalizados", () -> new FiltroPersonalizadoView(this).setVisible(true)));
        menuBar.add(relatorios);
        setJMenuBar(menuBar);

        setSize(1024, 700);
        setLocationRelativeTo(null);
    }

    /**
     * Wraps an action as a menu listener that ignores the event itself.
     */
    private static JMenuItem item(String texto, Runnable acao) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(e -> acao.run());
        return item;
    }

    /**
     * Chamado pelo LoginGUI fora da thread do Swing, depois de receber a empresa e o usuário.
     */
    public void init() {
        // The two tasks run in submission order on the Swing thread. usuario is read when the
        // first one runs, so if no user is set by then it throws NullPointerException.
        SwingUtilities.invokeLater(() -> lblUsuario.setText("Usuário: " + usuario.getNome()));
        // The DAO calls run on the Swing thread, which cannot repaint the window until they
        // return.
        SwingUtilities.invokeLater(this::carregarDashboard);
    }

    private void carregarDashboard() {
        DashboardDAO dashboardDAO = new DashboardDAO();
        // removeAll keeps repeated loads from stacking cards; the four cards fill the 1x4 grid in
        // this order.
        painelCards.removeAll();
        // Each card gets a fixed title and a zero text to fall back on when the DAO returns null.
        painelCards.add(card(dashboardDAO.getCardFaturamento(), "FATURAMENTO DO MÊS", "R$ 0,00"));
        painelCards.add(card(dashboardDAO.getCardTotalVendasMes(), "QUANTIDADE DE VENDAS", "0"));
        painelCards.add(card(dashboardDAO.getCardMediaVendasMes(), "VALOR MÉDIO DAS VENDAS", "R$ 0,00"));
        painelCards.add(card(dashboardDAO.getCardQuantidadeClientesVendasMes(), "QUANTIDADE DE CLIENTE ATENDIDOS", "0"));
        DashboardGraphics graficos = new DashboardGraphics(this, dashboardDAO, COR);
        JPanel fixos = new JPanel(new GridLayout(1, 3, 8, 0));
        fixos.add(graficos.createInvoicePanel());
        fixos.add(graficos.createWeekPanel());
        fixos.add(graficos.createPieChartPanel());
        // Clearing also drops the custom row, which carregarGraficosCustomizados adds back after
        // the fixed row, so it stays second.
        painelGraficos.removeAll();
        painelGraficos.add(fixos);
        carregarGraficosCustomizados();
    }

    /** The custom charts row holds the active GRAFICO rows; it is left out when there is none. */
    private void carregarGraficosCustomizados() {
        // Cleared first so charts from an earlier load do not stay in the panel.
        painelGraficosCustomizados.removeAll();
        CustomGraphicHelper.initGraficosCustomizados(painelGraficosCustomizados, new GraficoDAO(), COR);
        // Removing a component that is not a child does nothing, so remove-then-add leaves the row
        // there at most once and always last.
        painelGraficos.remove(painelGraficosCustomizados);
        if (painelGraficosCustomizados.getComponentCount() > 0) {
            painelGraficos.add(painelGraficosCustomizados);
        }
        // After its children change, a shown container needs revalidate to redo the layout and
        // repaint to redraw it.
        painelGraficos.revalidate();
        painelGraficos.repaint();
    }

    /** A KPI card; DashboardDAO gives null when the month has no sales. */
    private static JPanel card(CardModel cardModel, String titulo, String valorVazio) {
        // Three rows: title, value and description.
        JPanel card = new JPanel(new GridLayout(3, 1));
        card.setBackground(Color.WHITE);
        // A 4-pixel bar in COR on the left, with 6/10-pixel padding inside it.
        card.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 4, 0, 0, COR),
                BorderFactory.createEmptyBorder(6, 10, 6, 10)));
        JLabel lblTitulo = new JLabel(cardModel != null ? cardModel.getTitulo() : titulo);
        lblTitulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblTitulo.setForeground(COR);
        JLabel lblValor = new JLabel(cardModel != null ? cardModel.getValor() : valorVazio);
        lblValor.setFont(new Font("Tahoma", Font.BOLD, 20));
        card.add(lblTitulo);
        card.add(lblValor);
        // An empty label still fills the third row, so a card without data keeps the same height.
        card.add(new JLabel(cardModel != null ? cardModel.getDescricao() : ""));
        return card;
    }

    public void setEmpresaDAO(EmpresaDAO empresaDAO) {
        this.empresaDAO = empresaDAO;
    }

    public Empresa getEmpresaPrincipal() {
        return empresaPrincipal;
    }

    public void setEmpresaPrincipal(Empresa empresaPrincipal) {
        this.empresaPrincipal = empresaPrincipal;
        // Queued for the Swing thread because the setter may be called outside it; a null company
        // fails in that task, not in this call.
        SwingUtilities.invokeLater(() -> lblEmpresa.setText(empresaPrincipal.getRazao_social()));
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public AjusteDAO getAjusteDAO() {
        return ajusteDAO;
    }

    public UtilsDAO getUtilsDAO() {
        return utilsDAO;
    }

    /**
     * Com o módulo fiscal ligado (ajuste op.modulo.fiscal), CPF/CNPJ precisam ser válidos.
     */
    public boolean isEnableModuloFiscal() {
        // Queried through ajusteDAO on each call; this frame caches nothing.
        return ajusteDAO.getBooleanValue("op.modulo.fiscal");
    }

    public SimpleDateFormat getSdf() {
        return sdf;
    }
}
