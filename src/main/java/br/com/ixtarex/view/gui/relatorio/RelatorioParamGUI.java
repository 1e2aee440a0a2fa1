/*
 * Builds a dialog that asks the user for the prompting parameters of a compiled Jasper report and
 * then displays the report with them. initComponentsParams reads the report's parameters and turns
 * each one into a JasperParam, typed by getParamType. It lays out one label and one input per row,
 * each input built by createComponent. On confirm, the caller's defaultParams are copied into a
 * fresh map first. Each input's value, read back by getValueFromComponent for the same type, is
 * then put under the parameter's name before exibirRelatorioComParametros is called. setResources
 * adds the Esc, icon and F3 key handling once the layout is built.
 */
package br.com.ixtarex.view.gui.relatorio;

import static br.com.biblioteca.Biblioteca.verifica;
import static br.com.biblioteca.BibliotecaBigDecimal.stringToBigDecimalOrZero;
import static br.com.biblioteca.BibliotecaComponents.setEscComponent;
import static br.com.biblioteca.BibliotecaComponents.setIcon;
import static br.com.biblioteca.BibliotecaDatas.parse;
import static br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil.exibirRelatorioComParametros;

import br.com.biblioteca.BibliotecaComponents;
import br.com.filtro.CellRenderComboBox;
import br.com.filtro.ComboBoxCustomModel;
import br.com.filtro.model.ItemComboBox;
import br.com.ixtarex.classes.error.ErrorController;
import br.com.ixtarex.classes.utilitario.jasper.JasperParam;
import br.com.ixtarex.classes.utilitario.jasper.JasperReportUtil;
import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperReport;

public class RelatorioParamGUI extends JDialog
{

    /**
     * Values supplied by the caller that go into every parameter map sent with the report; stays
     * null with the three-argument constructor, in which case only the prompted values are sent.
     */
    private Map<String, Object> defaultParams;

    public RelatorioParamGUI(JDialog parent, boolean modal, JasperReport report)
    {
        super(parent, modal);

        initComponentsParams(report);

        setResources();

    }

    public RelatorioParamGUI(JDialog parent, boolean modal, JasperReport report, Map<String, Object> defaultParams)
    {
        super(parent, modal);

        this.defaultParams = defaultParams;

        initComponentsParams(report);

        setResources();

    }

    private void initComponentsParams(JasperReport report)
    {
        this.setTitle("Parâmetros do relatório");
        this.setSize(400, 260);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setLocationRelativeTo(null);

        // Only parameters flagged for prompting whose names JasperReportUtil.isUpperCase rejects
        // are kept; the order of the resulting list sets the row order of the grid.
        List<JasperParam> params = Arrays.stream(report.getParameters()).filter(p -> (!JasperReportUtil.isUpperCase(p.getName()) && p.isForPrompting()))//
                .map(param ->
                {

                    String defaultValue = null;
                    List objetos = null;

                    JRExpression defaultValueExpression = param.getDefaultValueExpression();

                    if (verifica(defaultValueExpression).isPresent())
                    {
                        // Every double quote is stripped from the default expression text, so an
                        // expression written as "10" becomes 10; createComponent later parses this
                        // raw text according to the parameter's type.
                        defaultValue = defaultValueExpression.getText().replaceAll("\"", "");
                    }

                    // For names containing lista, the default text is split on semicolons into
                    // combo options, e.g. 1 - Aberto;2 - Fechado yields two entries; a missing or
                    // empty default leaves objetos null.
                    if (param.getName().contains("lista") && defaultValue != null && !defaultValue.isEmpty())
                    {
                        objetos = Arrays.asList(defaultValue.split(";"));
                    }

                    return new JasperParam(param.getName(), param.getDescription(), getParamType(param), defaultValue, objetos);

                }).collect(Collectors.toList());

        // main panel
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);

        // map de componentes para valores dos parametros
        Map<String, JComponent> componentMap = new HashMap<>();

        // add dynamic components based on the provided parameters
        Font font = new Font("Tahoma", Font.BOLD, 14);
        Font fontComponent = new Font("Tahoma", Font.PLAIN, 14);

        // Row i holds the label in column 0 and its input in column 1; gbc is shared across rows,
        // so gridx and gridy are set again on every pass.
        for (int i = 0; i < params.size(); i++)
        {

            JasperParam param = params.get(i);

            gbc.gridx = 0;
            gbc.gridy = i;

            JLabel label = new JLabel(param.getDescription() + ": ");
            label.setToolTipText(param.getDescription());
            label.setFont(font);
            contentPane.add(label, gbc);

            gbc.gridx = 1;
            JComponent component = createComponent(param);
            // Every input gets the same fixed 200 by 30 preferred size, whatever its type.
            component.setPreferredSize(new Dimension(200, 30));
            component.setFont(fontComponent);
            contentPane.add(component, gbc);

            // Keyed by parameter name so the confirm handler can find each input again through the
            // same name it reads from params.
            componentMap.put(param.getName(), component);

        }

