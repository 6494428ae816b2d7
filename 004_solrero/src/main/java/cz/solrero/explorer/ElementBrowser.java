/*
 * Interface supplying the element panel for a given connection identifier.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.ElementPanel;

public interface ElementBrowser {

    public ElementPanel getElementPanel(Object connectionId);
}
