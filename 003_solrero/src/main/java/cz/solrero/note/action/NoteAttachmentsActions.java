/*
 * Attaches one or more local files to a note through a single action. The action shows in the
 * popup menu, the tree popup and the root menu, and also in the toolbar for the "properties"
 * context. It works from either a NoteElement, whose attachment collection is fetched, or from a
 * NoteAttachments collection itself. The chosen files are passed in one call to that collection's
 * appendAttachments.
 */
package cz.solrero.note.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.note.NoteAttachments;
import cz.solrero.note.NoteElement;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;

import javax.swing.JFileChooser;
import java.io.File;

/**
 * Akce na nadřízeném objektu NoteAttachments
 * <p>
 */
public class NoteAttachmentsActions extends UIActionEnumeration {
    @Override
    public void init() {
        super.init();
        UIAction action;
        action = adda(new AppendFile());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        action.addEnv(null, null, "rootmenu");
        action.addEnv(null, "properties", "toolbar");
    }
    static public class AppendFile extends UIAction {
                public AppendFile() {
                    setName("Připojit");
                    setIcon(DSIcon.NOTE_ATTACHMENT);
                }

                public void exec(ExecEnv env) {
                    super.exec(env);
                    NoteAttachments noteAttachments;
                    // Resolves the target collection from the ref. Any other ref, including null,
                    // returns before a dialog is shown.
                    if (env.getRef() instanceof NoteElement) {
                        final NoteElement noteElement = (NoteElement) env.getRef();
                        noteAttachments = noteElement.getNoteAttachments();
                    } else if (env.getRef() instanceof NoteAttachments) {
                         noteAttachments = (NoteAttachments) env.getRef();
                         noteAttachments.getNoteElement();
                    } else {
                        return;
                    }

                    DSFileChooser fc = new DSFileChooser("noteAttachmentsActions.append.file");
                    // Only files can be chosen, but several at once, so getSelectedFiles can
                    // return many files and all of them are appended together.
                    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fc.setMultiSelectionEnabled(true);
                    int returnVal = fc.showOpenDialog(env.getControlAsComponent());
                    // Cancelling or closing the dialog ends the action without any message.
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        File[] file = fc.getSelectedFiles();
                        if (file == null) return;

                        try {
                            // Receives the whole array in one call; any failure is shown through
                            // Dlg.exception.
                            noteAttachments.appendAttachments(file);
                        } catch (Exception ex) {
                            Dlg.exception(ex);
                        }
                    }
                }

            }
}
