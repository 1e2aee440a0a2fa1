package br.com.ixtarex.classes.beans;

import java.util.Properties;

import lombok.Getter;
import lombok.Setter;

/**
 * A group of settings written to conf/config.properties under one comment line.
 */
@Getter
@Setter
public class PropertyFile {

    private Properties properties;
    private String comment;

    public PropertyFile() {

    }

}
