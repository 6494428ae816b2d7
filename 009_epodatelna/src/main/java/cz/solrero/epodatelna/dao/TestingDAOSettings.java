/*
 * DAOSettings stub: every put method ignores its argument, and every fill returns null whatever
 * the id, even when a target object is passed in. Callers therefore see each lookup as the
 * database version reports a missing record or a failed read, and nothing saved earlier can be
 * read back.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.EmailReceiverSettings;
import cz.solrero.epodatelna.settings.EmailSenderSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;

public class TestingDAOSettings implements DAOSettings {

	public void putEmailSenderSettings(EmailSenderSettings emailSenderSettings) throws Exception {		
	}

	public EmailSenderSettings fill(Object id, EmailSenderSettings target) {
		return null;
	}

	public EmailAccountSettings fill(Object id, EmailAccountSettings target) {
		return null;
	}

	public void putEmailAccountSettings(EmailAccountSettings emailAccountSettings) throws Exception {		
	}

	public MailRoomSettigns fill(Object id, MailRoomSettigns target) {
		return null;
	}

	public void putMailRoomSettigns(MailRoomSettigns emailAccountSettings) throws Exception {		
	}
	
	public EmailReceiverSettings fill(Object id, EmailReceiverSettings target) {
		return null;
	}

	public void putEmailReceiverSettings(EmailReceiverSettings emailReceiverSettings) throws Exception {		
	}
}
