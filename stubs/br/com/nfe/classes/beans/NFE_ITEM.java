// Stand-in for the maker's private library br.com.nfe, written from its callers in this project.
package br.com.nfe.classes.beans;

import br.com.nfe.classes.beans.abstracts.ITEM;

/**
 * One item of an issued NF-e (table NFE_ITEM). Everything the project uses comes from ITEM.
 */
public class NFE_ITEM extends ITEM {

    public NFE_ITEM() {

    }

}
