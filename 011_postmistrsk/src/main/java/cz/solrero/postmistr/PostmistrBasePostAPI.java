package cz.solrero.postmistr;

import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Druhy zasilek z ciselniku P001DRUHZASILKY: kod (napr. LPT) - id - nazev. Ciselnik se nacte pri
 * prvnim pouziti; kdyz se nacist nepodari, zkusi se to pri dalsim volani znovu.
 */
public class PostmistrBasePostAPI {

	private static Map<Integer, String[]> druhy = null;

	/**
	 * A failed load returns an empty map without caching it, so the next call queries again.
	 */
	private static synchronized Map<Integer, String[]> getDruhy() {
		if (druhy == null) {
			try {
				// LinkedHashMap keeps the ORDER BY P001_ID order. Each value is {kod, nazev,
				// trida}.
				Map<Integer, String[]> m = new LinkedHashMap<Integer, String[]>();
				for (Map<String, Object> r : PostmistrDB.select("SELECT P001_ID, P001_KOD, P001_NAZEV, P001_TRIEDA FROM P001DRUHZASILKY ORDER BY P001_ID")) {
					m.put(Integer.valueOf(((Number) r.get("P001_ID")).intValue()),
						new String[] {(String) r.get("P001_KOD"), (String) r.get("P001_NAZEV"), (String) r.get("P001_TRIEDA")});
				}
				druhy = m;
			} catch (Exception e) {
				System.err.println("PostmistrBasePostAPI: nelze načíst druhy zásilek: " + e);
				return new LinkedHashMap<Integer, String[]>();
			}
		}
		return druhy;
	}

	/** Id druhu zasilky s danym kodem, nebo null. */
	public static Integer getIdZasilkyByCode(String kod) {
		if (kod == null) {
			return null;
		}
		for (Map.Entry<Integer, String[]> e : getDruhy().entrySet()) {
			// Case-sensitive scan. With duplicate codes, the lowest id wins.
			if (kod.equals(e.getValue()[0])) {
				return e.getKey();
			}
		}
		return null;
	}

	public static String getCodeZasilkyById(Object id) {
		String[] d = getDruh(id);
		return d == null ? null : d[0];
	}

	public static String getNazevZasilkyById(Object id) {
		String[] d = getDruh(id);
		return d == null ? null : d[1];
	}

	/** Trida (1 nebo 2) druhu zasilky s danym kodem, nebo null. */
	public static String getTridaZasilkyByCode(String kod) {
		// An unknown or null code gives a null id and so a null result.
		String[] d = getDruh(getIdZasilkyByCode(kod));
		return d == null ? null : d[2];
	}

	/** Id vsech druhu zasilek v poradi ciselniku. */
	public static List<Integer> getIdZasilek() {
		return new ArrayList<Integer>(getDruhy().keySet());
	}

	private static String[] getDruh(Object id) {
		// Any Number type is accepted, so Long 3 finds key 3. A String "3" gives null.
		if (!(id instanceof Number)) {
			return null;
		}
		return getDruhy().get(Integer.valueOf(((Number) id).intValue()));
	}
}
