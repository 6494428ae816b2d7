/*
 * Extends the explorer Browser: initBindings makes the browser notify its tree panel and links the
 * tree and element panels in both directions. BrowserCloseOnlyActions registers only a
 * BrowserCloseAction, placed in the root menu and the toolbar.
 */
package cz.solrero.ds;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.Browser;

public class Browser2
    extends Browser {
  void initBindings() {
    addVisualListener(getTreePanel());
    getTreePanel().addVisualListener(getElementPanel());
    getElementPanel().addVisualListener(getTreePanel());
  }


  public static class BrowserCloseOnlyActions
      extends UIActionEnumeration {
    public BrowserCloseOnlyActions() {
    }

    public void init() {
      clear();
      a = adda(new BrowserCloseAction());
      a.addEnv(null, null, "rootmenu", "[1]&Soubor|[100]");
      a.addEnv(null, "properties", "toolbar", 5);
    }
  }
}
