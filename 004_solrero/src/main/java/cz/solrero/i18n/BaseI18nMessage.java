package cz.solrero.i18n;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Zaklad textu aplikace ze souboru zdroju (ResourceBundle). Podtrida nastavi jmena
 * souboru (setBasenames); klic se hleda v souborech v danem poradi. Chybejici klic
 * vrati text "!prefix:klic!" (prefix aplikace z getAplicationPrefix), aby byl v UI videt.
 */
public abstract class BaseI18nMessage {
	private static final Locale CS = new Locale("cs", "CZ");
	private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

	/** Prefix aplikace, ktere texty patri. */
	public abstract String getAplicationPrefix();

	protected void setBasenames(String... basenames) {
		// Each call replaces the whole list of bundles; a missing bundle makes getBundle throw
		// MissingResourceException.
		bundles.clear();
		for (String b : basenames) {
			bundles.add(ResourceBundle.getBundle(b, CS, getClass().getClassLoader()));
		}
	}

	public String getMessage(String code) {
		for (ResourceBundle b : bundles) {
			try {
				return b.getString(code);
			} catch (MissingResourceException e) {
				// hleda se v dalsim souboru
			}
		}
		System.err.println("BaseI18nMessage: chybí text " + getAplicationPrefix() + ":" + code);
		// The marker makes a missing text visible in the UI, e.g. "!app:ok.title!".
		return "!" + getAplicationPrefix() + ":" + code + "!";
	}

	/** Text s parametry {0}, {1}, ... (MessageFormat). */
	public String getMessageWithParams(String code, Object... params) {
		// MessageFormat treats single quotes as quoting, so a literal apostrophe in the text must
		// be doubled.
		return new MessageFormat(getMessage(code), CS).format(params);
	}
}
