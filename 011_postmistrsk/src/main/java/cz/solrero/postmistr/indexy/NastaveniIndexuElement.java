/*
 * Settings item that compares the indexes listed in INDEXY with the database. otevri lists the
 * missing ones with their tables and asks whether to create them; on yes, vytvorIndexy issues one
 * CREATE INDEX per missing entry and reports how many it created. Any exception from the check or
 * the creation ends in an error dialog instead of propagating.
 */
package cz.solrero.postmistr.indexy;

import cz.solrero.application.DefaultApp;
import cz.solrero.dbupdate.service.DBService;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.NastaveniPolozkaElement;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Indexy databaze, ktere zrychluji seznamy podatelny: ukaze chybejici a na pozadani je vytvori.
 */
public class NastaveniIndexuElement extends NastaveniPolozkaElement {

	/** {tabulka, jmeno indexu, sloupce}. */
	public static final String[][] INDEXY = {
		{"P000KORESP", "P000_P000_DATUM", "P000_TYP, P000_DATUM"},
		{"P000KORESP", "P000_P000_PODACI_CISLO", "P000_PODACI_CISLO"},
		{"A001ADRESA", "A001_A001_NAZEV", "A001_NAZEV"},
	};

	private static NastaveniIndexuElement instance;

	public static synchronized NastaveniIndexuElement getInstance() {
		if (instance == null) {
			instance = new NastaveniIndexuElement();
		}
		return instance;
	}

	private NastaveniIndexuElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NastaveniIndexuElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("NastaveniIndexuElement.description"));
	}

	/** Indexy ze seznamu INDEXY, ktere v databazi chybi. */
	public List<String[]> getChybejiciIndexy() throws Exception {
		// DBService is pointed at the program's default connection on every call, before any
		// existsIndex check runs.
		DBService.setConn(DefaultApp.getConn());
		List<String[]> chybi = new ArrayList<String[]>();
		for (String[] i : INDEXY) {
			if (!DBService.existsIndex(i[0], i[1])) {
				chybi.add(i);
			}
		}
		return chybi;
	}

	/** Vytvori chybejici indexy; vrati jejich pocet. */
	public int vytvorIndexy() throws Exception {
		// The check is run again here rather than reusing the list shown to the user, so an index
		// that already exists is not created twice.
		List<String[]> chybi = getChybejiciIndexy();
		for (String[] i : chybi) {
			// The third entry goes inside the parentheses as written, e.g. CREATE INDEX
			// P000_P000_DATUM ON P000KORESP (P000_TYP, P000_DATUM).
			PostmistrDB.execute("CREATE INDEX " + i[1] + " ON " + i[0] + " (" + i[2] + ")");
		}
		return chybi.size();
	}

	@Override
	public void otevri() {
		try {
			List<String[]> chybi = getChybejiciIndexy();
			if (chybi.isEmpty()) {
				PostmistrDialogFactory.show("Všechny indexy podatelny v databázi jsou.");
				return;
			}
			StringBuilder sb = new StringBuilder("V databázi chybí indexy:");
			for (String[] i : chybi) {
				sb.append("\n").append(i[1]).append(" (").append(i[0]).append(")");
			}
			sb.append("\nVytvořit je?");
			// Only a result of 0 from the yes/no dialog creates the indexes.
			if (PostmistrDialogFactory.showAnoNe(null, sb.toString(), getName()) == 0) {
				PostmistrDialogFactory.show("Vytvořeno indexů: " + vytvorIndexy());
			}
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
		}
	}
}
