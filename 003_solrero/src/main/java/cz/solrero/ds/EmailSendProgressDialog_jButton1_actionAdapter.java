/*
 * Forwards clicks on the dialog's hide button to EmailSendProgressDialog.jButton1_actionPerformed,
 * which marks the dialog closeable and disposes it.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailSendProgressDialog_jButton1_actionAdapter implements ActionListener {
  private EmailSendProgressDialog adaptee;

  EmailSendProgressDialog_jButton1_actionAdapter(EmailSendProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
