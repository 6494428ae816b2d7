/*
 * Represents a single client event entry as a leaf node that saves and removes itself through the
 * application API, using the client event property model with its own icon and actions. It returns
 * null for its view modes, preferred view, comparators and children.
 */
package cz.solrero.crm.aplikace;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.crm.aplikace.action.AplikaceKlientUdalostActions;
import cz.solrero.crm.aplikace.model.AplikaceKlientUdalostModel;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class AplikaceKlientUdalostElement extends AbstractPropertyElement {

	public AplikaceKlientUdalostElement() {
		this.setIcon (DSIcon.APLIKACE_KLIENT_UDALOST);
		this.setActions (UIActionProvider.getInstance (AplikaceKlientUdalostActions.class));
		this.setPropertyModel (AplikaceKlientUdalostModel.getInstance ());
	}
	
	public void put() throws Exception {
		DSAPI.getAplikaceAPI().put (this);		
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	public boolean getAllowsChildren() {
		return false;
	}
	
	public void delete() {
		// The server delete runs first; if it throws, the local removal is skipped and the
		// exception is only printed.
		try {
			DSAPI.getAplikaceAPI().delete (this);
			super.delete ();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ElementEnumeration getChildren (ElementFilter... filter) {
		return null;
	}

	@Override
	public ViewMode getPreferredViewMode() {
		return null;
	}

	public ViewMode[] getSupportedViewModes() {
		return null;
	}
	
}
