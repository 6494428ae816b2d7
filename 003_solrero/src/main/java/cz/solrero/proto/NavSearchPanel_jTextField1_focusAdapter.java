/*
 * Overrides only focus gained and focus lost, and hands each event straight to the matching
 * NavSearchPanel handler.
 */
package cz.solrero.proto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NavSearchPanel_jTextField1_focusAdapter extends FocusAdapter {
  private NavSearchPanel adaptee;
  NavSearchPanel_jTextField1_focusAdapter(NavSearchPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void focusGained(FocusEvent e) {
    adaptee.jTextField1_focusGained(e);
  }
  public void focusLost(FocusEvent e) {
    adaptee.jTextField1_focusLost(e);
  }
}
