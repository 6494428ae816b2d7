/*
 * Forwards action events from the form's cancel button to
 * DocumentTemplateForm.jButton2_actionPerformed on the form given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentTemplateForm_jButton2_actionAdapter implements ActionListener {
  private DocumentTemplateForm adaptee;
  DocumentTemplateForm_jButton2_actionAdapter(DocumentTemplateForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
