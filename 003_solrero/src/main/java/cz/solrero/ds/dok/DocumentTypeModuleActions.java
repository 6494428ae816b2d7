/*
 * Registers the menu for the document type module node: browse (the default action), browse in a
 * new window, and creating a top-level type. Each entry is added to both the popup and the tree
 * popup.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;

public class DocumentTypeModuleActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(new BrowseAction());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		// setDefault comes right after BrowseAction, while a still refers to it, which makes
		// browsing the default action.
		setDefault(a);
		a = adda(new BrowseInNewBrowser());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = addSeparator();
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		// Reuses the type-level NovyTyp, so its "documenttype.modify" permission applies here as
		// well, and the module becomes the parent of the new type.
		a = adda(new DocumentTypeActions.NovyTyp());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
	}

}
