/*
 * A navigation action bound to a list explorer view, named from the bundle key "FwdAction.name"
 * with a classpath icon. It passes true to setPreferredIconOnly, unlike BackAction, and it is not
 * selectable.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.ui.SPIcon;

class FwdAction extends UIAction {

    ListExplorerVisual source;

    public FwdAction(ListExplorerVisual source) {
        this.source = source;
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("FwdAction.name"));
        setIcon(new SPIcon(this.getClass().getResource("/resource/img/right32.png")));
        setPreferredIconOnly(true);
        setSelectable(false);
    }

    public void exec(ExecContext context) {
        System.out.println("fwd");
    }
}
