/*
 * Forwards each action event from the dialog's OK button to jButton1_actionPerformed, which calls
 * ok(); the adapter holds only the dialog reference.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameUzelDialog_jButton1_actionAdapter implements ActionListener {
    RenameElementDialog adaptee;

    RenameUzelDialog_jButton1_actionAdapter(RenameElementDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
