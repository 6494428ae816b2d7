/*
 * Two settings stored in SPConfigure, both with Boolean defaults, so KonfiguraceDialog shows them
 * as checkboxes: whether the first-run guide is shown at start (off by default) and whether
 * weights are in grams (on by default).
 */
package cz.solrero.postmistr.nastaveni;

import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

/**
 * Nastaveni programu: pruvodce prvnim spustenim a jednotka hmotnosti zasilek.
 */
public class NastaveniAplikaceElement extends KonfiguraceElement {

	public static final String KEY_FIRST_RUN = "showFirstRunDialog";

	public NastaveniAplikaceElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NastaveniAplikaceElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("NastaveniAplikaceElement.description"));
	}

	public Polozka[] getPolozky() {
		return new Polozka[] {
			new Polozka(KEY_FIRST_RUN, "Při startu zobrazit průvodce prvním spuštěním", Boolean.FALSE),
			new Polozka(PostmistrConfiguration.KEY_HMOTNOST_GRAMY, "Hmotnost v gramech", Boolean.TRUE),
		};
	}
}
