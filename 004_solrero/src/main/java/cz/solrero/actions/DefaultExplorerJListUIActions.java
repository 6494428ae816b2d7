/*
 * Builds a fixed set of actions for a list explorer. The constructor stores the source and then
 * fills the enumeration with back, forward, up, a separator, refresh and view-mode actions, each
 * given the same ListExplorerVisual.
 */
package cz.solrero.actions;

import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.ListExplorerVisual;

/**
 * Default UIActions enumeration for explorer JList
 */

@Deprecated
public class DefaultExplorerJListUIActions extends UIActionEnumeration {

    ListExplorerVisual source;

    public DefaultExplorerJListUIActions(ListExplorerVisual source) {
        this(source, null);
    }

    public DefaultExplorerJListUIActions(ListExplorerVisual source, ElementFilter filter) {
        // The parent gets null plus the filter; the source is stored only afterwards, so setSource
        // must run before setup, or every action would capture a null source.
        super(null, filter);
        setSource(source);
        setup();
    }

    public void setSource(ListExplorerVisual source) {
        this.source = source;
    }

    public ListExplorerVisual getSource() {
        return this.source;
    }

    /**
     * Each action keeps the reference it was built with, so calling setSource after construction
     * does not retarget the actions already added; they stay in the order back, forward, up,
     * separator, refresh, view mode.
     */
    void setup() {
        add(new BackAction(getSource()));
        add(new FwdAction(getSource()));
        add(new UpAction(getSource()));

        add(new UIActionSeparator());
        add(new RefreshAction(getSource()));

        add(new ViewModeAction(getSource()));
    }
}
