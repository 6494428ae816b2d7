/*
 * Top-level Aplikace node whose children come from the application module enumeration that DSAPI
 * supplies once, at construction. getChildrenPropertyModel gives AplikaceElementModel for those
 * children.
 */
package cz.solrero.crm.aplikace;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.crm.aplikace.action.AplikaceModulElementActions;
import cz.solrero.crm.aplikace.model.AplikaceElementModel;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class AplikaceModulElement extends AppElement implements PropertyElementParent {
	
	public AplikaceModulElement() {
		this.setName ("Aplikace");
		this.setDescription ("Aplikace");
		this.setIcon (DSIcon.APLIKACE);
		
		this.setActions (UIActionProvider.getInstance (AplikaceModulElementActions.class));
		
		// The enumeration is fetched in the constructor, so DSAPI is used as soon as this node is
		// created.
		this.setCustomChildren (DSAPI.getAplikaceAPI().getAplikaceModulEnumeration ());
	}

	public ElementPropertyModel getChildrenPropertyModel() {
		return AplikaceElementModel.getInstance();
	}

}
