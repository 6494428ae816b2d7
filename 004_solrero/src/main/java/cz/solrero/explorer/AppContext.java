/*
 * Holds the logged-in user and the clock, shared through one default instance created on first
 * use. A new context resolves its current user at once from the security subject. getNow returns a
 * fixed time when one is set and the current time otherwise.
 */
package cz.solrero.explorer;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.security.DBPrincipal;

import java.util.Date;

public class AppContext {
	static AppContext defaultInstance;

	private AdresarKontaktElement currentUser;
	
	private Date now;


	public static AppContext getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new AppContext();
		}
		return defaultInstance;
	}
	public AppContext() {
		 	setCurrentUser(createDefaultCurrentUser());
	}
	public void setCurrentUser(AdresarKontaktElement currentUser) {
		this.currentUser = currentUser;
	}
	
	public void setNow(Date now) {
		this.now = now;
	}
	public AdresarKontaktElement getCurrentUser() {
		return currentUser;
	}
	
	public Date getNow() {
		return now != null ? now : new Date();
	}

	public Integer getCurrentUserId() {
		// The id is cast to Integer, so the contact's id must be an Integer or this throws.
		return currentUser != null ? (Integer) currentUser.getId() : null;
	}

	AdresarKontaktElement createDefaultCurrentUser() {
		try {
			// Any failure here, such as no principal or a principal of another type, lands in the
			// catch and yields no user.
			String login = ((DBPrincipal) DefaultApp.getSubject().getPrincipals().iterator()
					.next()).getName();
			if (login == null) {
				return null;
			}
			Object kontaktId = ExpAPI.getAdresarAPI().getUserId(login);
			System.out.println("AppContext.createDefaultCurrentUser(): kontaktId=" + kontaktId);
			if (kontaktId != null) {
				return ExpAPI.getAdresarAPI().fill(kontaktId, (AdresarKontaktElement) null);
			} else {
				// A login with no contact record still gets an element, carrying only the login.
				AdresarKontaktElement ake = new AdresarKontaktElement();
				ake.getUserInfo().setLogin(login);
				return ake;
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Vrací default verzi aplikace.
	 */
	public static AppVersion getAppVersion() {
		return AppVersion.getAppVersion();
	}
	public static AppVersion getAppVersion(String applicationCode) {
		return AppVersion.getAppVersion(applicationCode);
	}

}
