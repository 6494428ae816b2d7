/*
 * Registers the actions for a single note. AppendFile from NoteAttachmentsActions is reused in the
 * note window's root menu and toolbar, together with a toolbar separator. Delete and properties
 * are added to the popup menu and tree popup, and properties is the default in both. Properties
 * opens a NoteWindow on the referenced element. Delete asks for confirmation, deletes the note and
 * refreshes the children of the referenced node.
 */
package cz.solrero.note.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.note.NoteElement;
import cz.solrero.note.ui.NoteWindow;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

/**
 * Akce na NoteElement
 * <p> 
 */
public class NoteElementActions extends UIActionEnumeration {
    @Override
    public void init() {
        super.init();
        UIAction action = null;
        action = adda(new NoteAttachmentsActions.AppendFile());
        action.addEnv("noteWindow", "properties", "rootmenu","Soubor|[3]"); //NON-NLS
        action.addEnv("noteWindow", "properties", "toolbar", 11);
        action = addSeparator();
        action.addEnv("noteWindow", "properties", "toolbar", 10);

        action = adda(new OdstranitAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        action = adda(new VlastnostiAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        // At this point action holds the VlastnostiAction, so both defaults point to properties.
        setDefault(null, null, "popupmenu", action);
        setDefault(null, null, "treepopup", action);
    }
    static public class PrejmenovatAction extends UIAction {
        public PrejmenovatAction() {
            setName("Přejmenovat");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            if (RenameElementDialog.renameElement(env.getRef(), env.getControl()) != RenameElementDialog.CANCELLED) {
                // jmeno zmeneno
            }
        }
    }

    static public class VlastnostiAction extends UIAction {
        public VlastnostiAction() {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }

        public void exec(ExecEnv env) {
            // Each run creates a new NoteWindow, binds it to the referenced element and shows it.
            NoteWindow w = new NoteWindow();
            w.setPutImmediately(false);
            w.setElement(env.getRef());
            w.setVisible(true);
        }
    }

    static public class OdstranitAction extends UIAction {
        public OdstranitAction() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            if (Dlg.confirmStr(env.getControlAsComponent(), "Opravdu chcete odstranit poznámku?", "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
                try {
                    ((NoteElement) env.getRef()).delete();
                    env.getRefNode().refreshChildren();
                } catch (Exception ex) {
                    Dlg.messageStr(env.getControlAsComponent(), "Nepodařilo se odstranit poznámku", JOptionPane.ERROR_MESSAGE);
                    ex.printStackTrace();
                }
            }
        }
    }

}
