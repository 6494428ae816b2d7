/*
 * Forwards each action event from the picker button to PickerTest.jButton1_actionPerformed on the
 * frame it was created with.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickerTest_jButton1_actionAdapter
        implements ActionListener
{
    private PickerTest adaptee;

    PickerTest_jButton1_actionAdapter(PickerTest adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
