/*
 * Forwards action events from the form's To button to jButton1_actionPerformed, so the form's own
 * click handling stays in one method.
 */
package cz.solrero.ds.message.ui;

import java.awt.event.ActionEvent;

class ComposeMessageForm_jButton1_actionAdapter implements java.awt.event.ActionListener {
  private ComposeMessageForm adaptee;
  ComposeMessageForm_jButton1_actionAdapter(ComposeMessageForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
