/*
 * Describes the binding type columns as a shared property model, created on the first getInstance
 * call. init declares each D801_ property with its label and type and chooses which of them the
 * table shows.
 */
package cz.solrero.binding;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class BindingTypeModel extends ElementPropertyModel {
    
    static BindingTypeModel instance;

    public BindingTypeModel() {
    }

    public void init() {
        ElementProperty property;
        setModelName("bindingTypeModel");
        property = add(new ElementProperty("D801_ID", "ID", Integer.class));
        // The name column holds string names set elsewhere.
        property = add(new ElementProperty("D801_NAZEV", "Název", String.class));
        // The name column is what the explorer uses as the element's display name.
        property.setNameColumn(true);
        property = add(new ElementProperty("D801_KOD", "Kód typu vazby", String.class));
        // The type code serves as the description column.
        property.setDescriptionColumn(true);
        property = add(new ElementProperty("D801_OP1CLASS", "Název třídy - operátor 1", String.class));
        property = add(new ElementProperty("D801_OP2CLASS", "Název třídy - operátor 2", String.class));
        property = add(new ElementProperty("D801_ORDR", "Pořadí", Integer.class));
        // BindingType.getBindingEditor reads this value as a class name to instantiate.
        property = add(new ElementProperty("D801_EDITOR", "Třída custom BindingEditoru", String.class));

        // Only four columns are shown in the table; ID, order and editor stay visible only among
        // the properties.
        setTableColumns("D801_NAZEV", "D801_KOD", "D801_OP1CLASS", "D801_OP2CLASS");
    }

    public static BindingTypeModel getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance==null) instance = new BindingTypeModel();
        return instance;
    }
}
