/*
 * Action listener that hands every event it receives to
 * DocumentNotesForm.jButton2_actionPerformed, which runs the add-note action on the shown notepad.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentNotesForm_jButton2_actionAdapter implements ActionListener
{
  private DocumentNotesForm adaptee;
  DocumentNotesForm_jButton2_actionAdapter(DocumentNotesForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
