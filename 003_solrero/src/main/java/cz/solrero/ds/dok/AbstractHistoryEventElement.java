/*
 * Base for history event elements that answers a fixed set of upper-case property names from its
 * own getters and passes other names to the parent class. Its property model is the shared
 * HistoryEventModel combined with the element's own model, built lazily.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public abstract class AbstractHistoryEventElement extends AbstractPropertyElement implements HistoryEventElement {

	
	ViewMode[] supportedViewModes;

	public ElementComparator[] createDefaultComparators() {
		return null;
	}
	
	ElementPropertyModel combinedPropertyModel;
	
	public ElementPropertyModel getPropertyModel() {
		if (combinedPropertyModel == null) {
			// HistoryEventModel comes first in the combined model, ahead of the element's own
			// model.
			combinedPropertyModel = new ElementPropertyModel(new ElementPropertyModel[]{HistoryEventModel.getInstance(),super.getPropertyModel()});
		}
		return combinedPropertyModel;
	}
	
	public void setPropertyModel(ElementPropertyModel model) {
		super.setPropertyModel(model);
		// Discards the combined model so that the next getPropertyModel builds it again around the
		// new model.
		combinedPropertyModel = null;
	}
	

	public Object get(String propertyName) {
		if(propertyName==null) {
			return null;
		}
		// Matching ignores case and surrounding spaces, so " datum " resolves to DATUM.
		propertyName = propertyName.trim().toUpperCase();
		if("DATUM".equals(propertyName)) {
			return getDatum();
		}
		if("UDALOST".equals(propertyName)) {
			return getUdalostType().getName();
		}
		if("ODPOSOBA".equals(propertyName)) {
			return getOdpOsobaNazev();
		}
		if("PROVEDL".equals(propertyName)) {
			return getProvedlNazev();
		}
		if("VERZE".equals(propertyName)) {
			return getVerzeObjektu();
		}
		if("POPIS".equals(propertyName)) {
			return getPopis();
		}
		return super.get(propertyName);
	}
	
	
	
	
	
	/**
	 * History events are leaves and take no children.
	 */
	public boolean getAllowsChildren() {
		return false;
	}


	

	
	public ViewMode getPreferredViewMode() {

		return null;
	}

	public HistoryEventType.HistoryEventDetailComponent getPopisAsComponent() {
		HistoryEventType ht = getUdalostType();
		// With no event type there is no detail component, so null is returned.
		if(ht == null) {
			return null;
		}
		return ht.getDetailComponent(this);
	}
}
