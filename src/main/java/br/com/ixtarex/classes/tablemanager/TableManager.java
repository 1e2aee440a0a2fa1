package br.com.ixtarex.classes.tablemanager;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.ixtarex.classes.beans.enuns.ChartType;
import br.com.ixtarex.classes.beans.enuns.FileExportType;
import br.com.ixtarex.classes.tablemanager.helpers.ChartHelper;
import br.com.ixtarex.classes.tablemanager.helpers.ExportHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Classe responsável pela configuração da ordenação,
 * pesquisa, gráficos e exportação de dados de uma JTable
 */
public class TableManager {
    private JTable table;
    private TableModel tableModel;
    private TableRowSorter<TableModel> sorter;

    private JPopupMenu columnPopupMenu; //menu para fazer ordenação ou pesquisa por colunas da tabela
    private JPopupMenu exportMenu; //menu de exportar dados de colunas da tabela para gráfico e arquivos

    private String[] chartColumnNames; //nome das colunas do título e valor
    private int nameColumnIndex = -1; //indíce da coluna com o título
    private int valueColumnIndex = -1; //índice da coluna com o valor
    private Map<String, Comparator<?>> customComparators;
    private Map<String, String> colunaParaDescricao;
    private final Class<?> dataClass;

    /**
     * Construtor que inclui a tabela e modelo de tabela para personalizar a pesquisa,
     * ordenção e geração de gráficos.
     *
     * @param table               - Jtable
     * @param tableModel          - Modelo de tabela
     * @param chartColumnNames    - Array de Nome de coluna para valores de nomes e valores de gráfico
     * @param colunaParaDescricao - Mapa do nome do atributo para a descrição (título) da coluna
     * @param customComparators   - Mapa do nome do atributo para o comparador usado na ordenação
     */
    public TableManager(JTable table, TableModel tableModel, String[] chartColumnNames,Map<String, String> colunaParaDescricao, Map<String, Comparator<?>> customComparators) {
        this.table = table;
        this.tableModel = tableModel;
        this.chartColumnNames = chartColumnNames;
        this.customComparators = customComparators != null ? customComparators : new HashMap<>();
        this.colunaParaDescricao = colunaParaDescricao;
        this.sorter = new TableRowSorter<>(tableModel);
        // The sorter is installed before initialize() runs, so the comparators and filters set up
        // later all act on this same sorter.
        this.table.setRowSorter(sorter);

        // Limpa a classe de dados, pois o usuário passou os comparadores manualmente
        this.dataClass = null;
        initialize();
    }

    public TableManager(JTable table, TableModel tableModel, String[] chartColumnNames, Map<String, String> colunaParaDescricao, Class<?> dataClass) {
        this.table = table;
        this.tableModel = tableModel;
        this.chartColumnNames = chartColumnNames;
        // The map must exist before populateComparatorsFromClass fills it on the next line.
        this.customComparators = new HashMap<>(); //inicializa um mapa vazio.
        // Comparators are keyed by attribute name here and only linked to columns later, through
        // colunaParaDescricao, in configureCustomComparators.
        populateComparatorsFromClass(dataClass);
        this.colunaParaDescricao = colunaParaDescricao;
        this.sorter = new TableRowSorter<>(tableModel);
        this.table.setRowSorter(sorter);
        this.dataClass = dataClass; // Armazena a classe
        initialize();
    }

    /**
     * Método criado para centralizar/iniciar os modelos da tabela.
     */
    private void initialize() {
        configureRowHeightTable(); //altura das linhas da tabela
        configureColumnPopupMenu(); //menu de ordenação ou pesquisa por coluna
        configureExportMenu(); //menu para exportar dados da tabela
        addHeaderMouseListener(); //associa a ação com o botão de mouse no cabeçalho da tabala
        addTableMouseListener(); //associa ação com o botão do mouse na área de registros da tabela
        findChartColumnIndices(); //método de descobrir o índice das colunas nome e valor
        configureCustomComparators(); // Método para configurar comparadores customizados
    }

    /**
     * Altura de linha padroniazada da tabela ao iniciar a classe
     */
    private void configureRowHeightTable() {
        table.setRowHeight(20);
    }

