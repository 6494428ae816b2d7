/*
 * Action that moves a list explorer view to the parent of its current node, shown with a localized
 * name and icon, icon only and not selectable. exec changes nothing when the parent is absent or
 * not an ElementNode, as at the top of the tree.
 */
package cz.solrero.actions;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.ui.SPIcon;

class UpAction extends UIAction {
    ListExplorerVisual source;

    public UpAction(ListExplorerVisual visual) {
        super();
        source = visual;
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("UpAction.name"));
        setIcon(new SPIcon(getClass().getResource("/resource/img/up32.png")));
        setPreferredIconOnly(true);
        setSelectable(false);
    }

    public void exec(ExecContext context) {
        ElementNode nod = source.getElementNode();
        if (nod.getParent() != null && nod.getParent() instanceof ElementNode) {
            source.setElementNode((ElementNode) nod.getParent());
        }
    }
}
