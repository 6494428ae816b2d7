/*
 * A lazily created, single settings element for Slovak Post shipments. Its two items are stored
 * under PostmistrConfiguration keys: the default country of a new shipment's addressee and the
 * weight-in-grams flag.
 */
package cz.solrero.postmistr.slovakMails.settings;

import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;

/**
 * Nastaveni zasilek Slovenske posty: vychozi stat adresata a jednotka hmotnosti.
 */
public class SlovakMailsSettingsElement extends KonfiguraceElement {

	private static SlovakMailsSettingsElement instance;

	/**
	 * Synchronized, so concurrent first calls still create only one instance. The private
	 * constructor forces all access through this method.
	 */
	public static synchronized SlovakMailsSettingsElement getInstance() {
		if (instance == null) {
			instance = new SlovakMailsSettingsElement();
		}
		return instance;
	}

	private SlovakMailsSettingsElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("SlovakMailsSettingsElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("SlovakMailsSettingsElement.description"));
	}

	public Polozka[] getPolozky() {
		return new Polozka[] {
			new Polozka(PostmistrConfiguration.KEY_VYCHOZI_STAT, "Štát adresáta novej zásielky", "SK"),
			new Polozka(PostmistrConfiguration.KEY_HMOTNOST_GRAMY, "Hmotnosť v gramoch", Boolean.TRUE),
		};
	}
}
