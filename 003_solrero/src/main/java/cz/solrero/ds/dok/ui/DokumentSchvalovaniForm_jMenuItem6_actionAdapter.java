/*
 * Forwards action events from the fourth popup item to jMenuItem6_actionPerformed on the given
 * form, which sets the "final" state.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DokumentSchvalovaniForm_jMenuItem6_actionAdapter implements
    ActionListener
{
  private DokumentSchvalovaniForm adaptee;
  DokumentSchvalovaniForm_jMenuItem6_actionAdapter(DokumentSchvalovaniForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem6_actionPerformed(e);
  }
}
