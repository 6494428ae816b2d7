/*
 * Forwards mouse clicks on the AdresarKontaktButton panel it was created for to that button's
 * this_mouseClicked method.
 */
package cz.solrero.ds.adresar.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AdresarKontaktButton_this_mouseAdapter extends MouseAdapter {
  private AdresarKontaktButton adaptee;
  AdresarKontaktButton_this_mouseAdapter(AdresarKontaktButton adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
