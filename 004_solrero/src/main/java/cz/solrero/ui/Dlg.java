package cz.solrero.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Standardni dialogy aplikace (zprava, dotaz, chyba).
 * <p>
 * Typ zpravy odpovida JOptionPane: 0 chyba, 1 informace, 2 upozorneni, 3 dotaz.
 * Tlacitka dotazu se zadavaji retezcem slov OK, CANCEL, YES, NO (napr. "YES NO");
 * confirmStr vraci kod stisknuteho tlacitka: OK=1, CANCEL=2, YES=4, NO=6.
 * Zavreni okna nebo Esc plati jako CANCEL/NO; bez takoveho tlacitka vrati -1.
 */
public class Dlg {
	public static final int OK = 1;
	public static final int CANCEL = 2;
	public static final int YES = 4;
	public static final int NO = 6;

	protected Dlg() {
	}

	public static void messageStr(String msg) {
		messageStr(null, msg, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void messageStr(String msg, int type) {
		messageStr(null, msg, type);
	}

	public static void messageStr(Component parent, String msg, int type) {
		CustomDialog.show(parent, msg, new String[] { "OK" }, title(type), 0, 0, icon(type));
	}

	/** Informativni zprava. */
	public static void messageMsg(String msg) {
		messageStr(null, msg, JOptionPane.INFORMATION_MESSAGE);
	}

	public static int confirmStr(Component parent, String msg, String title, String buttons, int type) {
		// "YES NO" gives the keys YES and NO; an unknown word makes code() throw
		// IllegalArgumentException.
		String[] keys = buttons.trim().split("\\s+");
		String[] labels = new String[keys.length];
		int cancel = -1;
		for (int i = 0; i < keys.length; i++) {
			labels[i] = label(keys[i]);
			// The last CANCEL or NO button becomes the close/Esc choice; with neither present it
			// stays -1.
			if (code(keys[i]) == CANCEL || code(keys[i]) == NO) cancel = i;
		}
		int i = CustomDialog.show(parent, msg, labels, title, 0, cancel, icon(type));
		// A negative index from the dialog maps to -1; otherwise the pressed button's code is
		// returned, e.g. NO gives 6.
		return i < 0 ? -1 : code(keys[i]);
	}

	public static void exception(Throwable e) {
		CustomDialog.exception(e);
	}

	/** Text chyby pro uzivatele: zprava vyjimky a postupne zpravy jejich pricin. */
	public static String toString(Throwable e) {
		StringBuilder sb = new StringBuilder();
		// Follows the cause chain, and stops when a throwable is its own cause so the loop cannot
		// run forever.
		for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
			String m = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
			if (sb.length() > 0) {
				// A cause message already contained in the text is skipped, so a wrapper repeating
				// its cause's message shows it only once.
				if (sb.indexOf(m) >= 0) continue;
				sb.append("\nPříčina: ");
			}
			sb.append(m);
		}
		return sb.toString();
	}

	static int code(String key) {
		if ("OK".equalsIgnoreCase(key)) return OK;
		if ("CANCEL".equalsIgnoreCase(key)) return CANCEL;
		if ("YES".equalsIgnoreCase(key)) return YES;
		if ("NO".equalsIgnoreCase(key)) return NO;
		throw new IllegalArgumentException("Neznámé tlačítko: " + key);
	}

	private static String label(String key) {
		switch (code(key)) {
		case OK: return "OK";
		case CANCEL: return "Storno";
		case YES: return "Ano";
		default: return "Ne";
		}
	}

	private static String title(int type) {
		switch (type) {
		case JOptionPane.ERROR_MESSAGE: return "Chyba";
		case JOptionPane.WARNING_MESSAGE: return "Upozornění";
		case JOptionPane.QUESTION_MESSAGE: return "Otázka";
		default: return "Informace";
		}
	}

	private static Icon icon(int type) {
		switch (type) {
		case JOptionPane.ERROR_MESSAGE: return CustomDialog.ERROR_ICON;
		case JOptionPane.WARNING_MESSAGE: return CustomDialog.ALERT_ICON;
		case JOptionPane.QUESTION_MESSAGE: return CustomDialog.QUESTION_ICON;
		case JOptionPane.INFORMATION_MESSAGE: return CustomDialog.INFO_ICON;
		default: return null;
		}
	}
}
