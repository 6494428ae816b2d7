/*
 * Forwards every action event from the ownership menu item to
 * DocumentObehForm.jMenuItem1_actionPerformed, which runs the ownership handover action.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jMenuItem1_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jMenuItem1_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
