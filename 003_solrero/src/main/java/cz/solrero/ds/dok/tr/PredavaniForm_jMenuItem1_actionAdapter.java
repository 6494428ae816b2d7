/*
 * Forwards action events from the first popup item to PredavaniForm.jMenuItem1_actionPerformed on
 * the form it holds.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredavaniForm_jMenuItem1_actionAdapter implements ActionListener {
  private PredavaniForm adaptee;

  PredavaniForm_jMenuItem1_actionAdapter(PredavaniForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
