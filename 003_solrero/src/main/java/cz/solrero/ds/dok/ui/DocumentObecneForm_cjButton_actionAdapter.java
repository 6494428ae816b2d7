/*
 * Action listener that passes every event it receives, unchanged, to cjButton_actionPerformed on
 * the DocumentObecneForm given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_cjButton_actionAdapter implements ActionListener
{
  private DocumentObecneForm adaptee;
  DocumentObecneForm_cjButton_actionAdapter(DocumentObecneForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.cjButton_actionPerformed(e);
  }
}
