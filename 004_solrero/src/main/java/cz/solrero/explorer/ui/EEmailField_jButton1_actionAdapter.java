/*
 * Forwards the email button's action events to EEmailField.jButton1_actionPerformed.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EEmailField_jButton1_actionAdapter implements ActionListener
{
  private EEmailField adaptee;
  EEmailField_jButton1_actionAdapter(EEmailField adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
