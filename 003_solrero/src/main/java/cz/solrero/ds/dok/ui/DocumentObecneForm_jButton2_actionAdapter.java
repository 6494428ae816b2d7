/*
 * Action listener that passes every event it receives, unchanged, to jButton2_actionPerformed on
 * the DocumentObecneForm given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_jButton2_actionAdapter implements ActionListener
{
  private DocumentObecneForm adaptee;
  DocumentObecneForm_jButton2_actionAdapter(DocumentObecneForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
