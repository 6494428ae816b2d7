/*
 * Forwards action events from the form's Generate code button to
 * AplikaceProdejForm.jButton1_actionPerformed on the form it was built with.
 */
package cz.solrero.crm.prodej;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AplikaceProdejForm_jButton1_actionAdapter implements ActionListener {
  private AplikaceProdejForm adaptee;

  AplikaceProdejForm_jButton1_actionAdapter(AplikaceProdejForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
