/*
 * Forwards item events from the details checkbox to WatchdogWindow.jCheckBox1_itemStateChanged on
 * the window given to its constructor.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WatchdogWindow_jCheckBox1_itemAdapter implements ItemListener {
  private WatchdogWindow adaptee;

  WatchdogWindow_jCheckBox1_itemAdapter(WatchdogWindow adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.jCheckBox1_itemStateChanged(e);
  }
}
