package cz.solrero.postmistr;

import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.GradientPainter;

import java.awt.Color;

/**
 * Barvy oken podatelny. Uzivatel je meni v nastaveni barev (NastaveniBarevElement); plati po
 * novem spusteni programu.
 */
public class ColorScheme {

	public static final String KEY_PREFIX = "barvy.";

	/**
	 * These constants are read once, when the class is initialised, which is why a changed colour
	 * applies only after a restart.
	 */
	public static final Color LEFT_PANEL_SUBPANEL_BODY_BG = barva("leftPanel.body.bg", new Color(246, 240, 228));
	public static final Color LEFT_PANEL_SUBPANEL_BODY_FG = barva("leftPanel.body.fg", new Color(60, 40, 20));
	public static final Color LEFT_PANEL_SUBPANEL_HEADER_BG = barva("leftPanel.header.bg", new Color(150, 105, 60));
	public static final Color LEFT_PANEL_SUBPANEL_HEADER_FG = barva("leftPanel.header.fg", Color.WHITE);
	/**
	 * This must stay below HEADER_BG, because static fields initialise in order. The gradient
	 * follows the configured header colour.
	 */
	public static final GradientPainter BROWN_GRADIENT = new GradientPainter(LEFT_PANEL_SUBPANEL_HEADER_BG, LEFT_PANEL_SUBPANEL_HEADER_BG.darker());

	/** Jmena nastavitelnych barev (bez predpony KEY_PREFIX) a jejich popisy. */
	public static final String[][] NASTAVITELNE = {
		{"leftPanel.body.bg", "Pozadí panelů"},
		{"leftPanel.body.fg", "Písmo panelů"},
		{"leftPanel.header.bg", "Pozadí záhlaví"},
		{"leftPanel.header.fg", "Písmo záhlaví"},
	};

	/** Barva z nastaveni (hexadecimalne RRGGBB), jinak vychozi. */
	public static Color barva(String jmeno, Color vychozi) {
		String v = SPConfigure.getConfig().get(KEY_PREFIX + jmeno);
		if (v != null) {
			try {
				// Accepts "RRGGBB" with or without "#". For example, "#1E90FF" becomes new
				// Color(0x1E90FF) with full opacity. A malformed value is logged and the default
				// is used.
				return new Color(Integer.parseInt(v.trim().replace("#", ""), 16));
			} catch (NumberFormatException e) {
				System.err.println("ColorScheme: chybná barva " + jmeno + "=" + v);
			}
		}
		return vychozi;
	}
}
