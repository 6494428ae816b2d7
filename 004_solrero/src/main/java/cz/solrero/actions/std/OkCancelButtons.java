/*
 * Builds an OK and a Storno button pair from save-and-close and close actions, both without icons,
 * placed in the buttons area at positions 1 and 2, with Escape bound to the close action.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ui.SPIcon;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OkCancelButtons extends UIActionEnumeration {

    public void init() {
        a = adda(new SaveCloseAction());
        a.setName("OK");
        a.setIcon((SPIcon) null);
        a.addEnv(null, null, "buttons", Integer.valueOf(1));

        a = adda(new CloseAction());
        a.setName("Storno");
        a.setIcon((SPIcon) null);
        a.addEnv(null, null, "buttons", Integer.valueOf(2));
        a.addEnv(null, null, "keystrokes", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));
    }
        
}
