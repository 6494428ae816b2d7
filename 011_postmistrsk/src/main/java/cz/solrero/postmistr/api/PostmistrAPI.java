package cz.solrero.postmistr.api;

import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sluzby podatelny nad databazi: id novych zasilek a strediska.
 */
public class PostmistrAPI {

	/**
	 * Odchozi and dosle use the same class, since both live in P000KORESP; each getter always
	 * returns its own single instance.
	 */
	private static final ZasilkaAPI odchoziZasilkaAPI = new ZasilkaAPI();
	private static final ZasilkaAPI doslaZasilkaAPI = new ZasilkaAPI();
	private static final NastaveniAPI nastaveniAPI = new NastaveniAPI();

	public static ZasilkaAPI getOdchoziZasilkaAPI() {
		return odchoziZasilkaAPI;
	}

	public static ZasilkaAPI getDoslaZasilkaAPI() {
		return doslaZasilkaAPI;
	}

	public static NastaveniAPI getNastaveniAPI() {
		return nastaveniAPI;
	}

	/** Zasilky (odchozi i dosle jsou v jedne tabulce P000KORESP). */
	public static class ZasilkaAPI {
		/** Nove id zasilky z generatoru SEQ_P000KORESP_P000_ID, nebo null, kdyz ho nelze ziskat. */
		public Integer generateZasilkaId() {
			try {
				return PostmistrDB.genId("SEQ_P000KORESP_P000_ID");
			} catch (Exception e) {
				// The failure is only printed, so callers must handle a null id.
				e.printStackTrace();
				return null;
			}
		}
	}

	/** Nastaveni podatelny v databazi. */
	public static class NastaveniAPI {
		/** Vsechna strediska: id - nazev, podle nazvu. */
		public Map<Object, String> getVsechnaStrediskaMap() {
			// LinkedHashMap keeps the ORDER BY P002_NAZEV order. On a database error the map holds
			// only the rows read so far, possibly none.
			Map<Object, String> strediska = new LinkedHashMap<Object, String>();
			try {
				for (Map<String, Object> r : PostmistrDB.select("SELECT P002_ID, P002_NAZEV FROM P002STREDISKO ORDER BY P002_NAZEV")) {
					// The id is read as any Number and stored as Integer, so lookups must use
					// Integer keys.
					strediska.put(Integer.valueOf(((Number) r.get("P002_ID")).intValue()), (String) r.get("P002_NAZEV"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strediska;
		}
	}
}
