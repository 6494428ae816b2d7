/*
 * Describes the columns of a note attachment record for the explorer property model. init
 * registers each column key with a display label and value type, flags the name column, and picks
 * the table columns. getInstance hands out one shared instance, created on its first call.
 */
package cz.solrero.note.model;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class NoteAttachmentModel extends ElementPropertyModel {
	
	static NoteAttachmentModel instance;
	@Override
	public void init() {
		setModelName("noteElementModel");
		ElementProperty elementProperty = new ElementProperty("D042_NAME","N\u00E1zev",String.class);
		elementProperty.setNameColumn(true);
		add(elementProperty);
		add(new ElementProperty("D042_ID","ID",Integer.class));
		add(new ElementProperty("D042_TYPE","Typ",String.class));
		add(new ElementProperty("D042_D003_ID","\u00DAlo\u017Ei\u0161t\u011B",Integer.class));
		add(new ElementProperty("D042_DATA_ID","Text", String.class));
		add(new ElementProperty("D042_D040_ID","Pozn\u00E1mka",Integer.class));
		
		// Only the name and type keys become table columns; the other properties stay registered
		// for forms but are left out of the table.
		setTableColumns(new String[] {"D042_NAME","D042_TYPE"});
	}
	
	public static NoteAttachmentModel getInstance() {
		if (instance == null)
			instance = new NoteAttachmentModel();
		return instance;
	}

}
