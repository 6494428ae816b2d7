/*
 * Forwards OK button actions to EColorFieldPopup.jButton2_actionPerformed, which copies the chosen
 * color into the owning field and hides the popup.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EColorFieldPopup_jButton2_actionAdapter implements ActionListener {
  private EColorFieldPopup adaptee;
  EColorFieldPopup_jButton2_actionAdapter(EColorFieldPopup adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
