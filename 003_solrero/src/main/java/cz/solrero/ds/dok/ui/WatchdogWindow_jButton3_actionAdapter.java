/*
 * Forwards the run button's action events to WatchdogWindow.jButton3_actionPerformed on the window
 * given to its constructor.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WatchdogWindow_jButton3_actionAdapter implements ActionListener {
  private WatchdogWindow adaptee;

  WatchdogWindow_jButton3_actionAdapter(WatchdogWindow adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
