/*
 * Closes the window behind the environment's control. A form window is asked to close through its
 * own method, a plain window is disposed, and any other component has its enclosing window
 * disposed.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ElementFormWindow;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class CloseAction extends UIAction {
    /**
     * Confirmation text stored on the action; exec does not read it.
     */
    String confirmText = "Některé hodnoty byly změněny a budou ztraceny.\nPokračovat v úpravách?";

    public CloseAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("CloseAction"));
        setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.CTRL_DOWN_MASK));
        // Escape closes the window in the properties window class context, alongside the Ctrl+W
        // menu accelerator.
        addEnv(null, "properties", "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));
        setPreferredIconOnly(false);
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        
        // Without an environment or a control there is nothing to close.
        if (env==null || env.getControl()==null) return;
        if (env.getControl() instanceof ElementFormWindow) {
            ((ElementFormWindow) env.getControl()).maybeCloseWindow();
            
        } else if (env.getControl() instanceof Window) {
            ((Window) env.getControl()).dispose();
        } else if (env.getControl() instanceof Component) {
            Window w = SwingUtilities.windowForComponent((Component) env.getControl());
            w.dispose();
        }
    }

}
