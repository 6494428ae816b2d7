package cz.solrero.postmistr.nastaveni;

import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Polozka nastaveni s radky databazove tabulky (strediska, pracovnici, ciselne rady): dialog
 * TabulkaDialog je ukaze a umozni pridat, upravit a smazat.
 */
public abstract class TabulkaElement extends NastaveniPolozkaElement {

	public TabulkaElement(String nazev, String popis) {
		super(nazev, popis);
	}

	public abstract String getTabulka();

	public abstract String getKlic();

	/** Generator klice noveho radku; null = klic zadava uzivatel (je mezi sloupci). */
	public abstract String getGenerator();

	/** Upravovane sloupce: {jmeno, popis}. */
	public abstract String[][] getSloupce();

	public List<Map<String, Object>> nactiRadky() throws Exception {
		// Key column first, then each other listed column once. Table and column names go into the
		// statement as text, and rows are ordered by key.
		StringBuilder sql = new StringBuilder("SELECT ").append(getKlic());
		for (String[] s : getSloupce()) {
			if (!s[0].equals(getKlic())) {
				sql.append(", ").append(s[0]);
			}
		}
		sql.append(" FROM ").append(getTabulka()).append(" ORDER BY ").append(getKlic());
		return PostmistrDB.select(sql.toString());
	}

	/** Ulozi radek; klic null = novy radek (klic z generatoru nebo z hodnot). Vrati klic. */
	public Object uloz(Object klic, Map<String, Object> hodnoty) throws Exception {
		boolean novy = klic == null;
		if (novy) {
			// Without a generator the key comes from the form values, so a blank key field gives a
			// null key.
			klic = getGenerator() != null ? PostmistrDB.genId(getGenerator()) : hodnoty.get(getKlic());
		}
		// novy selects insert over update. The key column is left out of the value columns only
		// when getKlic is upper case, as metadata names are.
		PostmistrDB.uloz(getTabulka(), getKlic(), klic, hodnoty, novy);
		return klic;
	}

	public void smaz(Object klic) throws Exception {
		// The key is bound as a parameter; table and key names are part of the SQL text.
		PostmistrDB.execute("DELETE FROM " + getTabulka() + " WHERE " + getKlic() + " = ?", klic);
	}

	/** Panel s dalsimi udaji vybraneho radku pod tabulkou; null = zadny. */
	public JPanel getDetailPanel(Map<String, Object> radek) {
		return null;
	}

	@Override
	public void otevri() {
		new TabulkaDialog(PostmistrFrame.getOpenedInstance(), this).setVisible(true);
	}
}