        // Botões
        JButton confirmButton = new JButton("Confirmar (F3)");
        confirmButton.setFont(font);
        JButton closeButton = new JButton("Fechar (Esc)");
        closeButton.setFont(font);
        confirmButton.addActionListener(e ->
        {
            // A new map on every click, so a second confirm carries nothing from an earlier
            // attempt.
            Map<String, Object> paramMap = new HashMap<>();

            // se houver params default add todos eles
            if (verifica(defaultParams).isPresent())
            {
                // Defaults go in before the prompted values, so a prompted parameter with the same
                // name replaces the caller's value.
                paramMap.putAll(defaultParams);
            }

            StringBuilder message = new StringBuilder();

            // click no botao submit, ele busca o valor de todos os componentes construídos
            params.forEach(param ->
            {
                JComponent component = componentMap.get(param.getName());
                Object value = getValueFromComponent(component, param);
                // This name/value summary is shown only if displaying the report throws, listing
                // what was actually sent.
                message.append(String.format("Nome: %s => valor: %s ", param.getName(), value)).append("\n");

                paramMap.put(param.getName(), value);
            });

            // tenta exibir o relatorio passando os parametros
            try
            {
                exibirRelatorioComParametros(report, paramMap);

            } catch (Exception ex)
            {
                // On failure, the error view is shown first and then the collected name/value list
                // is shown as an alert on this dialog.
                ErrorController.getViewError(ex, "Erro ao gerar relatório: ", ex.getMessage(), null).setVisible(true);
                if (message.toString().isEmpty() == false)
                {
                    BibliotecaComponents.alert(this, message.toString());
                }
            }

        });
        closeButton.addActionListener(e ->
        {
            this.dispose();
        });

        // coloca os componentes no frame
        gbc.fill = GridBagConstraints.BOTH;
        JPanel btnPanel = new JPanel();
        btnPanel.add(confirmButton);
        btnPanel.add(closeButton);
        gbc.gridx = 0;
        // After the loop, gridy still holds the last row index, so incrementing it puts the
        // buttons one row below the last parameter; with no parameters, it goes from the RELATIVE
        // value -1 to row 0.
        gbc.gridy++;
        gbc.gridwidth = 2;
        contentPane.add(btnPanel, gbc);

