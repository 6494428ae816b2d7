/*
 * Forwards every action event from the handover button to
 * DocumentObehForm.jButton1_actionPerformed, which opens the handover popup menu.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jButton1_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jButton1_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
