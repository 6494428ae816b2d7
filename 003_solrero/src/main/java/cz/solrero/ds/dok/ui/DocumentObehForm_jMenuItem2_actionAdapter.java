/*
 * Forwards every action event from the revision menu item to
 * DocumentObehForm.jMenuItem2_actionPerformed, which runs the revision handover action.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jMenuItem2_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jMenuItem2_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
