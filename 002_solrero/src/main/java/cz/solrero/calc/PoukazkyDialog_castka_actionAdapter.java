/*
 * Forwards Enter in PoukazkyDialog's amount field to castka_actionPerformed, which recomputes the
 * amounts in the voucher panels.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PoukazkyDialog_castka_actionAdapter implements ActionListener
{
  PoukazkyDialog adaptee;

  PoukazkyDialog_castka_actionAdapter (PoukazkyDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.castka_actionPerformed(e);
  }
}
