/*
 * Moves an element panel one step forward in its history. The panel is either the environment's
 * control itself or, when the control is an ElementBrowser, the panel that browser returns for the
 * id given at construction. Other controls are ignored.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.ElementPanel;

public class HistoryForwardAction extends UIAction {
    /**
     * Key passed to the browser to pick a panel; it stays null when the no-argument constructor is
     * used.
     */
    private Object elementPanelId;

    public HistoryForwardAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("HistoryForwardAction"));
        setIcon(ExpIcon.HISTORY_FORWARD);
        setPreferredIconOnly(true);
    }
    
    public HistoryForwardAction(Object elementPanelId) {
        this();
        this.elementPanelId = elementPanelId;
    }
    
    public void exec(ExecEnv env) {
        super.exec(env);
        
        if (env!=null && env.getControl()!=null) {
            if (env.getControl() instanceof ElementPanel) {
                ((ElementPanel) env.getControl()).getHistory().moveForward();
            } else if (env.getControl() instanceof ElementBrowser) {
                ElementPanel panel = ((ElementBrowser) env.getControl()).getElementPanel(elementPanelId);
                if (panel!=null) {
                    // On this path the panel is passed to moveForward, unlike the direct panel
                    // case, and a null panel is skipped.
                    panel.getHistory().moveForward(panel);
                }
            }
        }
            
    }
    
}
