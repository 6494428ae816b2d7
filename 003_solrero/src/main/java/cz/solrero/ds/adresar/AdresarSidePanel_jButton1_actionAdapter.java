/*
 * Forwards action events from the side panel's Vlastnosti button to the panel's
 * jButton1_actionPerformed handler, which opens the displayed contact's properties.
 */
package cz.solrero.ds.adresar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdresarSidePanel_jButton1_actionAdapter implements ActionListener {
  private AdresarSidePanel adaptee;
  AdresarSidePanel_jButton1_actionAdapter(AdresarSidePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
