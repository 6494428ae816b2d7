/*
 * Applies the form of the element form window the action runs on and, when the apply succeeds,
 * hides that window marked as not cancelled; Ctrl+Enter triggers it.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ElementFormWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.CustomDialog;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public class SaveCloseAction extends UIAction {
    
    public SaveCloseAction() {
        super( DokservKomponentyI18nMessage.getInstance(). getMessage("SaveCloseAction"), ExpIcon.SAVE );
        setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK));
    }
    

    
    public void exec(ExecEnv env) {
        if (env == null || env.getControl() == null) {
            return;
        }
        
        // Other controls are ignored, because only an element form window has a form to apply.
        if(env.getControl() instanceof ElementFormWindow) {
            try {
                // A false result from apply leaves the window open and its cancelled state
                // untouched; exceptions are shown in a dialog instead of propagating.
                if(((ElementFormWindow)env.getControl()).getForm().apply()) {
                    ((ElementFormWindow)env.getControl()).setWindowCancelled(false);
                    ((ElementFormWindow)env.getControl()).setVisible(false);
                }
            } catch (Exception ex) { CustomDialog.exception(ex); }
        }
        
        
    }
}
