/*
 * Forwards clicks on the EColorField panel itself to this_mouseClicked. Clicks on the inner color
 * label go to that label's own listener.
 */
package cz.solrero.explorer.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EColorField_this_mouseAdapter extends MouseAdapter {
  private EColorField adaptee;
  EColorField_this_mouseAdapter(EColorField adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
