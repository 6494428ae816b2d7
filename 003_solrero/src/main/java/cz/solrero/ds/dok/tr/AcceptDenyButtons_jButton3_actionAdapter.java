/*
 * Passes action events from jButton3, the forward button, to
 * AcceptDenyButtons.jButton3_actionPerformed on the adapted panel.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDenyButtons_jButton3_actionAdapter implements ActionListener {
  private AcceptDenyButtons adaptee;
  AcceptDenyButtons_jButton3_actionAdapter(AcceptDenyButtons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
