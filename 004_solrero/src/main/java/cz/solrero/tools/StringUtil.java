package cz.solrero.tools;

import javax.swing.JLabel;

/**
 * Texty pro komponenty Swing.
 */
public class StringUtil {

	/** Text jako HTML pro JLabel (povoli zalomeni a znacky). */
	public static String getHtmlText(String text) {
		// text is not escaped, so < and & in it are read as markup. null gives "<html></html>".
		return "<html>" + (text == null ? "" : text) + "</html>";
	}

	/** Popisek s HTML textem. */
	public static JLabel getHtmlLabel(String text) {
		return new JLabel(getHtmlText(text));
	}
}
