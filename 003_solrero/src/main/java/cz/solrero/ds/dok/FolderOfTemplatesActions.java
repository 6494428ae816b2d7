/*
 * Action list for a template folder, built from the same parts as FolderActions.init: browsing as
 * the default, a new-document action relabelled as a new template, a new folder and properties. It
 * registers no rename, spis or delete entries.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;

public class FolderOfTemplatesActions extends UIActionEnumeration {
	public void init() {
		a = adda(new BrowseAction());
		ExecEnv tmpe = new ExecEnv(null,null,"popupmenu");
		tmpe.setRefShouldEqualNode(false);
		a.addEnv(tmpe);
		setDefault(a);

		a = adda(new BrowseInNewBrowser());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a = addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		// adda receives a fresh NovyDokument, so renaming it to "Nová šablona" changes only this
		// entry and not the one FolderActions registers.
		a = adda(new cz.solrero.ds.dok.FolderActions.NovyDokument());
		a.setName("Nová šablona");
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a.addEnv(null,null,"rootmenu","Soubor|[1]");

		a = adda(new cz.solrero.ds.dok.FolderActions.NovaSlozka());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a.addEnv(null,null,"rootmenu","Soubor|[2]");
		a = addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a.addEnv(null,null,"rootmenu","Soubor|[3]");
		a = addSeparator();
		a.addEnv(null,null,"popupmenu",null,false);
		
		// anglicky: properties
		a = adda(new cz.solrero.ds.dok.FolderActions.Vlastnosti());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

	}
}
