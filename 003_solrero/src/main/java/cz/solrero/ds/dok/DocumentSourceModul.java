/*
 * Provides the root node for document storages: its children come from the document API's source
 * enumeration. Its actions let the user browse it, open it in a new browser or create a new
 * storage.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ui.DocumentSourcePropertiesWindow;
import cz.solrero.explorer.AppElement;
import cz.solrero.ui.Dlg;

public class DocumentSourceModul extends AppElement {

	public DocumentSourceModul() {
		super();
		setName("Úložiště dokumentů");
		setIcon(DSIcon.DOCSOURCE_ICON);
		setDescription("Správa uložišť dokumentů");
		setCustomChildren(DSAPI.getDocAPI().getDocumentSourceEnumeration());
		setActions(UIActionProvider.getInstance(DocumentSourceModulActions.class));
	}
	public static class DocumentSourceModulActions extends UIActionEnumeration {
		UIAction action;

		public void init() {
			action = adda(new BrowseAction());
			// The environment returned for the popup menu is kept so that browse can be made the
			// default action there.
			ExecEnv env = action.addEnv(null, null, "popupmenu", null, false);
			setDefault(env, action);

			action = adda(new BrowseInNewBrowser());
			action.addEnv(null, null, "popupmenu", null, false);
			action.addEnv(null, null, "treepopup");
			action = addSeparator();
			action.addEnv(null, null, "popupmenu");
			action.addEnv(null, null, "treepopup");
			action = adda(new NovyAction());
			action.addEnv(null, null, "popupmenu");
			action.addEnv(null, null, "treepopup");
		}
		class NovyAction extends UIAction {
			public NovyAction() {
				setName("Nové úložiště");
			}

			public void exec(ExecEnv env) {
				// A new storage always starts as a DocumentDBSource; it gets the module as its
				// parent only when the action runs on the module itself.
				DocumentDBSource newDocumentSource = new DocumentDBSource();
				newDocumentSource.setName("Nové úložiště");
				if (env.getRef() instanceof DocumentSourceModul)
					newDocumentSource.setParentElement(env.getRef());
				// An exception while creating or showing the properties window is reported through
				// Dlg.exception instead of being thrown.
				try {
					DocumentSourcePropertiesWindow win = new DocumentSourcePropertiesWindow(newDocumentSource);
					win.setVisible(true);
				} catch (Exception ex) {
					Dlg.exception(ex);
				}
			}
		}
	}
}
