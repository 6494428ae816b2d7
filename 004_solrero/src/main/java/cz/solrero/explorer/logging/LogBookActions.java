/*
 * Action set attached to every LogBook. init registers refresh, a separator and close at fixed
 * toolbar positions. Close is also placed in the root menu under a localized label that getMessage
 * resolves through the DokservKomponentyI18nMessage singleton.
 */
package cz.solrero.explorer.logging;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExpIcon;

public class LogBookActions extends UIActionEnumeration {

  public static class NovaUdalost extends UIAction {
    public NovaUdalost() {
      setName("Nová událost");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
    }
  }

  public static class Tisk extends UIAction {
    public Tisk() {
      setName("Tisk");
      setDescription("Tisknout seznam událostí dle filtru");
      setIcon(ExpIcon.PRINT);
    }

    public void exec(ExecEnv env) {
      super.exec(env);
    }
  }

  public static class Export extends UIAction {
    public Export() {
      setName("Export do souboru");
      setIcon(ExpIcon.SAVE_AS);
    }

    public void exec(ExecEnv env) {
      super.exec(env);
    }
  }

  public void init() {
    UIAction action;

    action = adda(new RefreshAction());
    action.addEnv(null, "properties", "toolbar", 25);

    action = addSeparator();
    action.addEnv(null, "properties", "toolbar", 26);


    action = adda(new CloseAction());
    // The root menu path string is built around the localized "menu.soubor" label, so the
    // File-style menu text follows the active locale.
    action.addEnv(null, "properties", "rootmenu", "[1]&"+getMessage("menu.soubor")+"|[6]");
    action.addEnv(null, "properties", "toolbar", 30);
  }

  private static String getMessage(String code) {
      return DokservKomponentyI18nMessage.getInstance().getMessage(code);
  }
}
