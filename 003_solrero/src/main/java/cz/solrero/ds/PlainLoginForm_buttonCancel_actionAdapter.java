/*
 * Forwards the Cancel button's action events to the form it was built with, whose
 * buttonCancel_actionPerformed exits through confirmExit.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlainLoginForm_buttonCancel_actionAdapter
    implements ActionListener
{
    PlainLoginForm adaptee;

    PlainLoginForm_buttonCancel_actionAdapter(PlainLoginForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.buttonCancel_actionPerformed(e);
    }
}
