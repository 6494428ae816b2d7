package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to VyrizeniMForm.jButton1_actionPerformed, which opens the
 * form's document.
 */
class VyrizeniMForm_jButton1_actionAdapter implements ActionListener {
  private VyrizeniMForm adaptee;
  /**
   * Keeps the form for the adapter's lifetime and passes each event on unchanged.
   */
  VyrizeniMForm_jButton1_actionAdapter(VyrizeniMForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
