/*
 * Action set for single log events. init registers a properties action and
 * BindingsForElementAction in both popup menus, and makes the properties action the default.
 */
package cz.solrero.explorer.logging;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.logging.ui.LogEventWindow;

public class LogEventActions extends UIActionEnumeration {

  public static class Vlastnosti extends UIAction {
    public Vlastnosti() {
      setName("Vlastnosti");
      setIcon(ExpIcon.PROPERTIES_ICON);
    }

    /**
     * Opens a LogEventWindow on the element referenced by the execution environment.
     */
    public void exec(ExecEnv env) {
      super.exec(env);
      LogEventWindow win = new LogEventWindow();
      win.setElement(env.getRef());
      win.setVisible(true);
    }
  }

  public void init() {
    UIAction action;

    action = adda(new Vlastnosti());
    action.addEnv(null, null, "popupmenu");
    action.addEnv(null, null, "treepopup");

    // Null arguments register the properties action as the default in every context.
    setDefault(null, null, null, action);

    action = adda(new BindingsForElementAction());
    action.addEnv(null, null, "popupmenu");
    action.addEnv(null, null, "treepopup");

  }
}
