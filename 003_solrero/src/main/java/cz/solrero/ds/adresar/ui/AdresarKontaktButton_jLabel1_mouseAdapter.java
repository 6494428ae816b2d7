/*
 * Forwards mouse clicks, enters and exits on the contact button's label to its jLabel1 handlers on
 * AdresarKontaktButton.
 */
package cz.solrero.ds.adresar.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AdresarKontaktButton_jLabel1_mouseAdapter extends MouseAdapter {
  private AdresarKontaktButton adaptee;
  AdresarKontaktButton_jLabel1_mouseAdapter(AdresarKontaktButton adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jLabel1_mouseClicked(e);
  }
  public void mouseEntered(MouseEvent e) {
    adaptee.jLabel1_mouseEntered(e);
  }
  public void mouseExited(MouseEvent e) {
    adaptee.jLabel1_mouseExited(e);
  }
}
