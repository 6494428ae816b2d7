package cz.solrero.tools;

/**
 * Pomucky pro retezce.
 */
public class StringUtils {

	/** Prazdny retezec misto null. */
	public static String removeNull(String s) {
		// Any non-null string, including "", is returned as it is.
		return s == null ? "" : s;
	}
}
