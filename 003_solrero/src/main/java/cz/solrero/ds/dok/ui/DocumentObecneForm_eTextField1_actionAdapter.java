/*
 * Action listener that passes every event it receives, unchanged, to eTextField1_actionPerformed
 * on the DocumentObecneForm given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_eTextField1_actionAdapter implements ActionListener
{
  private DocumentObecneForm adaptee;
  DocumentObecneForm_eTextField1_actionAdapter(DocumentObecneForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.eTextField1_actionPerformed(e);
  }
}
