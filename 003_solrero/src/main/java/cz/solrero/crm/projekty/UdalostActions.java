/*
 * Builds the actions of a single event: adding a child event, deleting, VyraditAction in the
 * ukolyUdalostiForm root popup, and opening its properties.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ui.SPIcon;

/**
 * Definice akci pro UdalostElement
 *
 */
public class UdalostActions extends UIActionEnumeration {

    public void init() {
        UIAction action;
        
        action = adda(new ProjektActions.NovaUdalost());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = addSeparator();
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        action = adda(new DeleteAction());
        // The cast selects the SPIcon overload of setIcon, which clears the delete action's icon.
        action.setIcon((SPIcon)null);
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        action = adda(new UdalostiModule.UdalostiModuleActions.VyraditAction());
        // VyraditAction appears only in the popup of the ukolyUdalostiForm root environment, not
        // in the tree.
        action.addEnv("ukolyUdalostiForm","root","popupmenu");
                
        action = addSeparator();
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        action = adda(new Vlastnosti());
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        // action now holds Vlastnosti, so opening the properties becomes the event's default
        // action.
        setDefault(action);
    }

    public static class Vlastnosti extends UIAction {

        public Vlastnosti() {
            setName("Vlastnosti");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            UdalostWindow w=new UdalostWindow();
            // Unlike the new-event path, this passes no caller environment to the window.
            w.setElement(env.getRef());
            w.setVisible(true);

        }
    }

}
