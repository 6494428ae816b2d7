/*
 * Forwards each action event from the button it listens to on to the adaptee form's
 * jButton1_actionPerformed, which handles the click.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedSearchObecne_jButton1_actionAdapter implements ActionListener
{
  private AdvancedSearchObecne adaptee;
  AdvancedSearchObecne_jButton1_actionAdapter(AdvancedSearchObecne adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
