/*
 * Top-level element standing for the computer, with fixed icon, name, description and the
 * ThisComputerActions action set. Its children come from a new ThisComputerEnumeration of the file
 * system roots. It supplies no comparators, no drop reactions and no preferred view mode, and
 * instantiate ignores its string and returns the same instance.
 */
package cz.solrero.webadmin;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;

public class ThisComputerElement extends AbstractElement {

    ImageIcon icon;

    public ThisComputerElement() {

        setIcon(new SPIcon("ds_pocitac.png"));
        setName("Můj počítač");
        setDescription("Obsah vašeho počítače");
        setActions(UIActionProvider.getInstance(ThisComputerActions.class));
    }

    /**
     * null means this element defines no default sort orders.
     */
    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    /**
     * The filter argument is ignored; each call builds a fresh enumeration that reads the roots
     * again.
     */
    public ElementEnumeration getChildren(ElementFilter... filter) {
        return new ThisComputerEnumeration(this);
    }

    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Any two ThisComputerElement objects compare equal, whatever their state.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThisComputerElement) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * null for every transfer, so nothing can be dropped onto this element.
     */
    public Reaction[] getReactions(Transferable t) {
        return null;
    }

    /**
     * Uses the toolkit's default view modes; getPreferredViewMode returning null leaves the choice
     * among them open.
     */
    public ViewMode[] getSupportedViewModes() {
        return ViewModeToolkit.getDefaultViewModes();
    }

    @Override
    public ViewMode getPreferredViewMode() {
        return null;
    }

    public Element instantiate(String initString) throws BadElementInitException {
        return this;
    }

    /**
     * Action set for this element: browse in place as the default, plus browse in a new browser.
     */
    public static class ThisComputerActions extends UIActionEnumeration {

        @Override
        public void init() {
            // Clearing first means a repeated init rebuilds the list instead of adding the same
            // actions again.
            clear();
            // Browse is set as the default action; it and the next action are each offered in the
            // "popupmenu" and "treepopup" environments.
            a = adda(new BrowseAction());
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");
            setDefault(a);

            a = adda(new BrowseInNewBrowser());
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");

        }
    }
}
