/*
 * Settings entry for the program's database. Its description appends the connection URL read from
 * the application settings, and opening it shows the database settings dialog. When the dialog is
 * confirmed, the shared configuration is reloaded and the user is told the change applies after a
 * restart.
 */
package cz.solrero.postmistr.showdb;

import cz.solrero.application.DefaultApp;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.NastaveniPolozkaElement;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.dbsettings.DBSettings;

/**
 * Databaze podatelny: popis ukazuje adresu spojeni, dialog nastaveni databaze ji meni (plati po
 * novem spusteni).
 */
public class DatabaseElement extends NastaveniPolozkaElement {

	public DatabaseElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("DatabaseElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("DatabaseElement.description"));
	}

	@Override
	public String getDescription() {
		String url = DefaultApp.getSetting("database.connection", PostmistrFrame.CONNECTION_PREFIX);
		// When no URL is stored the description is unchanged; otherwise the URL is appended in
		// parentheses.
		return super.getDescription() + (url != null ? " (" + url + ")" : "");
	}

	@Override
	public void otevri() {
		DBSettings dlg = new DBSettings();
		dlg.init();
		dlg.setVisible(true);
		// Only return code 1 reloads the configuration; any other code leaves it untouched and
		// shows no notice.
		if (dlg.getReturnCode() == 1) {
			SPConfigure.getConfig().init();
			PostmistrDialogFactory.notice("Nové nastavení databáze platí po novém spuštění programu.");
		}
	}
}
