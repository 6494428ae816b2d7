/*
 * Moves an element panel one step back in its history. The panel is either the environment's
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

public class HistoryBackAction extends UIAction {
    /**
     * Key passed to the browser to pick a panel; it stays null when the no-argument constructor is
     * used.
     */
    private Object elementPanelId;

    public HistoryBackAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("HistoryBackAction"));
        setIcon(ExpIcon.HISTORY_BACK);
        setPreferredIconOnly(false);
    }
    
    public HistoryBackAction(Object elementPanelId) {
        this();
        this.elementPanelId = elementPanelId;
    }
    
    public void exec(ExecEnv env) {
        super.exec(env);
        System.out.println(env);
        if (env!=null && env.getControl()!=null) {
            if (env.getControl() instanceof ElementPanel) {
                ((ElementPanel) env.getControl()).getHistory().moveBack();
            } else if (env.getControl() instanceof ElementBrowser) {
                ElementPanel panel = ((ElementBrowser) env.getControl()).getElementPanel(elementPanelId);
                if (panel!=null) {
                    // On this path the panel is passed to moveBack, unlike the direct panel case,
                    // and a null panel is skipped.
                    panel.getHistory().moveBack(panel);
                }
            }
                
        }
    }
    
}
