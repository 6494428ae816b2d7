/*
 * Passes the Storno button's action events to EmailPickDialog.jButton2_actionPerformed, which
 * stores null and closes the dialog.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailPickDialog_jButton2_actionAdapter implements ActionListener {
    private EmailPickDialog adaptee;

    EmailPickDialog_jButton2_actionAdapter(EmailPickDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
