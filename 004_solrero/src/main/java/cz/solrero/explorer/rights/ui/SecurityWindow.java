/*
 * Frame with save and cancel actions whose single form is a tabbed wrapper around a SecurityForm.
 * When the wrapper's apply succeeds and the edited element is a RightsSet, that set is put into
 * the RightsManager singleton and passed to the optional callback.
 */
package cz.solrero.explorer.rights.ui;

import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno pro spravu pristupovych prav k elementum
 */
public class SecurityWindow
    extends ElementFormFrame {

  /**
   * Optional hook that receives the stored set. It stays null unless setCallback is called.
   */
  SecurityWindowCallback callback;

  public SecurityWindow() {
    super("securityWindow", "properties");

    setActions(getSaveCancelActions());

    setForm(tabs);
    setSize(430, 600);
    setTitle("Zabezpečení");
  }

  public void setCallback(SecurityWindowCallback callback) {
    this.callback = callback;
  }

  public SecurityWindowCallback getCallback() {
    return callback;
  }

  TabbedFormExplorerVisual tabs = new TabbedFormExplorerVisual(new SecurityForm()) {
    @Override
    public boolean apply() throws Exception {
      // A failed inner apply stops the method before anything is stored or the callback runs.
      if (!super.apply())
        return false;

      // nastavim novy rightset do RightsManager
      if (getElement() instanceof RightsSet) {
        RightsSet rs = (RightsSet) getElement();
        RightsManager.getInstance().put(rs);

        // Without a callback, the set is only registered in RightsManager.
        if (getCallback() != null)
          getCallback().run(rs);
      }

      return true;
    }
  };

  public static interface SecurityWindowCallback {
    public void run(RightsSet rs);
  }
}