    /**
     * Configura o menu de ordenação ou pesquisa na coluna
     */
    private void configureColumnPopupMenu() {
        columnPopupMenu = new JPopupMenu();
        JMenuItem ascendingItem = new JMenuItem("Ordem Crescente");    //cria itens de para o menu suspenso
        JMenuItem descendingItem = new JMenuItem("Ordem Decrescente");
        JMenuItem filterItem = new JMenuItem("Filtro");

        columnPopupMenu.add(ascendingItem);                                      //adiciona intens no meno suspenso
        columnPopupMenu.add(descendingItem);
        columnPopupMenu.add(filterItem);

        ascendingItem.addActionListener(ev -> {
            // Sort keys use model indices, and the user may have dragged the columns into a
            // different order. Without the conversion the wrong column would be sorted.
            int col = table.convertColumnIndexToModel(table.getSelectedColumn());
            sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(col, SortOrder.ASCENDING)));
        });

        descendingItem.addActionListener(ev -> {
            int col = table.convertColumnIndexToModel(table.getSelectedColumn());
            sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(col, SortOrder.DESCENDING)));
        });

        filterItem.addActionListener(ev -> {
            int col = table.convertColumnIndexToModel(table.getSelectedColumn());
            String text = JOptionPane.showInputDialog(null, "Digite o filtro para a coluna " + table.getModel().getColumnName(col) + ":", "Filtro", JOptionPane.PLAIN_MESSAGE);
            // Cancel returns null and leaves the current filter in place. An empty text matches
            // every row, which in effect clears the filter.
            if (text != null) {
                sorter.setRowFilter(new RowFilter<TableModel, Object>() {
                    @Override
                    public boolean include(Entry<? extends TableModel, ? extends Object> entry) {
                        // The filter tests only the column that was selected when the filter was
                        // applied.
                        String cellValue = entry.getStringValue(col);
                        try {
                            // The match is a case-insensitive substring, so "ana" matches
                            // "Mariana". Each new filter replaces the previous one rather than
                            // combining with it.
                            return cellValue.toLowerCase().contains(text.toLowerCase());
                        } catch (PatternSyntaxException ex) {
                            return false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Método para o menu da tabela que contém as opções de gráficos e exportações
     */
    private void configureExportMenu() {
        exportMenu = new JPopupMenu();

        JMenuItem barChartItem = new JMenuItem("Gráfico de Barras");
        JMenuItem lineChartItem = new JMenuItem("Gráfico de Linhas");
        JMenuItem pieChartItem = new JMenuItem("Gráfico de Pizza");
        JMenuItem settingsItem = new JMenuItem("Configurações");
        JMenu exportRecords = new JMenu("Exportar");
        JMenuItem exportToTxt = new JMenuItem("TXT");
        JMenuItem exportToCsv = new JMenuItem("CSV");
        JMenuItem exportToPdf = new JMenuItem("PDF");

        exportToTxt.addActionListener(e -> //botão de preferência para exportar arquivo de texto('\t')
        {
            File file = ExportHelper.askForSaveLocation(table, FileExportType.TXT);
            if (file != null) {
                try {
                    ExportHelper.saveSelectedRowsToTxt(table, file);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(table, "Erro ao exportar o arquivo: " + ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        exportToCsv.addActionListener(e -> //botão de preferência para exportar arquivo CSV(',')
        {
            File file = ExportHelper.askForSaveLocation(table, FileExportType.CSV);
            if (file != null) {
                try {
                    ExportHelper.saveSelectedRowsToCsv(table, file);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(table, "Erro ao exportar o arquivo: " + ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        exportToPdf.addActionListener(e -> //botão de preferência para exportar arquivo PDF
        {
            File file = ExportHelper.askForSaveLocation(table, FileExportType.PDF);
            if (file != null) {
                ExportHelper.saveSelectedRowsToPdf(table, file);
            }
        });

        exportRecords.add(exportToTxt);
        exportRecords.add(exportToCsv);
        exportRecords.add(exportToPdf);

        // The lambdas read nameColumnIndex and valueColumnIndex when the item is clicked, so a
        // choice made in the settings dialog applies to the next chart.
        barChartItem.addActionListener(e -> ChartHelper.exportToChart(table, tableModel, nameColumnIndex, valueColumnIndex, ChartType.BAR));

        lineChartItem.addActionListener(e -> ChartHelper.exportToChart(table, tableModel, nameColumnIndex, valueColumnIndex, ChartType.LINE));

        pieChartItem.addActionListener(e -> ChartHelper.exportToChart(table, tableModel, nameColumnIndex, valueColumnIndex, ChartType.PIE));

        settingsItem.addActionListener(e -> showSettingsDialog());

        exportMenu.add(barChartItem);
        exportMenu.add(lineChartItem);
        exportMenu.add(pieChartItem);
        exportMenu.add(settingsItem);
        exportMenu.add(exportRecords);
    }

    /**
     * Método para aguardar ação com mouse no cabeçalho da tabela
     */
    private void addHeaderMouseListener() {
        JTableHeader header = table.getTableHeader();                                   //captura o cabeçalho da tabela na variável "header"
        header.addMouseListener(new MouseAdapter() {                                    //adicionar o ouvinte MouseAdapter para tratar cliques do mouse no cabeçalho
            @Override
            public void mouseClicked(MouseEvent e) {                                    //método que é chamado quando o mouse é clicado no cabeçalho da tabela
                if (SwingUtilities.isRightMouseButton(e)) {                             //verifica se o botão direito do mouse foi clicado
                    int col = table.columnAtPoint(e.getPoint());                        //verifica em qual coluna o botão direito do mouse foi clicado
                    // The column has to be selected here because the sort and filter actions read
                    // table.getSelectedColumn() rather than the click position.
                    table.setColumnSelectionInterval(col, col);                         //seleciona a coluna onde o botão direito do mouse foi clicado
                    columnPopupMenu.show(e.getComponent(), e.getX(), e.getY());         //ao selecionar e clicar na coluna da tabela, exibe o menu para fazer a ordenação ou filtro
                }
            }
        });
    }

    /**
     * Método para aguardar ação com mouse sobre a área de registros
     */
    private void addTableMouseListener() {
        table.addMouseListener(new MouseAdapter() {                                     //adiciona um ouvinte de mouse na tabela para capturar e tratar cliques do mouse na tabela
            @Override
            public void mouseClicked(MouseEvent e) {                                    //método que será chamado quando o mouse for clicado na tabela
                if (SwingUtilities.isRightMouseButton(e)) {                             //verifica se o botão direito do mouse foi clicado
                    int row = table.rowAtPoint(e.getPoint());                           //obtém a linha da tabela onde o botão direito foi clicado
                    // An existing multi-row selection is kept, and the clicked row is added to it,
                    // so the exports act on every selected row.
                    if (!table.isRowSelected(row)) {                                    //ao selecionar a linha na tabela pelo botão direto
                        table.addRowSelectionInterval(row, row);                        //adiciona a seleção direto com o botão da linha da tabela
                    }
                    exportMenu.show(e.getComponent(), e.getX(), e.getY());              //exibe o menu com as opções de gráficos e de exportar para diferentes formatos
                }
            }
        });
    }

    /**
     * Busca o indice da coluna desejada para fazer um gráfico tipo 'chave': 'valor' com o nome e valor, respectivamente.
     */
    private void findChartColumnIndices() {
        // chartColumnNames must hold at least two header titles. TableColumnModel.getColumnIndex
        // throws IllegalArgumentException when a title is not found, which would abort
        // construction. The indices come from the column model, which means they are view
        // positions at construction time.
        nameColumnIndex = table.getColumnModel().getColumnIndex(chartColumnNames[0]);  //captura o nome da coluna e posiciona no índice do título para a chave do gráfico
        valueColumnIndex = table.getColumnModel().getColumnIndex(chartColumnNames[1]); //captura o valor de outra coluna para definir o valor para a chave
    }

    /**
     * Se um mapa de comparadores customizados foi fornecido, eles são configurados no sorter.
     */
    private void configureCustomComparators() {
        // An empty map leaves the sorter's default comparators untouched.
        if (customComparators.isEmpty()) {
            return; // Nenhum comparador(ordem de classificação) customizado fornecido, não faz nada
        }

        for (Map.Entry<String, Comparator<?>> entry : customComparators.entrySet()) {
            int columnIndex = getColumnIndex(entry.getKey());
            // Attributes with no title mapped in colunaParaDescricao get no comparator. A title
            // that is mapped but not present in the header makes getColumnIndex throw instead.
            if (columnIndex == -1) {
                continue;
            }
            sorter.setComparator(columnIndex, entry.getValue());
        }
    }

    /**
     * Método para obter o indice da coluna fazendo uma comparação com a chave ou nome da coluna para o respectivoc comparador
     *
     * @param columnKey - Chave que será comparada a com o indíce da coluna para a ordenação correta
     * @return - retorno um valor inteiro com o indíce da coluna que receberá o comparador
     */
    private int getColumnIndex(String columnKey) {
        // Keys are attribute names and values are header titles, so the lookup goes from attribute
        // name to title to column.
        String columnDescription = colunaParaDescricao.get(columnKey);
        if (columnDescription == null || columnDescription.isEmpty()) {
            return -1;
        }
        return table.getColumnModel().getColumnIndex(columnDescription);
    }

    @SuppressWarnings("unchecked")
    private void populateComparatorsFromClass(Class<?> dataClass) {
        List<Field> fields = getDeclaredFields(dataClass);

        for (Field field : fields) {
            String fieldName = field.getName();
            Class<?> fieldType = field.getType();

            // The comparator casts each cell to Long, so cells in this column must hold Long
            // values.
            if (fieldType == Long.class || fieldType == long.class) {
                customComparators.put(fieldName, Comparator.nullsFirst(Comparator.comparingLong(value -> (Long) value)));
            } else if (fieldType == Integer.class || fieldType == int.class) {
                // Integer cells are compared directly, and other values are parsed from their
                // text. Text that is not an integer throws NumberFormatException during sorting.
                customComparators.put(fieldName, Comparator.nullsFirst(Comparator.comparingInt(value ->
                        value instanceof Integer ? (Integer) value : Integer.parseInt(value.toString()))));
            } else if (fieldType == BigDecimal.class) {
                customComparators.put(fieldName, Comparator.nullsFirst((o1, o2) -> {
                    if (o1 instanceof String && o2 instanceof String) {
                        // Text that does not parse counts as zero, so "abc" sorts together with
                        // "0".
                        BigDecimal bd1 = BibliotecaBigDecimal.stringToBigDecimalOrZero((String) o1);
                        BigDecimal bd2 = BibliotecaBigDecimal.stringToBigDecimalOrZero((String) o2);
                        return bd1.compareTo(bd2);
                    } else if (o1 instanceof BigDecimal && o2 instanceof BigDecimal) {
                        return ((BigDecimal) o1).compareTo((BigDecimal) o2);
                    }
                    // A pair that mixes a String with a BigDecimal, or has other types, compares
                    // as equal and keeps its relative order.
                    return 0;
                }));
            } else if (fieldType == String.class) {
                customComparators.put(fieldName, Comparator.nullsFirst(Comparator.comparing(String::toString)));
            } else if (fieldType == LocalDateTime.class) {
                customComparators.put(fieldName, Comparator.nullsFirst((o1, o2) -> {
                    if (o1 instanceof String && o2 instanceof String) {
                        // Only the dd/MM/yyyy pattern is used here. Cells shown in another format
                        // fall to the null branch below.
                        LocalDateTime date1 = BibliotecaDatas.parse((String) o1, "dd/MM/yyyy");
                        LocalDateTime date2 = BibliotecaDatas.parse((String) o2, "dd/MM/yyyy");
                        // Unparseable dates become LocalDateTime.MIN, so they sort before every
                        // real date in ascending order.
                        date1 = date1 != null ? date1 : LocalDateTime.MIN;
                        date2 = date2 != null ? date2 : LocalDateTime.MIN;
                        return date1.compareTo(date2);
                    } else if (o1 instanceof LocalDateTime && o2 instanceof LocalDateTime) {
                        return ((LocalDateTime) o1).compareTo((LocalDateTime) o2);
                    }
                    // Mixed or other types compare as equal.
                    return 0;
                }));
            } else if (fieldType.isEnum()) {
                // Para enums, usa o nome como comparador padrão.
                customComparators.put(fieldName, createEnumComparator(fieldType.asSubclass(Enum.class)));
            } else {
                // Fallback para outros tipos: compara pela representação em String
                customComparators.put(fieldName, Comparator.nullsFirst(Comparator.comparing(Object::toString)));
            }
        }
    }

    /**
     * Constants are ordered by name, alphabetically, not by declaration order. Null values are not
     * wrapped with nullsFirst here.
     */
    private <T extends Enum<T>> Comparator<T> createEnumComparator(Class<T> enumType) {
        return Comparator.comparing(Enum::name);
    }

    private void showSettingsDialog() {
        // The dialog is modal, so setVisible(true) below blocks until Confirm or Close disposes
        // it.
        JDialog settingsDialog = new JDialog((Frame) null, "Configurações", true);
        settingsDialog.setLayout(new GridBagLayout());
        BibliotecaComponents.setEscComponent(settingsDialog);
        // getResource returns null if the icon is not on the classpath.
        ImageIcon img = new ImageIcon(getClass().getResource("/icons/icon_principal.png"));
        settingsDialog.setIconImage(img.getImage());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;

        Font font = new Font("Tahoma", Font.BOLD, 14);
        Font fontComponent = new Font("Tahoma", Font.PLAIN, 14);

        List<String> nameFields = new ArrayList<>();
        List<String> valueFields = new ArrayList<>();

        //Captura a info dos atributos e popula as duas '<Strings, 'FIELDS'>'.
        List<Field> fields = getDeclaredFields(dataClass);

        for (Field field : fields) {
            String fieldName = field.getName();
            // Only attributes that have a column title are offered. "selected" is always excluded.
            if (!colunaParaDescricao.containsKey(fieldName) || fieldName.equals("selected")) {
                continue;
            }
            Class<?> fieldType = field.getType();
            // Number subclasses and int, float, double and long go to the values list. Every other
            // type goes to the names list.
            if (Number.class.isAssignableFrom(fieldType) || fieldType == int.class || fieldType == float.class ||
                    fieldType == double.class || fieldType == long.class) {
                valueFields.add(colunaParaDescricao.get(fieldName));
            } else {
                nameFields.add(colunaParaDescricao.get(fieldName));
            }
        }

        //Drop Down que exibe os atribuos da classe para o usuário definir o que será utilizado como nomes e valos do gráfico
        JComboBox<String> dropdownNames = new JComboBox<>(nameFields.toArray(new String[0]));
        JComboBox<String> dropdownValues = new JComboBox<>(valueFields.toArray(new String[0]));
        JButton confirmButton = new JButton("Confirmar");
        JButton closeButton = new JButton("Fechar");

        //Definição do tamanho dos componentes
        dropdownNames.setPreferredSize(new Dimension(200, 30));
        dropdownValues.setPreferredSize(new Dimension(200, 30));
        confirmButton.setPreferredSize(new Dimension(200, 30));
        closeButton.setPreferredSize(new Dimension(200, 30));

        //Definição do tamanho das fontes
        dropdownNames.setFont(fontComponent);
        dropdownValues.setFont(fontComponent);
        confirmButton.setFont(fontComponent);
        closeButton.setFont(fontComponent);

        JLabel labelName = new JLabel("Nomes");
        JLabel labelValue = new JLabel("Valores");

        labelName.setFont(font);
        labelValue.setFont(font);

        //Adição dos componentes
        settingsDialog.add(labelName, gbc);
        gbc.gridy++;
        settingsDialog.add(dropdownNames, gbc);
        gbc.gridy++;
        settingsDialog.add(labelValue, gbc);
        gbc.gridy++;
        settingsDialog.add(dropdownValues, gbc);
        gbc.gridy++;
        gbc.gridwidth = 1;
        settingsDialog.add(confirmButton, gbc);
        gbc.gridx++;
        settingsDialog.add(closeButton, gbc);

        closeButton.addActionListener(e -> settingsDialog.dispose()
        );

        confirmButton.addActionListener(e -> {
            String selectedName = (String) dropdownNames.getSelectedItem();
            String selectedValue = (String) dropdownValues.getSelectedItem();

            // An empty dropdown yields null, and in that case the previous chart columns are kept.
            if (selectedName != null && selectedValue != null) {
                // The dropdown items are header titles, resolved against the current column model
                // and converted to model indices, which ChartHelper reads.
                nameColumnIndex = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex(selectedName));
                valueColumnIndex = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex(selectedValue));
            }
            settingsDialog.dispose();
        });

        settingsDialog.pack();
        settingsDialog.setLocationRelativeTo(null);
        settingsDialog.setVisible(true);
    }

    /**
     * Método para pegar todos os atributos das classes incluindo o superior se caso houver para popular a Drop Down para o gráfico
     */
    private List<Field> getDeclaredFields(Class<?> dataClass) {
        List<Field> fields = new ArrayList<>();
        Class<?> currentClass = dataClass;

        // The walk goes up the whole superclass chain up to Object, with subclass fields listed
        // first. A null class gives an empty list.
        while (currentClass != null) {
            for (Field field : currentClass.getDeclaredFields()) {
                fields.add(field);
            }
            currentClass = currentClass.getSuperclass();
        }
        return fields;
    }

    public TableRowSorter<TableModel> getSorter() {
        return this.sorter;
    }
}
