/*
 * Icon-only, non-selectable action that carries the list and icon view subactions, added in that
 * order to its subaction enumeration; it defines no exec of its own.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.ui.SPIcon;

class ViewModeAction extends UIAction {
    ListExplorerVisual source;

    public ViewModeAction(ListExplorerVisual visual) {
	super();
	source = visual;
	setName(DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
	setIcon(new SPIcon(getClass().getResource("/resource/img/32_viewmode.png")));
	setPreferredIconOnly(true);
	setSelectable(false);
	getSubActionsEnumeration().add(new ViewListSubaction(visual));
	getSubActionsEnumeration().add(new ViewIconsSubaction(visual));
    }
}
