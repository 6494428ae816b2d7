/*
 * Offers the actions for one calendar day cell: only the new-task action, placed in the root popup
 * and in the Soubor root menu, and set as the popup's default.
 */
package cz.solrero.ds.cal;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.cal.ui.DayTaskWindow;
import cz.solrero.explorer.AppContext;

/*
 * Akce nad ukoly
 */
public class DayTasksActions extends UIActionEnumeration {

	public DayTasksActions() {
	}

	public void init() {
		UIAction action;

		action = adda(new NovyUkol());
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "rootmenu", "Soubor");

		setDefault(null, "root", "popupmenu", action);

	}

	public static class NovyUkol extends UIAction {
		public NovyUkol() {
			setName("Nový úkol");
			setIcon(DSIcon.CALENDAR_TASK);
		}

		/**
		 * Starts a task for the day's owner and date and opens it in the editor window; nothing is
		 * saved at this point.
		 */
		public void exec(ExecEnv env) {
			super.exec(env);

			DayTasksElement parent = null;
			if (env.getRef() instanceof DayTasksElement) {
				parent = (DayTasksElement) env.getRef();
			} else if (env.getRef() instanceof DayTaskElement
					&& ((DayTaskElement) env.getRef()).getParentElement() instanceof DayTasksElement) {
				parent = (DayTasksElement) ((DayTaskElement) env.getRef()).getParentElement();
			}
			if (parent == null) {
				return;
			}
			DayTaskElement dte = new DayTaskElement();
			dte.setName("Nový úkol");
			dte.setParentElement(parent);
			// Any other reference leaves parent null, and the action has already ended above.
			dte.setOwner(parent.getOwner());
            if (parent.getOwner() != null) {
                // The creator ID is the current user, set only when the day has an owner.
                dte.set("D100_A001_ID", AppContext.getDefaultInstance().getCurrentUserId());
            }
            // The new task has no start yet, so setDate places it at the next full hour on the
            // chosen day, lasting one hour.
            dte.setDate(parent.getDate());
            DayTaskWindow w = new DayTaskWindow();
            w.setElement(dte);
            w.setVisible(true);
		}
	}
}
