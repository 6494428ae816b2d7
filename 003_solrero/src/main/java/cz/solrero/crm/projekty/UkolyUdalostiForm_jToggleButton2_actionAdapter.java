/*
 * Forwards action events from the second toggle button to the form, which switches to the view
 * style that uses task id -1.
 */
package cz.solrero.crm.projekty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UkolyUdalostiForm_jToggleButton2_actionAdapter implements ActionListener {
  private UkolyUdalostiForm adaptee;
  UkolyUdalostiForm_jToggleButton2_actionAdapter(UkolyUdalostiForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton2_actionPerformed(e);
  }
}
