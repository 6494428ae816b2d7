/*
 * Provides the context actions for organisational units. init adds browse, browse in a new
 * browser, new worker, new unit, rename, delete and properties, split into groups by separators.
 * Each entry is registered for the root popup menu and the tree popup, and delete is also
 * registered for multiple selections. Every action except browse, browse in a new browser and
 * properties carries the organigram.modify permission key; the new-unit action sets it in its own
 * constructor. The new-unit and new-worker actions save nothing themselves: they build an unsaved
 * element linked to the referenced unit and open its editing window.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.ui.OrgUnitMemberWindow;
import cz.solrero.explorer.adresar.ui.OrgUnitWindow;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

public class OrgUnitActions extends UIActionEnumeration {
	
	public void init() {
		a = adda(new BrowseAction());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		// Browse is the default action of the root popup menu.
		setDefault(null,"root","popupmenu",a);
		a = adda(new BrowseInNewBrowser());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = addSeparator();
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = adda(new NovyPracovnik());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null, "root", "treepopup");			
		a = adda(new NovaOrgUnit());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = addSeparator();
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = adda(new RenameAction());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = adda(new DeleteAction());
        a.setPermissionKey("organigram.modify");
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		// Delete is the only action also offered for multiple selections.
		a.addEnv(null,"root","multipopup");
		a = addSeparator();
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
		a = adda(new Vlastnosti());
		a.addEnv(null,"root","popupmenu");
		a.addEnv(null,"root","treepopup");
	}

	public static class NovaOrgUnit extends UIAction {

		public NovaOrgUnit() {
			setName("Nová organizační jednotka");
			setIcon(ExpIcon.KONTAKTGROUP);
            setPermissionKey("organigram.modify");
		}
		
		public void exec(ExecEnv env) {
			super.exec(env);
			OrgUnitWindow w = new OrgUnitWindow();
			OrgUnit ou = new OrgUnit();
			ou.setName("Nová organizační jednotka");
			// Invoked on a unit, the new unit gets that unit as parent element and its ID in
			// A025_A025_ID_PARENT. Invoked elsewhere, it starts without a parent.
			if (env.getRef() instanceof OrgUnit) {
				ou.setParentElement(env.getRef());
				ou.set("A025_A025_ID_PARENT",((OrgUnit)env.getRef()).getId());
			}
			w.setElement(ou);
			// The unit is only shown in the window; nothing is sent to the server here.
			w.setVisible(true);
		}
		
	}
	
	public static class RenameAction extends UIAction {
		
		public RenameAction() {
			setName("Přejmenovat");
            setPermissionKey("organigram.modify");
		}
		
		public void exec(ExecEnv env) {
			super.exec(env);
			// renameElement runs first, and the element is saved only when it returns 1 and the
			// element is a PuttableObject. Failures from put are shown in an exception dialog
			// rather than thrown.
			if (RenameElementDialog.renameElement(env.getRef(),env.getControlAsComponent()) == 1 &&
					env.getRef() instanceof PuttableObject) {
				try {
					((PuttableObject)env.getRef()).put();
				} catch (Exception ex) {
					Dlg.exception(ex);
				}
			}
		}
		
	}
	
	public static class Vlastnosti extends UIAction {
		
		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}
		
		public void exec(ExecEnv env) {
			super.exec(env);
			OrgUnitWindow w = new OrgUnitWindow();
			w.setElement(env.getRef());
			w.setVisible(true);
		}
		
	}
	
	public static class NovyPracovnik extends UIAction {
		
		public NovyPracovnik() {
			setName("Nový pracovník");
			setIcon(AdresarKontaktElement.kontaktIcon);
            setPermissionKey("organigram.modify");
		}
		
		public void exec(ExecEnv env) {
			super.exec(env);
			Object unitId = null;
			Element parent = null;
			// On a unit, the worker joins that unit. On a member, it joins the member's unit from
			// A026_A025_ID, with the member's parent as tree parent. Any other reference, or a
			// unit without an ID, leaves unitId null and shows the error message.
			if (env.getRef() instanceof OrgUnit) {
				unitId = ((OrgUnit)env.getRef()).getId();
				parent = env.getRef();
			} else if (env.getRef() instanceof OrgUnitMember) {
				unitId = ((OrgUnitMember)env.getRef()).get("A026_A025_ID");
				parent = env.getRef().getParentElement();
			}
			if (unitId != null) {
				OrgUnitMember m = new OrgUnitMember();
				m.set("A026_A025_ID",unitId);
				m.setParentElement(parent);
				OrgUnitMemberWindow w = new OrgUnitMemberWindow();
				w.setElement(m);
				w.setVisible(true);
			} else SPDialog.messageStr("Zde nelze vytvořit nového pracovníka", JOptionPane.ERROR_MESSAGE);
		}
		
	}	
}
