/*
 * Deletes every element referenced by the environment once the user confirms. Each element is
 * deleted in its own try block, so one failure does not stop the rest. Failures are counted, the
 * first is kept, and one dialog reports them at the end. The recorded parent then gets a single
 * children-changed event.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

public class DeleteAction extends UIAction {
    
    /**
     * When true, elements that are PuttableObject are deleted with delete(true); all others use
     * plain delete().
     */
    private boolean eraseOnServer = true;
    
    public DeleteAction() {
        super();
        setName("Odstranit");
        setIcon(ExpIcon.DELETE_ICON);
        setPermissionKey("delete");
    }
    
    public DeleteAction(boolean eraseOnServer) {
        this();
        setEraseOnServer(eraseOnServer);
    }
    
    
    public void exec(ExecEnv env) {
        super.exec(env);

        Element[] toDelete = env.getRefElements();
        // An empty or missing selection returns before any dialog is shown.
        if (toDelete==null || toDelete.length==0) return; 
        
        Exception first = null;
        int exCount = 0;
        Element parent = null;
        
        // The button labels come from one message, separated by double semicolons.
        String[] buttons = DokservKomponentyI18nMessage.getInstance().getMessage("DeleteAction.buttons").split(";;");
        int res = CustomDialog.show(env.getControlAsComponent(),
                DokservKomponentyI18nMessage.getInstance().getMessageWithParams("DeleteAction.message", new Object[]{Integer.valueOf(toDelete.length)}), 
                buttons, 
                DokservKomponentyI18nMessage.getInstance().getMessage("DeleteAction.title"), 
                1, 1, CustomDialog.QUESTION_ICON);
        
        
        // first button confirms the deletion
        if (res==0) {
            for (int i=0; i<toDelete.length;i++) {
                try {
                    // The parent comes from the first element that yields a non-null one and is
                    // not replaced afterwards.
                    if (parent==null) {
                        parent = toDelete[i].getParentElement();
                    }
                    // With several elements, per-element notification is switched off so the
                    // single event at the end replaces it; a lone element keeps its own
                    // notification.
                    if (toDelete.length>1) toDelete[i].setNotifyEnabled(false);
                    if (eraseOnServer && toDelete[i] instanceof PuttableObject) {
                        ((PuttableObject) toDelete[i]).delete(true);
                    } else {
                        toDelete[i].delete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    exCount++;
                    if (first==null) first = ex;
                }
            }
            // One error shows the exception itself; two or more show a count plus the first
            // exception's text, so three failures show "(3)".
            if (exCount==1) {
                Dlg.exception(first);
            } else if (exCount>1) {
                Dlg.messageStr("Při odstranění došlo k chybám ("+exCount+")\n\n"+Dlg.toString(first));
            }
            if (parent!=null) {
                parent.fireElementChildrenChanged(new ElementEvent(parent));
            }
        }
    }

    /**
     * @param eraseOnServer the eraseOnServer to set
     */
    public void setEraseOnServer(boolean eraseOnServer) {
        this.eraseOnServer = eraseOnServer;
    }

    /**
     * @return the eraseOnServer
     */
    public boolean isEraseOnServer() {
        return eraseOnServer;
    }
    
}
