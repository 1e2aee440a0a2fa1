/*
 * Shows a modal dialog that lists internal reports in a combo box and, on Confirmar or F3, loads
 * the selected .jrxml file from the working directory, compiles it with JasperReports and shows
 * it. A report with no user-prompted parameters is shown at once. Other reports first get company
 * data and report-specific values placed in a parameter map, and the map goes to a parameter
 * dialog. "Apuração de Resultados" instead opens a dialog that receives this class's observable,
 * and update() finishes that report when notified. Compiling and DAO work run on a background
 * thread while a Loading window is shown.
 */
package br.com.ixtarex.view.gui.relatorio;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.Empresa;
import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.comboboxmodel.RelatorioBoxModel;
import br.com.ixtarex.classes.dao.ProdutoEstoqueDAO;
import br.com.ixtarex.classes.dao.RelatorioDAO;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.outros.Loading;
import br.com.ixtarex.view.gui.relatorio.model.RelatorioObserverAtributos;
import br.com.ixtarex.view.gui.relatorio.observer.RelatorioObservable;
import br.com.ixtarex.view.gui.relatorio.observer.RelatorioParam;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

public class RelatorioGUI extends javax.swing.JDialog implements Observer {

    /**
     * Main company taken from the parent frame; supplies the empresa, ie and cnpj report
     * parameters.
     */
    private Empresa empresa;
    private Main main;
    private ProdutoEstoqueDAO produtoEstoqueDAO;
    private RelatorioDAO relatorioDAO;
    private RelatorioBoxModel relatorioBoxModel;
    /**
     * Created in setResources with this dialog as its observer; passed to the Apuração dialog so
     * that update() can read back the parameters it stores.
     */
    private RelatorioObservable relatorioObservable;

    public RelatorioGUI(java.awt.Frame parent) {
        
        super(parent, true);
        // The parent must be a Main, or this cast throws ClassCastException.
        main           = (Main) parent;
        empresa        = main.getEmpresaPrincipal();
        
        // The DAOs must exist before setResources, which lists reports through relatorioDAO, and
        // initComponents must run first so that cbRelatorio exists when its model is set.
        initComponentsDAO();
        initComponents();
        setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }
    
