/*
 * Saves the form behind the environment's control. A form window applies its form; only when that
 * succeeds is it marked not cancelled and a change event fired for its element. A browser applies
 * the form view of its panel and refreshes that panel on success. Any exception on either path is
 * shown in an error dialog.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.CustomDialog;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action pro ulozeni zaznamu/formulare
 */
public class SaveAction extends UIAction {

    public SaveAction() {
        super(DokservKomponentyI18nMessage.getInstance().getMessage("SaveAction") ,ExpIcon.SAVE);
        this.setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_DOWN_MASK));
    }
/**
 * Provede apply() na zapouzdrenem formulari
 */    
    public void exec(ExecEnv env) {
        // The base exec is not called here; without an environment or a control nothing happens.
        if (env==null || env.getControl()==null) return;
        if (env.getControl() instanceof ElementFormWindow) {
            try {
                // A false result from apply stops here, leaving the cancelled flag and the
                // listeners untouched.
                if (!((ElementFormWindow) env.getControl()).getForm().apply()) return;
                ((ElementFormWindow) env.getControl()).setWindowCancelled(false);
                ((ElementFormWindow) env.getControl()).getElement().fireElementChanged(new ElementEvent(((ElementFormWindow) env.getControl()).getElement()));
            } catch (Exception ex) {
                CustomDialog.exception(ex, env.getControlAsComponent());
            }
        } else if (env.getControl() instanceof ElementBrowser) {
            ElementPanel p = ((ElementBrowser) env.getControl()).getElementPanel(null);
            // Only a panel whose view mode is a FormExplorerVisual is saved; other view modes are
            // left alone.
            if (p.getViewMode()!=null && p.getViewMode() instanceof FormExplorerVisual) {
                FormExplorerVisual form = (FormExplorerVisual) p.getViewMode();
                try {
                    if (form.apply()) p.refresh();
                } catch (Exception ex) {
                    CustomDialog.exception(ex, env.getControlAsComponent());
                }
                    
                
            }
        }
        
    }
    
    
}
