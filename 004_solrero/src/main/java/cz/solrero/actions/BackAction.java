/*
 * A navigation action bound to a list explorer view. The constructor takes its display name from
 * the i18n message bundle under "BackAction.name" and its icon from a classpath image. Unlike
 * FwdAction, it passes false to setPreferredIconOnly, and it is marked not selectable.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.ui.SPIcon;

class BackAction extends UIAction {

    ListExplorerVisual source;

    public BackAction(ListExplorerVisual source) {
        this.source = source;
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("BackAction.name"));
        setIcon(new SPIcon(this.getClass().getResource("/resource/img/left32.png")));
        setPreferredIconOnly(false);
        setSelectable(false);
    }

    public void exec(ExecContext context) {
        System.out.println("back");
    }
}
