/*
 * Forwards a button's action event to jButton1_actionPerformed on the RozpisCenyDialog instance
 * given when the listener was created.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RozpisCenyDialog_jButton1_actionAdapter implements ActionListener {
  RozpisCenyDialog adaptee;

  RozpisCenyDialog_jButton1_actionAdapter(RozpisCenyDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
