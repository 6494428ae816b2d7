/*
 * Describes the worker table P003PRACOVNIK to the generic table element: its table name, primary
 * key, the sequence that supplies new keys, and the columns with their labels. The worker's centre
 * is kept as a plain P002_ID value.
 */
package cz.solrero.postmistr;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.TabulkaElement;

/**
 * Pracovnici podatelny (P003PRACOVNIK) a jejich strediska.
 */
public class AdresarPracovnikuElement extends TabulkaElement {

	public AdresarPracovnikuElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("AdresarPracovnikuElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("AdresarPracovnikuElement.description"));
	}

	public String getTabulka() {
		return "P003PRACOVNIK";
	}

	public String getKlic() {
		return "P003_ID";
	}

	public String getGenerator() {
		return "SEQ_P003PRACOVNIK_P003_ID";
	}

	/**
	 * Each row is a {column, label} pair. The order here is the order of the columns.
	 */
	public String[][] getSloupce() {
		return new String[][] {{"P003_ID", "Id"}, {"P003_JMENO", "Jméno"}, {"P002_ID", "Středisko (id)"}};
	}
}
