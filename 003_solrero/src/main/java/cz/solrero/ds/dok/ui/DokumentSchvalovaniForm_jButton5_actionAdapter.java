/*
 * Forwards action events from the state-change button to jButton5_actionPerformed on the form
 * passed to the constructor, which opens the state popup.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DokumentSchvalovaniForm_jButton5_actionAdapter implements
    ActionListener
{
  private DokumentSchvalovaniForm adaptee;
  DokumentSchvalovaniForm_jButton5_actionAdapter(DokumentSchvalovaniForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton5_actionPerformed(e);
  }
}
