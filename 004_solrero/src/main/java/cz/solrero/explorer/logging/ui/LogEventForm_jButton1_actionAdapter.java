/*
 * Forwards each action event from the event form's contact button to that form's
 * jButton1_actionPerformed handler.
 */
package cz.solrero.explorer.logging.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogEventForm_jButton1_actionAdapter
    implements ActionListener {
  private LogEventForm adaptee;
  LogEventForm_jButton1_actionAdapter(LogEventForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
