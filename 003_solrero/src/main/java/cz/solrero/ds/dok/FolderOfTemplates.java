/*
 * Folder set up for templates: it uses the template action list and the ordinary folder drop
 * reactions, and takes its children from the template enumeration returned by DSAPI.getDocAPI().
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.datatransfer.Reactions;

public class FolderOfTemplates extends Folder {
	public FolderOfTemplates() {
		this.setName("Složka");
		this.setDescription("Složka dokumentů");
		this.setIcon(DSIcon.FOLDER_TEMPLATES_ICON);
		this.setActions(UIActionProvider.getInstance(FolderOfTemplatesActions.class));				
		this.setReactions(Reactions.getInstance(FolderReactions.class));				
		this.setCustomChildren(DSAPI.getDocAPI().getDocTemplatesEnumeration());
	}
}
