/*
 * Forwards each action event from the cancel button to
 * AdvancedSearchWindow.jButton2_actionPerformed, which disposes the window.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedSearchWindow_jButton2_actionAdapter implements ActionListener
{
  private AdvancedSearchWindow adaptee;
  AdvancedSearchWindow_jButton2_actionAdapter(AdvancedSearchWindow adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
