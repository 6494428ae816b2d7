/*
 * Shows a window of bindings for the element referenced by the execution environment, and does
 * nothing when no reference is set.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.binding.ui.BindingsForElementWindow;
import cz.solrero.explorer.ExpIcon;

public class BindingsForElementAction extends UIAction {

    public BindingsForElementAction() {
        super();
        setName("Souvislosti");
        setIcon(ExpIcon.BIND_ICON);
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        
        // Without a reference the window is skipped rather than opened empty.
        if (env.getRef()!=null) {
            BindingsForElementWindow w = new BindingsForElementWindow(env.getRef());
            w.setVisible(true);
        }
    }
    
    
}
