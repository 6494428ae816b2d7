/*
 * Forwards every action event from the modification menu item to
 * DocumentObehForm.jMenuItem3_actionPerformed, which runs the modification handover action.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jMenuItem3_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jMenuItem3_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
