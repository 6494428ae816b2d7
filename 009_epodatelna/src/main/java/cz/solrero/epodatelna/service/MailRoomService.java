/*
 * Keeps a static registry of MailRoom objects keyed by id, plus one default room, and opens the
 * settings UI for a mail room. Settings can be loaded by id through the DAO factory and are then
 * passed to the settings overload. If the room has no accounts, a wizard fills in a prepared first
 * account; when the wizard finishes, the account is attached, the room settings are saved, and
 * only then does the settings window open. Otherwise the settings window opens at once.
 */
package cz.solrero.epodatelna.service;

import cz.solrero.epodatelna.MailRoom;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWindow;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWizard;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWizardWindow;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.wizardmodern.WizardModernEvent;
import cz.solrero.ui.wizardmodern.WizardModernListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MailRoomService {
	/**
	 * Set only by registerDefaultMailRoom, which also puts the room into the registry; a later
	 * call replaces it.
	 */
	private static MailRoom defaultMailRoom = null; 
	/**
	 * Keyed by MailRoom.getId(), so a second room with an equal id replaces the earlier entry.
	 */
	private static HashMap<Object, MailRoom> mailRoom = new HashMap<Object, MailRoom>();

	public static void registerMailRoom(MailRoom mailRoom) throws Exception {
		// Null rooms and null ids are rejected, so the map never receives a null key.
		if (mailRoom == null || mailRoom.getId() == null) {
			throw new Exception("Nelze provést registraci nové podatelny.");
		}
		getMailRoom().put(mailRoom.getId(), mailRoom);
	}
	
	public static void registerDefaultMailRoom(MailRoom mailRoom) throws Exception {
		// Validation runs before the default is changed, so a rejected room leaves the previous
		// default in place.
		if (mailRoom == null || mailRoom.getId() == null) {
			throw new Exception("Nelze provést registraci nové podatelny.");
		}
		setDefaultMailRoom(mailRoom);
		registerMailRoom(mailRoom);
	}

	private static HashMap<Object, MailRoom> getMailRoom() {
		return mailRoom;
	}

	public static MailRoom getDefaultMailRoom() {
		return defaultMailRoom;
	}

	private static void setDefaultMailRoom(MailRoom defaultMailRoom) {
		MailRoomService.defaultMailRoom = defaultMailRoom;
	}

	public static void settingsMailRoom(Integer idMailRoom) {
		// A null id returns silently without opening any window.
		if (idMailRoom == null) {
			return;
		}
		EPodatelnaDAOFactory factory = EPodatelnaDAOFactory.getDAOFactory();
		MailRoomSettigns settings = null;
		try {
			settings = factory.getSettingsDAO().fill(idMailRoom, (MailRoomSettigns)null);
		} catch(Exception e) {e.printStackTrace();}
		
		MailRoomService.settingsMailRoom(settings);
	}

	public static void settingsMailRoom(MailRoomSettigns settings) {
		// Without settings or an id there is no room to show or save, so no UI is opened.
		if (settings == null || settings.getId() == null) {
			return;
		}

		// These final copies are what the anonymous wizard listener captures.
		final MailRoomSettigns _settings = settings;
		ArrayList children = settings.getElements();
		EmailAccountSettings emailAccountSettings;

		// The prepared account is linked to this mail room and marked as default, because it
		// becomes the first account; it uses POP3 and SMTP as an account added in the settings
		// window does.
		emailAccountSettings = new EmailAccountSettings();
		emailAccountSettings.setMailRoomId(settings.getId());
		emailAccountSettings.setName("Nový účet");
		emailAccountSettings.setDefault(true);
		emailAccountSettings.getReceiverSettings().setProtocol("pop3");
		emailAccountSettings.getSenderSettings().setProtocol("smtp");
		
		final EmailAccountSettings _emailAccountSettings = emailAccountSettings;
		
		// Without any account, the user is guided through the wizard to create the first one
		if (children.size() == 0) {
			final EmailRoomSettingsWizardWindow window = new EmailRoomSettingsWizardWindow();
			final EmailRoomSettingsWizard wizard = new EmailRoomSettingsWizard();

			wizard.setup(emailAccountSettings);
			// Only completion is handled; if the wizard ends any other way, finished is not called
			// and the prepared account is neither attached nor saved.
			wizard.addWizardModernListener(new WizardModernListener.Adapter() {
				public void wizardFinished(WizardModernEvent e) {
					finished(_settings, _emailAccountSettings);
				}
			});
			wizard.setup(emailAccountSettings);
			window.setWizard(wizard);
			window.setVisible(true);
		} else {
			showEmailRoomSettingsWindow(settings);
		}
	}
	
	private static void finished(MailRoomSettigns settings, EmailAccountSettings emailAccountSettings) {
		// The account is attached before saving, so the saved room includes it; if saving throws,
		// it stays attached in memory, the error is printed and shown in a dialog, and no settings
		// window opens.
		settings.addChild(emailAccountSettings);
		try {
			EPodatelnaDAOFactory.getDAOFactory().getSettingsDAO().putMailRoomSettigns(settings);
			showEmailRoomSettingsWindow(settings);
		} catch (Exception e) {
			e.printStackTrace();
			CustomDialog.exception(e);
		}
	}

	private static void showEmailRoomSettingsWindow(MailRoomSettigns settings) {
		// Each call builds a new window; nothing tracks one already open.
		final EmailRoomSettingsWindow settingsWindow = new EmailRoomSettingsWindow();

		settingsWindow.setup(settings);
		settingsWindow.setVisible(true);
	}
}
