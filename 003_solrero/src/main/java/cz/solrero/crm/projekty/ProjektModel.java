/*
 * Declares the properties of a project: the key, type and label of each C003 field, which field
 * names the element, which describes it, and the columns of the project table. ProjektElement and
 * ProjektyModule share the single static instance.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

/**
 * Model vlastnosti projektu.
 */
public class ProjektModel extends  ElementPropertyModel {

    public static ProjektModel instance = new ProjektModel();

    public void init() {
        ElementProperty property;

        property = add(new ElementProperty("C003_ID","ID",Integer.class));

        property = add(new ElementProperty("C003_NAZEV","Název",String.class));
        property.setNameColumn(true);
        setNameProperty(property);

        property = add(new ElementProperty("C003_POPIS","Popis",String.class));
        setDescriptionProperty(property);
        property.setDescriptionColumn(true);

        property = add(new ElementProperty("C003_DATOD","Začátek",Date.class));

        property = add(new ElementProperty("C003_DATDO","Konec",Date.class));

        property = add(new ElementProperty("C003_STAV","Stav",String.class));

        // C003_ID is left out of the table columns.
        setTableColumns(new String[]{"C003_NAZEV","C003_POPIS","C003_DATOD","C003_DATDO","C003_STAV"});
    }

}
