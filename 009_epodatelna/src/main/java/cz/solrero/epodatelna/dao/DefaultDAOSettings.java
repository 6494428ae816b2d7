/*
 * Database version of DAOSettings. A mail room is one P010NPODATELNA row, and an email account's
 * own, sender and receiver settings are all read from P008NEMAIL by the same P008_ID, each as a
 * different column group. Loading a mail room reads its name, then loads each P008NEMAIL row whose
 * P008_P010_ID matches as a child account. Saving a mail room saves each EmailAccountSettings
 * child. Each fill returns null for a null or non-Integer id, or when reading its own row fails.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.EmailAccountSettingsModel;
import cz.solrero.epodatelna.settings.EmailReceiverSettings;
import cz.solrero.epodatelna.settings.EmailReceiverSettingsModel;
import cz.solrero.epodatelna.settings.EmailSenderSettings;
import cz.solrero.epodatelna.settings.EmailSenderSettingsModel;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.epodatelna.settings.MailRoomSettignsModel;
import cz.solrero.tools.ArrayUtil;

import java.util.ArrayList;
import java.util.Map;

public class DefaultDAOSettings implements DAOSettings {

	
	public void putEmailSenderSettings(EmailSenderSettings emailSenderSettings) throws Exception {
		String [] namesPart = EmailSenderSettingsModel.getInstance().getPropertyNames(new String[]{"P008"});
		// The id returned by DBUtil is set back on the settings object through setId.
		Integer id = (Integer)DBUtil.insertOrUpdate("P008NEMAIL", namesPart, emailSenderSettings.getPropertyValues(namesPart), "P008_ID", emailSenderSettings.get("P008_ID"), null ,false, false);
		emailSenderSettings.setId(id);			
	}

	public EmailSenderSettings fill(Object id, EmailSenderSettings target) {
		// Only Integer ids reach the query, so a Long or String id gives null.
		if (id == null || !(id instanceof Integer))
			return null;
		
		// A null target is replaced by a new object; otherwise the caller's object is filled in
		// place and returned.
		if (target == null)
			target = EmailSenderSettings.newEmailSenderSettings();
		
		
		String selectPart = "P008_OUTC_PROTO,P008_OUTC_SERVER,P008_OUTC_USER,P008_OUTC_PASS,P008_OUTC_PORT,P008_OUTC_PORT,P008_OUTC_SSL,P008_OUTC_AUTHREQ,P008_ID";
		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(selectPart, " P008NEMAIL ", SQLBuilder.getWherePair("P008NEMAIL.P008_ID", id), "", ""));
		DataSource ds = dbs.getDataSource();
		
		try {
			ds.open();
			// Copies row 0 of the result into target; any exception while opening or filling
			// returns null.
			DBUtil.fill(ds, 0, target);
		} catch (Exception ex) {
			return null;
		}
		
		return target;
	}		
	
	public EmailAccountSettings fill(Object id, EmailAccountSettings target) {
		if (id == null || !(id instanceof Integer))
			return null;
				
		if (target == null)
			target = EmailAccountSettings.factory();
		
		// A loaded account with no DAO factory gets the default database factory.
		if (target.getDaoFactory() == null) target.setDaoFactory(EPodatelnaDAOFactory.getDAOFactory());
				
		// Selects every property of the model, upper-cased to match the column names; a name given
		// as p008_id would become P008_ID.
		String[] namesColumn = EmailAccountSettingsModel.getInstance().getPropertyNames();
		
		for (int i = 0; i < namesColumn.length; i++) {
			namesColumn[i] = namesColumn[i].toUpperCase();
		}
		
		String selectPart = ArrayUtil.implode(namesColumn, ",");
		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(selectPart, "P008NEMAIL", SQLBuilder.getWherePair("P008NEMAIL.P008_ID", id), "", ""));
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			DBUtil.fill(ds, 0, target);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}		
		
		// Reads the sender and receiver parts by the same id. Either part is null if its own read
		// fails, while the account is still returned. The casts on null choose the intended fill
		// overload.
		target.setSenderSettings(fill(id, (EmailSenderSettings)null));
		target.setReceiverSettings(fill(id, (EmailReceiverSettings)null));
		
		return target;
	}	
	
	public void putEmailAccountSettings(EmailAccountSettings emailAccountSettings) throws Exception {
		// Null is ignored. A settings object marked deleted only has its P008NEMAIL row removed,
		// and its parts are not saved.
		if (emailAccountSettings == null)
			return;
		if (emailAccountSettings.isDeleted()) {
			DBUtil.delete("P008NEMAIL", "P008_ID", emailAccountSettings.getId());
			return;
		}
		
		System.out.println("Ulozeni nastaveni emailoveho uctu");
		
		String [] namesPart = EmailAccountSettingsModel.getInstance().getPropertyNames(new String[]{"P008"});
		Integer id = (Integer)DBUtil.insertOrUpdate("P008NEMAIL", namesPart, emailAccountSettings.getPropertyValues(namesPart), "P008_ID", emailAccountSettings.get("P008_ID"), null ,false, false);
		emailAccountSettings.setId(id);		
		
		// Runs after the account row is saved and its id set; each part is written keyed by its
		// own P008_ID.
		putEmailSenderSettings(emailAccountSettings.getSenderSettings());
		putEmailReceiverSettings(emailAccountSettings.getReceiverSettings());		
	}
	
	public MailRoomSettigns fill(Object id, MailRoomSettigns target) {
		if (id == null || !(id instanceof Integer))
			return null;
		
		
		// A new target gets the requested id at once; a target passed in is used as it is.
		if (target == null) {
			target = new MailRoomSettigns();
			target.setId(id);
		}
		
		String selectPart = "P010_ID,P010_NAZEV";

		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(selectPart, "P010NPODATELNA", SQLBuilder.getWherePair("P010NPODATELNA.P010_ID", id), "", ""));
		DataSource ds = dbs.getDataSource();
		
		try {
			ds.open();
			DBUtil.fill(ds, 0, target);
		} catch (Exception ex) {
			return null;
		}		
		
		// Errors while loading child accounts are printed, and the mail room is still returned.
		try {

			Map[] results = DBUtil.select("P008_ID", "P008NEMAIL", SQLBuilder.getWherePair("P008_P010_ID", id),"","");
			
			if (results != null) {
				for (int i = 0; i < results.length; i++) {
					
					EmailAccountSettings account = new EmailAccountSettings();
					
					// A child takes the mail room's DAO factory when there is one; otherwise fill
					// assigns the default factory if the child has none.
					if (target.getDAOFactory() != null) account.setDaoFactory(target.getDAOFactory());						
					
					account = fill(results[i].get("P008_ID"), account);
					System.err.println("account.setParentElement(target)" + target);
					account.setParentElement(target);
					target.addChild(account);
				}
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return target;

	}	
	
	/**
	 * The mail room row is saved and its id set before any child account is saved. Elements that
	 * are null or not EmailAccountSettings are skipped.
	 */
	public void putMailRoomSettigns(MailRoomSettigns mailRoomSettigns) throws Exception {
		String [] namesPart = MailRoomSettignsModel.getInstance().getPropertyNames(new String[]{"P010"});
		Integer id = (Integer)DBUtil.insertOrUpdate("P010NPODATELNA", namesPart, mailRoomSettigns.getPropertyValues(namesPart), "P010_ID", mailRoomSettigns.getId(), null ,false, false);
		mailRoomSettigns.setId(id);
		
		ArrayList elements = mailRoomSettigns.getElements();
		
		if (elements != null) {
			
			for (int i = 0; i < elements.size(); i++) {
				if (elements.get(i) != null && elements.get(i) instanceof EmailAccountSettings) {
					putEmailAccountSettings((EmailAccountSettings)elements.get(i));
				}
			}
			
		}
		
	}
	
	
	
	public EmailReceiverSettings fill(Object id, EmailReceiverSettings target) {
		if (id == null || !(id instanceof Integer))
			return null;
		
		if (target == null)
			target = EmailReceiverSettings.newEmailReceiverSettings();
		
		// Selects only the incoming-mail column group of the account row.
		String selectPart = "P008_INC_PROTO,P008_INC_SERVER,P008_INC_USER,P008_INC_PASS,P008_INC_PORT,P008_INC_SSL,P008_INC_KEEP";
		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(selectPart, "P008NEMAIL", SQLBuilder.getWherePair("P008NEMAIL.P008_ID", id), "", ""));
		DataSource ds = dbs.getDataSource();
		
		try {
			ds.open();
			DBUtil.fill(ds, 0, target);
		} catch (Exception ex) {
			return null;
		}		
		
		return target;
	}
	
	public void putEmailReceiverSettings(EmailReceiverSettings emailReceiverSettings) throws Exception {
		String [] namesPart = EmailReceiverSettingsModel.getInstance().getPropertyNames(new String[]{"P008"});
		// The id returned by DBUtil is set back on the receiver settings through setId.
		Integer id = (Integer)DBUtil.insertOrUpdate("P008NEMAIL", namesPart, emailReceiverSettings.getPropertyValues(namesPart), "P008_ID", emailReceiverSettings.get("P008_ID"), null ,false, false);
		emailReceiverSettings.setId(id);	
	}
	
}
