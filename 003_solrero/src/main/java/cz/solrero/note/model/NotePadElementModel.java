/*
 * Describes a note pad record for the explorer property model: an ID and a name, with the name
 * flagged as the name column and used as the only table column. getInstance lazily creates one
 * shared instance.
 */
package cz.solrero.note.model;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class NotePadElementModel extends ElementPropertyModel {

    static NotePadElementModel instance;
    @Override
	public void init() {
        setModelName("notePadElementModel");
        add(new ElementProperty("D041_ID","ID",Integer.class));
        ElementProperty elementPropertyName = new ElementProperty("D041_NAME","N\u00E1zev",String.class);
        elementPropertyName.setNameColumn(true);
        add(elementPropertyName);

        // The single table column is the name, so a pad's ID is never shown in table views.
        setTableColumns(new String[] {"D041_NAME"});
    }

    public static NotePadElementModel getInstance() {
        if (instance == null)
            instance = new NotePadElementModel();
        return instance;
    }
}