    private void initComponents() {
        pRelatorio = new javax.swing.JPanel();
        cbRelatorio = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        confirmar = new javax.swing.JButton();
        fechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Relatórios");
        // Equal minimum and maximum sizes, with setResizable(false), keep the dialog at a fixed
        // size.
        setMaximumSize(new java.awt.Dimension(600, 139));
        setMinimumSize(new java.awt.Dimension(600, 139));
        setResizable(false);

        pRelatorio.setBorder(javax.swing.BorderFactory.createTitledBorder("Seleção de relatórios"));
        pRelatorio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        cbRelatorio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Relatório:");

        javax.swing.GroupLayout pRelatorioLayout = new javax.swing.GroupLayout(pRelatorio);
        pRelatorio.setLayout(pRelatorioLayout);
        pRelatorioLayout.setHorizontalGroup(
            pRelatorioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pRelatorioLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbRelatorio, 0, 463, Short.MAX_VALUE)
                .addContainerGap())
        );
        pRelatorioLayout.setVerticalGroup(
            pRelatorioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pRelatorioLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pRelatorioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbRelatorio, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 163, Short.MAX_VALUE)
                        .addComponent(confirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fechar)
                        .addGap(0, 163, Short.MAX_VALUE))
                    .addComponent(pRelatorio, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking sizes gives both buttons the same width; the vertical link below gives them the
        // same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {confirmar, fechar});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pRelatorio, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(confirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fechar))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {confirmar, fechar});

        pack();
        setLocationRelativeTo(null);
    }

    private void fecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        this.dispose();       
    }//GEN-LAST:event_fecharActionPerformed

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        RelatorioGUI relatorioGUI = this;
        gerarRelatorio(relatorioGUI);
    }//GEN-LAST:event_confirmarActionPerformed
    
    private void setF3(RelatorioGUI relatorioGUI) {
        JRootPane meurootpane = relatorioGUI.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 fire whichever component in the dialog has focus.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(
                KeyEvent.VK_F3, 0), "F3");
        // For a JRootPane, getRootPane() returns the same pane, so the action goes into the map
        // that the input map above resolves "F3" against.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarRelatorio(relatorioGUI);
            }
        });
    }

    private void initComponentsDAO() {
        produtoEstoqueDAO = new ProdutoEstoqueDAO();
        relatorioDAO      = new RelatorioDAO();
    }
    
    private void setResources() {
        // The combo box holds Relatorio objects, which gerarRelatorio casts back from
        // getSelectedItem.
        List<Relatorio> relatoriosInternos = relatorioDAO.listarRelatoriosInternos();
        relatorioBoxModel = new RelatorioBoxModel(relatoriosInternos);
        cbRelatorio.setModel(relatorioBoxModel);
        
        relatorioObservable = new RelatorioObservable();
        relatorioObservable.addObserver(this);
    }
    
    @Override
    public void update(Observable observable, Object arg) {
        
        RelatorioParam relatorioParam = relatorioObservable.getRelatorioParam();
        Relatorio relatorio = relatorioParam.getRelatorio();
        
        
        // Only "Apuração de Resultados" is handled; other names do nothing, and a null name makes
        // the String switch throw NullPointerException.
        switch (relatorio.getNome()) {
            case "Apuração de Resultados":
                Map<String, Object> params = relatorioParam.getParams();
                
                // data_inicial and data_final must be java.util.Date values; the DAO returns
                // totals keyed by name, which putAll merges into the report parameters, replacing
                // any entries with the same keys.
                Map<String, BigDecimal> paramsResultado = main.getUtilsDAO().
                        getResultadoFinalApuracao(BibliotecaDatas.toLocalDateTime((Date) params.get("data_inicial")),
                                                  BibliotecaDatas.toLocalDateTime((Date) params.get("data_final")));
                if (paramsResultado == null) {
                    break; // the DAO has already shown the error
                }
                params.putAll(paramsResultado);
                
                try {
                    JasperReportUtil.exibirRelatorioComParametros(relatorioParam.getReport(), params);
                } catch (Exception ex) {
                    ErrorController.getViewError(ex, "Erro ao gerar relatório: ", ex.getMessage(), null).setVisible(true);
                } 
                break;
        } 
        
    }
    
    private void gerarRelatorio(RelatorioGUI relatorioGUI) {
        // The Loading window is shown on the calling thread before the work starts, and every path
        // below disposes it.
        Loading loading = new Loading();
        loading.setVisible(true);
        loading.setAlwaysOnTop(true);
        
        // Runs compilation and database queries on a separate thread so the dialog stays
        // responsive while the report is prepared.
        new Thread() {
            @Override
            public void run() {
                
                try {
                    loading.count.setText("Carregando relatorio...");
                    
                    Relatorio relatorio = (Relatorio) cbRelatorio.getSelectedItem();
                    // The stored path is appended directly to the working directory, so it must
                    // begin with a separator: for example "/opt/app" + "/jasper/x.jrxml". If
                    // nothing is selected, the cast gives null, and the resulting
                    // NullPointerException reaches the catch below.
                    File selectedFile = new File( System.getProperty("user.dir") + relatorio.getCaminho());
                    
                    // The greedy regex keeps the text after the last dot: "vendas.v2.jrxml" gives
                    // "jrxml". A name with no dot does not match, so the whole name is returned
                    // and fails the check. The comparison is case-sensitive, so "X.JRXML" is
                    // rejected.
                    String extension = selectedFile.getName().replaceAll("^.*\\.(.*)$", "$1");

                    if (!"jrxml".equals(extension)) {
                        throw new IllegalArgumentException("Extensão de arquivo inválida. Somente arquivos com extensão jrxml são válidos.");
                    }

                    if (!selectedFile.exists()) {
                        throw new IllegalArgumentException("Arquivo de relatório não encontrado.");
                    }

                    String caminhoArquivoJasper = selectedFile.getAbsolutePath();
                    loading.count.setText("Compilando relatório...");
                    // The report is compiled from the source file on every request, so edits to
                    // the .jrxml take effect without restarting.
                    JasperReport report = JasperCompileManager.compileReport(caminhoArquivoJasper);

                    // Counts only prompted parameters whose names JasperReportUtil.isUpperCase
                    // rejects; a zero count means the user has nothing to fill in.
                    long count = Arrays.stream(report.getParameters())
                            .filter(param -> 
                                                !JasperReportUtil.isUpperCase(param.getName()) && 
                                                param.isForPrompting()
                                            )
                            .count();
                    
                    // caso não haja jrparameter é iniciado o relatÓrio e não abre a tela 
                    if (count == 0) {
                        // Returns before any parameter map is built, so such reports get no
                        // company name or subreport directory.
                        loading.dispose();
                        JasperReportUtil.exibirRelatorio(report);
                        return;
                    }
                    
                    // Every report that reaches this point receives at least the "empresa"
                    // parameter; names not matched below get nothing more.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("empresa", empresa.getNome_fantasia());
                    // Set only by the Apuração branch, whose own dialog takes over display, so
                    // that RelatorioParamGUI is skipped.
                    boolean processarObserver = false;

                    switch (relatorio.getNome()) {
                        case "Inventário":
                            params.put("ie", empresa.getIe());
                            params.put("cnpj", empresa.getCnpj());
                            // The two totals are read through the DAO for the codes "102" and
                            // "500" and passed as formatted strings.
                            params.put("valor_trib", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTrib("102")));
                            params.put("valor_subs", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTrib("500")));
                            break;
                        case "Inventário com automação":
                            // Loading is closed before the stock-adjustment prompts so that the
                            // always-on-top window does not cover them. The totals below are read
                            // after the adjustment and reflect any rewritten stock.
                            loading.dispose();
                            ajustarEstoqueAuto(produtoEstoqueDAO);
                            params.put("ie", empresa.getIe());
                            params.put("cnpj", empresa.getCnpj());
                            params.put("valor_trib", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTribAuto("102")));
                            params.put("valor_subs", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTribAuto("500")));
                            break;
                        case "Inventário ICMS com automação":
                            loading.dispose();
                            ajustarEstoqueICMSAuto(produtoEstoqueDAO);
                            params.put("ie", empresa.getIe());
                            params.put("cnpj", empresa.getCnpj());
                            params.put("valor_trib", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTribAuto("102")));
                            params.put("valor_subs", BibliotecaBigDecimal.bigDecimalToString(produtoEstoqueDAO.totalTribAuto("500")));
                            break;
                        case "Compras e Vendas (Produtos)":
                            // Each subreport directory is an absolute path under the working
                            // directory and ends with a slash.
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/estoque/compra_venda_produtos_sub/");
                            break;
                        case "Demostrativo de Resultados (DRE)":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/financeiro/demostrativo_resultado_sub/");
                            break;
                        case "Relação Analítica de Receitas e Despesas (Por conta)":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/financeiro/relacao_analitica_conta_sub/");
                               break;
                        case "Relação Analítica de Receitas e Despesas (Por data)":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/financeiro/relacao_analitica_data_sub/");
                            break;
                        case "Apuração de Resultados":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/financeiro/apuracao_resultados_sub/");
                            
                            // Bundles the default parameters, the selected report, the compiled
                            // report and the observable so that the Apuração dialog can later
                            // notify update().
                            RelatorioObserverAtributos relatorioOA = new RelatorioObserverAtributos();
                            relatorioOA.setDefaultParams(params);
                            relatorioOA.setRelatorio(relatorio);
                            relatorioOA.setReport(report);
                            relatorioOA.setObserverParams(relatorioObservable);
                            
                            processarObserver = true;
                            loading.dispose();
                            
                            // The Apuração dialog is owned by this dialog and handles the report
                            // from here on.
                            new RelatorioObserverGUI(relatorioGUI, relatorioOA).setVisible(true);
                            break;
                        case "Extrado do caixa (Por conta)":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/geral/extrato_caixa_conta_sub/");
                            break;
                        case "Extrado do caixa (Por data / acumulado)":
                            params.put("subreport_dir", System.getProperty("user.dir") + "/jasper/geral/extrato_caixa_data_acumulado_sub/");
                            break;
                    } 
                    
                    // Some branches have already disposed Loading; disposing an already-disposed
                    // window again has no effect.
                    loading.dispose();
                    if (!processarObserver) {
                        new RelatorioParamGUI(relatorioGUI, true, report, params).setVisible(true);
                    }

                } catch (Exception ex) {
                    // Covers the extension and missing-file errors thrown above as well as
                    // compilation and DAO failures; the message is shown before Loading is closed.
                    ErrorController.getViewError(ex, "Erro ao abrir relatório: ", ex.getMessage(), null).setVisible(true);
                    loading.dispose();
                }
                                                
            }
        }.start();
        
    }
    /**
     * Asks for one stock total and rewrites stock only when the parsed value is non-null and above
     * zero. For example, "0" or a cancelled prompt leaves stock untouched. When the value
     * qualifies, the inventory snapshot is inserted before the adjustment.
     */
    private void ajustarEstoqueAuto(ProdutoEstoqueDAO pDAO) {
        BigDecimal quantidade  = BibliotecaBigDecimal.stringToBigDecimal(JOptionPane.showInputDialog(
                this,
                "Digite o valor do total do estoque: "
                + "\nATENÇÃO O SALDO DE TODOS OS PRODUTOS SERÁ O REESCRITO!"
        ));

        if (quantidade != null && quantidade.signum() > 0) {
            pDAO.insertProdutoEstoqueInventario();
            pDAO.ajusteAutoEstoque(quantidade);
        }
    }
    
    /**
     * Asks for separate totals for codes "102" and "500"; the second prompt appears even if the
     * first was cancelled. These prompts have no parent component, unlike the one in
     * ajustarEstoqueAuto.
     */
    private void ajustarEstoqueICMSAuto(ProdutoEstoqueDAO pDAO) {
        BigDecimal quantidadeTrib  = BibliotecaBigDecimal.stringToBigDecimal(JOptionPane.showInputDialog("Digite o valor do total do estoque (TRIBUTADO): \nATENÇÃO O SALDO DE TODOS OS PRODUTOS SERÁ O REESCRITO!"));
        BigDecimal quantidadeSubs  = BibliotecaBigDecimal.stringToBigDecimal(JOptionPane.showInputDialog("Digite o valor do total do estoque (SUBSTITUIÇÃO): \nATENÇÃO O SALDO DE TODOS OS PRODUTOS SERÁ O REESCRITO!"));
        
        // Both values must be positive, or nothing is written: for example, 1000 and 0 skips the
        // snapshot and both adjustments.
        if (quantidadeTrib != null && quantidadeTrib.signum() > 0 && quantidadeSubs != null && quantidadeSubs.signum() > 0) {
            pDAO.insertProdutoEstoqueInventario();
            pDAO.ajusteAutoEstoque(quantidadeTrib, "102");
            pDAO.ajusteAutoEstoque(quantidadeSubs, "500");
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<Object> cbRelatorio;
    private javax.swing.JButton confirmar;
    private javax.swing.JButton fechar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel pRelatorio;
    // End of variables declaration//GEN-END:variables
}
