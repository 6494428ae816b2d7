/*
 * Forwards action events from the edit button to jButton3_actionPerformed on the given form, which
 * calls edit.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailListForm_jButton3_actionAdapter implements
    ActionListener
{
  private EmailListForm adaptee;
  EmailListForm_jButton3_actionAdapter(EmailListForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton3_actionPerformed(e);
  }
}
