/*
 * Action listener that passes every event it receives, unchanged, to jButton3_actionPerformed on
 * the DocumentObecneForm given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_jButton3_actionAdapter implements ActionListener
{
  private DocumentObecneForm adaptee;
  DocumentObecneForm_jButton3_actionAdapter(DocumentObecneForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton3_actionPerformed(e);
  }
}
