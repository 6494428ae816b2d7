/*
 * Forwards Storno button actions to EColorFieldPopup.jButton1_actionPerformed, which hides the
 * popup without changing the field's color.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EColorFieldPopup_jButton1_actionAdapter implements ActionListener {
  private EColorFieldPopup adaptee;
  EColorFieldPopup_jButton1_actionAdapter(EColorFieldPopup adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
