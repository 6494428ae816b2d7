/*
 * Forwards action events from the second popup item to PredavaniForm.jMenuItem2_actionPerformed on
 * the form it holds.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredavaniForm_jMenuItem2_actionAdapter implements ActionListener {
  private PredavaniForm adaptee;

  PredavaniForm_jMenuItem2_actionAdapter(PredavaniForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
