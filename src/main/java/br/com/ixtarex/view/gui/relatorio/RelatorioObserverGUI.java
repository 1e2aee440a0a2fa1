/*
 * Builds a modal prompt for the fillable parameters of a compiled JasperReport and hands the
 * user's answers to a RelatorioObservable. Report parameters that are not uppercase-named and are
 * marked for prompting become JasperParam entries, typed by getParamType and carrying a default
 * taken from the parameter's expression text. createComponent turns each entry into an input
 * widget on its own grid row. On confirm, getValueFromComponent reads each widget back into a map
 * layered over the default parameters. createComponent and getValueFromComponent must agree on the
 * widget class for every ParamType, since reading casts to that class.
 */
package br.com.ixtarex.view.gui.relatorio;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.CellRenderComboBox;
import br.com.filtro.ComboBoxCustomModel;
import br.com.filtro.model.ItemComboBox;
import br.com.ixtarex.classes.beans.Relatorio;
import br.com.ixtarex.classes.utilitario.jasper.JasperParam;
import br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;
import br.com.ixtarex.view.gui.relatorio.model.RelatorioObserverAtributos;
import br.com.ixtarex.view.gui.relatorio.observer.RelatorioObservable;
import br.com.ixtarex.view.gui.relatorio.observer.RelatorioParam;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperReport;

public class RelatorioObserverGUI extends JDialog {

    /**
     * Fixed values copied into every submitted map before the prompted ones, so a prompted value
     * with the same name overrides them; a null map is skipped.
     */
    private Map<String, Object> defaultParams;

    /**
     * Receives the RelatorioParam built on confirm; the dialog only writes to it.
     */
    private RelatorioObservable relatorioObservable;

    private Relatorio relatorio;

    public RelatorioObserverGUI(JDialog parent, RelatorioObserverAtributos relatorioObserverAtributos) {
        // Always modal, whatever the caller's needs, so the parent is blocked while parameters are
        // entered.
        super(parent, true);

        this.defaultParams = relatorioObserverAtributos.getDefaultParams();

        this.relatorioObservable = relatorioObserverAtributos.getObserverParams();

        this.relatorio = relatorioObserverAtributos.getRelatorio();

        initComponentsParams(relatorioObserverAtributos.getReport());

        setResources();
    }

    private void initComponentsParams(JasperReport report) {
        setTitle("Parâmetros do relatório");

        // Size is set before centering so that setLocationRelativeTo centers a 400 by 260 window;
        // the scroll pane added at the end absorbs extra rows.
        setSize(400, 260);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        setResizable(false);

        setLocationRelativeTo(null);

        // Keeps only parameters marked for prompting whose names JasperReportUtil.isUpperCase
        // rejects, in the report's declaration order, which is also the row order on screen.
        List<JasperParam> params =
                Arrays
                        .stream(report.getParameters())
                        .filter(jrParam -> !JasperReportUtil.isUpperCase(jrParam.getName()) && jrParam.isForPrompting())
                        .map(
                                jrParam -> {
                                    String defaultValue = null;
                                    List objetos = null;
                                    JRExpression defaultValueExpression = jrParam.getDefaultValueExpression();
                                    if (Biblioteca.verifica(defaultValueExpression).isPresent()) {
                                        // Double quotes are stripped, so an expression text of "1
                                        // - Ativo;2 - Inativo" in quotes becomes 1 - Ativo;2 -
                                        // Inativo, and a quoted true becomes true.
                                        defaultValue = defaultValueExpression.getText().replaceAll("\"", "");
                                    }

                                    // The match is a case-sensitive substring test, the same test
                                    // getParamType uses to choose LIST.
                                    if (jrParam.getName().contains("lista")) {
                                        objetos = Collections.emptyList();
                                        if (defaultValue != null && !defaultValue.isEmpty()) {
                                            // Splitting on semicolons turns the example above into
                                            // the two options 1 - Ativo and 2 - Inativo.
                                            objetos = Arrays.asList(defaultValue.split(";"));
                                        }
                                    }

                                    return new JasperParam(
                                            jrParam.getName(), jrParam.getDescription(), getParamType(jrParam), defaultValue, objetos);
                                })
                        .collect(Collectors.toList());

        // Criar um painel de conteúdo com GridBagLayout
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5); // espaçamento

        Map<String, JComponent> componentMap = new HashMap<>();

        // Fonte fixa para as labels
        Font font = new Font("Tahoma", Font.BOLD, 14);
        Font fontComponent = new Font("Tahoma", Font.PLAIN, 14);

