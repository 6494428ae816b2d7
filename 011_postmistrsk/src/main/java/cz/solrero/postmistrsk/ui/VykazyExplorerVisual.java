/*
 * Subclass of ListExplorerVisual that adds no behaviour beyond calling super.
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.explorer.ui.ListExplorerVisual;

public class VykazyExplorerVisual extends ListExplorerVisual {
	
	public VykazyExplorerVisual() {
		super();
	}
}
