/*
 * Routes each action event to DocumentObecneForm.jMenuItem1_actionPerformed, so the form's handler
 * runs with the unchanged event object.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_jMenuItem1_actionAdapter implements ActionListener {
  private DocumentObecneForm adaptee;
  DocumentObecneForm_jMenuItem1_actionAdapter(DocumentObecneForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
