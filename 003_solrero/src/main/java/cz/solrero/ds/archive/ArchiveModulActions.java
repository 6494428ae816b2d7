/*
 * Builds the menus for the archive module node: browse, browse in a new browser, a separator, and
 * creation of a new archive.
 */
package cz.solrero.ds.archive;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.ui.Dlg;

public class ArchiveModulActions extends UIActionEnumeration {

	public void init() {
		a=adda(new BrowseAction());
		// The environment returned here is passed to setDefault, which makes browse the default
		// action in popupmenu.
		ExecEnv env=a.addEnv(null, null, "popupmenu", null, false);
		setDefault(env, a);
		
		a=adda(new BrowseInNewBrowser());
		a.addEnv(null, null, "popupmenu", null, false);
		a.addEnv(null, null, "treepopup");
		
		a=addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");

		a=adda(new NewAction());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		
		
	}
	

	class NewAction extends UIAction{

		public NewAction(){
			super();
			setName("Nový archiv");
		}

		/**
		 * The new archive is not stored here; it reaches the server only when the properties
		 * window's apply calls put.
		 */
		public void exec(ExecEnv env) {
			Archive newArchive=new Archive();
			newArchive.setName("Nový archiv");
			try{
				ArchivePropertiesWindow win = new ArchivePropertiesWindow(newArchive);
				win.setVisible(true);
			}catch(Exception ex){
				Dlg.exception(ex);
			}
		}

	}

}
