/*
 * Passes clicks on the recipient link label to AcceptDenyButtons.predanoText_actionPerformed on
 * the adapted panel.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDenyButtons_predanoText_actionAdapter implements ActionListener {
  private AcceptDenyButtons adaptee;
  AcceptDenyButtons_predanoText_actionAdapter(AcceptDenyButtons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.predanoText_actionPerformed(e);
  }
}
