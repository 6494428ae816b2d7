/*
 * Acts as a fixed node named for the event log, whose children are event entries loaded through
 * the application API. getChildren asks DSAPI for the enumeration class on each call and has
 * ElementEnumerationToolkit create an instance from it, passing this element and the filters. The
 * id given to the constructor is returned by getId as is, not read from a property. Children are
 * shown in a table view with the client event property model.
 */
package cz.solrero.crm.aplikace;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.crm.aplikace.action.AplikaceKlientProtokolUdalostiActions;
import cz.solrero.crm.aplikace.model.AplikaceKlientUdalostModel;
import cz.solrero.ds.api.AplikaceAPI;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class AplikaceKlientProtokolUdalostiElement extends AbstractPropertyElement {

	/**
	 * Set once by the constructor; getId returns it unchanged.
	 */
	Object id = null;
	static ViewMode [] viewModes = {
		new  TableViewMode ()
	};
	
	public AplikaceKlientProtokolUdalostiElement(Object id) {
		this.id = id;
		this.setName ("Protokol událostí");
		this.setDescription ("Protokol událostí");
		this.setActions (UIActionProvider.getInstance (AplikaceKlientProtokolUdalostiActions.class));
	}
	
	public Object getId() {
		return id;
	}

	public ViewMode[] getSupportedViewModes() {
		return viewModes;
	}

	public ViewMode getPreferredViewMode() {
		return null;
	}

	/**
	 * Children use the client event model, the same one AplikaceKlientUdalostElement sets on
	 * itself.
	 */
	public ElementPropertyModel getChildrenPropertyModel () {
		return AplikaceKlientUdalostModel.getInstance ();
	}
	
	public ElementComparator[] createDefaultComparators() {
		return null;
	}
	
	public boolean getAllowsChildren() {
		return true;
	}
	
	public ElementEnumeration getChildren (ElementFilter... filter) {
		AplikaceAPI.ProtokolUdalostiEnumeration pue = null;

		// The concrete enumeration type is fetched from the API at each call, not cached.
		Class <? extends AplikaceAPI.ProtokolUdalostiEnumeration> clazz = 
				DSAPI.getAplikaceAPI().getProtokolUdalostiEnumeration ();
		
		pue = (AplikaceAPI.ProtokolUdalostiEnumeration) ElementEnumerationToolkit.instantiateEnumeration (
				clazz, 
				this, 
				filter
		);
		
		return pue;
	}
	
}
