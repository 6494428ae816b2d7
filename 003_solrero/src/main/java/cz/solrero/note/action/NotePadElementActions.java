/*
 * Registers the actions for a notepad: a new note as the default, then a separator, rename and
 * delete in both the popup menu and the tree popup. New note opens a NoteWindow on a fresh
 * NoteElement filled with the current user, the current date and the parent notepad. Rename stores
 * the notepad with put only after the rename dialog succeeds. Delete asks for confirmation,
 * deletes the notepad, and then notifies and refreshes the referenced node.
 */
package cz.solrero.note.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.note.NoteElement;
import cz.solrero.note.NotePadElement;
import cz.solrero.note.ui.NoteWindow;
import cz.solrero.ui.Dlg;

import java.util.Date;
import javax.swing.JOptionPane;

/**
 * Akce u záznamníku
 * <p> 
 */
public class NotePadElementActions extends UIActionEnumeration {

    @Override
    public void init() {
        super.init();
        UIAction action = null;

        action = adda(new PridatAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");

        // Makes the PridatAction, which action holds at this point, the default action.
        setDefault(action);

        action = addSeparator();
        action.addEnv(null, null, "popupmenu", null, false);
        action.addEnv(null, null, "treepopup", null, false);

        action = adda(new PrejmenovatAction());
        action.addEnv(null, null, "popupmenu", null, false);
        action.addEnv(null, null, "treepopup", null, false);
        action = adda(new OdstranitAction());
        action.addEnv(null, null, "popupmenu", null, false);
        action.addEnv(null, null, "treepopup", null, false);
    }

    static public class PridatAction extends UIAction {
        public PridatAction() {
            setName("Nová poznámka");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            // Nothing happens unless the ref is a NotePadElement.
            if (env.getRef() != null) {

                if (env.getRef() instanceof NotePadElement) {
                    NotePadElement np = (NotePadElement) env.getRef();

                    NoteWindow nw = new NoteWindow();
                    nw.setPutImmediately(false);

                    // Builds the new note in memory with the current user's name value, the
                    // current user's id and the current date. This method does not call put on it;
                    // the note is only handed to the window.
                    NoteElement e = new NoteElement();
                    e.set("A001_NAZEV", AppContext.getDefaultInstance().getCurrentUser().get("A001_NAZEV"));
                    e.set("D040_A001_ID", AppContext.getDefaultInstance().getCurrentUserId());
                    e.set("D040_DATE", new Date());
                    // Links the note to its notepad in two ways: as its parent element and through
                    // the notepad id stored in its fields.
                    e.setParentElement(np);
                    e.set("D040_D041_ID", ((NotePadElement) env.getRef()).getId());

                    nw.setElement(e);
                    nw.setVisible(true);
                }
            }
        }
    }

    static public class PrejmenovatAction extends UIAction {
        public PrejmenovatAction() {
            setName("Přejmenovat");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            // Calls put only when the dialog does not return CANCELLED, so a cancelled rename
            // writes nothing; a failure in put is shown through Dlg.exception.
            if (RenameElementDialog.renameElement(env.getRef(), env.getControl()) != RenameElementDialog.CANCELLED) {
                try {
                    ((NotePadElement) env.getRef()).put();
                } catch (Exception ex) {
                    Dlg.exception(ex);
                }
            }
        }
    }

    static public class OdstranitAction extends UIAction {
        public OdstranitAction() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            if (Dlg.confirmStr(env.getControlAsComponent(), "Opravdu chcete odstranit poznámkový blok?", "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
                try {
                    ((NotePadElement) env.getRef()).delete(true);
                    env.getRefNode().elementChildrenChanged(new ElementEvent(env.getRef()));
                    env.getRefNode().refreshChildren();
                } catch (Exception ex) {
                    Dlg.messageStr(env.getControlAsComponent(), "Nepodařilo se odstranit poznámkový blok", JOptionPane.ERROR_MESSAGE);
                    ex.printStackTrace();
                }
            }
        }
    }

}
