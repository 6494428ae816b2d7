/*
 * Forwards the close button's action event to the package-private jButton1_actionPerformed of the
 * RozpisCenyDialogPouk given to the constructor.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RozpisCenyDialogPouk_jButton1_actionAdapter implements ActionListener {
  RozpisCenyDialogPouk adaptee;

  RozpisCenyDialogPouk_jButton1_actionAdapter(RozpisCenyDialogPouk adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
