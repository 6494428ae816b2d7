/*
 * Defines the D013 message columns with their display labels and value types as one shared
 * instance. It marks the subject as the name column and chooses which columns the message table
 * shows.
 */
package cz.solrero.ds.message;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class MessageModel extends ElementPropertyModel {

	/**
	 * MessageElement and OutgoingMessagesModule both use this instance as their property model.
	 */
	public static MessageModel instance = new MessageModel();
	
	public void init() {
		p = add(new ElementProperty("D013_ID", "ID", String.class));
		p = add(new ElementProperty("D013_DATE_SENT", "Datum", String.class));
		p = add(new ElementProperty("D013_FROM", "Od", String.class));
		p = add(new ElementProperty("D013_A001_ID_FROM", "ID uživatele-odesilatele", String.class));
		p = add(new ElementProperty("D013_ORIGIN", "Přes", String.class)); 
		p = add(new ElementProperty("D013_ORIGIN_ID_EMAIL_ACCOUNT", "ID emailového účtu", String.class));
		p = add(new ElementProperty("D013_TO_TEXT", "Komu", String.class));
		p = add(new ElementProperty("D013_SUBJECT", "Předmět", String.class));
		// The subject is both the name column and the name property, so a message is listed under
		// its subject.
		p.setNameColumn(true);
		setNameProperty(p);
		
		p = add(new ElementProperty("D013_PRIORITY", "Priorita", String.class));
		p = add(new ElementProperty("D013_FLAGS", "Příznaky", String.class));
		p = add(new ElementProperty("D013_TEXT", "Text zprávy", String.class));
		// This is the only property typed as Date; the others, including the sent date, are
		// declared as String.
		p = add(new ElementProperty("D013_DATE_TO", "Termín vyřízení", Date.class));
		
		// nastaveni tabulkoveho sloupecku
		setTableColumns(new String[] {
			"D013_DATE_SENT", 
			"D013_FROM",
			"D013_ORIGIN",
			"D013_TO_TEXT",
			"D013_SUBJECT", 
			"D013_PRIORITY",
		});
	}

}
