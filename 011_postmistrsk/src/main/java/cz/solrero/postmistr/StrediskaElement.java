/*
 * Lists the centres stored in P002STREDISKO through the generic table element: table name, key
 * column, ID sequence and the columns shown with their captions. For a chosen row, it asks the
 * product-line factory for the return-address panel.
 */
package cz.solrero.postmistr;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.TabulkaElement;

import java.util.Map;

import javax.swing.JPanel;

/**
 * Strediska podatelny (P002STREDISKO); u vybraneho strediska ukaze panel adresy spat produktove
 * rady.
 */
public class StrediskaElement extends TabulkaElement {

	public StrediskaElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("StrediskaElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("StrediskaElement.description"));
	}

	public String getTabulka() {
		return "P002STREDISKO";
	}

	public String getKlic() {
		return "P002_ID";
	}

	public String getGenerator() {
		return "SEQ_P002STREDISKO_P002_ID";
	}

	public String[][] getSloupce() {
		return new String[][] {{"P002_ID", "Id"}, {"P002_NAZEV", "Název"}, {"P002_ZKRATKA", "Zkratka"},
			{"P002_VLASTNIK", "Vlastní (A/N)"}};
	}

	@Override
	public JPanel getDetailPanel(Map<String, Object> radek) {
		// Each call wraps the given row in a new StrediskoElement, and the factory of the running
		// product line builds the panel.
		return PostmistrFrame.getFactory().getNastaveniAdresyZpetPanel(new StrediskoElement(radek));
	}
}
