/*
 * Forwards action events from the second popup item to jMenuItem3_actionPerformed on the given
 * form, which sets the "revize" state.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DokumentSchvalovaniForm_jMenuItem3_actionAdapter implements
    ActionListener
{
  private DokumentSchvalovaniForm adaptee;
  DokumentSchvalovaniForm_jMenuItem3_actionAdapter(DokumentSchvalovaniForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
