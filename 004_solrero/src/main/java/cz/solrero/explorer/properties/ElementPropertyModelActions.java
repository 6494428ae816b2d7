/*
 * Defines the popup actions for a property model: add a new data field (the default), a separator,
 * and refresh. Adding creates a String property, attaches it to the model, notifies listeners and
 * then opens an editor window on the new property.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.properties.ui.ElementPropertyPropertiesWindow;

public class ElementPropertyModelActions extends UIActionEnumeration {
	
	
	public void init(){
		
		a = adda (new PridatVlastnostAction());
		a.addEnv(null,null,"popupmenu");
		// Makes adding a field the default action in the popup menu context.
		setDefault(null,null,"popupmenu",a);
		
		a = addSeparator();
		a.addEnv(null,null,"popupmenu");
		
		a = adda (new AktualizovatAction());
		a.addEnv(null,null,"popupmenu");
		
	}

	public static class PridatVlastnostAction extends UIAction {
		
		public PridatVlastnostAction(){
			setId("pridatVlastnostAction");
			setName("Nové datové pole");
			setIcon(ExpIcon.PROPERTY_ICON);
		}
		
		public void exec(ExecEnv env){
			ElementPropertyModel target = null;
			// The element in the env is checked first and the ref is the fallback. If neither is a
			// model, nothing happens.
			if (env.getElement() instanceof ElementPropertyModel) {
				target = (ElementPropertyModel)env.getElement();
			} else if (env.getRef() instanceof ElementPropertyModel) {
				target = (ElementPropertyModel)env.getRef();
			}
			if (target != null) {
				ElementProperty ep = new ElementProperty();
				// The model keys its lookup map by the trimmed, lower-cased name, so a second
				// "new" replaces the first in get("new") while both stay in the child list.
				ep.setName("new");
				ep.setDescription("Nové pole");
				ep.setColumnClass(String.class);
				target.add(ep);
				// Fires the children-changed event before the editor opens, so views list the new
				// field while it is being edited.
				target.fireElementChildrenChanged(new ElementEvent(target));
				
				ElementPropertyPropertiesWindow w = new ElementPropertyPropertiesWindow();
				w.setElement(ep);
				w.setVisible(true);
			}
		}
		
	}
	public static class AktualizovatAction extends UIAction {
		
		public AktualizovatAction(){
			super();
			setName("Aktualizovat");
		}
		
		public void exec(ExecEnv env){
			// Refreshes only when the control is an ExplorerVisual; otherwise the action does
			// nothing.
			if (env.getControl() instanceof ExplorerVisual) {
				((ExplorerVisual)env.getControl()).refresh();
			}
		}
		
	}
}
