/*
 * An explorer node whose children are documents taken from the document API's enumeration, with a
 * `ZasilkaFilter` built from the stored shipment id added to that enumeration. The children are
 * shown with the columns of the `DocumentSeznamModel` singleton. Until `setZasilkaId` is called
 * with a non-null value, the node yields no enumeration.
 */
package cz.solrero.ds.po;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.DocumentSeznamModel;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

public class ZasilkaDokumentyElement extends AbstractElement implements PropertyElementParent {
	private Object zasilkaId;
	private ElementPropertyModel childrenPropertyModel;
	
	
	
	public ZasilkaDokumentyElement() {
	    super();
	    setName("Dokumenty ze zásilky");
	    setIcon(DSIcon.POZASILKA);
	    // Every instance starts with the shared document list model; `setChildrenPropertyModel`
	    // can replace it.
	    setChildrenPropertyModel( DocumentSeznamModel.getInstance() );
	}

	public ElementComparator[] createDefaultComparators() {
		// Returns null, so no default sort order is supplied.
		return null;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public ElementEnumeration getChildren(ElementFilter... filter) {
		// Returns null rather than an empty enumeration, so callers must handle the no-id case.
		if (getZasilkaId() == null) return null;
		ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration( DSAPI.getDocAPI().getDocEnumeration(), this, filter);
		ZasilkaFilter zf = new ZasilkaFilter(getZasilkaId());
		// Added after the caller's filters have been applied to the enumeration, and built from
		// the id current at this call.
		enu.addFilter(zf);
		return enu;
	}

	public void setZasilkaId(Object zasilkaId) {
		this.zasilkaId = zasilkaId;
	}

	public void setChildrenPropertyModel(ElementPropertyModel childrenPropertyModel) {
		this.childrenPropertyModel = childrenPropertyModel;
	}

	public Object getZasilkaId() {
		return zasilkaId;
	}

	public ElementPropertyModel getChildrenPropertyModel() {
		return childrenPropertyModel;
	}
}
