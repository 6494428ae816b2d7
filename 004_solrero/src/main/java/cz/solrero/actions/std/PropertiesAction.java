/*
 * Opens a default element window showing the element referenced by the environment.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.DefaultElementWindow;

public class PropertiesAction extends UIAction {

    public PropertiesAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("PropertiesAction"));
        setIcon(ExpIcon.PROPERTIES_ICON);
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        DefaultElementWindow w = new DefaultElementWindow();
        // The reference is passed on as the environment holds it, with no null check before the
        // window is shown.
        w.setElement(env.getRef());
        w.setVisible(true);
    }

}
