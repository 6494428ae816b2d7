/*
 * Action listener that hands every event it receives to
 * DocumentNotesForm.jButton1_actionPerformed, which opens properties of the first selected note.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentNotesForm_jButton1_actionAdapter implements ActionListener
{
  private DocumentNotesForm adaptee;
  DocumentNotesForm_jButton1_actionAdapter(DocumentNotesForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
