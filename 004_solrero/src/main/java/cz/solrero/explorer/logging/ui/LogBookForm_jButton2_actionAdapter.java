/*
 * Forwards each action event from the log book form's search button to that form's
 * jButton2_actionPerformed handler.
 */
package cz.solrero.explorer.logging.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogBookForm_jButton2_actionAdapter
    implements ActionListener {
  private LogBookForm adaptee;
  LogBookForm_jButton2_actionAdapter(LogBookForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
