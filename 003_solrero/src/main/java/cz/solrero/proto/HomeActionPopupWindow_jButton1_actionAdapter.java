/*
 * Passes every action event from the button, unchanged, to
 * HomeActionPopupWindow.jButton1_actionPerformed, so the window can keep its handler as an
 * ordinary public method.
 */
package cz.solrero.proto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HomeActionPopupWindow_jButton1_actionAdapter implements ActionListener {
  private HomeActionPopupWindow adaptee;
  HomeActionPopupWindow_jButton1_actionAdapter(HomeActionPopupWindow adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
