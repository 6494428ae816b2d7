/*
 * Forwards each action event from the search button to
 * AdvancedSearchWindow.jButton1_actionPerformed, which runs the search action.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedSearchWindow_jButton1_actionAdapter implements ActionListener
{
  private AdvancedSearchWindow adaptee;
  AdvancedSearchWindow_jButton1_actionAdapter(AdvancedSearchWindow adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
