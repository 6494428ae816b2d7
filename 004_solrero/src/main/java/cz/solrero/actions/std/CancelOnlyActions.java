/*
 * Builds an action set holding only a close action, registered on the toolbar and in the root file
 * menu for the window identified by the environment.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

public class CancelOnlyActions extends UIActionEnumeration {
    /**
     * Default environment, kept when no environment or a null one is passed to the other
     * constructor.
     */
    ExecEnv env = new ExecEnv(null, "properties", null);
    
    
    public CancelOnlyActions() {
        super();
    }


    public CancelOnlyActions(ExecEnv env) {
        this();
        if (env!=null) this.env = env;
    }

    /* (non-Javadoc)
    * @see cz.solrero.actions.UIActionEnumeration#init()
    */
    public void init() {
        a = adda(new CloseAction());
        // Toolbar position and menu path are both keyed by the environment's window name and
        // class.
        a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(10));
        a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[1]");
        
    }
    
    
    
    private static String getMessage(String msgkey) {
        return DokservKomponentyI18nMessage.getInstance().getMessage(msgkey);
    }

}
