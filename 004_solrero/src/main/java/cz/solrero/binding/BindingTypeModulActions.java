/*
 * Builds the menu for the binding-type module node: browse, browse in a new browser, a separator,
 * and new binding type. Two defaults are registered: browse for the environment with the Boolean
 * false argument, and new type for the plain popupmenu environment.
 */
package cz.solrero.binding;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.binding.ui.BindingTypePropertiesWindow;
import cz.solrero.explorer.ExpIcon;

public class BindingTypeModulActions extends UIActionEnumeration {

    /** Creates a new instance of BindingTypeModulActions */
    public BindingTypeModulActions() {
    }
    
    public void init() {
        UIAction action;

        action = adda(new BrowseAction());
        // The returned environment is kept so that it can serve as the key for the browse default.
        ExecEnv defaultOutside = action.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
        setDefault(defaultOutside, action);
        
        action = adda(new BrowseInNewBrowser());
        action.addEnv(null, null, "popupmenu", null);
        action.addEnv(null, null, "treepopup");
       
        action = addSeparator();
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        action = adda(new NovyTypAction());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        
        // This environment is built separately rather than taken from addEnv, and it becomes the
        // key for the new-type default.
        ExecEnv defaultInside = new ExecEnv(null, null, "popupmenu");
        setDefault(defaultInside, action);
    }

    public static class NovyTypAction extends UIAction {
        public NovyTypAction() {
            setName("Nový typ vazby");
            setIcon(ExpIcon.BIND_ICON);
        }
        
        public void exec(ExecEnv env) {
            // The new type is created with the general defaults of the no-argument constructor;
            // nothing is stored here, and the properties window receives the unsaved instance.
            BindingType bt = new BindingType();
            bt.setName("Nový typ vazby");
            BindingTypePropertiesWindow w = new BindingTypePropertiesWindow();
            w.setElement(bt);
            w.setVisible(true);
        }
    }
    
}
