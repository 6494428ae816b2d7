/*
 * Forwards close-button action events to TargetSelectWindow.jButton1_actionPerformed, which
 * disposes the window.
 */
package cz.solrero.explorer.search.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetSelectWindow_jButton1_actionAdapter implements ActionListener {
  private TargetSelectWindow adaptee;

  TargetSelectWindow_jButton1_actionAdapter(TargetSelectWindow adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
