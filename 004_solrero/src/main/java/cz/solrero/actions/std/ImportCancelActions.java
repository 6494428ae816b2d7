/*
 * Builds the action set for an import window: a save-and-close action labelled for import, two
 * more save actions, a separator and two close actions. Toolbar entries take positions 1 to 3.
 * Root-menu entries share the file menu path and are ordered by the trailing index, 1 to 4. Every
 * entry is keyed by the window name and class of the template environment.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

public class ImportCancelActions extends UIActionEnumeration {
    ExecEnv env;
    
    
    public ImportCancelActions() {
        // Defaults to an environment for the properties window class when no template is given.
        this(new ExecEnv(null,"properties",null));
    }
    
    public ImportCancelActions(ExecEnv envTemplate) {
        super();
        this.env = envTemplate;
    }
    
    /* (non-Javadoc)
    * @see cz.solrero.actions.UIActionEnumeration#init()
    */
    public void init() {
        SaveCloseAction sca = new SaveCloseAction();
        sca.setName("Import a zavřít");
        a = adda(sca);
        a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(1));
        a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[1]");

        SaveAction sa = new SaveAction();
        sa.setName("zavřít");
        // This save action appears only on the toolbar, at position 2, and prefers showing its
        // icon alone.
        a = adda(sa);
        a.setPreferredIconOnly(true);
        a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(2));

        sa = new SaveAction();
        sa.setName("neco");
        a = adda(sa);
        a.setIcon(null);
        a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[2]");

        // The separator goes on the toolbar without a position and in the menu at index 3, between
        // the save entries and the close entry.
        a = addSeparator();
        a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar");
        a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[3]");

        a = adda(new CloseAction());
        a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(3));

        // A second close action without an icon serves the menu, while the first one serves the
        // toolbar.
        a = adda(new CloseAction());
        a.setIcon(null);
        a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[4]");
        
    }
    private static String getMessage(String msgkey) {
        return DokservKomponentyI18nMessage.getInstance().getMessage(msgkey);
    }

}
