/*
 * Forwards the name combo box's action events to the stored form, which then moves keyboard focus
 * to the password field.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlainLoginForm_jComboBox1_actionAdapter
    implements ActionListener
{
    PlainLoginForm adaptee;

    PlainLoginForm_jComboBox1_actionAdapter(PlainLoginForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jComboBox1_actionPerformed(e);
    }
}
