package cz.solrero.postmistr.actions;

import cz.solrero.actions.UIActionEnumeration;

/**
 * Akce jedne dosle zasilky: upravit (vychozi) a smazat.
 */
public class DoslaZasilkaActions extends UIActionEnumeration {

	@Override
	public void init() {
		// Edit is added first and then made the default.
		a = adda(new ZasilkyAkce.UpravitZasilku());
		setDefault(a);
		a = adda(new ZasilkyAkce.SmazatZasilku());
	}
}
