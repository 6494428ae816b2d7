/*
 * Forwards the "Vlastnosti" button's action events to
 * DocumentTypeFormSmall.jButton2_actionPerformed, which opens the document-type properties window.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentTypeFormSmall_jButton2_actionAdapter
    implements ActionListener {
  private DocumentTypeFormSmall adaptee;
  DocumentTypeFormSmall_jButton2_actionAdapter(DocumentTypeFormSmall adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
