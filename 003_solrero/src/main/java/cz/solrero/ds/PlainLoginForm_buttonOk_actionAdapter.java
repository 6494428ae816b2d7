/*
 * Forwards the OK button's action events to the stored form's buttonOk_actionPerformed, which
 * records the entered name and password.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlainLoginForm_buttonOk_actionAdapter
    implements ActionListener
{
    PlainLoginForm adaptee;

    PlainLoginForm_buttonOk_actionAdapter(PlainLoginForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.buttonOk_actionPerformed(e);
    }
}
