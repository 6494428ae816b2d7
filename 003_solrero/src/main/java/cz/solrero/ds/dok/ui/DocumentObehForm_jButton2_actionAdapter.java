/*
 * Forwards every action event from the refresh button to
 * DocumentObehForm.jButton2_actionPerformed, which refreshes the handover table only.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObehForm_jButton2_actionAdapter implements ActionListener {
  private DocumentObehForm adaptee;
  DocumentObehForm_jButton2_actionAdapter(DocumentObehForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
