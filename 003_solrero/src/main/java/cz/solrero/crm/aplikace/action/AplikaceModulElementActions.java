/*
 * Defines the actions on the application module node: browse, browse in a new browser, and add an
 * application. Adding builds an AplikaceElement named "Nová aplikace", attaches it under the
 * referenced module and opens an AplikaceWindow on it.
 */
package cz.solrero.crm.aplikace.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.ui.AplikaceWindow;
import cz.solrero.ds.DSIcon;

public class AplikaceModulElementActions extends UIActionEnumeration {

	@Override
	public void init() {
		UIAction action = adda(new BrowseAction());
		// The five-argument addEnv, called with a false final flag, returns the created
		// environment. setDefault then makes BrowseAction the default only within that
		// environment.
		ExecEnv defaultOutside = action.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
		setDefault(defaultOutside, action);
		action = adda(new BrowseInNewBrowser());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action = adda(new AppendAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
	}

	public static class AppendAction extends UIAction {

		public AppendAction() {
			setName("Přidat aplikaci");
			setIcon(DSIcon.APLIKACE);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			AplikaceElement element = new AplikaceElement();
			element.setName("Nová aplikace");
			// The referenced module becomes the new element's parent.
			element.setParentElement(env.getRef());
			AplikaceWindow aplikaceWindow = new AplikaceWindow();
			aplikaceWindow.setElement(element);
			aplikaceWindow.setVisible(true);
		}

	}
}
