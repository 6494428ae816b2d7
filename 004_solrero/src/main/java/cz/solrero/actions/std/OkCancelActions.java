/*
 * Builds an OK action from save-and-close and a close action, both preferring icon-only display.
 * When an environment was supplied, each action is registered with that environment as is.
 * Otherwise both go on the toolbar at positions 1 and 2, and the close action also answers Escape.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ui.SPIcon;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OkCancelActions extends UIActionEnumeration {
    ExecEnv env;
    
    /**
     * Leaves env null, which makes init fall back to the toolbar defaults.
     */
    public OkCancelActions() {
    }
    public OkCancelActions(ExecEnv env) {
        this();
        this.env = env;
    }
    
    /* (non-Javadoc)
    * @see cz.solrero.actions.UIActionEnumeration#init()
    */
    public void init() {
        a = adda(new SaveCloseAction());
        a.setName("OK");
        a.setIcon(new SPIcon(this.getClass().getResource("/resource/img/ds/i32x32/vybrat.png")));
        a.setPreferredIconOnly(true);
        if (env!=null) {
            a.addEnv(env);
        } else {
            a.addEnv(null, null, "toolbar", Integer.valueOf(1));
        }
        a = adda(new CloseAction());
        a.setPreferredIconOnly(true);
        if (env!=null) {
            a.addEnv(env);
        } else {
            a.addEnv(null, null, "toolbar", Integer.valueOf(2));
            a.addEnv(null, null, "keystrokes", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));
        }
    }
        
}
