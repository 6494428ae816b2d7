/*
 * Forwards action events from the first toggle button to the form, which switches to the tasks
 * view style.
 */
package cz.solrero.crm.projekty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UkolyUdalostiForm_jToggleButton1_actionAdapter implements ActionListener {
  private UkolyUdalostiForm adaptee;
  UkolyUdalostiForm_jToggleButton1_actionAdapter(UkolyUdalostiForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton1_actionPerformed(e);
  }
}
