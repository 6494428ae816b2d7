/*
 * Persistence contract for mail-room settings, email accounts and the accounts' sender and
 * receiver parts. The put methods save an object, and the overloaded fill methods load the record
 * with a given id into the target passed in.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.EmailReceiverSettings;
import cz.solrero.epodatelna.settings.EmailSenderSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;

public interface DAOSettings {
	public void	putMailRoomSettigns(MailRoomSettigns mailRoomSettigns) throws Exception;
	
	public void putEmailReceiverSettings(EmailReceiverSettings emailReceiverSettings) throws Exception;
	
	public void	putEmailAccountSettings(EmailAccountSettings emailAccountSettings) throws Exception;
	
	public void putEmailSenderSettings(EmailSenderSettings emailSenderSettings) throws Exception;
	
	/**
	 * The overload is picked by the static type of target, so a caller passing null must cast it,
	 * as DefaultDAOSettings does.
	 */
	public EmailAccountSettings fill(Object id, EmailAccountSettings target);

	public EmailSenderSettings fill(Object id, EmailSenderSettings target);

	public EmailReceiverSettings fill(Object id, EmailReceiverSettings target);

	public MailRoomSettigns fill(Object id, MailRoomSettigns target);
}
