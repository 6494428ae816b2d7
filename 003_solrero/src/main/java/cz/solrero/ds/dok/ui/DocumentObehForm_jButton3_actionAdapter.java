/*
 * Forwards every action event from the larger-window button to
 * DocumentObehForm.jButton3_actionPerformed, which creates or re-shows the window.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jButton3_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jButton3_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
