/*
 * Forwards the "Vybrat" button's action events to DocumentTypeFormSmall.jButton1_actionPerformed,
 * which opens the document-type picker dialog.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentTypeFormSmall_jButton1_actionAdapter
    implements ActionListener {
  private DocumentTypeFormSmall adaptee;
  DocumentTypeFormSmall_jButton1_actionAdapter(DocumentTypeFormSmall adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
