/*
 * Action listener that hands every event it receives to
 * DocumentHistoryForm.jButton1_actionPerformed, which opens the current document's event log.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentHistoryForm_jButton1_actionAdapter implements ActionListener
{
  private DocumentHistoryForm adaptee;
  DocumentHistoryForm_jButton1_actionAdapter(DocumentHistoryForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
