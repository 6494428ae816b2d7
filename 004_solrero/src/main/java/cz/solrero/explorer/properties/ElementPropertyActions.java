/*
 * Defines the popup-menu actions for a single ElementProperty. init registers an ordered list of
 * entries for the popupmenu env, and the two nested actions either confirm and delete the
 * referenced element or open its properties window.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.properties.ui.ElementPropertyPropertiesWindow;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

public class ElementPropertyActions extends UIActionEnumeration {

    /**
     * Entries appear in the order added, and the last one, the properties action, becomes the
     * popupmenu default that ElementProperty.exec runs.
     */
    public void init() { 
        a = adda(new ElementPropertyModelActions.PridatVlastnostAction());
        a.addEnv(null, null, "popupmenu");
        a = addSeparator();
        a.addEnv(null, null, "popupmenu");
        a = adda(new ElementPropertyModelActions.AktualizovatAction());
        a.addEnv(null, null, "popupmenu");
        a = adda(new OdebratVlastnostAction());
        a.addEnv(null, null, "popupmenu");
        
        a = addSeparator();
        a.addEnv(null, null, "popupmenu");
        a = adda(new VlastnostVlastnostiAction());
        a.addEnv(null, null, "popupmenu");
        setDefault(null, null, "popupmenu", a);
    }

    static public class OdebratVlastnostAction extends UIAction {
        
        public OdebratVlastnostAction() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }

        public void exec(ExecEnv env) {
            int ok = SPDialog.confirmStr(env.getControlAsComponent(),"Přejete si odstranit tuto vlastnost?", "Upozornění", "OK CANCEL", JOptionPane.WARNING_MESSAGE);
            // Any answer other than OK aborts, and a failure during delete is printed rather than
            // rethrown.
            if (ok != Dlg.OK) return;
            if (env.getRef() != null) {
                try {
                    env.getRef().delete();
                    
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    static public class VlastnostVlastnostiAction extends UIAction {
        
        public VlastnostVlastnostiAction() {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }

        public void exec(ExecEnv env) {
            ElementPropertyPropertiesWindow w = new ElementPropertyPropertiesWindow();
            // The window is shown for whatever element the env refers to.
            w.setElement(env.getRef());
            w.setVisible(true);
        }
    }
}
