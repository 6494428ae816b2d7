/*
 * Forwards each action event from the form's jButton1 to VyrizeniRForm.jButton1_actionPerformed on
 * the form instance given to the constructor.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VyrizeniRForm_jButton1_actionAdapter implements ActionListener {
  private VyrizeniRForm adaptee;
  VyrizeniRForm_jButton1_actionAdapter(VyrizeniRForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
