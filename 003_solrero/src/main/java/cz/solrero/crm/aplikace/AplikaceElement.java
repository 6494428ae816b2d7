/*
 * Represents one application record in the explorer tree and loads, saves and deletes it through
 * the application API of DSAPI. instantiate parses the init string against initMeta and, when it
 * carries an id, fills this element's properties from the server. getInitString goes the other
 * way, writing the C001_ID property back under the id key, and it returns null when that property
 * is unset. The element allows no children and offers one form view.
 */
package cz.solrero.crm.aplikace;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.crm.aplikace.action.AplikaceElementActions;
import cz.solrero.crm.aplikace.model.AplikaceElementModel;
import cz.solrero.crm.aplikace.ui.AplikaceObecneForm;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;

public class AplikaceElement extends AbstractPropertyElement implements PuttableObject {
	
	/**
	 * Init-string metadata with a single entry, id, typed as Integer.
	 */
	private static ElementInitMeta initMeta = new ElementInitMeta();
	static {
		initMeta.addEntry("id", "Identifikátor objektu", "Integer", true);
	}

	static ViewMode[] viewModes = {new AplikaceObecneForm()};

	public AplikaceElement() {
		this.setIcon (DSIcon.APLIKACE);
		this.setActions (UIActionProvider.getInstance (AplikaceElementActions.class));
		this.setPropertyModel (AplikaceElementModel.getInstance ());
	}
	
	public ElementComparator [] createDefaultComparators () {
		return null;
	}
	
	
	
	/**
	 * Deletes on the server and locally; delete(boolean) catches and prints its own errors.
	 */
	public void delete() {

		try {
			delete (true);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}
	
	@Override
	public ViewMode getPreferredViewMode() {
		return null;
	}

	public ViewMode [] getSupportedViewModes() {
		return viewModes;
	}
	
	public void put() throws Exception {
		DSAPI.getAplikaceAPI().put (this);
	}
	
	public ElementInitMeta getInitMeta() {
		return initMeta;
	}
	
	public Element instantiate(String initString)
			throws BadElementInitException {

		KeyValString kvs = ElementToolkit.initString(this, initString);
		
		if (kvs.get ("id") != null) { 
			// The id text is converted to an Integer first, so a non-numeric id throws
			// NumberFormatException before fill is reached.
			DSAPI.getAplikaceAPI().fill (new Integer (kvs.get ("id")), this);
		}
		
		return this;
	}

	public KeyValString getInitString() {
		if (this.get ("C001_ID") != null) {
			KeyValString kvs = new KeyValString ();
			kvs.put ("id", this.get ("C001_ID"));
			return kvs;
		}
		return null;
	}
	
	public void delete(boolean eraseOnServer) throws Exception {
		// If the server delete fails, the local delete is skipped, and the exception is printed
		// instead of reaching the caller.
		try {
			if (eraseOnServer) {
				DSAPI.getAplikaceAPI().delete (this);
			}
			super.delete ();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The id is kept in the C001_ID property, the same key read by getId and getInitString.
	 */
	public void setId (Object id) {
		this.set ("C001_ID", id);
	}
	
	@Override
	public Object getId () {
		return this.get ("C001_ID");
	}

	


}
