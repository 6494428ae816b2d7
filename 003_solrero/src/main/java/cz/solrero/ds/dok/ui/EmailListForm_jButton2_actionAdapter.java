/*
 * Forwards action events from the add button to jButton2_actionPerformed on the given form, which
 * calls pridat.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailListForm_jButton2_actionAdapter implements
    ActionListener
{
  private EmailListForm adaptee;
  EmailListForm_jButton2_actionAdapter(EmailListForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
