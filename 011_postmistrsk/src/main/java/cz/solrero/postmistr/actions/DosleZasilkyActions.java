/*
 * Lists the actions of the incoming mail panel: new, edit, delete and three period filters (month,
 * year, all). All of them are panel-marked, and edit is the default because setDefault runs right
 * after it is assigned to a.
 */
package cz.solrero.postmistr.actions;

import cz.solrero.actions.UIActionEnumeration;

/**
 * Akce seznamu doslych zasilek: nova, upravit, smazat a obdobi seznamu.
 */
public class DosleZasilkyActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.NovaZasilka()));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.UpravitZasilku()));
		setDefault(a);
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.SmazatZasilku()));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.MESIC)));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.ROK)));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.VSE)));
	}
}
