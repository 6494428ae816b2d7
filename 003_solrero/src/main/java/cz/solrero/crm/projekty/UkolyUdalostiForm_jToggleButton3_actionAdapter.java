/*
 * Forwards every action event it receives to jToggleButton3_actionPerformed on the form given to
 * its constructor.
 */
package cz.solrero.crm.projekty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UkolyUdalostiForm_jToggleButton3_actionAdapter implements ActionListener
{
    private UkolyUdalostiForm adaptee;
    UkolyUdalostiForm_jToggleButton3_actionAdapter(UkolyUdalostiForm adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jToggleButton3_actionPerformed(e);
    }
}
