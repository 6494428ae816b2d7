/*
 * An action that reloads the list explorer view it was built for. Its name comes from the bundle
 * key "RefreshAction.name", it uses a classpath icon and it is not selectable.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.ui.SPIcon;

class RefreshAction extends UIAction {

    ListExplorerVisual source;

    public RefreshAction(ListExplorerVisual source) {
        this.source = source;
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("RefreshAction.name"));
        setIcon(new SPIcon(this.getClass().getResource("/resource/img/32_refresh.png")));
        setPreferredIconOnly(true);
        setSelectable(false);
    }

    public void exec(ExecContext context) {
        // Ignores the context and always refreshes the view passed to the constructor; a null
        // source fails only here, when the action runs.
        source.refresh();
    }
}
