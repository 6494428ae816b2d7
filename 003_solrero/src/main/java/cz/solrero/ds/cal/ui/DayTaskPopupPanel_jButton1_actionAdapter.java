/*
 * Forwards action events from the popup's Zobrazit button to
 * DayTaskPopupPanel.jButton1_actionPerformed, which opens the task in a DayTaskWindow.
 */
package cz.solrero.ds.cal.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DayTaskPopupPanel_jButton1_actionAdapter implements ActionListener {
  private DayTaskPopupPanel adaptee;
  DayTaskPopupPanel_jButton1_actionAdapter(DayTaskPopupPanel adaptee) 
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) 
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
