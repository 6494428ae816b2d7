package cz.solrero.tools;

import java.text.Normalizer;

/**
 * Pomucky pro porovnavani textu.
 */
public class StringComparisonUtil {

	/** Text bez diakritiky (napr. "Příliš žluťoučký" -> "Prilis zlutoucky"). */
	public static String removeDiakritiku(String s) {
		if (s == null) return null;
		// NFD splits letters into base plus combining marks, and \p{M} removes the marks. Letters
		// that have no decomposition stay unchanged.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
