// Stand-in for the maker's private library br.com.filtro, written from its callers in this project.
package br.com.filtro.model;

import br.com.ixtarex.classes.utilitario.jasper.ParamType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One filter field of a custom-filter form. name is the SQL key ("CODIGO" or the
 * FiltroPersonalizado name matched against the --FILTRO_<NAME> markers), description the label,
 * objects the LIST options. value is what the user entered, typed by type: STRING String, INTEGER
 * Integer, BOOLEAN Boolean, BIGDECIMAL BigDecimal, DATE a mutable List<LocalDateTime> [start, end],
 * LIST an ItemComboBox; null means no filter. defaultValue (same types), customParam and ativo
 * serve the params built from FILTRO_PERSONALIZADO rows.
 */
@Getter
@Setter
public class Param {

    private String name;
    private String description;
    private ParamType type;
    private Object value;
    private Object defaultValue;
    private List<?> objects;
    private boolean customParam;
    private boolean ativo;

    public Param() {

    }

}
