/*
 * Defines the context actions of a property group: open, rename and delete. Each is registered for
 * the popup menu in the "root" context, and open is the default.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ui.RenameElementDialog;

public class ElementPropertyGroupActions extends UIActionEnumeration {
	
	public void init(){
		// Clears earlier entries so that calling init again does not register each action twice.
		clear();
		a = adda(new UIAction("Otevřít") {
			public void exec(ExecEnv env) {
				// Only an ElementPropertiesWindow control shows the referenced node. Any other
				// control, or a missing env, does nothing.
				if (env !=null && env.getControl()!=null && env.getControl() instanceof ElementPropertiesWindow) {
					((ElementPropertiesWindow) env.getControl()).getElementPanel().setElementNode(env.getRefNode());
				}
			}
		});
		a.addEnv(null,"root","popupmenu");
		setDefault(a);
		a = adda (new UIAction ("Přejmenovat") {
			public void exec(ExecEnv env) {
				RenameElementDialog.renameElement(env.getRef(),env.getControl());
			}
		});
		a.addEnv(null,"root","popupmenu");
		a = adda (new UIAction("Odstranit") {
			public void exec(ExecEnv env) {
				ElementPropertyGroup epg = (ElementPropertyGroup)env.getRef();
				// The group is first deleted as an element and only then removed from its model's
				// children.
				epg.delete();
				epg.getElementPropertyClass().remove(epg);
			}
		});
		a.addEnv(null,"root","popupmenu");
	}

}
