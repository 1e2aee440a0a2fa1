package br.com.ixtarex.view.gui;

import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Usuario;
import br.com.ixtarex.classes.dao.AjusteDAO;
import br.com.ixtarex.classes.dao.EmpresaDAO;
import br.com.ixtarex.classes.dao.UtilsDAO;
import br.com.ixtarex.view.gui.ajuste.AjusteView;
import br.com.ixtarex.view.gui.caixa.CaixaView;
import br.com.ixtarex.view.gui.categoria.CategoriaView;
import br.com.ixtarex.view.gui.clientefornecedor.ClienteView;
import br.com.ixtarex.view.gui.contas.ContasReceberView;
import br.com.ixtarex.view.gui.crediario.CrediarioReceberView;
import br.com.ixtarex.view.gui.email.EmailConfigGUI;
import br.com.ixtarex.view.gui.empresa.EmpresaView;
import br.com.ixtarex.view.gui.outros.BackupGUI;
import br.com.ixtarex.view.gui.produtos.fiscal.ProdutoView;
import br.com.ixtarex.view.gui.recibo.ReciboGUI;
import br.com.ixtarex.view.gui.serie.SerieView;
import br.com.ixtarex.view.gui.tipopagamento.TipoPagamentoView;
import br.com.ixtarex.view.gui.usuario.UsuarioView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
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
    private final AjusteDAO ajusteDAO = new AjusteDAO();
    private final UtilsDAO utilsDAO = new UtilsDAO();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final JLabel lblEmpresa = new JLabel(" ");
    private final JLabel lblUsuario = new JLabel(" ");

    public Main() {
        initComponents();
        setEnabled(false);
    }

    private void initComponents() {
        setTitle("DOMÍNIOS");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/icons/icon_principal.png")).getImage());

        JPanel cabecalho = new JPanel(new BorderLayout());
        cabecalho.setBackground(new Color(45, 105, 145));
        cabecalho.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
        lblEmpresa.setFont(new Font("Tahoma", Font.BOLD, 20));
        lblEmpresa.setForeground(Color.WHITE);
        lblUsuario.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblUsuario.setForeground(Color.WHITE);
        cabecalho.add(lblEmpresa, BorderLayout.CENTER);
        cabecalho.add(lblUsuario, BorderLayout.EAST);
        getContentPane().add(cabecalho, BorderLayout.NORTH);

        JMenuBar menuBar = new JMenuBar();
        JMenu cadastros = new JMenu("Cadastros");
        cadastros.add(item("Clientes", () -> new ClienteView(this).setVisible(true)));
        cadastros.add(item("Produtos", () -> new ProdutoView(this, true, this).setVisible(true)));
        cadastros.add(item("Categorias", () -> new CategoriaView(this).setVisible(true)));
        menuBar.add(cadastros);
        JMenu financeiro = new JMenu("Financeiro");
        financeiro.add(item("Crediários a receber", () -> new CrediarioReceberView(this, true, false).setVisible(true)));
        financeiro.add(item("Recibo", () -> new ReciboGUI(this).setVisible(true)));
        financeiro.add(item("Contas a receber", () -> new ContasReceberView(this, true).setVisible(true)));
        financeiro.add(item("Contas a pagar", () -> new ContasReceberView(this, false).setVisible(true)));
        financeiro.add(item("Caixas", () -> new CaixaView(this).setVisible(true)));
        financeiro.add(item("Tipos de pagamento", () -> new TipoPagamentoView(this).setVisible(true)));
        menuBar.add(financeiro);
        JMenu administracao = new JMenu("Administração");
        administracao.add(item("Usuários", () -> new UsuarioView(this).setVisible(true)));
        administracao.add(item("Empresas", () -> new EmpresaView(this).setVisible(true)));
        administracao.add(item("Séries", () -> new SerieView().setVisible(true)));
        administracao.add(item("Ajustes", () -> new AjusteView().setVisible(true)));
        administracao.add(item("E-mail", () -> new EmailConfigGUI(this).setVisible(true)));
        administracao.add(item("Backup", () -> new BackupGUI(this, true).setVisible(true)));
        menuBar.add(administracao);
        setJMenuBar(menuBar);

        setSize(1024, 700);
        setLocationRelativeTo(null);
    }

    private static JMenuItem item(String texto, Runnable acao) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(e -> acao.run());
        return item;
    }

    /**
     * Chamado pelo LoginGUI fora da thread do Swing, depois de receber a empresa e o usuário.
     */
    public void init() {
        SwingUtilities.invokeLater(() -> lblUsuario.setText("Usuário: " + usuario.getNome()));
    }

    public void setEmpresaDAO(EmpresaDAO empresaDAO) {
        this.empresaDAO = empresaDAO;
    }

    public Empresa getEmpresaPrincipal() {
        return empresaPrincipal;
    }

    public void setEmpresaPrincipal(Empresa empresaPrincipal) {
        this.empresaPrincipal = empresaPrincipal;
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
        return ajusteDAO.getBooleanValue("op.modulo.fiscal");
    }

    public SimpleDateFormat getSdf() {
        return sdf;
    }
}
