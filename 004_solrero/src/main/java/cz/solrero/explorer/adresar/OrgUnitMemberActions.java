/*
 * Provides the context actions for unit members: delete with the organigram.modify permission key,
 * a separator, and properties. Each is registered for the root popup menu and the tree popup.
 * Properties opens the member editing window on the referenced element.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.ui.OrgUnitMemberWindow;

public class OrgUnitMemberActions extends UIActionEnumeration {

    public void init() {
        a = adda(new DeleteAction());
        a.setPermissionKey("organigram.modify");
        a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = addSeparator();
        a.addEnv(null,"root","popupmenu");
        a.addEnv(null,"root","treepopup");
        a = adda(new Vlastnosti());
        a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		// Set right after properties is added, so properties becomes the default action of the
		// root popup menu.
		setDefault(null,"root","popupmenu",a);
    }

    public static class Vlastnosti extends UIAction {

		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			OrgUnitMemberWindow w = new OrgUnitMemberWindow();
			w.setElement(env.getRef());
			w.setVisible(true);
		}
	}
}
