/*
 * Forwards the insert-variable button's action event to MailTemplateForm.jButton1_actionPerformed,
 * which opens the variables popup under the button.
 */
package cz.solrero.ds.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MailTemplateForm_jButton1_actionAdapter implements ActionListener {
  private MailTemplateForm adaptee;
  MailTemplateForm_jButton1_actionAdapter(MailTemplateForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
