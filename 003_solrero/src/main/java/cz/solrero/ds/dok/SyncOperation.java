/*
 * Defines four synchronization choices as constant anonymous subclasses, each with its own exec
 * acting on a LocalDocument passed as the ExecEnv reference. getByCode maps a code string back to
 * a constant, and createMenuItem puts that code in the menu item's action command, so a listener
 * can use getByCode to recover the operation from a chosen item. The getXxxOperation factories
 * hand out clones of the constants instead of the shared instances.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

import java.util.Date;

import javax.swing.JMenuItem;

public class SyncOperation extends UIAction implements Cloneable {

    /**
     * Brings the local file in line with the server version and records when the conflict was
     * resolved.
     */
    public static final SyncOperation REMOTE_TO_LOCAL = new SyncOperation(
            "remoteToLocal",
            "Aktualizovat místní dokument",
            "Soubor na vašem disku bude aktualizován podle nejnovější verze dokumentu na serveru",
            DSIcon.SYNC_REMOTETOLOCAL) {
        @Override
        public void exec(ExecEnv env) {
            // Anything but a LocalDocument reference, including a null env, is ignored without
            // feedback.
            if (env!=null && env.getRef()!=null && env.getRef() instanceof LocalDocument) {
                LocalDocument ld = (LocalDocument) env.getRef();
                // Passes this, so when the action runs on a clone the clone is what sync receives.
                ld.sync(this);
                ld.setLastResolved(new Date());
            }
        }
    };
    /**
     * Uploads the local file as the document's working version; unlike the other operations it
     * does not set the resolution time.
     */
    public static final SyncOperation LOCAL_TO_REMOTE = new SyncOperation(
            "localToRemote",
            "Aktualizovat server",
            "Dokument na serveru bude aktualizován podle souboru na vašem disku počítače",
            DSIcon.SYNC_LOCALTOREMOTE) {
        @Override
        public void exec(ExecEnv env) {
            if (env!=null && env.getRef()!=null && env.getRef() instanceof LocalDocument) {
                LocalDocument ld = (LocalDocument) env.getRef();
                Document d = ld.getDocument();
                if (d != null) {
                    // Must come before putWithGUI so the upload takes its content from the file on
                    // disk.
                    d.getWorkingVersion().getServerFile().setLocalFile(ld.getFile());
                    try {
                        d.putWithGUI(null);
                    } catch (Exception ex) {
                        // Upload failures are caught here, printed and shown in a dialog, so exec
                        // never throws them to the caller.
                        ex.printStackTrace();
                        Dlg.exception(ex);
                    }
                }
            }
        }
    };
    /**
     * Only stamps the resolution time and leaves the files unchanged.
     */
    public static final SyncOperation NO_ACTION = new SyncOperation(
            "noAction",
            "Nic neprovádět",
            "Nebude provedena žádná akce a při příští synchronizaci budete opět informováni o tomto dokumentu.",
            DSIcon.SYNC_NOACTION) {
        @Override
        public void exec(ExecEnv env) {
            if (env!=null && env.getRef()!=null && env.getRef() instanceof LocalDocument) {
                LocalDocument ld = (LocalDocument) env.getRef();
                ld.setLastResolved(new Date());
            }
        }
    };
    public static final SyncOperation STOP_WATCHING = new SyncOperation(
            "stopWatching",
            "Přestat sledovat změny",
            "Napojení dokumentu na soubor na vašem disku bude zrušeno a změny nebudou nadále sledovány.\nSledování obnovíte opětovným uložením dokumentu z/na server.",
            DSIcon.SYNC_STOPWATCHING) {
        @Override
        public void exec(ExecEnv env) {
            if (env!=null && env.getRef()!=null && env.getRef() instanceof LocalDocument) {
                LocalDocument ld = (LocalDocument) env.getRef();
                // The resolution time is stamped before delete removes the link to the local file.
                ld.setLastResolved(new Date());
                ld.delete();
            }
        }
    };

    /**
     * Compares each constant's code with equals, so a null or unknown code falls through to
     * NO_ACTION.
     */
    public static SyncOperation getByCode(String code) {
        if (REMOTE_TO_LOCAL.getCode().equals(code)) {
            return REMOTE_TO_LOCAL;
        }

        if (LOCAL_TO_REMOTE.getCode().equals(code)) {
            return LOCAL_TO_REMOTE;
        }

        if (STOP_WATCHING.getCode().equals(code)) {
            return STOP_WATCHING;
        }
        
        return NO_ACTION;
    }

    /**
     * Object.clone keeps the runtime class, so the copy keeps the anonymous subclass and its exec;
     * null comes back only if clone throws CloneNotSupportedException.
     */
    public static SyncOperation getRemoteToLocalOperation() {
        try {
            return (SyncOperation) REMOTE_TO_LOCAL.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public static SyncOperation getLocalToRemoteOperation() {
        try {
            return (SyncOperation) LOCAL_TO_REMOTE.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public static SyncOperation getNoActionOperation() {
        try {
            return (SyncOperation) NO_ACTION.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

   public static SyncOperation getStopWatchingOperation() {
       try {
            return (SyncOperation) STOP_WATCHING.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    private String code;

    /**
     * Leaves code null, so getByCode can never return an operation built this way.
     */
    SyncOperation() {}

    SyncOperation(String code, String name, String description, SPIcon icon) {
        setName(name);
        setDescription(description);
        setIcon(icon);
        setCode(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public JMenuItem createMenuItem() {
        JMenuItem mi = new JMenuItem(getName());
        mi.setToolTipText(getDescription());
        // Uses the 22 pixel variant of the icon.
        mi.setIcon(getIcon(22));
        // The code becomes the action command, which getByCode turns back into an operation.
        mi.setActionCommand(getCode());
        return mi;
    }
}