        // add o scroll pane
        JScrollPane scrollPane = new JScrollPane(contentPane);
        add(scrollPane);

    }

    /**
     * Retorna o tipo do parâmetro de acordo com a classe do valor
     * @return
     */
    private ParamType getParamType(JRParameter param)
    {
        // Matches on the exact fully qualified class name; a String parameter whose name contains
        // lista becomes LIST, and any class not listed, such as java.lang.Long, falls back to
        // STRING and gets a text field.
        String valueClassName = param.getValueClassName();

        if ("java.lang.String".equals(valueClassName) && param.getName().contains("lista"))
        {
            return ParamType.LIST;

        } else if ("java.lang.String".equals(valueClassName))
        {
            return ParamType.STRING;

        } else if ("java.lang.Boolean".equals(valueClassName))
        {
            return ParamType.BOOLEAN;

        } else if ("java.lang.Double".equals(valueClassName))
        {
            return ParamType.DOUBLE;

        } else if ("java.lang.Float".equals(valueClassName))
        {
            return ParamType.FLOAT;

        } else if ("java.lang.Integer".equals(valueClassName))
        {
            return ParamType.INTEGER;

        } else if ("java.util.Date".equals(valueClassName))
        {
            return ParamType.DATE;

        } else if ("java.math.BigDecimal".equals(valueClassName))
        {
            return ParamType.BIGDECIMAL;

        }

        return ParamType.STRING;
    }

    /**
     * Cria os componentes da tela
     * @param param
     * @return
     */
    static JComponent createComponent(JasperParam param)
    {
        // The component built for each type must be the one that getValueFromComponent casts to
        // for the same ParamType, or reading it on confirm throws a ClassCastException.
        switch (param.getType())
        {
            case BOOLEAN:
                JCheckBox checkBox = new JCheckBox();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    checkBox.setSelected(Boolean.parseBoolean(param.getDefaultValue()));
                }
                return checkBox;

            case INTEGER:
                // The no-argument model holds Integer values starting at 0 with step 1 and no
                // bounds, which matches the Integer cast used when reading it.
                JSpinner spinner = new JSpinner(new SpinnerNumberModel());
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinner.setValue(Integer.parseInt(param.getDefaultValue()));
                }
                return spinner;

            case STRING:
                JTextField textField = new JTextField();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    textField.setText(param.getDefaultValue());
                }
                return textField;

            case FLOAT:
                // Float arguments make the model hold Float values, so the Float cast in
                // getValueFromComponent succeeds.
                JSpinner spinnerFloat = new JSpinner(new SpinnerNumberModel(0.0f, null, null, 1.0f));
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinnerFloat.setValue(Float.parseFloat(param.getDefaultValue()));
                }
                return spinnerFloat;

            case DOUBLE:
                JSpinner spinnerDouble = new JSpinner(new SpinnerNumberModel(0.0, null, null, 1.0));
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    spinnerDouble.setValue(Double.parseDouble(param.getDefaultValue()));
                }
                return spinnerDouble;

            case DATE:
                JDateChooser date = new JDateChooser();
                if (verifica(param.getDefaultValue()).isPresent())
                {
                    // The default text must follow the pattern yyyy-MM-dd HH:mm:ss; it is turned
                    // into a Date through the system default time zone.
                    LocalDateTime dateTime = parse(param.getDefaultValue(), "yyyy-MM-dd HH:mm:ss");
                    date.setDate(Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()));
                }
                return date;

            case LIST:
                List<ItemComboBox> lista = param.getObjects() == null ? new ArrayList<>() : param.getObjects().stream().map(item ->
                {
                    // An option shaped as code - text, such as 1 - Aberto, becomes code 1 with
                    // text Aberto; any other shape, including one with two separators, keeps the
                    // whole item with a null code.
                    String[] split = item.toString().split(" - ");

                    if (split.length == 2)
                    {
                        return new ItemComboBox(split[0], split[1]);

                    } else
                    {
                        return new ItemComboBox(null, item);
                    }

                }).collect(Collectors.toList());

                ComboBoxCustomModel boxModel = new ComboBoxCustomModel(lista);
                JComboBox comboBox = new JComboBox<>(boxModel);
                comboBox.setRenderer(new CellRenderComboBox());
                // Preselecting the first option means the confirm handler finds a selected item
                // whenever the list has entries.
                if (!lista.isEmpty())
                {
                    comboBox.setSelectedIndex(0);
                }
                return comboBox;

            case BIGDECIMAL:
                JFormattedTextField formattedTextField = new JFormattedTextField();

                // Define um formato numérico
                NumberFormatter formatter = new NumberFormatter(new DecimalFormat("#,##0.00"));
                formattedTextField.setFormatterFactory(new DefaultFormatterFactory(formatter));
                // No default value is applied for this type; the text starts as 0,00 and is later
                // read back as raw text, not through the formatter's value.
                formattedTextField.setText("0,00");

                return formattedTextField;

            default:
                // Any other type gets a plain label, and getValueFromComponent returns null for
                // it.
                return new JLabel("Tipo de parâmetro não suportado");
        }
    }
    
    /**
     * Gera um valor do componente de acordo com qual é o tipo
     * @param component
     * @param param
     * @return
     */
    static Object getValueFromComponent(JComponent component, JasperParam param)
    {
        switch (param.getType())
        {
            case BOOLEAN:
                return ((JCheckBox) component).isSelected();

            case INTEGER:
                return ((Integer) ((JSpinner) component).getValue());

            case STRING:
                return ((JTextField) component).getText();

            case FLOAT:
                return ((Float) ((JSpinner) component).getValue());

            case DOUBLE:
                return ((Double) ((JSpinner) component).getValue());

            case DATE:
                Date date = ((JDateChooser) component).getDate();
                if (date == null) {
                    return null; // no date typed: the parameter stays null
                }

                // inicial is checked first, so a name containing both words is treated as a start
                // date; for example, a chosen day becomes 00:00:00 for inicial or 23:59:59 for
                // final, in local time.
                if (param.getName().contains("inicial"))
                {
                    date.setHours(0);
                    date.setMinutes(0);
                    date.setSeconds(0);

                } else if (param.getName().contains("final"))
                {
                    date.setHours(23);
                    date.setMinutes(59);
                    date.setSeconds(59);
                }

                return date;

            case LIST:
                // Sends the selected item's code, or its text for options that lacked the code -
                // text form.
                ItemComboBox item = (ItemComboBox) ((JComboBox) component).getSelectedItem();
                if (item == null)
                {
                    return null;
                }
                return verifica(item.getCodigo()).orElse(item.toString());

            case BIGDECIMAL:
                // Reads the field's current text, not the formatter's committed value, so an edit
                // that was never committed is still read.
                return stringToBigDecimalOrZero(((JFormattedTextField) component).getText());

            default:
                return null;
        }
    }

    /**
     * Configura ESC, ícone e a tecla F3
     */
    private void setResources()
    {

        // setF3 is defined below.
        setEscComponent(this);
        setIcon(this);
        setF3(this);

    }

    /**
     * Trava o aperto de F3
     * 
     * @param gui the view that contains the component
     */
    private void setF3(RelatorioParamGUI gui)
    {

        // F3 is bound across the whole window to an action with an empty body, so pressing it
        // anywhere in the dialog runs nothing.
        JRootPane rootPane = gui.getRootPane();

        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)//
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");

        rootPane.getRootPane().getActionMap().put("F3", new AbstractAction("F3")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {

            }
        });

    }

}
