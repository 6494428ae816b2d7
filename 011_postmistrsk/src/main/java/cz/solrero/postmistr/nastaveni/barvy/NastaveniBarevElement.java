/*
 * Settings item for window colours: one text value per ColorScheme.NASTAVITELNE entry, stored
 * under KEY_PREFIX plus the entry's name, with the current ColorScheme colour as its RRGGBB
 * default. Each value only takes effect after the program is restarted.
 */
package cz.solrero.postmistr.nastaveni.barvy;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;

import java.awt.Color;
import java.util.Map;

/**
 * Barvy oken (ColorScheme) jako RRGGBB; plati po novem spusteni programu.
 */
public class NastaveniBarevElement extends KonfiguraceElement {

	public NastaveniBarevElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NastaveniBarevElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("NastaveniBarevElement.description"));
	}

	public Polozka[] getPolozky() {
		// NASTAVITELNE entry i takes vychozi[i] as its default, so the two must be in the same
		// order and this array at least as long.
		Color[] vychozi = {ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG, ColorScheme.LEFT_PANEL_SUBPANEL_BODY_FG,
			ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG, ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG};
		Polozka[] p = new Polozka[ColorScheme.NASTAVITELNE.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new Polozka(ColorScheme.KEY_PREFIX + ColorScheme.NASTAVITELNE[i][0], ColorScheme.NASTAVITELNE[i][1],
				String.format("%06X", vychozi[i].getRGB() & 0xFFFFFF));
		}
		return p;
	}

	/** Barvy musi byt sest hexadecimalnich cislic. */
	@Override
	public void uloz(Map<String, Object> hodnoty) throws Exception {
		for (Map.Entry<String, Object> e : hodnoty.entrySet()) {
			// Null (an empty field) passes, and "#a1b2c3" passes because only the checked copy
			// loses the #; the stored value keeps it.
			if (e.getValue() != null && !e.getValue().toString().trim().replace("#", "").matches("[0-9A-Fa-f]{6}")) {
				throw new IllegalArgumentException("Barva musí být zadána jako RRGGBB: " + e.getValue());
			}
		}
		super.uloz(hodnoty);
	}
}
