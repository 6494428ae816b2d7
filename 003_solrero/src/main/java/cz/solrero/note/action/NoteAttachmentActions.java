/*
 * Registers three actions for a single note attachment: open it through a local copy, save it to a
 * file the user picks, and delete it. All three appear in the popup menu and the tree popup, and
 * open is the popup-menu default. Each action takes the attachment from env.getRef() and uses
 * env.getControlAsComponent() as the parent of its dialogs. After a delete, the list is rebuilt
 * only when the environment's element is a NoteAttachments.
 */
package cz.solrero.note.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.note.NoteAttachmentElement;
import cz.solrero.note.NoteAttachments;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.io.File;

public class NoteAttachmentActions extends UIActionEnumeration {

    @Override
    public void init() {
        super.init();
        UIAction action = null;

        action = adda(new OpenAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        // At this point action still holds the OpenAction; moving this call below the next adda
        // would make SaveAsAction the default instead.
        setDefault(null, null, "popupmenu", action);
        action = adda(new NoteAttachmentActions.SaveAsAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        action = adda(new DeleteAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
    }


    static public class OpenAction extends UIAction {
        public OpenAction() {
            setName("Otevřít");
            setIcon(ExpIcon.OPEN_READ);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
             // Any ref that is null or not a NoteAttachmentElement makes this action do nothing.
             if (env.getRef() != null && env.getRef() instanceof NoteAttachmentElement) {
                 NoteAttachmentElement noteAttachmentElement = (NoteAttachmentElement) env.getRef();
                 try {
                     // Copies the server file to a local file and hands the local copy to
                     // shellExec; a failure in either step prints the stack trace and shows an
                     // error message.
                     FileElement.shellExec(noteAttachmentElement.getServerFile().copyRemoteToLocal());
                 } catch (Exception e) {
                     e.printStackTrace();
                     Dlg.messageStr(env.getControlAsComponent(), "Nepodařilo se otevřít přílohu", JOptionPane.ERROR_MESSAGE);
                 }
             }
        }
    }
    static public class SaveAsAction extends UIAction {
            public SaveAsAction() {
                setName("Uložit jako...");
                setIcon(ExpIcon.SAVE_AS);
            }

            public void exec(ExecEnv env) {
                super.exec(env);
                // Unlike OpenAction, there is no type check here, so the ref must be a
                // NoteAttachmentElement.
                NoteAttachmentElement noteAttachmentElement = (NoteAttachmentElement) env.getRef();
                DSFileChooser fc = new DSFileChooser("noteAttachmentActions.saveAs.file");
                fc.setDialogType(JFileChooser.SAVE_DIALOG);
                // Pre-fills the chooser with the attachment's stored name value when one is
                // present.
                if (noteAttachmentElement.get("D042_NAME") != null) fc.setSelectedFile(new File((String) noteAttachmentElement.get("D042_NAME")));
                //Show it.
                File saveFile = null;
                // Shows the dialog again for as long as the chosen file exists and the user
                // declines to overwrite it; answering YES breaks out and keeps that existing file.
                // For example, picking an existing a.txt and answering NO reopens the dialog, and
                // then picking a new b.txt ends the loop and saves to b.txt.
                do {
                    int returnVal = fc.showSaveDialog(env.getControlAsComponent());
                    // Cancelling, or any other non-approve result, returns without saving.
                    if (returnVal != JFileChooser.APPROVE_OPTION) return;
                    //Get the selected file.
                    saveFile = fc.getSelectedFile();
                    if (saveFile == null) return;
                    if (saveFile.exists()) {
                        // ask before overwriting an existing file
                        if (Dlg.confirmStr(env.getControlAsComponent(), "Složka již obsahuje soubor se zadaným názvem.\n Chcete nahradit stávající soubor?", "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) break;
                    }
                } while (saveFile.exists() == true);
                try {
                    // Failures while saving are reported through Dlg.exception.
                    noteAttachmentElement.saveAs(saveFile);
                } catch (Exception e) {
                    Dlg.exception(e);
                }
            }
        }

        static public class DeleteAction extends UIAction {
            public DeleteAction() {
                setName("Odstranit");
                setIcon(ExpIcon.DELETE_ICON);
            }

            public void exec(ExecEnv env) {
                super.exec(env);
                if (Dlg.confirmStr(env.getControlAsComponent(), "Opravdu chcete odstranit přílohu?", "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
                    try {
                        ((NoteAttachmentElement) env.getRef()).delete(true);
                        // Rebuilds the attachment list's children so that the deleted attachment
                        // drops out; this only happens when the environment's element is a
                        // NoteAttachments.
                        if (env.getElement() instanceof NoteAttachments) {
                            ((NoteAttachments) env.getElement()).initializeChildren();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }


}
