/*
 * Shared property model for outgoing-mail settings. It is created on the first call and installed
 * by every EmailSenderSettings constructor. It declares the P008_OUTC_* keys with their labels and
 * types, plus P008_ID, the id key shared with the account model.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class EmailSenderSettingsModel extends ElementPropertyModel {
	static EmailSenderSettingsModel instance;
	
	public static EmailSenderSettingsModel getInstance() {
		if (instance == null) {
			instance = new EmailSenderSettingsModel();
		}
		
		return instance;
	}
	
	public void init() {
		this.setModelName("emailSenderSettingsModel");
		add(new ElementProperty("P008_ID"            , "ID"                , Integer.class));
		add(new ElementProperty("P008_OUTC_PROTO"    , "Protokol"          , Integer.class));
		add(new ElementProperty("P008_OUTC_SERVER"   , "Název serveru"     , String.class));
		add(new ElementProperty("P008_OUTC_USER"     , "Uživatel"          , String.class));
		add(new ElementProperty("P008_OUTC_PASS"     , "Heslo"             , String.class));
		add(new ElementProperty("P008_OUTC_PORT"     , "Port"              , Integer.class));
		add(new ElementProperty("P008_OUTC_SSL"      , "SSL"               , Boolean.class));
		add(new ElementProperty("P008_OUTC_AUTHREQ"  , "Přihlášení"        , Boolean.class));
	}
}
