/*
 * Forwards the password field's action event, which fires on Enter, to the stored form, where it
 * is handled exactly like pressing OK.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlainLoginForm_jPasswordField1_actionAdapter
    implements ActionListener
{
    PlainLoginForm adaptee;

    PlainLoginForm_jPasswordField1_actionAdapter(PlainLoginForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPasswordField1_actionPerformed(e);
    }
}
