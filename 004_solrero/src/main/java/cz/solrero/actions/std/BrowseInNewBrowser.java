/*
 * Opens the target in a new Browser window, named from the environment's parameter string when one
 * is present. The first non-null of reference node, reference element, environment node and
 * environment element is shown, checked in that order. When all four are null the window is never
 * made visible and an information message is shown instead.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Browser;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class BrowseInNewBrowser extends UIAction {

    public BrowseInNewBrowser() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("BrowseInNewBrowser"));
        setPermissionKey("r");
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        
        Browser newWindow = new Browser();
        // Parameters, when present, become the window name.
        if (env.getParams()!=null) newWindow.setWindowName(env.getParams());

        if (env.getRefNode()!=null) {
            newWindow.setElementNode(env.getRefNode());
            newWindow.setVisible(true);
        } else if (env.getRef()!=null) {
            newWindow.setElement(env.getRef());
            newWindow.setVisible(true);
        } else if (env.getElementNode()!=null) {
            newWindow.setElementNode(env.getElementNode());
            newWindow.setVisible(true);
        } else if (env.getElement()!=null) {
            newWindow.setElement(env.getElement());
            newWindow.setVisible(true);
        } else {
            // The message is placed relative to the environment's control taken as a component.
            Dlg.messageStr(env.getControlAsComponent(), DokservKomponentyI18nMessage.getInstance().getMessage("BrowseInNewBrowser.error"), JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
}
