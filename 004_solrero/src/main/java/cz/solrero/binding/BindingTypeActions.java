/*
 * Builds the context menu for a single binding type. Each entry is registered for both the
 * popupmenu and treepopup contexts, in the order new type, separator, rename, delete, separator,
 * properties. Each action works on env.getRef() cast to BindingType.
 */
package cz.solrero.binding;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.binding.ui.BindingTypePropertiesWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

/**
 * Akce nad jednotlivým typem vazby.
 *
 */
public class BindingTypeActions extends UIActionEnumeration {

    public BindingTypeActions() {
    
    }
    
    public void init() {
        UIAction action;

        // The new-type action is the same one the module node offers, so a new type can be started
        // from any existing type.
        action = adda(new BindingTypeModulActions.NovyTypAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = addSeparator();
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = adda(new RenameAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = adda(new BindingTypeActions.OdstranitAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");

        action = addSeparator();
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = adda(new VlastnostiAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        // At this point action is still the properties entry, so it becomes the default for
        // popupmenu.
        setDefault(null, null, "popupmenu", action);
    }

    public static class VlastnostiAction extends UIAction {
        public VlastnostiAction(){
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }
        
        public void exec(ExecEnv env) {
            BindingTypePropertiesWindow w = new BindingTypePropertiesWindow();
            // The window edits the referenced type itself, not a copy.
            w.setElement(env.getRef());
            w.setVisible(true);
        }
    }

    public static class OdstranitAction extends UIAction {
        public OdstranitAction(){
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }
        
        public void exec(ExecEnv env) {            
            // Only a Dlg.YES answer goes on to delete; any other answer leaves the type untouched.
            int result2=SPDialog.confirmStr(env.getControlAsComponent(),
                    "Opravdu odstranit?", "Upozornění", "YES NO", JOptionPane.QUESTION_MESSAGE);
            if (result2==Dlg.YES) {
                BindingType bt = (BindingType)env.getRef();
                try {
                    // delete(true) removes the type through the binding API first and then
                    // locally; any exception is shown in a dialog.
                    bt.delete(true);
                } catch (Exception ex) {
                    SPDialog.exception(ex);
                }
            }
        }
    }

    public static class RenameAction extends UIAction {
        public RenameAction() {
            setName("Přejmenovat");
        }
        
        public void exec(ExecEnv env) {
            int result=RenameElementDialog.renameElement(env.getRef(), env.getControlAsComponent());
            // A result of 3 ends the action without saving; any other result saves the element.
            if (result==3) return;
            BindingType bt = (BindingType)env.getRef();
            try {
                // put persists the new name through the binding API and also saves the user
                // property model if it was loaded.
                bt.put();
            } catch (Exception ex) {
                SPDialog.exception(ex);
            }
        }
    }
    
    
}
