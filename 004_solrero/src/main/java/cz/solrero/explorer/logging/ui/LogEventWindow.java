/*
 * Frame that edits one log event inside a tabbed wrapper around LogEventForm and offers only
 * cancel-style actions. Its apply first runs the wrapper's own apply and, if that succeeds, saves
 * the element with put.
 */
package cz.solrero.explorer.logging.ui;

import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.logging.LogEventElement;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.ui.Dlg;

public class LogEventWindow
    extends ElementFormFrame {

  TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(new LogEventForm()) {
    public boolean apply()
        throws Exception {
      if (!super.apply()) {
        return false;
      }
      LogEventElement le = (LogEventElement)getElement();
      try {
        le.put();
      } catch (Exception ex) {
        // A save failure is shown in a dialog, yet apply still returns true.
        Dlg.exception(ex);
      }
      return true;
    }
  };

  public LogEventWindow() {
    super("logEventWindow", "properties");
    setSize(595, 350);
    setActions(this.getCancelOnlyActions());
    setForm(form);
  }

}
