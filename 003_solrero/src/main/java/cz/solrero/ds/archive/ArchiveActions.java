/*
 * Builds the popup and tree-popup menus for a single archive: rename, delete, a separator and
 * properties. Rename saves the element and notifies listeners, and properties opens the archive's
 * properties window.
 */
package cz.solrero.ds.archive;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;

public class ArchiveActions extends UIActionEnumeration{

	public void init() {
		a=adda(new RenameAction());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");

		a=adda(new DeleteAction());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		
		a=addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		
		a=adda(new VlastnostiAction());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		
		// At this point a still holds the properties action, so properties becomes the default in
		// the popupmenu environment.
		setDefault(null, null, "popupmenu", a);
		
	}

	static class RenameAction extends UIAction{

		public RenameAction(){
			super();
			setName("Přejmenovat");
		}

		public void exec(ExecEnv env) {
			if (env.getRef()!=null && env.getRef() instanceof Archive){
				// The archive is saved and a change event is fired only when the dialog does not
				// return CANCELLED. If put throws, the error is shown and no event is fired.
				if (RenameElementDialog.renameElement(env.getRef(),env.getControl())!=RenameElementDialog.CANCELLED){
					Archive ds=(Archive)env.getRef();
					try{
						ds.put();
						ds.fireElementChanged(new ElementEvent(ds));
					}catch(Exception ex){
						Dlg.exception(ex);
					}
				}
			}

		}

	}

	static class VlastnostiAction extends UIAction{

		public VlastnostiAction(){
			super();
			setId("properties.show");
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		public void exec(ExecEnv env) {
			// A null or non-Archive reference does nothing.
			if (env.getRef()!=null && env.getRef() instanceof Archive){
				Archive ds=(Archive)env.getRef();
				ArchivePropertiesWindow win=new ArchivePropertiesWindow(env.getRef());
				win.setVisible(true);
			}
		}

	}

}
