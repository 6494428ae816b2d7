/*
 * Forwards change events from the details checkbox to WatchdogWindow.jCheckBox1_stateChanged on
 * the window given to its constructor.
 */
package cz.solrero.ds.dok.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WatchdogWindow_jCheckBox1_changeAdapter implements ChangeListener {
  private WatchdogWindow adaptee;

  WatchdogWindow_jCheckBox1_changeAdapter(WatchdogWindow adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.jCheckBox1_stateChanged(e);
  }
}
