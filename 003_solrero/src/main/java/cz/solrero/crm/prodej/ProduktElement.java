/*
 * Product node backed by C007 properties: ProduktModel describes its fields, ProduktActions its
 * menu, and saving and server deletion go through the CRM API.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.sort.ElementComparator;

public class ProduktElement extends AbstractPropertyElement {

	public ProduktElement() {
		setActions(UIActionProvider.getInstance(ProduktActions.class));
		setIcon(DSIcon.PRODUCT);
		setPropertyModel(ProduktModel.instance);
	}
	
	public ElementComparator[] createDefaultComparators() {
		// No default comparators for this node.
		return null;
	}

	/**
	 * Always true, so the node can hold children.
	 */
	public boolean getAllowsChildren() {
		return true;
	}

	public Object getId() {
		return get("C007_ID");
	}

	public void setId(Object id) {
		set("C007_ID", id);
	}

	/**
	 * Uloží produkt přes CRM API.
	 */
	public void put() throws Exception {
		DSAPI.getCRMAPI().put(this);
	}

	/**
	 * @param eraseOnServer - mazat ci nemazat na serveru.
	 */
	public void delete(boolean eraseOnServer) throws Exception {
		// Local removal comes first; the server delete runs only when eraseOnServer is true.
		super.delete();
		if (eraseOnServer)
			DSAPI.getCRMAPI().delete(this);
	}
}
