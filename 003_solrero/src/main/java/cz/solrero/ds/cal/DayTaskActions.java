/*
 * Defines the context actions for a single calendar task: create a task, delete, show the reminder
 * popup, and open properties. init registers each action, and two separators, in the same three
 * places: the root popup menu, the tree popup, and the Soubor menu of the properties root menu.
 * Vlastnosti is made the default action of the root popup.
 */
package cz.solrero.ds.cal;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.cal.ui.DayTaskWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

/*
 * Akce nad ukoly
 */
public class DayTaskActions extends UIActionEnumeration {

	public DayTaskActions() {
	}

	public void init() {
		UIAction action;

		// Reuses the day-level new-task action, which finds the day through this task's parent
		// element.
		action = adda(new DayTasksActions.NovyUkol());
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");

		action = addSeparator();
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");

		action = adda(new Odstranit());
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");

		action = adda(new CountDown());
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");

		action = addSeparator();
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");

		action = adda(new Vlastnosti());
		action.addEnv(null, "root", "popupmenu");
		action.addEnv(null, "root", "treepopup");
		action.addEnv(null, "properties", "rootmenu", "Soubor");
		setDefault(null, "root", "popupmenu", action);

	}

	static class Vlastnosti extends UIAction {
		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		/**
		 * Opens the task editor window on the referenced element.
		 */
		public void exec(ExecEnv env) {
			super.exec(env);
		    DayTaskWindow w = new DayTaskWindow();
		    w.setElement(env.getRef());
		    w.setVisible(true);
		}
	}

    static class Odstranit extends UIAction {
        public Odstranit() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }

        /**
         * Acts only on PuttableObject references and only after the user answers YES. delete(true)
         * also erases the record on the server, and any failure is reported through Dlg.exception
         * instead of propagating.
         */
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof PuttableObject) {
                if (SPDialog.confirmStr(env.getControlAsComponent(), "Opravdu odstranit?", "Otázka", "YES NO", JOptionPane.QUESTION_MESSAGE)
                    == Dlg.YES) {
                    try {
                        ((PuttableObject)env.getRef()).delete(true);
                    } catch (Exception ex) {
                        Dlg.exception(ex);
                    }
                }
            }
        }
    }
	
    static class CountDown extends UIAction {
        public CountDown() {
            setName("Odpočítat");
        }

        /**
         * Shows the task's reminder popup at once; other reference types are ignored.
         */
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof DayTaskElement) {
                ((DayTaskElement)env.getRef()).alert();
            }
        }
    }
}
