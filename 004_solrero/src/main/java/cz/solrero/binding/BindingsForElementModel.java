/*
 * Shared column model for rows listing bindings: the element name, the binding type name taken
 * from the D801_ type columns, and the D800_ description and change columns. The instance is
 * created on the first getInstance call.
 */
package cz.solrero.binding;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class BindingsForElementModel extends ElementPropertyModel {

    static BindingsForElementModel instance;

    public BindingsForElementModel() {
    }

    public void init() {
        ElementProperty property;
        
        property = add(new ElementProperty("NAME", "Název", String.class));
        // The NAME property supplies each row's display name.
        property.setNameColumn(true);

        property = add(new ElementProperty("D801_NAZEV", "Typ", String.class));

        property = add(new ElementProperty("D800_POPIS", "Popis", String.class));

        property = add(new ElementProperty("D800_DATVY", "Změněno", String.class));

        // All four properties become table columns, unlike BindingTypeModel, which picks a subset.
        setTableColumnsAll();
    }

    /**
     * @return the instance
     */
    public static BindingsForElementModel getInstance() {
        if (instance==null) instance = new BindingsForElementModel();
        return instance;
    }
}
