/*
 * Forwards action events from the third popup item to jMenuItem4_actionPerformed on the given
 * form, which sets the "upravy" state.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DokumentSchvalovaniForm_jMenuItem4_actionAdapter implements
    ActionListener
{
  private DokumentSchvalovaniForm adaptee;
  DokumentSchvalovaniForm_jMenuItem4_actionAdapter(DokumentSchvalovaniForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}
