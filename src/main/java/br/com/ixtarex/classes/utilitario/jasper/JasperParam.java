package br.com.ixtarex.classes.utilitario.jasper;

import java.util.List;

/**
 * One prompted parameter of a Jasper report, as RelatorioParamGUI and RelatorioObserverGUI build
 * their forms: name, label (the parameter description), widget type, default value (the default
 * expression text without quotes) and, for LIST, the options "code - text".
 */
public class JasperParam {

    private final String name;
    private final String description;
    private final ParamType type;
    private final String defaultValue;
    private final List<String> objects;

    public JasperParam(String name, String description, ParamType type, String defaultValue, List<String> objects) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.defaultValue = defaultValue;
        this.objects = objects;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ParamType getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getObjects() {
        return objects;
    }
}
