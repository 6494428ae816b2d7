/*
 * Registers two UI actions for e-mail account elements, rename and properties, in the popup menu
 * and the tree popup, and makes properties the default. Both act only when the execution reference
 * is an EmailAccountSettings. Rename opens a rename dialog, fires an element change, and then
 * stores the account through the settings DAO. Properties opens the mail room settings window for
 * the account's parent room, with this account passed along.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.appmanager.AppManager;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWindow;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ui.RenameElementDialog;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class EmailAccountSettingsActions extends UIActionEnumeration {
	public static final String ID_SETTINGS_MAILROOM = "cz.solrero.ds.mailroom.MailRoomAction.settings.account";
	public static final String ID_RENAME_ACCOUNT = "cz.solrero.ds.mailroom.MailRoomAction.rename.account";


	public void init() {
		UIAction action;

		// Prejmenovani uctu
		action = adda(new RenameSettings());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		// This third environment binds F2 without modifiers to the rename entry.
		action.addEnv(null, null, "popupmenu", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

		// Nastaveni uctu
		action = adda(new MailRoomSettings());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");

		// action now holds the properties action, so that one becomes the default.
		setDefault(action);
	}
	
	public static class MailRoomSettings extends UIAction {

		public MailRoomSettings() {
			super();
			this.setName("Vlastnosti");
			this.setId(ID_SETTINGS_MAILROOM);
		}

		public void exec(ExecEnv env) {
			super.exec(env);

			// The account's parent element is cast to MailRoomSettigns, so the account must sit
			// under a mail room settings element when this runs.
			if (env.getRef() != null && env.getRef() instanceof EmailAccountSettings) {
				EmailRoomSettingsWindow settingsWindow = new EmailRoomSettingsWindow();
				settingsWindow.setup(
						(MailRoomSettigns) ((EmailAccountSettings)env.getRef()).getParentElement(),
						(EmailAccountSettings)env.getRef()
						);
				settingsWindow.setVisible(true);
			} else {
				System.err.println(env.getRef().getClass());
			}
			
		}
	}

	public static class RenameSettings extends UIAction {
		public RenameSettings() {
			super();
			this.setName("Přejmenovat");
			this.setId(ID_RENAME_ACCOUNT);
		}

		public void exec(ExecEnv env) {
			super.exec(env);

			if (env.getRef() != null && env.getRef() instanceof EmailAccountSettings) {
				RenameElementDialog dialog = new RenameElementDialog(env.getRef(), AppManager.getAppManager().getAppFrame());
				dialog.setVisible(true);
				// nový název ukáže i otevřený formulář účtu, jinak by při uložení zapsal starý
				env.getRef().fireElementChanged(new ElementEvent(env.getRef()));
				// A failed save is only printed, so the new name stays in memory but may not be
				// stored.
				try {
					EPodatelnaDefaultDAOFactory.getDAOFactory().getSettingsDAO().putEmailAccountSettings(
							(EmailAccountSettings)env.getRef());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
