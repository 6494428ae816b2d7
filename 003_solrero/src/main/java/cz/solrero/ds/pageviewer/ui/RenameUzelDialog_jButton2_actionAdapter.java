/*
 * Forwards each ActionEvent it receives to jButton2_actionPerformed on the
 * PageDescriptorRenameDialog given to its constructor.
 */
package cz.solrero.ds.pageviewer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameUzelDialog_jButton2_actionAdapter implements ActionListener {
    PageDescriptorRenameDialog adaptee;

    RenameUzelDialog_jButton2_actionAdapter(PageDescriptorRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
