/*
 * ActionListener that forwards each action event unchanged to
 * TransparentPanelTest.jButton1_actionPerformed, so the handler itself stays a method of the
 * frame.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransparentPanelTest_jButton1_actionAdapter
    implements ActionListener
{
  private TransparentPanelTest adaptee;
  TransparentPanelTest_jButton1_actionAdapter(TransparentPanelTest adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