        for (int i = 0; i < params.size(); i++) {
            JasperParam param = params.get(i);

            // Criar label
            gbc.gridx = 0;
            // Row i holds parameter i: the label goes in column 0 and the input in column 1.
            gbc.gridy = i;
            JLabel label = new JLabel(param.getDescription() + ": ");
            label.setToolTipText(param.getDescription());
            label.setFont(font);
            contentPane.add(label, gbc);

            // Criar componente de entrada
            gbc.gridx = 1;
            JComponent component = createComponent(param);
            // Every input gets a fixed preferred size of 200 by 30 px, whatever its type.
            component.setPreferredSize(new Dimension(200, 30));
            component.setFont(fontComponent);
            contentPane.add(component, gbc);

            // Adicionar componente ao mapa
            componentMap.put(param.getName(), component);
        }

        JButton confirmButton = new JButton("Confirmar (F3)");
        confirmButton.setFont(font);
        JButton closeButton = new JButton("Fechar (Esc)");
        closeButton.setFont(font);

        // Values are collected only at confirm time; if the dialog is closed instead, the
        // observable is never called.
        confirmButton.addActionListener(
                e -> {
                    Map<String, Object> paramMap = new HashMap<>();

                    if (Biblioteca.verifica(this.defaultParams).isPresent()) {
                        // Defaults go in first so that each prompted parameter overwrites any
                        // default with the same name.
                        paramMap.putAll(defaultParams);
                    }

                    StringBuilder message = new StringBuilder();
                    params.forEach(
                            jasperParam -> {
                                JComponent component = componentMap.get(jasperParam.getName());
                                // The component is looked up by parameter name, the key used when
                                // the rows were built.
                                Object value = getValueFromComponent(component, jasperParam);
                                message.append(String.format("Nome: %s => valor: %s ", jasperParam.getName(), value)).append("\n");
                                paramMap.put(jasperParam.getName(), value);
                            });

                    // The selected Relatorio and the report itself travel with the values, so the
                    // receiver has everything it needs to fill the report.
                    this.relatorioObservable.setRelatorioParam(new RelatorioParam(relatorio, paramMap, report));
                    dispose();
                });

        closeButton.addActionListener(e -> dispose());

        // fill and gridwidth are set only after the loop, so they affect the button row alone.
        gbc.fill = GridBagConstraints.BOTH;

        JPanel btnPanel = new JPanel();

        btnPanel.add(confirmButton);

        btnPanel.add(closeButton);

        gbc.gridx = 0;
        // After the loop gridy holds the last row index, so three parameters put the buttons on
        // row 3. With none, gridy keeps its RELATIVE value of -1, so the increment gives row 0.
        gbc.gridy++;
        gbc.gridwidth = 2; // Ocupar duas colunas

        contentPane.add(btnPanel, gbc);

