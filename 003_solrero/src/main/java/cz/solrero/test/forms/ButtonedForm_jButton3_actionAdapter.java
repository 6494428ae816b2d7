/*
 * ActionListener that passes each action event to ButtonedForm.jButton3_actionPerformed of the
 * form given to its constructor.
 */
package cz.solrero.test.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonedForm_jButton3_actionAdapter
    implements ActionListener
{
  private ButtonedForm adaptee;
  ButtonedForm_jButton3_actionAdapter(ButtonedForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton3_actionPerformed(e);
  }
}
