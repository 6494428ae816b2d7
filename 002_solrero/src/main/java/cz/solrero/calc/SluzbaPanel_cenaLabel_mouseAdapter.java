/*
 * Passes each mouse click to the ZasilkaPanel's cenaLabel_mouseClicked; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package cz.solrero.calc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SluzbaPanel_cenaLabel_mouseAdapter extends MouseAdapter {

  ZasilkaPanel adaptee;

  SluzbaPanel_cenaLabel_mouseAdapter(final ZasilkaPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void mouseClicked(final MouseEvent e) {
    adaptee.cenaLabel_mouseClicked(e);
  }
}
