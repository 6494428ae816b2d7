/*
 * A configuration node with one setting: the id of the centre to which new received consignments
 * are assigned, stored under dosla.stredisko. It is a lazily created singleton. getPolozky()
 * declares the item with the default "1", and getVychoziStredisko() reads it back from SPConfigure
 * as an Integer.
 */
package cz.solrero.postmistr.doslazasilka;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;
import cz.solrero.tools.SPConfigure;

/**
 * Nastaveni doslych zasilek: stredisko, kteremu se nova dosla zasilka prideli.
 */
public class NastaveniDoslaElement extends KonfiguraceElement {

	public static final String KEY_STREDISKO = "dosla.stredisko";

	private static NastaveniDoslaElement instance;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized NastaveniDoslaElement getInstance() {
		if (instance == null) {
			instance = new NastaveniDoslaElement();
		}
		return instance;
	}

	/**
	 * The private constructor forces every caller through getInstance().
	 */
	private NastaveniDoslaElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NastaveniDoslaElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("NastaveniDoslaElement.description"));
	}

	public Polozka[] getPolozky() {
		return new Polozka[] {new Polozka(KEY_STREDISKO, "Středisko nové došlé zásilky (id)", "1")};
	}

	public Integer getVychoziStredisko() {
		// The value is read from SPConfigure on every call, so a changed setting takes effect at
		// once.
		return SPConfigure.getConfig().getInteger(KEY_STREDISKO);
	}
}
