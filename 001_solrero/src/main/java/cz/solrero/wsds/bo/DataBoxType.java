/*
 * Enum of four data-box owner categories, each with a numeric id, a Czech display name and a short
 * key. A static map built at class initialisation lets getDataBoxTypeByKey turn a key back into
 * its constant. toString returns the display name, not the constant name.
 */
package cz.solrero.wsds.bo;

import java.util.HashMap;
import java.util.Map;

public enum DataBoxType {
	FYZICKA_OSOBA(1, "Fyzická osoba", "FO"),
	PODNIKAJICI_FIZICKA_OSOBA(2, "Podnikající fyzická osoba", "PFO"),
	PRAVNICKA_OSOBA(3, "Právnická osoba", "PO"),
	ORGAN_VEREJNE_MOCI(4, "Orgán veřejné moci", "OVM");
	
	private final int id;
	private final String name;
	private final String key;
	
	/**
	 * These strings equal the keys given to the constants, so they can be passed to
	 * getDataBoxTypeByKey.
	 */
	public static final String FO = "FO";
	public static final String PO = "PO";
	public static final String PFO = "PFO";
	public static final String OVM = "OVM";
	
	/**
	 * Filled in the static block, which runs after all enum constants exist, so every put stores a
	 * non-null value.
	 */
	private static Map<String, DataBoxType> values;
	static {
		values = new HashMap<String, DataBoxType>();
		values.put("FO", FYZICKA_OSOBA);
		values.put("PO", PRAVNICKA_OSOBA);
		values.put("PFO", PODNIKAJICI_FIZICKA_OSOBA);
		values.put("OVM", ORGAN_VEREJNE_MOCI);
	}
	/**
	 * Exact, case-sensitive lookup. An unknown key, a lowercase key or null yields null.
	 */
	public static DataBoxType getDataBoxTypeByKey(String key) {
		return values.get(key);
	}
	
	private DataBoxType(int id, String name, String key) {
		this.id = id;
		this.name = name;
		this.key = key;
	}
	
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public String getKey() {
		return key;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
