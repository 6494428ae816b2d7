/*
 * Forwards the first header button's clicks to CalMonthForm.jButton1_actionPerformed, which moves
 * the calendar to today.
 */
package cz.solrero.ds.cal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalMonthForm_jButton1_actionAdapter implements
        ActionListener
{
    private CalMonthForm adaptee;

    CalMonthForm_jButton1_actionAdapter(CalMonthForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
