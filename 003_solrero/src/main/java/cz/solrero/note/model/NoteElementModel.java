/*
 * Describes the columns of a note record for the explorer property model. init registers each key
 * with a label and value type, flags the name column, and picks the table columns. getInstance
 * lazily creates one shared instance and returns it on every later call.
 */
package cz.solrero.note.model;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.sql.Date;

public class NoteElementModel extends ElementPropertyModel {
    static NoteElementModel instance;

    @Override
	public void init() {
        setModelName("noteElementModel");

        // The date column is typed as java.sql.Date, the type imported above.
        add(new ElementProperty("D040_DATE","Datum" , Date.class));

        // The property returned by add is kept in p so it can be flagged as the name column right
        // after.
        p = add(new ElementProperty("D040_NAME","N\u00E1zev",String.class));
        p.setNameColumn(true);

        add(new ElementProperty("D040_ID","ID",Integer.class));
        add(new ElementProperty("D040_TEXT","Popis",String.class));

        add(new ElementProperty("D040_A001_ID","Zadavatel" , Integer.class));
        add(new ElementProperty("D040_D041_ID","NotePad",Integer.class));

        // The table shows date first, then name; the other keys are registered but stay out of the
        // table.
        setTableColumns(new String[]{"D040_DATE","D040_NAME"});
    }

    public static NoteElementModel getInstance() {
        if (instance == null)
            instance = new NoteElementModel();
        return instance;
    }
}
