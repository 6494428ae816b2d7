/*
 * Provides the remove and properties actions for a single client event. Both appear in popup and
 * tree menus and in the "protokolUdalosti" slot of the "CRMAplikaceKlientDetail" properties view.
 * Removal asks for a yes/no confirmation and then deletes the referenced event. Properties opens
 * an AplikaceKlientUdalostWindow on the existing event and is the default action.
 */
package cz.solrero.crm.aplikace.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.crm.aplikace.ui.AplikaceKlientUdalostWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class AplikaceKlientUdalostActions extends UIActionEnumeration {

	public static final String ID_DROP_UDALOST = "cz.solrero.crm.aplikace.action.aplikaceKlientUdalostAction.drop.udalost";

	@Override
	public void init() {
		UIAction action = adda(new DropAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action.addEnv("CRMAplikaceKlientDetail", "properties", "protokolUdalosti");
		action = adda(new PropertiesAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action.addEnv("CRMAplikaceKlientDetail", "properties", "protokolUdalosti");
		// The variable now holds PropertiesAction, so opening the event's properties is the
		// default rather than removing it.
		setDefault(action);
	}
	public static class DropAction extends UIAction {

		public DropAction() {
			setName("Odebrat");
			setIcon(ExpIcon.DELETE_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			int result = Dlg.confirmStr(env.getControlAsComponent(), "Přejete si odebrat událost ", "Odebrat událost", "YES NO", JOptionPane.QUESTION_MESSAGE);
			// Any answer other than Dlg.YES keeps the event.
			if (result == Dlg.YES) {
				try {
					((AplikaceKlientUdalostElement)env.getRef()).delete();
				}
				catch (Exception ex) {
					// Delete failures are only printed; the confirmation dialog has already closed
					// and nothing tells the user.
					ex.printStackTrace();
				}
			}
		}

	}
	public static class PropertiesAction extends UIAction {

		public PropertiesAction() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			AplikaceKlientUdalostWindow window = new AplikaceKlientUdalostWindow();
			// Unlike the append path, which opens a freshly built event, this passes the caller
			// environment along with the existing event.
			window.setCallerEnv(env);
			window.setElement(env.getRef());
			window.setVisible(true);
		}

	}

}
