/*
 * Forwards action events from the Předat button to PredavaniForm.jButton1_actionPerformed on the
 * form it holds.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredavaniForm_jButton1_actionAdapter implements ActionListener {
  private PredavaniForm adaptee;

  PredavaniForm_jButton1_actionAdapter(PredavaniForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
