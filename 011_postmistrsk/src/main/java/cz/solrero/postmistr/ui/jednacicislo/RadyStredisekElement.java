/*
 * Describes the table P011RADASTREDISKA to the generic table settings. It links a centre (P002_ID,
 * which is also the key) to a numbering series (P010_ID), with a localized caption and
 * description.
 */
package cz.solrero.postmistr.ui.jednacicislo;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.TabulkaElement;

/**
 * Ciselna rada kazdeho strediska (P011RADASTREDISKA).
 */
public class RadyStredisekElement extends TabulkaElement {

	public RadyStredisekElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("RadyStredisekElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("RadyStredisekElement.description"));
	}

	public String getTabulka() {
		return "P011RADASTREDISKA";
	}

	public String getKlic() {
		return "P002_ID";
	}

	/**
	 * There is no sequence for this key, so whoever inserts a row must supply P002_ID;
	 * NastaveniTest passes "2" in that case.
	 */
	public String getGenerator() {
		return null;
	}

	public String[][] getSloupce() {
		return new String[][] {{"P002_ID", "Středisko (id)"}, {"P010_ID", "Číselná řada (id)"}};
	}
}
