/*
 * Property element for one sale record, keyed by C008_ID, that can hold its client contact in
 * memory. Saving and server-side deletion go through the CRM API, and its actions come from
 * ProdejActions.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.sort.ElementComparator;

import java.awt.Color;

public class ProdejElement extends AbstractPropertyElement {
	public ProdejElement() {
		setActions(UIActionProvider.getInstance(ProdejActions.class));
		setPropertyModel(ProdejModelProdukt.instance);
	}
	public ElementComparator[] createDefaultComparators() {
		return null;
	}
	
	public boolean getAllowsChildren() { return false; }
	
	public Object getId() { return get("C008_ID"); }
	
	public void setId(Object id) { set("C008_ID", id); }
	
	public void put() throws Exception {
		// The client's id is copied into C008_A001_ID only while that key is empty, so an existing
		// link is kept.
		if (getKlient()!=null && get("C008_A001_ID") == null)
			set("C008_A001_ID", getKlient().getId());
		DSAPI.getCRMAPI().put(this);
	}
	
	private AdresarKontaktElement klient;
	
	public void setKlient(AdresarKontaktElement klient) {
		this.klient = klient;
	}
	
	public AdresarKontaktElement getKlient() {
		return klient;
	}
	
	public Color getColorFg(String propertyName) {
		// Same colour for every property: rows with a parent address id get the sub-address
		// colour, all others null.
		return get("A001_ID_RODIC") == null ? null : AdresarKontaktElement.PODADRESA_COLOR;
	}
	
	public void delete(boolean eraseOnServer) throws Exception {
		// The local delete runs whether or not the server copy is erased.
		if (eraseOnServer) DSAPI.getCRMAPI().delete(this);
		super.delete();
	}
}
