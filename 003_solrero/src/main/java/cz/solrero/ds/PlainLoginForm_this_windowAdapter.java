/*
 * Passes the window-closing event to the form's this_windowClosing, which is empty, so closing
 * relies on the dialog's default close operation.
 */
package cz.solrero.ds;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PlainLoginForm_this_windowAdapter
    extends WindowAdapter
{
    PlainLoginForm adaptee;

    PlainLoginForm_this_windowAdapter(PlainLoginForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e)
    {
        adaptee.this_windowClosing(e);
    }
}
