/*
 * Builds the context actions for one document source. Rename, delete and properties appear in both
 * the popup menu and the tree popup, divided by a separator, and properties is the popup default;
 * save goes into the root menu under "Soubor".
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.actions.std.SaveAction;
import cz.solrero.ds.dok.ui.DocumentSourcePropertiesWindow;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;

public class DocumentSourceActions extends UIActionEnumeration {

	/**
	 * Reused as a cursor while init adds each action and attaches its environments.
	 */
	UIAction action;

	public void init() {
		action = adda(new RenameAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		
		action = adda(new DeleteAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");

		action = addSeparator();
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		
		action = adda(new VlastnostiAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		setDefault(null, null, "popupmenu", action);

		action = adda(new SaveAction());
		action.addEnv(null, null, "rootmenu", "Soubor");
		
	}
	static class RenameAction extends UIAction {
		public RenameAction() {
			setName("Přejmenovat");
		}

		public void exec(ExecEnv env) {
			if (env.getRef() != null && env.getRef() instanceof DocumentSource) {
				// The new name is saved to the server and listeners are told of the change only
				// when the dialog was not cancelled; an exception from put is caught, and no
				// change event is fired then.
				if (RenameElementDialog.renameElement(env.getRef(), env.getControl()) != RenameElementDialog.CANCELLED) {
					DocumentSource ds = (DocumentSource) env.getRef();
					try {
						ds.put();
						ds.fireElementChanged(new ElementEvent(ds));
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	static class VlastnostiAction extends UIAction {
		public VlastnostiAction() {
			setId("properties.show");
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		public void exec(ExecEnv env) {
			if (env.getRef() != null && env.getRef() instanceof DocumentSource) {
				DocumentSource ds = (DocumentSource) env.getRef();
				DocumentSourcePropertiesWindow win = new DocumentSourcePropertiesWindow(env.getRef());
				win.setVisible(true);
				// Fired after setVisible returns, so listeners refresh with whatever the window
				// left in the element.
				ds.fireElementChanged(new ElementEvent(ds));
			}
		}
	}
}
