/*
 * Forwards the second header button's clicks to CalMonthForm.jButton2_actionPerformed, which moves
 * the calendar to tomorrow.
 */
package cz.solrero.ds.cal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalMonthForm_jButton2_actionAdapter implements
        ActionListener
{
    private CalMonthForm adaptee;

    CalMonthForm_jButton2_actionAdapter(CalMonthForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton2_actionPerformed(e);
    }
}
