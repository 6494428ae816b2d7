/*
 * Forwards action events from the form's create button to
 * DocumentTemplateForm.jButton1_actionPerformed on the form given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentTemplateForm_jButton1_actionAdapter implements ActionListener {
  private DocumentTemplateForm adaptee;
  DocumentTemplateForm_jButton1_actionAdapter(DocumentTemplateForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
