/*
 * Shared property model declaring the keys, labels and types of an e-mail account: id, name,
 * person, from and reply-to addresses, owning mail room id and default flag. Each
 * EmailAccountSettings constructor installs this single instance, which is created on the first
 * call and reused afterwards.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class EmailAccountSettingsModel extends ElementPropertyModel {
	private static EmailAccountSettingsModel instance = null;
	
	public static EmailAccountSettingsModel getInstance() {
		if (instance == null) {
			instance = new EmailAccountSettingsModel();
		}
		
		return instance;
	}

	
	public void init() {
		this.setModelName("emailAccountSettingsModel");
		add(new ElementProperty("P008_ID"        , "ID"        , Integer.class));
		add(new ElementProperty("P008_NAZEV"     , "Název"     , String.class));
		add(new ElementProperty("P008_JMENO"     , "Jméno"     , String.class));
		add(new ElementProperty("P008_FROM"      , "Emailová adresa", String.class));
		add(new ElementProperty("P008_REPLYTO"   , "Adresa pro odpověď", String.class));
		add(new ElementProperty("P008_P010_ID"   , "Podatelna id", String.class));
		add(new ElementProperty("P008_DEFAULT"   , "Defaultní účet", String.class));
	}
}
