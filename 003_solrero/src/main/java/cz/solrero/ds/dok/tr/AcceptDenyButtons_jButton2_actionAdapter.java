/*
 * Passes action events from jButton2, the deny button, to
 * AcceptDenyButtons.jButton2_actionPerformed on the adapted panel.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDenyButtons_jButton2_actionAdapter implements ActionListener {
  private AcceptDenyButtons adaptee;
  AcceptDenyButtons_jButton2_actionAdapter(AcceptDenyButtons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
