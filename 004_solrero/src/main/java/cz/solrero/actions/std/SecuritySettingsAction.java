/*
 * Opens the security window for an element that manages its own rights, loading the element's
 * rights set or starting a new one from the application element token template. A callback from
 * the window links a newly created set back to the element and stores the element's rights.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.rights.ui.SecurityWindow;

public class SecuritySettingsAction extends UIAction {
    
    public SecuritySettingsAction() {
        setName("Zabezpečení");
    }
    
    public void exec(ExecEnv env) {
        super.exec(env);
        if(env.getRef() != null && env.getRef() instanceof RightsManageable) {
            try {
                
                final RightsManageable rm = (RightsManageable) env.getRef();
                RightsSet rs = RightsManager.getInstance().getRightsSet(rm.getRightsSetId());
                if(rs == null) {
                    rs = new RightsSet();
                    rs.setTokenSetTemplate( TokenSetFactory.getAppElementSet() );
                }
                
                // Captured before the window opens so the callback can tell a set that already
                // existed (non-null id) from one created here; only a new set needs linking to the
                // element.
                final Object originalRsId = rs.getId();
                
                SecurityWindow w = new SecurityWindow();
                w.setCallback(new SecurityWindow.SecurityWindowCallback() {
                    public void run(RightsSet rs) {
                        if(originalRsId == null) {
                            try {
                                // Stores the id the saved set received on the element and then
                                // persists its rights; failures are printed and do not reach the
                                // window.
                                rm.setRightsSetId(rs.getId());
                                rm.putRights();
                            } catch(Exception ex) {ex.printStackTrace();}
                        }
                    }
                });
                w.setElement(rs);
                
                w.setVisible(true);
            } catch(Exception ex) {ex.printStackTrace();}
        }
    }
}
