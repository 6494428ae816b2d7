package cz.solrero.explorer;

import cz.solrero.explorer.adresar.AdresarKontaktElement;

/**
 * Sprava pristupovych rozhodnuti podle klice opravneni.
 * 
 */
public class AccessManager {
	/**
	 * Kontrola opravneni aktualniho uzivatele bez cilového objektu.
	 * 
	 * @param access klic opravneni
	 */
	public static boolean check(String access)
			throws PermissionException {
		// This uses the current user of the default application context. When that user is
		// missing, the request is denied rather than thrown.
		return check(AppContext.getDefaultInstance().getCurrentUser(), access);
	}

	/**
	 * Kontrola opravneni aktualniho uzivatele k danemu cilovemu objektu.
	 * 
	 * @param access klic opravneni
	 * @param target objekt, ke kteremu je pristup kontrolovan
	 */
	public static boolean check(String access, Object target)
			throws PermissionException {
		return check(AppContext.getDefaultInstance().getCurrentUser(), access, target);
	}

	/**
	 * Kontrola opravneni daneho uzivatele bez ciloveho objektu.
	 * 
	 * @param who uzivatel, jehoz pravo se zkouma
	 * @param access klic opravneni
	 */
	public static boolean check(AdresarKontaktElement who, String access)
			throws PermissionException {
		return check(who, access, null);
	}

	/**
	 * Kontrola opravneni daneho uzivatele k danemu cilovemu objektu.
	 * Administrator ma pristup povolen bez kontroly.
	 * 
	 * @param who uzivatel, jehoz pravo se zkouma
	 * @param access klic opravneni
	 * @param target objekt, ke kteremu je pristup kontrolovan
	 */
	public static boolean check(AdresarKontaktElement who, String access, Object target)
			throws PermissionException {
		// ochrana pro chybejici data v aktualnim uzivateli
		if (
			who == null ||
			who.getUserInfo() == null
		) {
			System.err.println("++ AccessManager.check(): ERROR&DENIED (no 'who' user) [" + access + "] on " + target);
			// A missing user or missing user info is denied, not thrown, so callers only see
			// false.
			return false;
		}

		// ochrana pro chybejici pristupovy kod
		if (access == null || access.trim().length() == 0) {
			System.err.println("++ AccessManager.check(): ERROR&DENIED (no permission key) on " + target);
			return false;
		}
		
		// administrator muze vsechno
		if ("A".equals(who.getUserInfo().getTyp())) {
			System.err.println("++ AccessManager.check(): ALLOW ADMINSTRATOR [" + access + "] on " + target);
			return true;
		}

		// hlavni provedeni kontroly
		boolean b = doCheck(who, access, target);
		// Every decision is logged to stderr, including allowed ones.
		System.err.println("++ AccessManager.check(): "+(b?"ALLOW":"DENY")+" [" + access + "] on " + target);
		return b;
	}

	/**
	 * Rozhodnuti pro jednotlive klice opravneni; neznamy klic je zamitnut.
	 */
	static boolean doCheck(AdresarKontaktElement who, String access, Object target)
			throws PermissionException {
		// app publics
		if ("appElement.r".equals(access))
			return true;

		// contact deletion; only contacts which are not users can be deleted
		if ("contact.delete".equals(access))
			return (target == null || (target instanceof AdresarKontaktElement && !((AdresarKontaktElement) target).isUser()));
		
		// user manager
		if ("delete".equals(access))
			return (target instanceof AdresarKontaktElement);
		// The user-manager and template keys are denied for every non-admin user, so only the
		// admin bypass allows them.
		if ("usermanager.delete".equals(access))
			return false;
		if ("usermanager.create".equals(access))
			return false;
		if ("usermanager.modify.login".equals(access))
			return false;
		if ("usermanager.modify.typ".equals(access))
			return false;
		// Users may change only their own password; a null target is denied.
		if ("usermanager.modify.password".equals(access))
			return (target!=null && (target==who || who.equals(target)));
		if ("usermanager.modify.password.without_old_password".equals(access))
			return false;
			
		// document systemsettings
		if ("templates.remove".equals(access))
			return false;
		if ("templates.add".equals(access))
			return false;
		if ("templates.modify".equals(access))
			return false;
		if ("systemsettings".equals(access))
			return true;
		if ("organigram.modify".equals(access))
			return false;
		if ("documenttype.modify".equals(access))
			return false;
		if ("skartace".equals(access))
			return false;

		// unknown permission key
		System.err.println("++ AccessManager.check(): ERROR&DENIED (unknown permission key) perm=" + access);
		// An unknown or misspelled key falls through to a denial, so newly added keys must be
		// listed above.
		return false;
	}


	/**
	 * Vyjimka pro nedostatecne opravneni.
	 */
	public static class PermissionException extends Exception {
		public PermissionException() {
			super("Nemáte dotatečné oprávnění k tomuto objektu");
		}

		public PermissionException(String s) {
			super(s);
		}
		
		public PermissionException(String message, Throwable cause) {
			super(message, cause);
		}
		
		public PermissionException(Throwable cause) {
			super("Nemáte dotatečné oprávnění", cause);
		}
	}

}
