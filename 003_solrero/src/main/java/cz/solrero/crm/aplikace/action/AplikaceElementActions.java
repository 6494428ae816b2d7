/*
 * Registers the context-menu actions for an application element: a bindings entry, a remove entry
 * and a properties entry, separated by two separators, each offered in both the "popupmenu" and
 * "treepopup" menus. Removal asks for a yes/no confirmation before deleting the referenced
 * element, and the properties entry opens an AplikaceWindow on it.
 */
package cz.solrero.crm.aplikace.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.ui.AplikaceWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class AplikaceElementActions extends UIActionEnumeration {

	@Override
	public void init() {
		UIAction action = adda(new BindingsForElementAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action = adda(new UIActionSeparator());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action = adda(new RemoveAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action = adda(new UIActionSeparator());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action = adda(new PropertiesAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		// A further environment with "binding.properties" in the second slot also offers the
		// properties entry there.
		action.addEnv(null, "binding.properties", "popupmenu");
		// The variable was reassigned for every entry, so at this point it holds PropertiesAction,
		// which becomes the default action.
		setDefault(action);
	}

	public static class RemoveAction extends UIAction {

		public RemoveAction() {
			setName("Odstranit aplikaci");
			setIcon(ExpIcon.DELETE_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			int result = Dlg.confirmStr(env.getControlAsComponent(), "Přejete si odstranit aplikaci "+env.getRef().getDisplayName(), "Odstranit aplikaci", "YES NO", JOptionPane.QUESTION_MESSAGE);
			// Only an explicit Dlg.YES deletes; any other answer leaves the element untouched.
			if (result == Dlg.YES) {
				try {
					((AplikaceElement)env.getRef()).delete();
				}
				catch (Exception ex) {
					// A failed delete is only printed to the error stream, and the user gets no
					// message.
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
			AplikaceWindow window = new AplikaceWindow();
			// The window gets the calling environment as well as the element, unlike the
			// new-application path in AplikaceModulElementActions, which passes only the element.
			window.setCallerEnv(env);
			window.setElement(env.getRef());
			window.setVisible(true);
		}

	}

}
