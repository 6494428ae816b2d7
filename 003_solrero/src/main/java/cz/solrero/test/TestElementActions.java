/*
 * Registers six plain actions, akce 1 to akce 6, each for window testwindow in rootmenu under the
 * &Soubor menu path, reusing field a for the current action. Only the first path puts a bracketed
 * number before the menu name.
 */
package cz.solrero.test;

import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;

class TestElementActions extends UIActionEnumeration
{
    public void init()
    {
      a=adda(new UIAction("akce 1"));
      a.addEnv(null,"testwindow","rootmenu","[5]&Soubor|[1]");
      a=adda(new UIAction("akce 2"));
      a.addEnv(null,"testwindow","rootmenu","&Soubor|[3]");
      a=adda(new UIAction("akce 3"));
      a.addEnv(null,"testwindow","rootmenu","&Soubor|[2]");
      a=adda(new UIAction("akce 4"));
      a.addEnv(null,"testwindow","rootmenu","&Soubor|[8]");
      a=adda(new UIAction("akce 5"));
      a.addEnv(null,"testwindow","rootmenu","&Soubor|[5]");
      a=adda(new UIAction("akce 6"));
      a.addEnv(null,"testwindow","rootmenu","&Soubor|[6]");
    }
}
