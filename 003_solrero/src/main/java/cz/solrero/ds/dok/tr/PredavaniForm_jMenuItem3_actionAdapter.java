/*
 * Forwards action events from the third popup item to PredavaniForm.jMenuItem3_actionPerformed on
 * the form it holds.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredavaniForm_jMenuItem3_actionAdapter implements ActionListener {
  private PredavaniForm adaptee;

  PredavaniForm_jMenuItem3_actionAdapter(PredavaniForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
