/*
 * Root node for archive management whose children come from the document API's archive
 * enumeration, shown through ArchiveModel columns and using the module's menu actions.
 */
package cz.solrero.ds.archive;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppElement;

public class ArchiveModule extends AppElement {

	public ArchiveModule(){
		setName("Archiv");
		setIcon(DSIcon.ARCHIVE_ICON);
		setDescription("Správa archivů");
		setCustomChildren(DSAPI.getDocAPI().getArchiveEnumeration());
		setActions(UIActionProvider.getInstance(ArchiveModulActions.class));
		setChildrenPropertyModel(ArchiveModel.getInstance());
	}
	
}
