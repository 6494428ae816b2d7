/*
 * Forwards each action event from the calendar dialog's close button to
 * CalendarWindow.jButton2_actionPerformed, which disposes the dialog.
 */
package cz.solrero.proto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalendarWindow_jButton2_actionAdapter implements ActionListener {
    private CalendarWindow adaptee;
    CalendarWindow_jButton2_actionAdapter(CalendarWindow adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
