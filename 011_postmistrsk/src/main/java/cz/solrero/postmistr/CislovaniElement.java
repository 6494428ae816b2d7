package cz.solrero.postmistr;

import cz.solrero.postmistr.persist.PostmistrDB;

/**
 * Cislovani zasilek: ciselna rada strediska (P011RADASTREDISKA, P010CISELNARADA) prideluje podaci
 * cisla zasilkam, jejichz priznak cislovani (getCislovaniFlag) to zada.
 */
public class CislovaniElement {

	/** Doporucene zasilky dostavaji podaci cislo. */
	public static final int FLAG_DOPORUCENE = 1;

	/** Dalsi cislo rady strediska (predpona a poradove cislo), nebo null, kdyz stredisko radu nema. */
	public static synchronized String dalsiCislo(Object strediskoId) throws Exception {
		// The synchronized method only serializes callers inside this JVM. The increment and the
		// read are two separate statements.
		Object rada = PostmistrDB.selectValue("SELECT P010_ID FROM P011RADASTREDISKA WHERE P002_ID = ?", strediskoId);
		if (rada == null) {
			return null;
		}
		// The row is incremented before it is read, so the value read is the number just handed
		// out. For example, P010_POSLEDNI 41 becomes 42, giving "predpona42".
		PostmistrDB.execute("UPDATE P010CISELNARADA SET P010_POSLEDNI = P010_POSLEDNI + 1 WHERE P010_ID = ?", rada);
		for (java.util.Map<String, Object> r : PostmistrDB.select("SELECT P010_PREDPONA, P010_POSLEDNI FROM P010CISELNARADA WHERE P010_ID = ?", rada)) {
			// A null prefix gives a bare number.
			String predpona = r.get("P010_PREDPONA") == null ? "" : (String) r.get("P010_PREDPONA");
			return predpona + r.get("P010_POSLEDNI");
		}
		return null;
	}
}