        // Adicionar scroll pane para caso necessário
        JScrollPane scrollPane = new JScrollPane(contentPane);
        // Wrapping the grid in a scroll pane lets reports with many parameters fit the fixed,
        // non-resizable window.
        add(scrollPane);
    }

    private ParamType getParamType(JRParameter param) {
        String valueClassName = param.getValueClassName();

        // LIST must be tested before STRING, because both use java.lang.String and only the name
        // tells them apart.
        if ("java.lang.String".equals(valueClassName) && param.getName().contains("lista")) {
            return ParamType.LIST;
        }

        if ("java.lang.String".equals(valueClassName)) {
            return ParamType.STRING;
        }

        if ("java.lang.Boolean".equals(valueClassName)) {
            return ParamType.BOOLEAN;
        }

        if ("java.lang.Double".equals(valueClassName)) {
            return ParamType.DOUBLE;
        }

        if ("java.lang.Float".equals(valueClassName)) {
            return ParamType.FLOAT;
        }

        if ("java.lang.Integer".equals(valueClassName)) {
            return ParamType.INTEGER;
        }

        if ("java.util.Date".equals(valueClassName)) {
            return ParamType.DATE;
        }

        if ("java.math.BigDecimal".equals(valueClassName)) {
            return ParamType.BIGDECIMAL;
        }

        // Any other class, such as java.lang.Long, falls back to STRING, so it gets a text field
        // and its value is sent as a String.
        return ParamType.STRING;
    }

    private JComponent createComponent(JasperParam param) {
        switch (param.getType()) {
            case BOOLEAN:
                JCheckBox checkBox = new JCheckBox();
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    checkBox.setSelected(Boolean.parseBoolean(param.getDefaultValue()));
                }
                return checkBox;
            case INTEGER:
                // The default model starts at integer 0 with no bounds and a step of 1; a default
                // that is not an integer throws NumberFormatException while the dialog is being
                // built.
                JSpinner spinner = new JSpinner(new SpinnerNumberModel());
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    spinner.setValue(Integer.parseInt(param.getDefaultValue()));
                }
                return spinner;
            case STRING:
                JTextField textField = new JTextField();
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    textField.setText(param.getDefaultValue());
                }
                return textField;
            case FLOAT:
                // The model holds Float values, matching the Float cast in getValueFromComponent;
                // the DOUBLE case mirrors this with Double.
                JSpinner spinnerFloat = new JSpinner(new SpinnerNumberModel(0.0f, null, null, 1.0f));
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    spinnerFloat.setValue(Float.parseFloat(param.getDefaultValue()));
                }
                return spinnerFloat;
            case DOUBLE:
                JSpinner spinnerDouble = new JSpinner(new SpinnerNumberModel(0.0d, null, null, 1.0d));
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    spinnerDouble.setValue(Double.parseDouble(param.getDefaultValue()));
                }
                return spinnerDouble;
            case DATE:
                JDateChooser date = new JDateChooser();
                if (Biblioteca.verifica(param.getDefaultValue()).isPresent()) {
                    // The default must follow the yyyy-MM-dd HH:mm:ss pattern; it is turned into a
                    // Date using the system default time zone.
                    LocalDateTime dateTime = BibliotecaDatas.parse(param.getDefaultValue(), "yyyy-MM-dd HH:mm:ss");
                    date.setDate(Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()));
                }
                return date;
            case LIST:
                List<ItemComboBox> lista = param.getObjects()
                    .stream()
                    .map(item -> {
                        // An entry such as 1 - Ativo gives code 1 and text Ativo. An entry with no
                        // separator, or with more than one, yields three or more parts and gets a
                        // null code with the whole entry as text.
                        String[] split = item.toString().split(" - ");
                        if (split.length == 2) {
                            return new ItemComboBox(split[0], split[1]);
                        } else {
                            return new ItemComboBox(null, item);
                        }
                    })
                    .collect(Collectors.toList());
                ComboBoxCustomModel boxModel = new ComboBoxCustomModel(lista);
                JComboBox comboBox = new JComboBox<>(boxModel);
                comboBox.setRenderer(new CellRenderComboBox());
                // The first option is preselected when any exist, so confirming without touching
                // the combo sends the first option's code.
                if (!lista.isEmpty()) {
                    comboBox.setSelectedIndex(0);
                }
                return comboBox;
            case BIGDECIMAL:
                JFormattedTextField formattedTextField = new JFormattedTextField();
                formattedTextField.setFormatterFactory(
                    new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00")))); // Instância do formatador numérico
                formattedTextField.setText("0,00"); // Define o valor inicial
                return formattedTextField;
            default:
                // Reached only for types without a case above; getValueFromComponent then returns
                // null for the same type.
                return new JLabel("Tipo de parâmetro não suportado");
        }
    }

    /**
     * Each cast relies on createComponent having built that exact widget class for the parameter's
     * type.
     */
    private Object getValueFromComponent(JComponent component, JasperParam param) {
        switch (param.getType()) {
            case BOOLEAN:
                return ((JCheckBox) component).isSelected();
            case INTEGER:
                return (Integer) ((JSpinner) component).getValue();
            case STRING:
                return ((JTextField) component).getText();
            case FLOAT:
                return (Float) ((JSpinner) component).getValue();
            case DOUBLE:
                return (Double) ((JSpinner) component).getValue();
            case DATE:
                Date date = ((JDateChooser) component).getDate();
                // Sem data informada, o parâmetro segue nulo
                if (date == null) {
                    return null;
                }
                // Names containing inicial get the start of the day and names containing final get
                // 23:59:59; inicial is checked first, so a name containing both gets the start.
                // Milliseconds are left unchanged.
                if (param.getName().contains("inicial")) {
                    date.setHours(0);
                    date.setMinutes(0);
                    date.setSeconds(0);
                } else if (param.getName().contains("final")) {
                    date.setHours(23);
                    date.setMinutes(59);
                    date.setSeconds(59);
                }
                return date;
            case LIST:
                // Sends the code part of the chosen option; options built without a separator
                // send their text.
                ItemComboBox item = (ItemComboBox) ((JComboBox) component).getSelectedItem();
                if (item == null) {
                    return null;
                }
                return Biblioteca.verifica(item.getCodigo()).orElse(item.toString());
            case BIGDECIMAL:
                // Reads the raw text rather than the formatter's committed value, so whatever is
                // on screen is converted, with a zero fallback.
                return BibliotecaBigDecimal.stringToBigDecimalOrZero(((JFormattedTextField) component).getText());
            default:
                return null;
        }
    }

    /**
     * Esc closes the dialog without confirming, so no parameters are sent.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        setF3(this);
    }

    private void setF3(RelatorioObserverGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane
            .getRootPane()
            .getActionMap()
            .put(
                "F3",
                new AbstractAction("F3") {

                    @Override
                    public void actionPerformed(ActionEvent e) {}
                });
    }
}
