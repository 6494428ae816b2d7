/*
 * Passes each mouse click to the PoukazkaPanel's cenaLabel_mouseClicked; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package cz.solrero.calc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SluzbaPanel_vyplLabel_mouseAdapter extends MouseAdapter {

  PoukazkaPanel adaptee;

  SluzbaPanel_vyplLabel_mouseAdapter(final PoukazkaPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void mouseClicked(final MouseEvent e) {
    adaptee.cenaLabel_mouseClicked(e);
  }
}
