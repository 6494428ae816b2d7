/*
 * Forwards action events from the popup's Zavřít button to
 * DayTaskPopupPanel.jButton2_actionPerformed, which hides the window holding the panel.
 */
package cz.solrero.ds.cal.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DayTaskPopupPanel_jButton2_actionAdapter implements ActionListener {
  private DayTaskPopupPanel adaptee;
  DayTaskPopupPanel_jButton2_actionAdapter(DayTaskPopupPanel adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
