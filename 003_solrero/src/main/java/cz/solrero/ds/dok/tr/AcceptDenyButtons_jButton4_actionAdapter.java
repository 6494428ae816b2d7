/*
 * Passes action events from jButton4, the cancel button, to
 * AcceptDenyButtons.jButton4_actionPerformed on the adapted panel.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDenyButtons_jButton4_actionAdapter implements ActionListener {
  private AcceptDenyButtons adaptee;
  AcceptDenyButtons_jButton4_actionAdapter(AcceptDenyButtons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
