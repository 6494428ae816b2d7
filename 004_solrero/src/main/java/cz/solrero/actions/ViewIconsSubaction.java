/*
 * Non-selectable subaction with a localized name, added by ViewModeAction; exec only prints a
 * fixed line to standard output and does not touch the stored visual.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ui.ListExplorerVisual;

class ViewIconsSubaction extends UIAction {
    ListExplorerVisual source;

    public ViewIconsSubaction(ListExplorerVisual visual) {
	super();
	source = visual;
	setName(DokservKomponentyI18nMessage.getInstance().getMessage("ViewIconsSubaction.name"));
	setPreferredIconOnly(false);
	setSelectable(false);
    }

    public void exec( ExecContext context) {
	System.out.println("view icons");
    }
}
