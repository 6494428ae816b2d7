/*
 * Forwards action events from the first popup item to jMenuItem2_actionPerformed on the given
 * form, which sets the "koncept" state.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DokumentSchvalovaniForm_jMenuItem2_actionAdapter implements
    ActionListener
{
  private DokumentSchvalovaniForm adaptee;
  DokumentSchvalovaniForm_jMenuItem2_actionAdapter(DokumentSchvalovaniForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
