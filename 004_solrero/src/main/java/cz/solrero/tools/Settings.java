package cz.solrero.tools;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sada pojmenovanych textovych nastaveni (klic = hodnota), napr. nastaveni prenosu dat.
 * Ulozit a nacist ji lze pres {@link FileSettingsProvider}.
 */
public class Settings {
	/**
	 * TreeMap keeps keys sorted, so dump lists them alphabetically.
	 */
	final Map<String, String> values = new TreeMap<String, String>();

	/** Hodnota klice, nebo def, neni-li klic nastaven. */
	public String get(String key, String def) {
		String v = values.get(key);
		return v != null ? v : def;
	}

	/** Nastavi hodnotu; null klic odstrani. */
	public void set(String key, String value) {
		// A null value removes the key, after which get returns def.
		if (value == null) values.remove(key);
		else values.put(key, value);
	}

	/** Vypise vsechna nastaveni na konzoli. */
	public void dump() {
		for (Map.Entry<String, String> e : values.entrySet()) {
			System.out.println(e.getKey() + "=" + e.getValue());
		}
	}
}
