/*
 * Forwards action events from the remove button to jButton1_actionPerformed on the given form,
 * which calls odstranit.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailListForm_jButton1_actionAdapter implements
    ActionListener
{
  private EmailListForm adaptee;
  EmailListForm_jButton1_actionAdapter(EmailListForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
