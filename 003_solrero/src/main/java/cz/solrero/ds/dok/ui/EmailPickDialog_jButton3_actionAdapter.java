/*
 * Passes the OK button's action events to EmailPickDialog.jButton3_actionPerformed, which parses
 * the field and closes on success.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailPickDialog_jButton3_actionAdapter implements ActionListener {
    private EmailPickDialog adaptee;

    EmailPickDialog_jButton3_actionAdapter(EmailPickDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}
