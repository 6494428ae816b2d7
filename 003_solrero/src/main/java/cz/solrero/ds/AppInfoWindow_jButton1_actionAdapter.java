/*
 * Forwards each click of the AppInfoWindow OK button to that window's jButton1_actionPerformed,
 * which disposes the window.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppInfoWindow_jButton1_actionAdapter
    implements ActionListener {
  private AppInfoWindow adaptee;
  AppInfoWindow_jButton1_actionAdapter(AppInfoWindow adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
