/*
 * Mouse listener that forwards only clicks to eTextField2_mouseClicked on its DocumentObecneForm;
 * the adapter base ignores every other mouse event.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DocumentObecneForm_eTextField2_mouseAdapter extends MouseAdapter
{
  private DocumentObecneForm adaptee;
  DocumentObecneForm_eTextField2_mouseAdapter(DocumentObecneForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.eTextField2_mouseClicked(e);
  }
}
