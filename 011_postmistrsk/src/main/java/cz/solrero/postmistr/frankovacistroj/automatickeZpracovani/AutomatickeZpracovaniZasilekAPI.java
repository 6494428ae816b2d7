package cz.solrero.postmistr.frankovacistroj.automatickeZpracovani;

/**
 * Uprava kodu nactenych ctecckou pred zpracovanim.
 */
public class AutomatickeZpracovaniZasilekAPI {

	/** Kod bez ridicich znaku (konce radku, tabulatory ze ctecky); null zustane null. */
	public static String normalizeString(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Drops the characters U+0000 to U+001F and U+007F to U+009F, e.g. "AB\r\n" becomes
			// "AB".
			if (!Character.isISOControl(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
