/*
 * Shared property model for incoming-mail settings. It is created on the first call and installed
 * by every EmailReceiverSettings constructor. It declares the P008_INC_* keys with their labels
 * and types, plus P008_ID, the id key shared with the account model.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class EmailReceiverSettingsModel extends ElementPropertyModel {
	static EmailReceiverSettingsModel instance;
	
	public static EmailReceiverSettingsModel getInstance() {
		if (instance == null) {
			instance = new EmailReceiverSettingsModel();
		}
		
		return instance;
	}
	
	/**
	 * Includes P008_INC_KEEP, the key that isDeleteOnClose reads negated.
	 */
	public void init() {
		this.setModelName("emailReceiverSettingsModel");
		add(new ElementProperty("P008_ID"            , "ID"              , Integer.class));
		add(new ElementProperty("P008_INC_PROTO"     , "Protokol"        , Integer.class));
		add(new ElementProperty("P008_INC_SERVER"    , "Název serveru"   , String.class));
		add(new ElementProperty("P008_INC_USER"      , "Uživatel"        , String.class));
		add(new ElementProperty("P008_INC_PASS"      , "Heslo"           , String.class));
		add(new ElementProperty("P008_INC_PORT"      , "Port"            , Integer.class));
		add(new ElementProperty("P008_INC_SSL"       , "SSL"             , Boolean.class));
		add(new ElementProperty("P008_INC_KEEP"      , "Zachovat zprávy" , Boolean.class));
	}
}
