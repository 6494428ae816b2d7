/*
 * Forwards each action event from the dialog's second button to jButton2_actionPerformed, which
 * calls cancel(), clearing the result and disposing the dialog.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameUzelDialog_jButton2_actionAdapter implements ActionListener {
    RenameElementDialog adaptee;

    RenameUzelDialog_jButton2_actionAdapter(RenameElementDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
