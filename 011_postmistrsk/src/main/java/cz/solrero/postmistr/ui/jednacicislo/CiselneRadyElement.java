/*
 * Describes the numbering-series table P010CISELNARADA to the generic table settings: its name,
 * the key P010_ID filled from a database sequence, and the columns shown, with a localized caption
 * and description.
 */
package cz.solrero.postmistr.ui.jednacicislo;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.TabulkaElement;

/**
 * Ciselne rady (P010CISELNARADA): predpona a posledni pridelene cislo.
 */
public class CiselneRadyElement extends TabulkaElement {

	public CiselneRadyElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("CiselneRadyElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("CiselneRadyElement.description"));
	}

	public String getTabulka() {
		return "P010CISELNARADA";
	}

	public String getKlic() {
		return "P010_ID";
	}

	public String getGenerator() {
		return "SEQ_P010CISELNARADA_P010_ID";
	}

	/**
	 * Each inner pair is a column name and then its header text; NastaveniTest fills new rows by
	 * the first entry of each pair.
	 */
	public String[][] getSloupce() {
		return new String[][] {{"P010_ID", "Id"}, {"P010_NAZEV", "Název"}, {"P010_PREDPONA", "Předpona"},
			{"P010_POSLEDNI", "Poslední číslo"}};
	}
}
