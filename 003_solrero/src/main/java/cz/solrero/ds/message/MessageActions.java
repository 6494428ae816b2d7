/*
 * Declares the actions offered while composing a message and where they appear. Each action is
 * registered through adda or addSeparator and then placed with addEnv in the composemessage
 * toolbar and under the root menu's Soubor entry, at the bracketed positions. Sending reuses
 * SaveCloseAction under a new name and icon. AttachAction lets the user pick a file and adds it as
 * a Document to the message's attachments.
 */
package cz.solrero.ds.message;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.DSFileChooser;

import java.io.File;

import javax.swing.JFileChooser;

public class MessageActions extends UIActionEnumeration {

    public MessageActions() {
        a = adda(new SaveCloseAction());
        a.setName("Odeslat");
        a.setIcon(DSIcon.MESSAGES_SEND);
        a.addEnv("composemessage", null, "toolbar");
        a.addEnv("composemessage", null, "rootmenu", "[1000]&Soubor|[1000]");

        a = addSeparator();
        a.addEnv("composemessage", null, "toolbar");
        a.addEnv("composemessage", null, "rootmenu", "&Soubor|[1050]");

        a = adda(new CloseAction());
        a.addEnv("composemessage", null, "toolbar");
        a.addEnv("composemessage", null, "rootmenu", "&Soubor|[1100]");

        a = addSeparator();
        a.addEnv("composemessage", null, "toolbar");
        // This second separator reuses menu position 1050, the same position as the first
        // separator.
        a.addEnv("composemessage", null, "rootmenu", "&Soubor|[1050]");

        a = adda(new AttachAction());
        a.addEnv("composemessage", null, "toolbar");
        a.addEnv("composemessage", null, "rootmenu", "&Soubor|[1200]");

    }

    /**
     * The constructor never registers SendAction, and its exec only runs the base implementation.
     */
    public static class SendAction extends UIAction {
        public SendAction() {
            setName("Odeslat");
            setIcon(DSIcon.MESSAGES_SEND);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
        }
    }

    /**
     * The chosen file becomes a Document among the message's attachments, named without its
     * extension, as a file dropped on the attachments.
     */
    public static class AttachAction extends UIAction {
        public AttachAction() {
            setName("Připojit");
            setIcon(ExpIcon.ATTACHMENT);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            // Does nothing unless the context reference is a MessageElement.
            if (!(env.getRef() instanceof MessageElement)) return;
            DSFileChooser fc = new DSFileChooser("messageActions.attach.file");
            // A cancelled or closed dialog leaves the attachments unchanged.
            if (fc.showOpenDialog(env.getControlAsComponent()) == JFileChooser.APPROVE_OPTION) {
                File theFile = fc.getSelectedFile();
                AttachmentsHolder ah = ((MessageElement) env.getRef()).getAttachmentsElement();
                Document d = new Document();
                d.setParentElement(ah);
                d.setName(SPFile.getNameWithoutExt(theFile.getName()));
                d.setNewFile(theFile);
                ah.addChild(d);
            }
        }
    }


}
