/*
 * Shared property model for mail room settings, created on the first call and installed by every
 * MailRoomSettigns constructor; it declares P010_ID as Integer and P010_NAZEV as String.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class MailRoomSettignsModel extends ElementPropertyModel {
	static MailRoomSettignsModel instance;
	
	public static MailRoomSettignsModel getInstance() {
		if (instance == null) {
			instance = new MailRoomSettignsModel();
		}
		
		return instance;
	}
	
	public void init() {
		this.setModelName("emailReceiverSettingsModel");
		add(new ElementProperty("P010_ID"            , "ID"      , Integer.class));
		add(new ElementProperty("P010_NAZEV"         , "Název"   , String.class));
	}
}
