/*
 * Passes action events from jButton1, the accept button, to
 * AcceptDenyButtons.jButton1_actionPerformed on the adapted panel.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDenyButtons_jButton1_actionAdapter implements ActionListener {
  private AcceptDenyButtons adaptee;
  AcceptDenyButtons_jButton1_actionAdapter(AcceptDenyButtons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
